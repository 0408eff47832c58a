/*
 * Assembles a four-wheeled vehicle from primitive shapes, adds each shape to the track, and hangs
 * them all under the avatar, then hands the moving parts to a CarBehavior. The torus body is made
 * first. Lights, fenders, drum, wheels and axles all name it as parent, so their positions are
 * given in the body's frame, not the avatar's. A flat shadow box is built only when the client
 * model reports simple rendering; otherwise null is passed on in its place. The behavior gets the
 * body, the four wheels, the shadow and a 0.125 value, then a sound name and a 250 timer, and the
 * method returns null.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWTorus;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Car;
import com.dralevia.rtroffroad.CarBehavior;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

public class Car1 extends Car {

	/**
	 * Builds the car's shapes attached to the avatar and adds a CarBehavior
	 * that drives them.
	 */
	@Override
	public WWSimpleShape makeCar(Track world, Robot avatar, WWColor color) {
		// The four wheels and the shadow get named variables because they are the shapes handed to
		// CarBehavior at the end; every other shape is only added to the world.
		WWSimpleShape wheel1, wheel2, wheel3, wheel4, shadow;

		WWColor carColor = new WWColor(0xe00000);
		// Every part except the nose and the shadow is parented to this body, so it has to exist
		// before them; the body itself is parented by the avatar's id.
		WWSimpleShape boat = new WWTorus();
		boat.setFixed(true);
		boat.setMonolithic(true);
		boat.setPhantom(true);
		boat.setColor(0, carColor);
		boat.setSize(new WWVector(0.95f, 1.7f, 0.5f));
		boat.setPosition(new WWVector(0, 0f, -0.2f));
		boat.setParent(avatar.getId());
		world.addObject(boat);

		// A sphere stretched along Z, turned -90 about X, then tapered and sheared, placed at y
		// -0.75. This is the same negative-y side where the lights sit at y -1.15.
		WWSimpleShape boatNose = new WWSphere();
		boatNose.setFixed(true);
		boatNose.setMonolithic(true);
		boatNose.setPhantom(true);
		boatNose.setSize(0.75f, 0.75f, 1.25f);
		boatNose.setRotation(-90, 0, 0);
		boatNose.setPosition(0, -0.75f, -0.1f);
		boatNose.setTaperX(0.25f);
		boatNose.setTaperY(0.5f);
		boatNose.setShearY(-0.25f);
		boatNose.setColor(0, carColor);
		boatNose.setParent(avatar.getId());
		world.addObject(boatNose);

		// Two lights mirror each other at x -0.4 and x 0.4; unlike the shell parts they are not
		// set monolithic and get no color.
		WWSimpleShape light1 = new WWSphere();
		light1.setFixed(true);
		light1.setPhantom(true);
		light1.setSize(0.2f, 0.2f, 0.2f);
		light1.setCutout(0.25f, 0.75f);
		light1.setRotation(0, 0, 180);
		light1.setPosition(-0.4f, -1.15f, 0.2f);
		light1.setParent(boat);
		world.addObject(light1);

		WWSimpleShape light2 = new WWSphere();
		light2.setFixed(true);
		light2.setPhantom(true);
		light2.setSize(0.2f, 0.2f, 0.2f);
		light2.setCutout(0.25f, 0.75f);
		light2.setRotation(0, 0, 180);
		light2.setPosition(0.4f, -1.15f, 0.2f);
		light2.setParent(boat);
		world.addObject(light2);

		// Each fender is a hollow cylinder turned 90 about Y with a 0.5 to 1 cutout. It sits at x
		// ±0.45 and y ±0.75, just inboard of the wheel at x ±0.5 with the same y and z, so each
		// fender lines up with one wheel.
		WWSimpleShape fender1 = new WWCylinder();
		fender1.setFixed(true);
		fender1.setMonolithic(true);
		fender1.setPhantom(true);
		fender1.setColor(0, carColor);
		fender1.setSize(new WWVector(0.8f, 0.8f, 0.3f));
		fender1.setHollow(0.9f);
		fender1.setCutout(0.5f, 1);
		fender1.setRotation(new WWVector(0, 90, 0));
		fender1.setPosition(new WWVector(-0.45f, -0.75f, -0.05f));
		fender1.setParent(boat);
		world.addObject(fender1);

		WWSimpleShape fender2 = new WWCylinder();
		fender2.setFixed(true);
		fender2.setMonolithic(true);
		fender2.setPhantom(true);
		fender2.setColor(0, carColor);
		fender2.setSize(new WWVector(0.8f, 0.8f, 0.3f));
		fender2.setHollow(0.9f);
		fender2.setCutout(0.5f, 1);
		fender2.setRotation(new WWVector(0, 90, 0));
		fender2.setPosition(new WWVector(-0.45f, 0.75f, -0.05f));
		fender2.setParent(boat);
		world.addObject(fender2);

		WWSimpleShape fender3 = new WWCylinder();
		fender3.setFixed(true);
		fender3.setMonolithic(true);
		fender3.setPhantom(true);
		fender3.setColor(0, carColor);
		fender3.setSize(new WWVector(0.8f, 0.8f, 0.3f));
		fender3.setHollow(0.9f);
		fender3.setCutout(0.5f, 1);
		fender3.setRotation(new WWVector(0, 90, 0));
		fender3.setPosition(new WWVector(0.45f, -0.75f, -0.05f));
		fender3.setParent(boat);
		world.addObject(fender3);

		WWSimpleShape fender4 = new WWCylinder();
		fender4.setFixed(true);
		fender4.setMonolithic(true);
		fender4.setPhantom(true);
		fender4.setColor(0, carColor);
		fender4.setSize(new WWVector(0.8f, 0.8f, 0.3f));
		fender4.setHollow(0.9f);
		fender4.setCutout(0.5f, 1);
		fender4.setRotation(new WWVector(0, 90, 0));
		fender4.setPosition(new WWVector(0.45f, 0.75f, -0.05f));
		fender4.setParent(boat);
		world.addObject(fender4);

		// If using simple rendering, add a shadow.
		shadow = null;
		// Only under simple rendering is the shadow created; in any other mode it stays null, and
		// CarBehavior receives that null.
		if (AndroidClientModel.getClientModel().isSimpleRendering()) {
			shadow = new WWBox();
			shadow.setPhantom(true);
			shadow.setSize(2, 2, 0.01f);
			shadow.setTransparency(0, 1f);
			shadow.setTransparency(1, 0.01f);
			shadow.setTextureURL(1, "shadow");
			// Placed at half the avatar's height below its origin, for example z -0.5 when sizeZ
			// is 1. It is parented to the avatar itself rather than to the body.
			shadow.setPosition(0, 0, -avatar.sizeZ / 2f);
			shadow.setParent(avatar);
			// Unlike every other part here, the shadow is explicitly marked not glued to its
			// parent.
			shadow.setGluedToParent(false);
			world.addObject(shadow);
		}

		// A small black hollow ring stands upright at y -0.6, z 0.4 on the body; it is not set
		// fixed.
		WWSimpleShape boatDrum = new WWCylinder();
		boatDrum.setMonolithic(true);
		boatDrum.setPhantom(true);
		boatDrum.setColor(0, new WWColor(0f, 0f, 0f));
		boatDrum.setSize(0.3f, 0.3f, 0.025f);
		boatDrum.setHollow(0.8f);
		boatDrum.setRotation(90, 0, 0);
		boatDrum.setPosition(0, -0.6f, 0.4f);
		boatDrum.setParent(boat);
		world.addObject(boatDrum);

		// Wheels are not set fixed, and these four are the ones CarBehavior receives. They sit at
		// x ±0.5, y ±0.75, z -0.05, with the tread texture on face 3 scaled 0.3 along X.
		wheel1 = new WWCylinder();
		wheel1.setPhantom(true);
		wheel1.setColor(0, new WWColor(0x0));
		wheel1.setTextureURL(3, "tread");
		wheel1.setTextureScaleX(3, 0.3f);
		wheel1.setSize(new WWVector(0.5f, 0.5f, 0.2f));
		wheel1.setRotation(new WWVector(0, 90, 0));
		wheel1.setPosition(new WWVector(-0.5f, -0.75f, -0.05f));
		wheel1.setParent(boat.getId());
		world.addObject(wheel1);

		wheel2 = new WWCylinder();
		wheel2.setPhantom(true);
		wheel2.setColor(0, new WWColor(0x0));
		wheel2.setTextureURL(3, "tread");
		wheel2.setTextureScaleX(3, 0.3f);
		wheel2.setSize(new WWVector(0.5f, 0.5f, 0.2f));
		wheel2.setRotation(new WWVector(0, 90, 0));
		wheel2.setPosition(new WWVector(-0.5f, 0.75f, -0.05f));
		wheel2.setParent(boat.getId());
		world.addObject(wheel2);

		wheel3 = new WWCylinder();
		wheel3.setPhantom(true);
		wheel3.setColor(0, new WWColor(0x0));
		wheel3.setTextureURL(3, "tread");
		wheel3.setTextureScaleX(3, 0.3f);
		wheel3.setSize(new WWVector(0.5f, 0.5f, 0.2f));
		wheel3.setRotation(new WWVector(0, 90, 0));
		wheel3.setPosition(new WWVector(0.5f, -0.75f, -0.05f));
		wheel3.setParent(boat.getId());
		world.addObject(wheel3);

		wheel4 = new WWCylinder();
		wheel4.setPhantom(true);
		wheel4.setColor(0, new WWColor(0x0));
		wheel4.setTextureURL(3, "tread");
		wheel4.setTextureScaleX(3, 0.3f);
		wheel4.setSize(new WWVector(0.5f, 0.5f, 0.2f));
		wheel4.setRotation(new WWVector(0, 90, 0));
		wheel4.setPosition(new WWVector(0.5f, 0.75f, -0.05f));
		wheel4.setParent(boat.getId());
		world.addObject(wheel4);

		// Each axle is 1 long and turned 90 about Y, so centered at x 0 it runs from x -0.5 to
		// 0.5, meeting the centers of the wheel pair at the same y (0.75 here, -0.75 for the
		// second).
		WWSimpleShape axil1 = new WWCylinder();
		axil1.setPhantom(true);
		axil1.setMonolithic(true);
		axil1.setParent(boat.getId());
		axil1.setColor(0, new WWColor(0x0));
		axil1.setSize(new WWVector(0.1f, 0.1f, 1f));
		axil1.setRotation(0, 90, 0);
		axil1.setPosition(0, 0.75f, -0.05f);
		world.addObject(axil1);

		WWSimpleShape axil2 = new WWCylinder();
		axil2.setPhantom(true);
		axil2.setMonolithic(true);
		axil2.setParent(boat.getId());
		axil2.setColor(0, new WWColor(0x0));
		axil2.setSize(new WWVector(0.1f, 0.1f, 1f));
		axil2.setRotation(0, 90, 0);
		axil2.setPosition(0, -0.75f, -0.05f);
		world.addObject(axil2);

		// The final argument is 0.125f here but 0f in Car2; the shadow may be null.
		CarBehavior motionBehavior = new CarBehavior(world, avatar, boat, wheel1, wheel2, wheel3, wheel4, shadow, 0.125f);
		// The sound name is assigned after construction; Car2 leaves it unset.
		motionBehavior.sound = "formulaCar";
		avatar.addBehavior(motionBehavior);

		// The 250 timer is set after the behavior has been added to the avatar.
		motionBehavior.setTimer(250);
		// The built shapes live on in the world and the behavior; nothing is returned to the
		// caller.
		return null;
	}
}
