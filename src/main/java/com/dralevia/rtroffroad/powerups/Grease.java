/*
 * Powerup named Grease showing the grease texture; it defines no doit or behavior of its own.
 */
package com.dralevia.rtroffroad.powerups;

import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Track;

public class Grease extends Powerup {

	public Grease(Track world) {
		super(world);
		setName("Grease");
		setTextureURL(0, "grease");
	}

}
