/*
 * Checks the track-select list: nine rows with level and time for a scored track, open or locked
 * for the others, a locked track that opens nothing when tapped, and the race-time format.
 */
package com.dralevia.rtroffroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dralevia.myworld.android.AndroidClientModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldListTest {

	@Test
	public void listsTheNineTracksWithTheirScores() {
		// The launcher is created first because setScore reads preferences through the bound
		// screen's context.
		Screens.launcher();
		// Island won at level 2 in 65432 ms, as FinishLineBehavior stores it.
		AndroidClientModel.getClientModel().setScore(1, 2 * 1000000 - 65432);
		// Launching again rebuilds the rows from stored scores; Desert is open because Island now
		// has a score, and Hills stays locked because Desert has none.
		List<String> rows = Screens.rows(Screens.launcher());
		assertEquals(9, rows.size());
		assertEquals("Island  Level: 2  Time: 01:05.4", rows.get(0));
		assertEquals("Desert   ", rows.get(1));
		assertEquals("Hills  Locked", rows.get(2));
		assertEquals("Swamp  Locked", rows.get(8));
	}

	@Test
	public void tappingALockedTrackOpensNothing() {
		SelectWorldActivity launcher = Screens.launcher();
		shadowOf(Screens.list(launcher)).performItemClick(1);
		// Idling lets any posted dialog or activity start happen before the test asserts there is
		// none.
		Screens.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(ShadowToast.shownToastCount() > 0);
	}

	@Test
	public void formatTimeShowsMinutesSecondsAndTenths() {
		// Tenths are cut off, not rounded: 65050 ms gives 05.0 and 720999 ms gives 12:00.9, not
		// 12:01.0.
		assertEquals("00:00.0", Track.formatTime(0));
		assertEquals("01:05.4", Track.formatTime(65432));
		assertEquals("01:05.0", Track.formatTime(65050));
		assertEquals("12:00.9", Track.formatTime(720999));
		TimeZone zone = TimeZone.getDefault();
		// A zone with a half-hour offset shows that the result does not depend on the time zone;
		// the finally block restores the default for other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			assertEquals("01:05.4", Track.formatTime(65432));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
