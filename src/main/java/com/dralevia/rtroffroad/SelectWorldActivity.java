/*
 * Supplies the world-selection text for each world index: "Locked" if not unlocked, a single space
 * when the stored score is 0, otherwise the level and lap time decoded from the score.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.android.SelectWorldActivityNew;

public class SelectWorldActivity extends SelectWorldActivityNew {

	@Override
	public String getScoreString(int i) {
		if (AndroidClientModel.getClientModel().isWorldUnlocked(i)) {
			int score = AndroidClientModel.getClientModel().getScore(i);
			if (score == 0) {
				return " ";
			} else {
				// The score packs level and time as level * 1000000 - millis: 2955000 means level 3
				// and 45000 ms.
				int level = score/1000000+1;
				long millis = 1000000 - score % 1000000;
				String timeString = Track.formatTime(millis);
				return "Level: "+level+"  Time: "+timeString;
			}
		} else {
			return "Locked";
		}
	}

}
