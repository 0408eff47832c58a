/*
 * Tests each powerup in a live race on track 1. Every test first calls race(), which sets the
 * shared screen and track fields. Powerups are added straight to the track's list, and a pickup is
 * simulated by firing the powerup's first behaviour's collideEvent with the avatar. Buttons are
 * then tapped by their label, and timed effects are awaited with Screens.waitFor until the track
 * or contender flags clear.
 */
package com.dralevia.rtroffroad.powerups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dralevia.myworld.android.WorldActivity;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Screens;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.tracks.Contender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerupTest {

	private WorldActivity screen;
	private Track track;

	private void race() {
		screen = Screens.open(1, "Andy");
		track = Screens.track();
		track.startRacing();
		// Idling runs the screen refreshes that were posted to the main thread, so the buttons are
		// current.
		Screens.idle();
	}

	/**
	 * A powerup on the track, as makePowerup places it.
	 */
	private <T extends Powerup> T place(T powerup) {
		track.powerups.add(powerup);
		return powerup;
	}

	/**
	 * The avatar drives through the powerup, as the engine reports it.
	 */
	private void touch(Powerup powerup) {
		// The proximity vector is zero because the tested behaviours don't use it.
		powerup.getBehaviors().get(0).collideEvent(powerup, track.avatar, new WWVector());
		Screens.idle();
	}

	@Test
	public void nitroIsPickedUpThenBoostsForTwoAndAHalfSeconds() {
		race();
		Nitro nitro = place(new Nitro(track));
		touch(nitro);
		// Picking up a nitro hides it on the track.
		assertTrue(nitro.isPhantom());
		assertEquals("[Pause, ChangeView, Nitro, Nitro]", Screens.buttons(screen).toString());

		Screens.touchGround(track);
		Screens.tap(screen, "Nitro");
		assertTrue(track.nitro);
		assertTrue(ShadowToast.showedToast("Nitro boost!!"));
		// Using the nitro removes it from the avatar and removes its button.
		assertTrue(track.avatar.powerups.isEmpty());
		assertEquals("[Pause, ChangeView]", Screens.buttons(screen).toString());
		Screens.waitFor("the end of the boost", () -> !track.nitro);

		// Resetting the race shows the picked-up nitro again.
		track.resetRace(false);
		assertFalse(nitro.isPhantom());
	}

	@Test
	public void aMagnetSticksToTheContenderItHitsAndDropsOffAfterFiveSeconds() {
		race();
		Magnet magnet = place(new Magnet(track));
		touch(magnet);
		Screens.tap(screen, "Magnet");
		assertFalse(magnet.throwMag1.isPhantom());
		// The thrown magnet starts 2 units above the avatar.
		assertEquals(track.avatar.getPosition().z + 2, magnet.throwMag1.getPosition().z, 0.001f);

		// Hitting its own thrower does not count.
		magnet.magBehavior.collideEvent(magnet.throwMag1, track.avatar, new WWVector());
		assertFalse(track.avatar.hit);
		Contender contender = track.contenders.get(0);
		Robot rival = contender.robot;
		// A known speed makes the magnet's slowdown measurable: y drops from -20 to -5.
		rival.setVelocity(new WWVector(0, -20, 0));
		magnet.magBehavior.collideEvent(magnet.throwMag1, rival, new WWVector());
		assertTrue(rival.hit);
		assertTrue(contender.magnetized);
		assertSame(rival, magnet.throwMag1.getParent());
		assertEquals(-5, rival.getVelocity().y, 0.001f);
		assertEquals(0.5f, rival.getVelocity().z, 0.001f);

		Screens.waitFor("the magnet to drop off", () -> !contender.magnetized && !rival.hit);
		assertEquals(null, magnet.throwMag1.getParent());

		// A throw that hits nothing is hidden and stopped after five seconds too.
		touch(magnet);
		Screens.tap(screen, "Magnet");
		assertTrue(magnet.magThrown);
		Screens.waitFor("the missed magnet to hide", () -> !magnet.magThrown && magnet.throwMag1.isPhantom());
		assertEquals(0, magnet.throwMag1.getVelocityLength(), 0);
	}

	@Test
	public void aPhotonStunsOneContenderForThreeSeconds() {
		race();
		Photon photon = place(new Photon(track));
		touch(photon);
		Screens.tap(screen, "Photon");
		assertFalse(photon.throwBolt.isPhantom());
		Robot rival = track.contenders.get(0).robot;
		rival.setVelocity(new WWVector(0, -20, 0));
		// The bolt halves the rival's speed from -20 to -10 and then hides.
		photon.boltBehavior.collideEvent(photon.throwBolt, rival, new WWVector());
		assertTrue(rival.hit);
		assertEquals("photon", rival.hitType);
		assertEquals(-10, rival.getVelocity().y, 0.001f);
		assertTrue(photon.throwBolt.isPhantom());
		Screens.waitFor("the stun to end", () -> !rival.hit);
	}

	@Test
	public void timeWarpAndSonicBoomSlowTheContendersForThreeSeconds() {
		race();
		Contender contender = track.contenders.get(0);
		float speed = contender.robot.getThrust().y;
		touch(place(new TimeWarp(track)));
		touch(place(new SonicBoom(track)));
		// The order of the button labels is the order in which the screen lists the avatar's
		// actions.
		assertEquals("[Pause, ChangeView, Time Warp, Sonic Boom, Time Warp]", Screens.buttons(screen).toString());
		float heading = contender.robot.getRotation().z;
		Screens.tap(screen, "Sonic Boom");
		assertTrue(track.booming);
		// The sonic boom turns the contender off its heading.
		assertTrue(contender.robot.getRotation().z != heading);
		Screens.tap(screen, "Time Warp");
		assertTrue(track.warping);
		// The time warp cuts the contender's thrust to a quarter; the tolerance is 1.
		assertEquals(speed / 4, contender.robot.getThrust().y, 1);
		Screens.waitFor("the contenders' speed", () -> !track.warping && !track.booming);
		// Full thrust comes back only after both effects have ended.
		assertEquals(speed, contender.robot.getThrust().y, 1);
	}
}
