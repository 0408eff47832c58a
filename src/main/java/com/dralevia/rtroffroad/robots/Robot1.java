/*
 * A robot that takes its display name and then passes the track, itself and a fixed colour to
 * Car1's makeCar.
 */
package com.dralevia.rtroffroad.robots;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.cars.Car1;

public class Robot1 extends Robot {

	public Robot1(Track world) {
		super(world);
		setName("Andy");
		new Car1().makeCar(world, this, new WWColor(0xe02020));
	}

}
