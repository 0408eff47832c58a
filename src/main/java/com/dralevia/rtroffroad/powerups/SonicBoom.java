/*
 * Sonic boom powerup: doit flashes a message, plays "saucer" at 4.0 and 0.25, sets track.booming
 * and has the track recompute contender speeds. After 3000, BoomBehavior clears the flag and
 * recomputes again. The flag is always set before updateContenderSpeeds so the recomputation sees
 * the new state.
 */
package com.dralevia.rtroffroad.powerups;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Track;

public class SonicBoom extends Powerup {

	BoomBehavior boomBehavior;

	public SonicBoom(Track world) {
		super(world);
		setName("Sonic Boom");
		setTextureURL(0, "sonicboom");
		boomBehavior = new BoomBehavior();
		addBehavior(boomBehavior);
	}

	@Override
	public void doit() {
		AndroidClientModel.getClientModel().flashMessage("Boom!!!", true);
		track.playSound("saucer", 4.0f, 0.25f);
		track.booming = true;
		track.updateContenderSpeeds();
		boomBehavior.setTimer(3000);
	}

	class BoomBehavior extends WWBehavior {

		public boolean timerEvent() {
			track.booming = false;
			track.updateContenderSpeeds();
			return true;
		}

	}

}
