/*
 * Assembles a second vehicle: a tapered, textured box body carries a short cylinder, which in turn
 * carries a long thin cylinder, giving the parent chain avatar, body, nose, barrel. An optional
 * shadow box is added under simple rendering, as in the other car. Four driven wheels are built,
 * plus eight extra wheels that are set fixed and never reach the behavior, so each side shows six
 * wheels while only two per side are handed on. A CarBehavior then receives the body, the four
 * wheels, the shadow and 0f, with no sound name. It is added to the avatar with a 250 timer, and
 * the method returns null.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Car;
import com.dralevia.rtroffroad.CarBehavior;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

public class Car2 extends Car {

	/**
	 * Builds the car's shapes attached to the avatar and adds a CarBehavior
	 * that drives them.
	 */
	@Override
	public WWSimpleShape makeCar(Track world, Robot avatar, WWColor color) {
		// Only these five shapes are passed to CarBehavior; the nose, barrel and eight extra
		// wheels are added to the world and then left alone.
		WWSimpleShape wheel1, wheel2, wheel3, wheel4, shadow;

		WWColor carColor = new WWColor(0x404040);
		// The body is not monolithic, unlike the nose. Face 0 carries the camo texture and face 3
		// the grill texture, which is scaled 0.5 along Y.
		WWSimpleShape boat = new WWBox();
		boat.setFixed(true);
		boat.setMonolithic(false);
		boat.setPhantom(true);
		boat.setTextureURL(0, "car2camo");
		boat.setTextureURL(3, "car2grill");
		boat.setSize(new WWVector(1, 1.5f, 0.3f));
		boat.setPosition(new WWVector(0f, 0f, -0.25f));
		// A negative Y taper on a 1 by 1.5 by 0.3 box sitting 0.25 below the avatar origin.
		boat.setTaperY(-0.25f);
		boat.setTextureScaleY(3, 0.5f);
		boat.setParent(avatar.getId());
		world.addObject(boat);

		// Parented to the body, so its z 0.15 is measured from the body's position, not the
		// avatar's.
		WWSimpleShape boatNose = new WWCylinder();
		boatNose.setFixed(true);
		boatNose.setMonolithic(true);
		boatNose.setPhantom(true);
		boatNose.setTextureURL(0, "car2camo");
		boatNose.setTextureScaleX(0, 0.3f);
		boatNose.setSize(new WWVector(1, 1, 0.4f));
		boatNose.setPosition(new WWVector(0f, 0f, 0.15f));
		boatNose.setParent(boat);
		world.addObject(boatNose);

		// The barrel's face 3 has both a gray color and the camo texture. Turned 90 about X, it
		// lies along Y at y -0.5 and z 0.1.
		WWSimpleShape barrel = new WWCylinder();
		barrel.setFixed(true);
		barrel.setMonolithic(false);
		barrel.setPhantom(true);
		barrel.setColor(3, new WWColor(0x808080));
		barrel.setTextureURL(3, "car2camo");
		barrel.setSize(new WWVector(0.1f, 0.1f, 0.75f));
		barrel.setRotation(90, 0, 0);
		barrel.setPosition(new WWVector(0, -0.5f, 0.1f));
		// The barrel hangs from the nose, not the body, so moving or resizing the nose also
		// carries the barrel with it.
		barrel.setParent(boatNose);
		world.addObject(barrel);

		// If using simple rendering, add a shadow.
		shadow = null;
		// Only under simple rendering is the shadow built; in any other mode it stays null and
		// CarBehavior gets null.
		if (AndroidClientModel.getClientModel().isSimpleRendering()) {
			shadow = new WWBox();
			shadow.setPhantom(true);
			shadow.setSize(2, 2, 0.01f);
			shadow.setTransparency(0, 1f);
			shadow.setTransparency(1, 0.01f);
			shadow.setTextureURL(1, "shadow");
			// Placed at half the avatar's height below its origin, for example z -0.5 when sizeZ
			// is 1. No setGluedToParent call is made here, unlike Car1.
			shadow.setPosition(0, 0, -avatar.sizeZ / 2f);
			shadow.setParent(avatar);
			world.addObject(shadow);
		}

		// The driven wheels are 0.2 cubes at x ±0.5, y ±0.5, z -0.15, and are not set fixed.
		wheel1 = new WWCylinder();
		wheel1.setPhantom(true);
		wheel1.setColor(0, new WWColor(0x0));
		wheel1.setTextureURL(3, "tread");
		wheel1.setTextureScaleX(3, 0.3f);
		wheel1.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		wheel1.setRotation(new WWVector(0, 90, 0));
		wheel1.setPosition(new WWVector(-0.5f, -0.5f, -0.15f));
		wheel1.setParent(boat);
		world.addObject(wheel1);

		// Extra wheels copy the driven wheel's look but are set fixed. This end pair sits at y
		// ±0.6 and is raised to z 0.
		WWSimpleShape fakeWheel1 = new WWCylinder();
		fakeWheel1.setFixed(true);
		fakeWheel1.setPhantom(true);
		fakeWheel1.setColor(0, new WWColor(0x0));
		fakeWheel1.setTextureURL(3, "tread");
		fakeWheel1.setTextureScaleX(3, 0.3f);
		fakeWheel1.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel1.setRotation(new WWVector(0, 90, 0));
		// Along the x -0.5 side the wheel centers run y -0.6, -0.5, -0.2, 0.2, 0.5, 0.6. The outer
		// two are raised to z 0 and the rest stay at z -0.15.
		fakeWheel1.setPosition(new WWVector(-0.5f, -0.6f, 0.0f));
		fakeWheel1.setParent(boat);
		world.addObject(fakeWheel1);

		// The inner extra wheels at y ±0.2 share the driven wheels' z -0.15, filling the gap
		// between the front and rear driven wheels.
		WWSimpleShape fakeWheel1b = new WWCylinder();
		fakeWheel1b.setFixed(true);
		fakeWheel1b.setPhantom(true);
		fakeWheel1b.setColor(0, new WWColor(0x0));
		fakeWheel1b.setTextureURL(3, "tread");
		fakeWheel1b.setTextureScaleX(3, 0.3f);
		fakeWheel1b.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel1b.setRotation(new WWVector(0, 90, 0));
		fakeWheel1b.setPosition(new WWVector(-0.5f, -0.2f, -0.15f));
		fakeWheel1b.setParent(boat);
		world.addObject(fakeWheel1b);

		wheel2 = new WWCylinder();
		wheel2.setPhantom(true);
		wheel2.setColor(0, new WWColor(0x0));
		wheel2.setTextureURL(3, "tread");
		wheel2.setTextureScaleX(3, 0.3f);
		wheel2.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		wheel2.setRotation(new WWVector(0, 90, 0));
		wheel2.setPosition(new WWVector(-0.5f, 0.5f, -0.15f));
		wheel2.setParent(boat);
		world.addObject(wheel2);

		WWSimpleShape fakeWheel2 = new WWCylinder();
		fakeWheel2.setFixed(true);
		fakeWheel2.setPhantom(true);
		fakeWheel2.setColor(0, new WWColor(0x0));
		fakeWheel2.setTextureURL(3, "tread");
		fakeWheel2.setTextureScaleX(3, 0.3f);
		fakeWheel2.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel2.setRotation(new WWVector(0, 90, 0));
		fakeWheel2.setPosition(new WWVector(-0.5f, 0.6f, 0.0f));
		fakeWheel2.setParent(boat);
		world.addObject(fakeWheel2);

		WWSimpleShape fakeWheel2b = new WWCylinder();
		fakeWheel2b.setFixed(true);
		fakeWheel2b.setPhantom(true);
		fakeWheel2b.setColor(0, new WWColor(0x0));
		fakeWheel2b.setTextureURL(3, "tread");
		fakeWheel2b.setTextureScaleX(3, 0.3f);
		fakeWheel2b.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel2b.setRotation(new WWVector(0, 90, 0));
		fakeWheel2b.setPosition(new WWVector(-0.5f, 0.2f, -0.15f));
		fakeWheel2b.setParent(boat);
		world.addObject(fakeWheel2b);

		wheel3 = new WWCylinder();
		wheel3.setPhantom(true);
		wheel3.setColor(0, new WWColor(0x0));
		wheel3.setTextureURL(3, "tread");
		wheel3.setTextureScaleX(3, 0.3f);
		wheel3.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		wheel3.setRotation(new WWVector(0, 90, 0));
		wheel3.setPosition(new WWVector(0.5f, -0.5f, -0.15f));
		wheel3.setParent(boat);
		world.addObject(wheel3);

		WWSimpleShape fakeWheel3 = new WWCylinder();
		fakeWheel3.setFixed(true);
		fakeWheel3.setPhantom(true);
		fakeWheel3.setColor(0, new WWColor(0x0));
		fakeWheel3.setTextureURL(3, "tread");
		fakeWheel3.setTextureScaleX(3, 0.3f);
		fakeWheel3.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel3.setRotation(new WWVector(0, 90, 0));
		fakeWheel3.setPosition(new WWVector(0.5f, -0.6f, 0.0f));
		fakeWheel3.setParent(boat);
		world.addObject(fakeWheel3);

		WWSimpleShape fakeWheel3b = new WWCylinder();
		fakeWheel3b.setFixed(true);
		fakeWheel3b.setPhantom(true);
		fakeWheel3b.setColor(0, new WWColor(0x0));
		fakeWheel3b.setTextureURL(3, "tread");
		fakeWheel3b.setTextureScaleX(3, 0.3f);
		fakeWheel3b.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel3b.setRotation(new WWVector(0, 90, 0));
		fakeWheel3b.setPosition(new WWVector(0.5f, -0.2f, -0.15f));
		fakeWheel3b.setParent(boat);
		world.addObject(fakeWheel3b);

		wheel4 = new WWCylinder();
		wheel4.setPhantom(true);
		wheel4.setColor(0, new WWColor(0x0));
		wheel4.setTextureURL(3, "tread");
		wheel4.setTextureScaleX(3, 0.3f);
		wheel4.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		wheel4.setRotation(new WWVector(0, 90, 0));
		wheel4.setPosition(new WWVector(0.5f, 0.5f, -0.15f));
		wheel4.setParent(boat);
		world.addObject(wheel4);

		WWSimpleShape fakeWheel4 = new WWCylinder();
		fakeWheel4.setFixed(true);
		fakeWheel4.setPhantom(true);
		fakeWheel4.setColor(0, new WWColor(0x0));
		fakeWheel4.setTextureURL(3, "tread");
		fakeWheel4.setTextureScaleX(3, 0.3f);
		fakeWheel4.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel4.setRotation(new WWVector(0, 90, 0));
		fakeWheel4.setPosition(new WWVector(0.5f, 0.6f, 0.0f));
		fakeWheel4.setParent(boat);
		world.addObject(fakeWheel4);

		WWSimpleShape fakeWheel4b = new WWCylinder();
		fakeWheel4b.setFixed(true);
		fakeWheel4b.setPhantom(true);
		fakeWheel4b.setColor(0, new WWColor(0x0));
		fakeWheel4b.setTextureURL(3, "tread");
		fakeWheel4b.setTextureScaleX(3, 0.3f);
		fakeWheel4b.setSize(new WWVector(0.2f, 0.2f, 0.2f));
		fakeWheel4b.setRotation(new WWVector(0, 90, 0));
		fakeWheel4b.setPosition(new WWVector(0.5f, 0.2f, -0.15f));
		fakeWheel4b.setParent(boat);
		world.addObject(fakeWheel4b);

		// Passes 0f where Car1 passes 0.125f, and sets no sound name.
		CarBehavior motionBehavior = new CarBehavior(world, avatar, boat, wheel1, wheel2, wheel3, wheel4, shadow, 0f);
		avatar.addBehavior(motionBehavior);

		// The 250 timer is set after the behavior has been added to the avatar.
		motionBehavior.setTimer(250);
		// Nothing is returned; the shapes live on in the world and the behavior.
		return null;
	}
}
