/*
 * Checks that each of the nine tracks opens with the chosen robot, its ground, one contender,
 * powerups, CarBehavior on every robot and the start buttons. It also checks that the number of
 * contenders follows the level up to a limit of four, and that an avatar named by its class in the
 * intent becomes that robot.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dralevia.myworld.android.WorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenTrackTest {

	/**
	 * Track n is NAMES[n - 1], in the same order as the launcher's list.
	 */
	private static final String[] NAMES = { "Island", "Desert", "Hills", "Orbit", "Snow", "Geometry", "Clouds", "Caves", "Swamp" };
	private static final String[] ROBOTS = { "Andy", "Robbie", "R2", "Jaianto", "Wally", "Rosie" };

	@Test
	public void everyTrackOpensWithTheChosenRobot() {
		// Winning tracks 1 to 8 at level 1 unlocks tracks 2 to 9, and each of them opens at level
		// 1 with a single contender.
		for (int n = 1; n < 9; n++) {
			Screens.won(n, 1);
		}
		for (int n = 1; n <= 9; n++) {
			// The robots are used in turn, so track 7 gets the first robot again.
			String robot = ROBOTS[(n - 1) % ROBOTS.length];
			WorldActivity screen = Screens.open(Screens.launcher(), n, robot);
			Track track = Screens.track();
			assertEquals(NAMES[n - 1], track.getName());
			assertEquals(n, track.trackNumber);
			assertEquals(robot, track.avatar.getName());
			assertNotNull(track.ground);
			assertEquals(1, track.contenders.size());
			assertFalse(track.powerups.isEmpty());
			// The car's behaviour drives every robot, the avatar's and the contenders'.
			Screens.behavior(track.avatar, CarBehavior.class);
			Screens.behavior(track.contenders.get(0).robot, CarBehavior.class);
			assertEquals("[Pause, ChangeView, Race]", Screens.buttons(screen).toString());
		}
	}

	@Test
	public void contendersFollowTheLevelUpToFour() {
		Screens.won(1, 3);
		Screens.open(1, "Andy");
		assertEquals(3, Screens.track().getLevel());
		assertEquals(3, Screens.track().contenders.size());

		// A stored win at level 6 still gives only four contenders.
		Screens.won(1, 6);
		Screens.open(1, "Andy");
		assertEquals(4, Screens.track().contenders.size());
	}

	@Test
	public void anAvatarNamedRobotNIsThatRobot() {
		Screens.launcher();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldActivity.class);
		// Opens a world directly by its class name, bypassing the launcher's list and its robot
		// dialog.
		intent.putExtra(WorldActivity.EXTRA_WORLD, "com.dralevia.rtroffroad.tracks.Desert");
		intent.putExtra(WorldActivity.EXTRA_AVATAR, "robot3");
		Screens.show(intent);
		assertEquals("R2", Screens.track().avatar.getName());
	}
}
