/*
 * Checks what a car's collisions do: the ground tilts the car to fit the slope, walls make the
 * device vibrate, a car that is hit is slowed and the one that hits it is pushed, cave walls halve
 * the avatar's speed, the start line starts the race, and water throws spray. Each test opens a
 * track, starts racing if needed and fires collideEvent directly on the behaviour involved,
 * passing a chosen contact normal.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWParticleEmitter;
import com.dralevia.myworld.model.WWVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollisionTest {

	/**
	 * Returns the duration of the latest vibration request recorded by Robolectric's vibrator
	 * shadow.
	 */
	private static long vibrated() {
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void theCarFollowsTheSlopeAndAWallVibrates() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		track.startRacing();
		CarBehavior car = Screens.behavior(track.avatar, CarBehavior.class);
		// Set before the ground contact, so the test can see that landing clears it.
		track.catchingAir = true;
		// The normal (1, 0, 1) describes a slope of 45 degrees that rises along x.
		car.collideEvent(track.avatar, track.ground, new WWVector(1, 0, 1));
		assertFalse(track.catchingAir);
		// Heading -90 (along -y), the slope rising along x tilts the car forward by 45 degrees.
		WWVector rotation = track.avatar.getRotation();
		assertEquals(40.51f, rotation.x, 0.01f);
		assertEquals(0, rotation.y, 0.01f);
		assertEquals(-90, rotation.z, 0.01f);

		car.collideEvent(track.avatar, Screens.named("wall"), new WWVector(0, 1, 0));
		// Hitting a wall asks for a 125 ms vibration.
		assertEquals(125, vibrated());
	}

	@Test
	public void aFasterCarSlowsAndPushesTheOneItHits() {
		// A stored win at level 2 opens track 1 at level 2, which has two contenders, so
		// contenders.get(1) below exists.
		Screens.won(1, 2);
		Screens.open(1, "Andy");
		Track track = Screens.track();
		track.startRacing();
		Robot rival = track.contenders.get(0).robot;
		rival.setVelocity(new WWVector(0, -30, 0));
		track.avatar.setVelocity(new WWVector(0, -10, 0));
		// The avatar at speed 10 hits the rival at speed 30: the rival drops to 0.75 of its speed,
		// 22.5, and the avatar is pushed 0.5 faster, to 10.5.
		Screens.behavior(track.avatar, CarBehavior.class).collideEvent(track.avatar, rival, new WWVector());
		assertEquals(-22.5f, rival.getVelocity().y, 0.01f);
		assertEquals(-10.5f, track.avatar.getVelocity().y, 0.01f);
		// A hit between cars asks for 250 ms, twice the wall's 125.
		assertEquals(250, vibrated());

		Robot other = track.contenders.get(1).robot;
		other.setVelocity(new WWVector(0, -10, 0));
		// When the hit does not involve the avatar, the rival's heading stays within 15 degrees of
		// -90 and the hitting car still gains 0.5.
		Screens.behavior(other, CarBehavior.class).collideEvent(other, rival, new WWVector());
		assertEquals(-90, rival.getRotation().z, 15);
		assertEquals(-10.5f, other.getVelocity().y, 0.01f);
	}

	@Test
	public void caveWallsHalveTheAvatarsSpeedAndTheStartLineStartsTheRace() {
		// Winning track 7 unlocks track 8, whose first cave wall is found through its
		// CrashBehavior.
		Screens.won(7, 1);
		Screens.open(8, "Andy");
		Track track = Screens.track();
		track.startRacing();
		WWObject wall = Screens.carrying(Track.CrashBehavior.class).get(0);
		track.avatar.setVelocity(new WWVector(0, -20, 0));
		track.avatar.setThrust(new WWVector(0, -25, 0));
		// The wall halves both the velocity (-20 becomes -10) and the thrust (-25 becomes -12.5).
		Screens.behavior(wall, Track.CrashBehavior.class).collideEvent(wall, track.avatar, new WWVector());
		assertEquals(-10, track.avatar.getVelocity().y, 0.01f);
		assertEquals(-12.5f, track.avatar.getThrust().y, 0.01f);

		WWObject start = Screens.carrying(Track.StartLineBehavior.class).get(0);
		Screens.behavior(start, Track.StartLineBehavior.class).collideEvent(start, track.avatar, new WWVector());
		assertTrue(track.raceStarted);
	}

	@Test
	public void waterSplashes() {
		Screens.open(1, "Andy");
		Robot robot = Screens.track().avatar;
		// The collision goes through the robot's own robotBehavior, and the upward normal stands
		// for touching the water's surface.
		robot.robotBehavior.collideEvent(robot, Screens.named("water"), new WWVector(0, 0, 1));
		assertEquals("waterdrops", robot.impactEmitter.getTextureURL(0));
		assertEquals(100, robot.impactEmitter.particles.size());
		WWParticleEmitter.Particle drop = robot.impactEmitter.particles.get(0);
		assertEquals(0.25f, drop.size, 0);
		assertTrue(drop.velocity.z >= 0.2f && drop.velocity.z <= 0.6f);
		// One update step grows a drop by a tenth, from 0.25 to 0.275, and fades it to 0.9.
		robot.impactEmitter.getAnimation().updateParticle(robot.impactEmitter, drop, 0);
		assertEquals(0.275f, drop.size, 0.0001f);
		assertEquals(0.9f, drop.alpha, 0.0001f);
	}
}
