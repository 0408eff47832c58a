/*
 * Plays the start of a race by hand under Robolectric, printing the launcher's rows, the status
 * line and the buttons at each step. The track and robot come from system properties, and a track
 * that is missing or locked ends the run quietly without failing.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.android.WorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Starts the game under Robolectric, its host here, and plays the start of a race:
 * mvn -B test -Dtest=Play -Dtrack=Island -Drobot=Andy
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws InterruptedException {
		// Reads the -Dtrack and -Drobot properties, with Island and Andy as the defaults.
		String trackName = System.getProperty("track", "Island");
		String robot = System.getProperty("robot", "Andy");
		SelectWorldActivity launcher = Screens.launcher();
		List<String> rows = Screens.rows(launcher);
		System.out.println("== " + launcher.getTitle());
		int track = 0;
		// A row matches when it starts with the name followed by a space, and the track number is
		// its index plus 1; when several rows match, the last one is used.
		for (int i = 0; i < rows.size(); i++) {
			System.out.println(rows.get(i));
			if (rows.get(i).startsWith(trackName + " ")) {
				track = i + 1;
			}
		}
		// A missing or locked track prints a message and returns, so the run still counts as
		// passed.
		if (track == 0 || !AndroidClientModel.getClientModel().isWorldUnlocked(track)) {
			System.out.println("== " + trackName + " cannot be opened: it is not in the list or it is locked");
			return;
		}

		WorldActivity screen = Screens.open(launcher, track, robot);
		Screens.waitFor("the status line", () -> !Screens.status(screen).isEmpty());
		System.out.println("== " + screen.getTitle() + " with " + Screens.track().avatar.getName());
		System.out.println(Screens.status(screen));
		System.out.println(Screens.buttons(screen));

		Screens.tap(screen, "Race");
		Screens.waitFor("Go!!", () -> ShadowToast.showedToast("Go!!"));
		System.out.println("== Go!!  " + Screens.buttons(screen));
		Screens.touchGround(Screens.track());
		Screens.tilt(0, 20);
		// Gives the engine threads a second to drive, then runs what they posted to the main
		// thread before printing the thrust.
		Thread.sleep(1000);
		Screens.idle();
		System.out.println("== tilted forward: thrust " + -Screens.track().avatar.getThrust().y);
		System.out.println(Screens.status(screen));
	}
}
