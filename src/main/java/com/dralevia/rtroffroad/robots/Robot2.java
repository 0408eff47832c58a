/*
 * A robot that takes its display name and then passes the track, itself and a fixed colour to
 * Car2's makeCar.
 */
package com.dralevia.rtroffroad.robots;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.cars.Car2;

public class Robot2 extends Robot {

	public Robot2(Track world) {
		super(world);
		setName("Robbie");
		new Car2().makeCar(world, this, new WWColor(0x2040e0));
	}

}
