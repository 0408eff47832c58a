package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroundTest {

	@Test
	public void trackPiecesLowerTheGroundToTheirLevelOnly() {
		Screens.won(7, 1);
		Screens.open(8, "Andy");
		Track track = Screens.track();
		// Caves raises every point to 0.65; its first straight, in cell (1, 0), lowers mesh point
		// (18, 19) to the level's 0.5.
		assertEquals(0.5f, track.ground.getMeshPoint(18, 19), 0);
		assertEquals(0.65f, track.ground.getMeshPoint(0, 0), 0);
		// The avatar starts 2.5 above the flattened track.
		assertEquals(2.5f, track.avatar.getPosition().z, 0.01f);

		track.gridz = 2;
		track.flattenPoint(-14, 19);
		assertEquals("a higher level leaves lower ground", 0.65f, track.ground.getMeshPoint(0, 0), 0);
		track.gridz = -2;
		track.flattenPoint(-14, 19);
		assertEquals(0.2f, track.ground.getMeshPoint(0, 0), 0.0001f);
		track.flattenPoint(-15, 19);
		track.flattenPoint(30, 30);
	}
}
