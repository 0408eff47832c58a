/*
 * Builds a four-wheeled car for a robot avatar out of primitive shapes and registers the behavior
 * that drives it. makeCar adds each shape to the track as it is made. A hollow body box is
 * parented to the avatar, and an underside cylinder, hood, cab, four wheel wells and four wheels
 * are all parented to that body. A shadow is added on the avatar when simple rendering is on. The
 * body, wheels and optional shadow are then handed to a CarBehavior registered on the avatar with
 * a 250 timer, and no animation is attached.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Car;
import com.dralevia.rtroffroad.CarBehavior;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

/**
 * Holds no state; each makeCar call builds an independent set of parts.
 */
public class Car4 extends Car {

	public Car4() {
	}

	/**
	 * The color argument tints the body's face 0, the hood, the cab and the four wells. The
	 * underside is a fixed mid gray, and the wheels carry tread and rim textures instead.
	 */
	@Override
	public WWSimpleShape makeCar(Track world, Robot avatar, WWColor color) {

		// One gray instance is reused for four faces of the hollow body.
		WWColor gray = new WWColor(0.25f, 0.25f, 0.25f);

		// The robot's car
		WWSimpleShape car = new WWBox();
		car.setFixed(true);
		car.setPhantom(true);
		car.setHollow(0.9f);
		car.setColor(0, color);
		car.setColor(9, gray);
		car.setColor(10, gray);
		car.setColor(11, gray);
		car.setColor(12, gray);
		car.setTextureURL(3, "car4grill");
		car.setTextureURL(4, "car4side");
		car.setTextureURL(6, "car4side");
		car.setTextureURL(5, "car4tail");
		car.setSize(new WWVector(1, 2.8f, 0.4f));
		car.setPosition(new WWVector(0, 0.2f, 0));
		// Parented by id to the avatar; every part except the shadow hangs off this body, so
		// moving the avatar moves the whole car.
		car.setParent(avatar.getId());
		world.addObject(car);

		WWSimpleShape shadow = null;
		// The shadow is built only under simple rendering; otherwise shadow stays null and
		// CarBehavior receives null for it.
		if (AndroidClientModel.getClientModel().isSimpleRendering()) {
			shadow = new WWBox();
			shadow.setPhantom(true);
			shadow.setSize(2, 3, 0.01f);
			shadow.setTransparency(0, 1.0f);
			shadow.setTransparency(1, 0.01f);
			shadow.setTextureURL(1, "shadow");
			// Centered under the avatar, half its Z size down, and 2 wide, twice the width of
			// Car3's shadow.
			shadow.setPosition(0f, 0f, -avatar.sizeZ / 2);
			shadow.setParent(avatar);
			world.addObject(shadow);
		}

		WWSimpleShape carbottom = new WWCylinder();
		carbottom.setFixed(true);
		carbottom.setMonolithic(true);
		carbottom.setPhantom(true);
		carbottom.setColor(0, new WWColor(0.5f, 0.5f, 0.5f));
		carbottom.setSize(0.2f, 3f, 0.99f);
		// Rotating 90 about Y swaps the X and Z extents. The 0.99 Z size then runs along X and the
		// 0.2 X size becomes the height, giving a slab just narrower than the 1-wide body, 3 long
		// and 0.15 below its center.
		carbottom.setRotation(0, 90, 0f);
		carbottom.setPosition(0f, 0f, -0.15f);
		carbottom.setParent(car);
		world.addObject(carbottom);

		WWSimpleShape carhood = new WWBox();
		carhood.setFixed(true);
		carhood.setMonolithic(true);
		carhood.setPhantom(true);
		carhood.setColor(0, color);
		carhood.setTextureURL(1, "mach5");
		carhood.setTextureRotation(1, 180f);
		carhood.setSize(new WWVector(1.0f, 1.25f, 0.15f));
		carhood.setTaperX(0.125f);
		// Tilted 5 degrees about X and placed at Y -0.75, the same Y as the front wells and
		// wheels.
		carhood.setRotation(-5, 0f, 0f);
		carhood.setPosition(new WWVector(0f, -0.75f, 0.185f));
		carhood.setParent(car);
		world.addObject(carhood);

		WWSimpleShape carcab = new WWBox();
		carcab.setFixed(true);
		carcab.setMonolithic(true);
		carcab.setPhantom(true);
		carcab.setTaperY(0.1f);
		carcab.setShearY(0.05f);
		carcab.setColor(0, color);
		carcab.setTextureURL(3, "car4window");
		carcab.setTextureURL(4, "car4window");
		carcab.setTextureURL(5, "car4window");
		carcab.setTextureURL(6, "car4window");
		carcab.setTextureOffsetX(0, 1.0f);
		carcab.setSize(new WWVector(0.99f, 0.75f, 0.6f));
		carcab.setPosition(new WWVector(0f, -0.25f, 0.2f));
		carcab.setParent(car);
		world.addObject(carcab);

		WWSimpleShape leftFrontWell = new WWSphere();
		leftFrontWell.setFixed(true);
		leftFrontWell.setMonolithic(true);
		leftFrontWell.setPhantom(true);
		leftFrontWell.setColor(0, color);
		leftFrontWell.setSize(new WWVector(0.45f, 0.8f, 0.8f));
		leftFrontWell.setCutoutStart(0.25f);
		leftFrontWell.setCutoutEnd(0.75f);
		leftFrontWell.setRotation(90f, 0f, 0f);
		// Wells and wheels share the Y positions -0.75 and 0.75. The wells sit at X 0.42 and
		// -0.42, inside the wheels at 0.55 and -0.55, and slightly higher, at Z -0.2 against
		// -0.25.
		leftFrontWell.setPosition(new WWVector(-0.42f, -0.75f, -0.2f));
		leftFrontWell.setParent(car.getId());
		world.addObject(leftFrontWell);

		WWSimpleShape rightFrontWell = new WWSphere();
		rightFrontWell.setFixed(true);
		rightFrontWell.setMonolithic(true);
		rightFrontWell.setPhantom(true);
		rightFrontWell.setColor(0, color);
		rightFrontWell.setSize(new WWVector(0.45f, 0.8f, 0.8f));
		rightFrontWell.setCutoutStart(0.25f);
		rightFrontWell.setCutoutEnd(0.75f);
		rightFrontWell.setRotation(90f, 0f, 0f);
		rightFrontWell.setPosition(new WWVector(0.42f, -0.75f, -0.2f));
		rightFrontWell.setParent(car.getId());
		world.addObject(rightFrontWell);

		WWSimpleShape leftRearWell = new WWSphere();
		leftRearWell.setFixed(true);
		leftRearWell.setMonolithic(true);
		leftRearWell.setPhantom(true);
		leftRearWell.setColor(0, color);
		leftRearWell.setSize(new WWVector(0.45f, 0.8f, 0.8f));
		leftRearWell.setCutoutStart(0.25f);
		leftRearWell.setCutoutEnd(0.75f);
		leftRearWell.setRotation(90f, 0f, 0f);
		leftRearWell.setPosition(new WWVector(-0.42f, 0.75f, -0.2f));
		leftRearWell.setParent(car.getId());
		world.addObject(leftRearWell);

		WWSimpleShape rightRearWell = new WWSphere();
		rightRearWell.setFixed(true);
		rightRearWell.setMonolithic(true);
		rightRearWell.setPhantom(true);
		rightRearWell.setColor(0, color);
		rightRearWell.setSize(new WWVector(0.45f, 0.8f, 0.8f));
		rightRearWell.setCutoutStart(0.25f);
		rightRearWell.setCutoutEnd(0.75f);
		rightRearWell.setRotation(90f, 0f, 0f);
		rightRearWell.setPosition(new WWVector(0.42f, 0.75f, -0.2f));
		rightRearWell.setParent(car.getId());
		world.addObject(rightRearWell);

		WWSimpleShape wheel1 = new WWCylinder();
		wheel1.setPhantom(true);
		wheel1.setColor(0, new WWColor(0));
		wheel1.setTextureURL(3, "tread");
		// The two negative-X wheels put the rim texture on face 1, while the positive-X pair uses
		// face 2 with a 180-degree texture rotation, so the sides differ only in which face
		// carries the rim.
		wheel1.setTextureURL(1, "car4rim");
		wheel1.setTextureScaleX(3, 0.3f);
		wheel1.setSize(new WWVector(0.6f, 0.6f, 0.2f));
		// Rotated 90 about Y so the 0.2 Z thickness runs along X, across the car.
		wheel1.setRotation(new WWVector(0, 90f, 0f));
		wheel1.setPosition(new WWVector(-0.55f, -0.75f, -0.25f));
		wheel1.setParent(car.getId());
		world.addObject(wheel1);

		WWSimpleShape wheel2 = new WWCylinder();
		wheel2.setPhantom(true);
		wheel2.setColor(0, new WWColor(0));
		wheel2.setTextureURL(3, "tread");
		wheel2.setTextureURL(1, "car4rim");
		wheel2.setTextureScaleX(3, 0.3f);
		wheel2.setSize(new WWVector(0.6f, 0.6f, 0.2f));
		wheel2.setRotation(new WWVector(0, 90f, 0f));
		wheel2.setPosition(new WWVector(-0.55f, 0.75f, -0.25f));
		wheel2.setParent(car.getId());
		world.addObject(wheel2);

		WWSimpleShape wheel3 = new WWCylinder();
		wheel3.setPhantom(true);
		wheel3.setColor(0, new WWColor(0));
		wheel3.setTextureURL(3, "tread");
		wheel3.setTextureURL(2, "car4rim");
		wheel3.setTextureRotation(2, 180f);
		wheel3.setTextureScaleX(3, 0.3f);
		wheel3.setSize(new WWVector(0.6f, 0.6f, 0.2f));
		wheel3.setRotation(new WWVector(0, 90f, 0f));
		wheel3.setPosition(new WWVector(0.55f, -0.75f, -0.25f));
		wheel3.setParent(car.getId());
		world.addObject(wheel3);

		WWSimpleShape wheel4 = new WWCylinder();
		wheel4.setPhantom(true);
		wheel4.setColor(0, new WWColor(0));
		wheel4.setTextureURL(3, "tread");
		wheel4.setTextureURL(2, "car4rim");
		wheel4.setTextureRotation(2, 180f);
		wheel4.setTextureScaleX(3, 0.3f);
		wheel4.setSize(new WWVector(0.6f, 0.6f, 0.2f));
		wheel4.setRotation(new WWVector(0, 90f, 0f));
		wheel4.setPosition(new WWVector(0.55f, 0.75f, -0.25f));
		wheel4.setParent(car.getId());
		world.addObject(wheel4);

		// The wheels go in the order (-X,-Y), (-X,+Y), (+X,-Y), (+X,+Y); reordering them changes
		// which wheel each CarBehavior slot receives.
		CarBehavior carBehavior = new CarBehavior(world, avatar, car, wheel1, wheel2, wheel3, wheel4, shadow, 0.125f);
		avatar.addBehavior(carBehavior);
		carBehavior.setTimer(250);

		// Returns null, as Car3 does, so the parts are reachable only through world and
		// carBehavior.
		return null;
	}

}
