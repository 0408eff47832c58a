/*
 * Checks the laps on the first track: which lap notices appear, what a win stores and how the game
 * moves on to the next level, a loss that names the winner, and disqualification for crossing the
 * line in reverse. race starts racing and keeps the finish line object and its behaviour in
 * fields, which cross then uses to fire crossings. Events that raise an alert run on a separate
 * thread, because they wait until Screens.answer taps a choice.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.android.WorldActivity;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LapsTest {

	/**
	 * Both fields are filled by race, and cross needs them, so race must be called first.
	 */
	private WWObject line;
	private Track.FinishLineBehavior finish;

	/**
	 * Starts the race and keeps the track's first finish line and its behaviour for cross.
	 */
	private Track race(WorldActivity screen) {
		Track track = Screens.track();
		track.startRacing();
		line = Screens.carrying(Track.FinishLineBehavior.class).get(0);
		finish = Screens.behavior(line, Track.FinishLineBehavior.class);
		return track;
	}

	/**
	 * Fires one collision with the finish line for each crossing, all at once, with no time
	 * passing between them.
	 */
	private void cross(Robot robot, int times) {
		for (int i = 0; i < times; i++) {
			finish.collideEvent(line, robot, new WWVector());
		}
	}

	@Test
	public void aWinStoresTheScoreAndTheNextLevelAddsAContender() {
		WorldActivity screen = Screens.open(1, "Andy");
		Track track = race(screen);
		// Three crossings show the notices for laps 2 and 3 but not lap 1, and the race is still
		// on.
		cross(track.avatar, 3);
		Screens.idle();
		assertFalse(ShadowToast.showedToast("Lap 1"));
		assertTrue(ShadowToast.showedToast("Lap 2"));
		assertTrue(ShadowToast.showedToast("Lap 3"));
		assertTrue(track.racing);

		// The fourth crossing ends the race.
		cross(track.avatar, 1);
		assertFalse(track.racing);
		assertTrue(Screens.answer("Congratulations!", "Next Level").contains("That's a new record!!"));
		Screens.waitFor("the next level", () -> track.contenders.size() == 2 && Screens.buttons(screen).contains("Race"));
		assertEquals(2, track.getLevel());
		int score = AndroidClientModel.getClientModel().getScore(1);
		// A win is stored as level 2 times 1000000, minus the race time in ms, so the score falls
		// below 2000000 (giving 1 when divided by a million) and above 1990000 when the race takes
		// under 10 seconds.
		assertEquals(1, score / 1000000);
		assertTrue(score > 2000000 - 10000);
		assertEquals(0, track.lap);
	}

	@Test
	public void aLossNamesTheWinnerAndQuitGoesBackToTheList() {
		// At level 2 there are two contenders.
		Screens.won(1, 2);
		WorldActivity screen = Screens.open(1, "Andy");
		Track track = race(screen);
		Robot rival = track.contenders.get(0).robot;
		cross(rival, 4);
		// The second finisher, crossing once more, keeps its place and names no winner.
		cross(track.contenders.get(1).robot, 5);
		assertEquals(1, track.contenders.get(0).finishPosition);
		assertEquals(2, track.contenders.get(1).finishPosition);
		// The avatar finishes after both contenders, which makes it third.
		cross(track.avatar, 4);
		String message = Screens.answer("Sorry", "Quit");
		assertTrue(message, message.startsWith(rival.getName() + " came in first.\nYou came in third"));
		Screens.waitFor("the list", screen::isFinishing);
		// The loss leaves the stored score where Screens.won put it, at level 2 in a minute.
		assertEquals(2000000 - 60000, AndroidClientModel.getClientModel().getScore(1));
	}

	@Test
	public void crossingInReverseDisqualifies() throws InterruptedException {
		WorldActivity screen = Screens.open(1, "Andy");
		Track track = race(screen);
		// A velocity along -x means the avatar crosses the line in reverse.
		track.avatar.setVelocity(new WWVector(-10, 0, 0));
		// The slide event waits on the alert, so it has to run off the test thread or answer could
		// never tap Retry.
		Screens.onEngineThread(() -> finish.slideEvent(line, track.avatar, new WWVector()));
		assertTrue(Screens.answer("Sorry", "Retry").contains("reverse"));
		Screens.waitFor("a new race", () -> Screens.buttons(screen).contains("Race"));
		assertFalse(track.racing);
		// Retry stops the race and also brings the avatar to a standstill.
		assertEquals(0, track.avatar.getVelocityLength(), 0);

		// Backing over the line: the retried race starts again at lap 0.
		track.startRacing();
		track.avatar.setVelocity(new WWVector(-10, 0, 0));
		Thread event = Screens.onEngineThread(() -> finish.collideEvent(line, track.avatar, new WWVector()));
		Screens.answer("Sorry", "Retry");
		// Joins the event thread only after the alert has been answered, so that its effects are
		// complete before the checks.
		event.join(10000);
		assertFalse(track.racing);
		assertEquals(0, track.lap);
	}
}
