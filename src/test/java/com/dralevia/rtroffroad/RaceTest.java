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
		Screens.waitFor("the status before the race", () -> Screens.status(screen).equals("Time: 00:00.0  Speed: 0kph  Lap: 0 of 3"));

		Screens.tap(screen, "Race");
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
		Screens.waitFor("the race time", () -> Screens.status(screen).matches("Time: 00:0[0-9]\\.[0-9]  Speed: 0kph  Lap: 0 of 3") && !Screens.status(screen).startsWith("Time: 00:00.0"));
	}

	@Test
	public void pauseStopsTheWorldsTimeAndRaceResumesIt() throws InterruptedException {
		WorldActivity screen = Screens.open(1, "Andy");
		Track track = Screens.track();
		track.startRacing();
		Screens.tap(screen, "Pause");
		assertTrue(AndroidClientModel.getClientModel().paused);
		long paused = track.getWorldTime();
		Thread.sleep(100);
		assertEquals(paused, track.getWorldTime());

		track.new RaceAction().start();
		assertFalse(AndroidClientModel.getClientModel().paused);
		Thread.sleep(100);
		assertTrue(track.getWorldTime() > paused);
	}

	@Test
	public void theViewButtonCyclesTheViewpoints() {
		WorldActivity screen = Screens.open(1, "Andy");
		StringBuilder views = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			views.append(AndroidClientModel.getClientModel().getViewpoint());
			Screens.tap(screen, "ChangeView");
		}
		assertEquals("01230", views.toString());
	}
}
