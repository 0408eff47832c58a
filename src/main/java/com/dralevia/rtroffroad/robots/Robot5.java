/*
 * A robot that takes its display name and then passes the track, itself and a fixed colour to
 * Car5's makeCar.
 */
package com.dralevia.rtroffroad.robots;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.cars.Car5;

public class Robot5 extends Robot {

	public Robot5(Track world) {
		super(world);
		setName("Wally");
		new Car5().makeCar(world, this, new WWColor(0xe07010));
	}

}
