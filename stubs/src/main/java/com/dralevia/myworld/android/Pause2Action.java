// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.android;

import com.dralevia.myworld.model.WWAction;

/**
 * Stops the world's time; a second start, or AndroidClientModel.resumeWorld(), lets it run on.
 */
public class Pause2Action extends WWAction {

	@Override
	public String getName() {
		return "Pause";
	}

	@Override
	public void start() {
		AndroidClientModel model = AndroidClientModel.getClientModel();
		if (model.paused) {
			model.resumeWorld();
		} else {
			model.pauseWorld();
		}
	}
}
