/*
 * Fits a robot avatar with a body made of three curved shapes: a green half-cut hollow sphere, a
 * thin green torus cut to a narrow arc, and a white, mostly transparent hollow sphere as a shield.
 * All three are parented to the avatar by id. It also adds a shadow plate when simple rendering is
 * on. The CarBehavior built here receives only the body and the shadow, with null wheels and the
 * "saucer" sound. The wing and shield are added after the behavior and are not known to it. The
 * method returns null.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWTorus;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Car;
import com.dralevia.rtroffroad.CarBehavior;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

public class Car6 extends Car {

	@Override
	public WWSimpleShape makeCar(Track world, Robot avatar, WWColor color) {

		// The body is 0.8 by 2 by 1.5, cut to the 0 to 0.5 range with a 0.9 hollow, and turned 90
		// about y.
		WWSimpleShape car = new WWSphere();
		car.setFixed(true);
		car.setMonolithic(true);
		car.setPhantom(true);
		car.setColor(0, new WWColor(0x80f080));
		car.setSize(new WWVector(0.8f, 2, 1.5f));
		car.setPosition(new WWVector(0, 0, -0.0f));
		car.setSolid(false);
		car.setCutoutStart(0f);
		car.setCutoutEnd(0.5f);
		car.setHollow(0.9f);
		car.setRotation(0, 90, 0);
		car.setParent(avatar.getId());
		world.addObject(car);

		WWSimpleShape shadow = null;
		if (AndroidClientModel.getClientModel().isSimpleRendering()) {
			shadow = new WWBox();
			shadow.setPhantom(true);
			shadow.setSize(2f, 2f, 0.01f);
			shadow.setTransparency(0, 1f);
			shadow.setTransparency(1, 0.01f);
			shadow.setTextureURL(1, "shadow");
			shadow.setParent(avatar);
			shadow.setPosition(0, 0, -avatar.sizeZ / 2);
			world.addObject(shadow);
		}

		// Null wheels and a final 0 take the place of the four wheels and the 0.25 value that
		// wheeled cars pass; the sound is set before the behavior is attached.
		CarBehavior carBehavior = new CarBehavior(world, avatar, car, null, null, null, null, shadow, 0);
		carBehavior.sound = "saucer";
		avatar.addBehavior(carBehavior);
		carBehavior.setTimer(250);

		// The wing is a 2 by 2 torus only 0.05 thick, cut to the 0.85 to 1 range, offset 0.5 on y,
		// and hung on the avatar directly rather than on the body.
		WWSimpleShape wing1 = new WWTorus();
		wing1.setFixed(true);
		wing1.setMonolithic(true);
		wing1.setPhantom(true);
		wing1.setSize(2, 2, 0.05f);
		wing1.setColor(0, new WWColor(0x80f080));
		wing1.setCutoutStart(0.85f);
		wing1.setCutoutEnd(1f);
		wing1.setRotation(0, 90, 0);
		wing1.setPosition(0, 0.5f, 0);
		wing1.setParent(avatar.getId());
		world.addObject(wing1);

		// The shield has the body's cut and hollow range but a 2 by 2 by 1.5 size, transparency
		// 0.9, and is turned -90 about y where the body uses +90.
		WWSimpleShape shield = new WWSphere();
		shield.setFixed(true);
		shield.setMonolithic(true);
		shield.setPhantom(true);
		shield.setColor(0, new WWColor(0xffffff));
		shield.setTransparency(0, 0.9f);
		shield.setSize(new WWVector(2, 2, 1.5f));
		shield.setPosition(new WWVector(0, 0, -0.0f));
		shield.setSolid(false);
		shield.setCutoutStart(0f);
		shield.setCutoutEnd(0.5f);
		shield.setHollow(0.95f);
		shield.setRotation(0, -90, 0);
		shield.setParent(avatar.getId());
		world.addObject(shield);

		return null;
	}

}
