/*
 * Robolectric tests of the rating prompt, which tracks its state in the "apprater" preferences.
 * launch() starts AcMain with ACTION_MAIN and looks through the started intents for AcDialogRater.
 * prompt() seeds launch_count and date_firstlaunch so that the next launch opens the prompt, then
 * builds the rater activity itself. The tests click its buttons and check the store intent, the
 * dontshowagain flag and whether later launches still prompt.
 */
package com.sylafen.whatsappsuite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.ui.AcMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("apprater", 0);

	private Intent launch() {
		Robolectric.buildActivity(AcMain.class, new Intent(Intent.ACTION_MAIN)).setup();
		Intent next;
		// Walks the queue of started intents until it reaches the rater, skipping any other
		// activity AcMain started.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(AcDialogRater.class.getName())) {
				return next;
			}
		}
		return null;
	}

	private Activity prompt() {
		// 4 * 86400000 ms is four days, past the three-day minimum, and a count of 24 makes the
		// next launch the 25th.
		prefs.edit().putLong("launch_count", 24)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		assertTrue(launch() != null);
		return Robolectric.buildActivity(AcDialogRater.class).setup().get();
	}

	@Test
	public void promptOpensFromThe25thLaunchOnceThreeDaysHavePassed() {
		prefs.edit().putLong("launch_count", 23)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		// This launch raises the count from 23 to 24, which is too few; the following launch, the
		// 25th, prompts.
		assertNull(launch());
		assertTrue(launch() != null);

		// With the first launch only two days back, the 26th launch does not prompt, yet the count
		// still rises.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 86400000L).commit();
		assertNull(launch());
		assertEquals(26, prefs.getLong("launch_count", 0));

		prefs.edit().putLong("launch_count", 30).putLong("date_firstlaunch", 1).commit();
		// Started with ACTION_PICK, AcMain starts no activity at all, even with 30 launches and a
		// first launch long past.
		Robolectric.buildActivity(AcMain.class, new Intent(Intent.ACTION_PICK)).setup();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void voteOpensTheStorePageAndStopsThePrompt() {
		Activity rater = prompt();
		rater.findViewById(R.id.btVote).performClick();
		Intent store = shadowOf(rater).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.sylafen.whatsappsuite", store.getDataString());
		assertTrue(rater.isFinishing());
		assertNull(launch());
	}

	@Test
	public void noStopsThePromptAndRemindMeOnlyCloses() {
		Activity rater = prompt();
		rater.findViewById(R.id.btRemindMe).performClick();
		assertTrue(rater.isFinishing());
		// Remind me leaves dontshowagain false, so the next launch prompts again.
		assertFalse(prefs.getBoolean("dontshowagain", false));
		assertTrue(launch() != null);

		rater = Robolectric.buildActivity(AcDialogRater.class).setup().get();
		rater.findViewById(R.id.btNo).performClick();
		assertTrue(rater.isFinishing());
		// No opens nothing, yet it stops every later prompt.
		assertNull(shadowOf(rater).getNextStartedActivity());
		assertNull(launch());
	}
}
