package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.tracks.Contender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContenderTest {

	/**
	 * Puts the robot where the sensor measures the given offset from its line (along y for a
	 * straight heading +x, from the radius for a curve) and lets the sensor see it; returns the
	 * turn it gets.
	 */
	private static float steer(Robot robot, int type, float offset) {
		for (WWObject piece : Screens.carrying(TrackBehavior.class)) {
			TrackBehavior sensor = Screens.behavior(piece, TrackBehavior.class);
			if (sensor.type == type) {
				float along = type == TrackBehavior.HORIZONTAL_RIGHT ? offset : type == TrackBehavior.CURVE_LEFT ? sensor.radius + offset : sensor.radius - offset;
				robot.setPosition(new WWVector(sensor.x, sensor.y + along, 1));
				sensor.collideEvent(piece, robot, new WWVector());
				return robot.aMomentumZ;
			}
		}
		throw new AssertionError("no sensor of type " + type);
	}

	@Test
	public void sensorsSteerAContenderBackToItsLine() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		Robot robot = track.contenders.get(0).robot;
		robot.setVelocity(new WWVector(0, -20, 0));
		robot.setAMomentum(new WWVector(0, 0, 5));
		steer(robot, TrackBehavior.HORIZONTAL_RIGHT, 5);
		assertEquals("not racing: held still", 0, robot.aMomentumZ, 0);

		track.startRacing();
		// 0.01 per unit of offset, times the speed, a quarter of it at first.
		assertEquals(0.01f * 5 * 20 / 4, steer(robot, TrackBehavior.HORIZONTAL_RIGHT, 5), 0.001f);
		assertEquals(0, robot.number);
		// Curves hold their line 10 from the radius: a left curve at 5 turns by 0.25 * 15.
		assertEquals(20 * 0.25f * 15 / 4, steer(robot, TrackBehavior.CURVE_LEFT, 5), 0.001f);
		assertEquals(0, steer(robot, TrackBehavior.CURVE_RIGHT, 10), 0.001f);
		// Moving off the line on the same piece turns back harder.
		assertTrue(steer(robot, TrackBehavior.CURVE_RIGHT, 5) < 0);

		robot.hit = true;
		robot.setAMomentum(new WWVector(0, 0, 5));
		steer(robot, TrackBehavior.HORIZONTAL_RIGHT, -5);
		assertEquals("stunned: not steered", 5, robot.aMomentumZ, 0);
		track.avatar.setAMomentum(new WWVector(0, 0, 5));
		steer(track.avatar, TrackBehavior.HORIZONTAL_RIGHT, -5);
		assertEquals("the avatar is steered by its driver", 5, track.avatar.aMomentumZ, 0);
	}

	private static float speed(Contender contender) {
		return -contender.robot.getThrust().y;
	}

	@Test
	public void speedsFollowPlaceLapLevelAndEffects() {
		Screens.won(1, 2);
		Screens.open(1, "Andy");
		Track track = Screens.track();
		track.startRacing();
		Contender contender = track.contenders.get(0);
		// Level 2 with 2 contenders: 25 + 2 * 2, give or take 1.
		assertEquals(29, speed(contender), 1);
		contender.robot.number = 3;
		track.updateContenderSpeeds();
		assertEquals(29 * 0.9f, speed(contender), 0.9f);
		contender.robot.number = 0;
		track.avatar.number = 3;
		track.lap = 1;
		track.updateContenderSpeeds();
		assertEquals((29 + 2) * 1.3f, speed(contender), 1.3f);
		track.warping = true;
		contender.magnetized = true;
		track.updateContenderSpeeds();
		assertEquals((29 + 2) * 1.3f / 4, speed(contender), 0.33f);
		float heading = contender.robot.getRotation().z;
		track.booming = true;
		track.updateContenderSpeeds();
		assertEquals((29 + 2) * 1.3f / 8, speed(contender), 0.17f);
		assertNotEquals(heading, contender.robot.getRotation().z, 0);
	}
}
