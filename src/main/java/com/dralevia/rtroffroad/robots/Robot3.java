/*
 * A robot that takes its display name and then passes the track, itself and a fixed colour to
 * Car3's makeCar.
 */
package com.dralevia.rtroffroad.robots;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.cars.Car3;

public class Robot3 extends Robot {

	public Robot3(Track world) {
		super(world);
		setName("R2");
		new Car3().makeCar(world, this, new WWColor(0x20b040));
	}

}
