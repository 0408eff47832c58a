/*
 * Checks how the tilt of the device drives the avatar: the sideways tilt gives torque, the forward
 * tilt gives thrust, and nitro raises the thrust. While the car is in the air the tilt no longer
 * changes anything. Screens.tilt sends accelerometer events, and touchGround puts the car on the
 * ground, which it must be on before the tilt drives it. It also checks the turn and thrust tables
 * the track gives once racing starts.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrivingTest {

	/**
	 * Compares each component of the vector within 0.01.
	 */
	private static void assertVector(float x, float y, float z, WWVector v) {
		assertEquals(x, v.x, 0.01f);
		assertEquals(y, v.y, 0.01f);
		assertEquals(z, v.z, 0.01f);
	}

	@Test
	public void theTiltDrivesTheAvatarOnlyWhileRacing() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		// Before startRacing the tilt is ignored and the thrust stays at zero.
		Screens.tilt(0, 0);
		assertVector(0, 0, 0, track.avatar.getThrust());

		track.startRacing();
		Screens.touchGround(track);
		// A sideways tilt of 10 degrees gives a turn torque of 200 (velocity 20) and a default
		// thrust of -25 along y.
		Screens.tilt(10, 0);
		assertVector(0, -25, 0, track.avatar.getThrust());
		assertVector(0, -25, 0, track.avatar.getThrustVelocity());
		assertVector(0, 0, 200, track.avatar.getTorque());
		assertVector(0, 0, 20, track.avatar.getTorqueVelocity());
		// Tilted back 40 degrees: (50 - 40) / 10 * 2 = 2, times 2.5.
		Screens.tilt(0, -40);
		assertVector(0, -5, 0, track.avatar.getThrust());
		// Tilted back 60 degrees: (50 - 60) / 10 * 2 = -2, times 2.5 gives -5, so the thrust
		// reverses to +5.
		Screens.tilt(0, -60);
		assertVector(0, 5, 0, track.avatar.getThrust());
	}

	@Test
	public void nitroRaisesTheThrustAndTheAirStopsIt() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		track.startRacing();
		Screens.touchGround(track);
		track.nitroBlast();
		// After nitroBlast the first force sent to the device is 80.
		assertArrayEquals(new float[] { 80, 0, 0, 0, 0 }, AndroidClientModel.getClientModel().avatarForce, 0);
		Screens.tilt(0, 0);
		assertVector(0, -40, 0, track.avatar.getThrust());
		// The thrust table is built once and then cached; with nitro its first entry is 64 rather
		// than the normal 2.
		assertSame(track.getMoveYThrust(), track.getMoveYThrust());
		assertEquals(64, track.getMoveYThrust()[0], 0);

		// In the air the thrust holds at -40 even though the tilt changed, every device force
		// drops to zero, and the turn table shrinks to a single 0.
		track.catchingAir = true;
		Screens.tilt(0, -40);
		assertVector(0, -40, 0, track.avatar.getThrust());
		for (float force : AndroidClientModel.getClientModel().avatarForce) {
			assertEquals(0, force, 0);
		}
		assertArrayEquals(new float[] { 0 }, track.getMoveXTurn(), 0);
	}

	@Test
	public void theTablesTurnAroundTheMiddleAndThrustInSteps() {
		Screens.open(1, "Andy");
		Track track = Screens.track();
		// The move type switches from 0 to 1 when racing starts.
		assertEquals(0, track.getMoveXType());
		track.startRacing();
		assertEquals(1, track.getMoveXType());
		assertEquals(2, track.getSensorYType());
		Screens.touchGround(track);
		// The table holds 256 entries with turn[i] = (i - 128) * 0.75: turn[0] = -96, turn[128] =
		// 0 and turn[255] = 127 * 0.75 = 95.25.
		float[] turn = track.getMoveXTurn();
		assertEquals(256, turn.length);
		assertEquals(-96, turn[0], 0);
		assertEquals(-0.75f, turn[127], 0);
		assertEquals(0, turn[128], 0);
		assertEquals(95.25f, turn[255], 0);
		assertSame(turn, track.getMoveXTurn());
		assertArrayEquals(new float[] { 2, 3, 4, 6, 8, 12, 18, 27, 32 }, track.getMoveYThrust(), 0);
	}
}
