/*
 * Nitro powerup: doit flashes a message, calls track.nitroBlast and starts a 5000 timer on its
 * NitroBehavior. That timer's event only returns true and changes no state, so nothing here ends
 * the boost.
 */
package com.dralevia.rtroffroad.powerups;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Track;

public class Nitro extends Powerup {

	NitroBehavior nitroBehavior;

	public Nitro(Track world) {
		super(world);
		setName("Nitro");
		setTextureURL(0, "nitro");
		nitroBehavior = new NitroBehavior();
		addBehavior(nitroBehavior);
	}

	@Override
	public void doit() {
		AndroidClientModel.getClientModel().flashMessage("Nitro boost!!", true);
		track.nitroBlast();
		nitroBehavior.setTimer(5000);
	}
	
	class NitroBehavior extends WWBehavior {

		public boolean timerEvent() {
			return true;
		}

	}

}
