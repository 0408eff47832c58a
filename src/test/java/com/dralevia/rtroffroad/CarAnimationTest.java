/*
 * Checks how a car is drawn and heard on the first track: wheels and shadow while in the air, body
 * sway and stun spin, engine and slide sounds, and exhaust puffs. Each test opens the track
 * through Screens, takes the avatar's CarBehavior and calls its animation methods directly with
 * chosen velocities and times. The client model is shared by every test, so a flag one test sets
 * is reset after each one.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWParticleEmitter;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.cars.ExhaustAnimation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarAnimationTest {

	@After
	public void drawFully() {
		// simpleRendering lives on the shared client model, so a test that turns it on would
		// otherwise leave it on for the tests that run after it.
		AndroidClientModel.getClientModel().simpleRendering = false;
	}

	@Test
	public void wheelsHangInTheAirAndTheShadowFollowsTheCar() {
		AndroidClientModel.getClientModel().simpleRendering = true;
		Screens.open(1, "Andy");
		Track track = Screens.track();
		CarBehavior car = Screens.behavior(track.avatar, CarBehavior.class);
		// Marking the car airborne makes the wheels hang lower on each animated frame instead of
		// staying on the ground.
		track.catchingAir = true;
		WWVector wheel = new WWVector();
		// Over 30 frames the drop grows for the first 20 until it reaches its 0.1 cap, and the
		// last 10 frames add 0.1 each.
		for (int frame = 0; frame < 30; frame++) {
			car.getAnimatedPosition(car.wheel1, wheel, 0);
		}
		// 0.005 more each frame, at most 0.1 below: 0.005 + 0.01 + ... + 0.1 + 0.1 * 10.
		assertEquals(-2.05f, wheel.z, 0.001f);

		// The car stands 2.5 above the ground at the start, its bottom 2 above: the shadow sinks
		// 0.95 and moves 0.97 along the heading (-90).
		WWVector shadow = new WWVector();
		car.getAnimatedPosition(car.shadow, shadow, 0);
		assertEquals(-0.95f, shadow.z, 0.001f);
		assertEquals(2.9f / 3, shadow.x, 0.001f);
		assertEquals(0, shadow.y, 0.001f);
	}

	@Test
	public void theBodySwaysWithTheTurnAndSpinsWhenStunned() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		Robot robot = track.avatar;
		CarBehavior car = Screens.behavior(robot, CarBehavior.class);
		robot.setAMomentum(new WWVector(0, 0, 40));
		robot.setVelocity(new WWVector(0, -30, 0));
		// The x of 6 is expected to come back as 1 and the heading of -90 to shift only slightly.
		WWVector rotation = new WWVector(6, 0, -90);
		car.getAnimatedRotation(robot, rotation, 0);
		// Car1 sways by 0.125: -40 * 30 * 0.125 / 100 = -1.5, a sixth of it at first.
		assertEquals(-90 + 0.25f, rotation.z, 0.001f);
		assertEquals(1, rotation.x, 0.001f);

		// A photon hit at time 100, animated at 130, turns the heading from -90 to -60.
		robot.hit = true;
		robot.hitType = "photon";
		robot.hitTime = 100;
		rotation = new WWVector(0, 0, -90);
		car.getAnimatedRotation(robot, rotation, 130);
		assertEquals(-60, rotation.z, 0.001f);
	}

	@Test
	public void engineAndSlideSoundsFollowTheSpeed() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		CarBehavior car = Screens.behavior(track.avatar, CarBehavior.class);
		track.avatar.setVelocity(new WWVector(0, -25, 0));
		// An angular momentum of 400 is large enough that the rear wheel plays its slide sound.
		track.avatar.setAMomentum(new WWVector(0, 0, 400));
		// At speed 25 the engine runs at pitch 1 and volume 0.15; sliding at 400 turns plays.
		Screens.waitFor("the engine sound", () -> car.car.getSoundPitch() == 1f);
		assertEquals("formulaCar", car.car.getSoundName());
		assertEquals(0.15f, car.car.getSoundVolume(), 0.001f);
		Screens.waitFor("the slide sound", () -> car.wheel4.getSoundVolume() == 0.1f);
		assertEquals("carSlide", car.wheel4.getSoundName());
	}

	@Test
	public void everyRobotPuffsExhaust() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		// Both the avatar and the first contender are checked, so the exhaust is set up for a
		// driven car as well as a steered one.
		for (Robot robot : new Robot[] { track.avatar, track.contenders.get(0).robot }) {
			WWParticleEmitter exhaust = robot.exhaustEmitter;
			assertSame(robot, exhaust.getParent());
			assertTrue(exhaust.getAnimation() instanceof ExhaustAnimation);
			assertTrue(exhaust.particles.size() > 0);
			WWParticleEmitter.Particle puff = exhaust.particles.get(0);
			assertEquals(0.5f, puff.alpha, 0);
			// A single update step grows the puff to 0.75 and fades it from 0.5 to 0.4.
			exhaust.getAnimation().updateParticle(exhaust, puff, 0);
			assertEquals(0.75f, puff.size, 0);
			assertEquals(0.4f, puff.alpha, 0.0001f);
		}
	}
}
