/*
 * Checks the race screen: the countdown before the race, the status line and its timer, pausing
 * and resuming the world time, and the viewpoint button.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.android.WorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	@Test
	public void raceCountsDownThenRacesWithTheStatusLine() {
		WorldActivity screen = Screens.open(1, "Andy");
		Track track = Screens.track();
		// Before the race the timer, the speed and the lap all read zero.
		Screens.waitFor("the status before the race", () -> Screens.status(screen).equals("Time: 00:00.0  Speed: 0kph  Lap: 0 of 3"));

		Screens.tap(screen, "Race");
		// Once Race is tapped its button is gone, and racing only begins after the countdown.
		assertEquals("[Pause, ChangeView]", Screens.buttons(screen).toString());
		assertFalse(track.racing);
		Screens.waitFor("Go!!", () -> track.racing);
		Screens.idle();
		for (String count : new String[] { "3", "2", "1", "Go!!" }) {
			assertTrue(count, ShadowToast.showedToast(count));
		}
		// The contender is sent forward, along negative y.
		assertTrue(track.contenders.get(0).robot.getThrust().y < -20);
		assertTrue(track.avatar.freedomMoveY);
		// The timer has moved past 00:00.0 but the speed stays at 0 kph, because the avatar has
		// not been tilted.
		Screens.waitFor("the race time", () -> Screens.status(screen).matches("Time: 00:0[0-9]\\.[0-9]  Speed: 0kph  Lap: 0 of 3") && !Screens.status(screen).startsWith("Time: 00:00.0"));
	}

	@Test
	public void pauseStopsTheRaceTimeAndASecondTapLetsItRunOn() throws InterruptedException {
		WorldActivity screen = Screens.open(1, "Andy");
		Track track = Screens.track();
		Screens.tap(screen, "Race");
		Screens.waitFor("Go!!", () -> track.racing);

		Screens.tap(screen, "Pause");
		// Two samples taken 200 ms apart must match both the world time and the status line, which
		// proves the pause froze both.
		long paused = track.getWorldTime();
		Thread.sleep(200);
		Screens.idle();
		String status = Screens.status(screen);
		Thread.sleep(200);
		Screens.idle();
		assertEquals(paused, track.getWorldTime());
		assertEquals(status, Screens.status(screen));

		// Tapping Pause a second time resumes, and the status line then changes again.
		Screens.tap(screen, "Pause");
		Screens.waitFor("the race time to run on", () -> !Screens.status(screen).equals(status));
		assertTrue(track.getWorldTime() > paused);
	}

	@Test
	public void theViewButtonCyclesTheViewpoints() {
		WorldActivity screen = Screens.open(1, "Andy");
		StringBuilder views = new StringBuilder();
		// Five taps cycle through viewpoints 0 to 3 and come back to 0.
		for (int i = 0; i < 5; i++) {
			views.append(AndroidClientModel.getClientModel().getViewpoint());
			Screens.tap(screen, "ChangeView");
		}
		assertEquals("01230", views.toString());
	}
}
