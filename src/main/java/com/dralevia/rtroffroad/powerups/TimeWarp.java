/*
 * Time warp powerup: doit flashes a message, plays "timew", sets track.warping and has the track
 * recompute contender speeds. After 3000, WarpBehavior clears the flag and recomputes again. Each
 * flag change comes before updateContenderSpeeds, which is what lets the speeds follow it.
 */
package com.dralevia.rtroffroad.powerups;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Track;

public class TimeWarp extends Powerup {

	WarpBehavior warpBehavior;

	public TimeWarp(Track world) {
		super(world);
		setName("Time Warp");
		setTextureURL(0, "timewarp");
		warpBehavior = new WarpBehavior();
		addBehavior(warpBehavior);
	}

	@Override
	public void doit() {
		AndroidClientModel.getClientModel().flashMessage("Time warp!!", true);
		track.playSound("timew", 1.0f);
		track.warping = true;
		track.updateContenderSpeeds();
		warpBehavior.setTimer(3000);
	}

	class WarpBehavior extends WWBehavior {

		public boolean timerEvent() {
			track.warping = false;
			track.updateContenderSpeeds();
			return true;
		}

	}

}
