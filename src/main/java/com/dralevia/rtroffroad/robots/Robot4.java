/*
 * A robot that takes its display name and then passes the track, itself and a fixed colour to
 * Car4's makeCar.
 */
package com.dralevia.rtroffroad.robots;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.cars.Car4;

public class Robot4 extends Robot {

	public Robot4(Track world) {
		super(world);
		setName("Jaianto");
		new Car4().makeCar(world, this, new WWColor(0xe0c020));
	}

}
