/*
 * Fits a robot avatar with a car made of a hollow, tapered box body, four tread-textured torus
 * wheels and a windowed cab, all added to the track as they are built. The body is parented to the
 * avatar by id; the wheels and cab are parented to the body object. A shadow box is built only
 * when the client uses simple rendering. Otherwise the shadow is passed on as null. The body,
 * wheels and shadow go to a CarBehavior that is attached to the avatar with a 250 timer. The
 * method returns null, so callers get nothing back, and the shapes exist only through
 * world.addObject.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWTorus;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Car;
import com.dralevia.rtroffroad.CarBehavior;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

public class Car5 extends Car {

	@Override
	public WWSimpleShape makeCar(Track world, Robot avatar, WWColor color) {

		// Body is 2 by 4 by 0.5, raised 0.5 on z and set back 0.2 on y; taper, shear and a 0.4
		// hollow shape the box.
		WWSimpleShape car = new WWBox();
		car.setFixed(true);
		car.setMonolithic(true);
		car.setPhantom(true);
		car.setTextureURL(0, "car5camo");
		car.setSize(new WWVector(2, 4, 0.5f));
		car.setPosition(new WWVector(0, -.2f, 0.5f));
		car.setSolid(false);
		car.setTaperY(0.0625f);
		car.setShearY(0.03125f);
		car.setHollow(0.4f);
		// The body is parented by the avatar's id, while the later parts use setParent(car) with
		// the body object itself.
		car.setParent(avatar.getId());
		world.addObject(car);

		// The four wheels differ only in position, which puts them at the corners x = ±1, y =
		// ±1.5, all at z -0.5. Each has face 0 black and face 3 given the tread texture scaled 0.3
		// by 0.2, and is turned 90 about y.
		WWSimpleShape wheel1 = new WWTorus();
		wheel1.setPhantom(true);
		wheel1.setColor(0, new WWColor(0));
		wheel1.setTextureURL(3, "tread");
		wheel1.setTextureScaleX(3, 0.3f);
		wheel1.setTextureScaleY(3, 0.2f);
		wheel1.setSize(new WWVector(1, 1, 0.5f));
		wheel1.setRotation(new WWVector(0, 90, 0));
		wheel1.setPosition(new WWVector(-1, -1.5f, -0.5f));
		wheel1.setParent(car);
		world.addObject(wheel1);

		WWSimpleShape wheel2 = new WWTorus();
		wheel2.setPhantom(true);
		wheel2.setColor(0, new WWColor(0));
		wheel2.setTextureURL(3, "tread");
		wheel2.setTextureScaleX(3, 0.3f);
		wheel2.setTextureScaleY(3, 0.2f);
		wheel2.setSize(new WWVector(1, 1, 0.5f));
		wheel2.setRotation(new WWVector(0, 90, 0));
		wheel2.setPosition(new WWVector(-1, 1.5f, -0.5f));
		wheel2.setParent(car);
		world.addObject(wheel2);

		WWSimpleShape wheel3 = new WWTorus();
		wheel3.setPhantom(true);
		wheel3.setColor(0, new WWColor(0));
		wheel3.setTextureURL(3, "tread");
		wheel3.setTextureScaleX(3, 0.3f);
		wheel3.setTextureScaleY(3, 0.2f);
		wheel3.setSize(new WWVector(1, 1, 0.5f));
		wheel3.setRotation(new WWVector(0, 90, 0));
		wheel3.setPosition(new WWVector(1, -1.5f, -0.5f));
		wheel3.setParent(car);
		world.addObject(wheel3);

		WWSimpleShape wheel4 = new WWTorus();
		wheel4.setPhantom(true);
		wheel4.setColor(0, new WWColor(0));
		wheel4.setTextureURL(3, "tread");
		wheel4.setTextureScaleX(3, 0.3f);
		wheel4.setTextureScaleY(3, 0.2f);
		wheel4.setSize(new WWVector(1, 1, 0.5f));
		wheel4.setRotation(new WWVector(0, 90, 0));
		wheel4.setPosition(new WWVector(1, 1.5f, -0.5f));
		wheel4.setParent(car);
		world.addObject(wheel4);

		// The cab has a window texture at transparency 0.01, a 0.99 hollow and a 0.25 to 1 cutout,
		// and is turned 180 about z.
		WWSimpleShape cab = new WWBox();
		cab.setFixed(true);
		cab.setMonolithic(true);
		cab.setPhantom(true);
		cab.setTextureURL(0, "car5window");
		cab.setTransparency(0, 0.01f);
		cab.setSize(2, 1.5f, 0.5f);
		cab.setPosition(0, 0, 0.5f);
		cab.setTaperY(0.25f);
		cab.setShearY(-0.125f);
		cab.setHollow(0.99f);
		cab.setCutout(0.25f, 1f);
		cab.setRotation(0, 0, 180);
		cab.setParent(car);
		world.addObject(cab);

		// When simple rendering is off, shadow stays null and CarBehavior receives null in its
		// place.
		WWSimpleShape shadow = null;
		if (AndroidClientModel.getClientModel().isSimpleRendering()) {
			shadow = new WWBox();
			shadow.setGluedToParent(false);
			shadow.setPhantom(true);
			// A 4 by 4, 0.01-thick plate: face 0 fully transparent, face 1 carries the shadow
			// texture, lowered by half the avatar's height.
			shadow.setSize(4, 4f, 0.01f);
			shadow.setTransparency(0, 1f);
			shadow.setTransparency(1, 0.01f);
			shadow.setTextureURL(1, "shadow");
			shadow.setPosition(0, 0, -avatar.sizeZ / 2);
			shadow.setParent(avatar);
			world.addObject(shadow);
		}

		// The wheels are handed over in the order they were built; the behavior's timer is started
		// only after it is added to the avatar.
		CarBehavior carBehavior = new CarBehavior(world, avatar, car, wheel1, wheel2, wheel3, wheel4, shadow, 0.25f);
		avatar.addBehavior(carBehavior);
		carBehavior.setTimer(250);
		return null;
	}

}
