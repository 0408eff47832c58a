package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;

import com.dralevia.myworld.android.WorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenTrackTest {

	@Test
	public void islandOpensWithTheChosenRobot() {
		WorldActivity screen = Screens.open(1, "Robbie");
		Track track = Screens.track();
		assertEquals("Robbie", track.avatar.getName());
		assertEquals("[Pause, ChangeView, Race]", Screens.buttons(screen).toString());
	}
}
