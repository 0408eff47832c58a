/*
 * A robot that takes its display name and then passes the track, itself and a fixed colour to
 * Car6's makeCar.
 */
package com.dralevia.rtroffroad.robots;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.cars.Car6;

public class Robot6 extends Robot {

	public Robot6(Track world) {
		super(world);
		setName("Rosie");
		new Car6().makeCar(world, this, new WWColor(0xa030c0));
	}

}
