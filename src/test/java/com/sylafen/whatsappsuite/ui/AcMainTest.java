/*
 * Robolectric tests of the main screen's tabs. A launch from the launcher must show four tabs that
 * stay in step with a four-page ViewPager in both directions, and a fresh start must reopen the
 * last chosen tab. A launch for ACTION_GET_CONTENT on images must show three tabs and store its
 * last tab under its own preference key.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.sylafen.whatsappsuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class AcMainTest {

	/** The launcher intent from the manifest, as a launcher would send it. */
	static Intent launcherIntent() {
		// Resolves the launcher activity from the manifest, so the test fails if none is declared
		// for the package.
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sylafen.whatsappsuite");
	}

	/**
	 * Counts tags Tab1, Tab2 and so on until one is missing, so it relies on tags being
	 * consecutive from Tab1; with tags Tab1 to Tab4 the lookup of Tab5 fails and the count is 4.
	 */
	static int tabCount(TabHost tabs) {
		ShadowTabHost shadow = shadowOf(tabs);
		int n = 0;
		while (shadow.getSpecByTag("Tab" + (n + 1)) != null) {
			n++;
		}
		return n;
	}

	/** Starts the app from the launcher and prints what it shows. */
	@Test
	public void launcherStartShowsFourTabsThatFollowThePager() throws Exception {
		Intent launch = launcherIntent();
		// Builds whatever class the launcher intent names, which also checks that the manifest
		// launches the tabbed activity.
		Activity main = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		System.out.println(main.getClass().getSimpleName() + " shows " + tabCount(tabs) + " tabs (paint, memes,"
				+ " smileys, sounds) over " + pager.getAdapter().getCount() + " pages; current " + tabs.getCurrentTabTag());
		assertEquals(4, tabCount(tabs));
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof SoundListFragment);

		// Tab tags are the page index plus one, so page 2 must select Tab3.
		pager.setCurrentItem(2);
		assertEquals("Tab3", tabs.getCurrentTabTag());
		// The reverse direction: selecting tab index 1 must move the pager to page 1.
		tabs.setCurrentTab(1);
		assertEquals(1, pager.getCurrentItem());

		// A new instance shares the same preferences, so it must reopen Tab2, the tab chosen last.
		Activity again = Robolectric.buildActivity(AcMain.class, launcherIntent()).setup().get();
		assertEquals("Tab2", ((TabHost) again.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void pickModeShowsThreeTabsAndKeepsItsOwnLastTab() {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		Activity main = Robolectric.buildActivity(AcMain.class, pick).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(3, tabCount(tabs));
		assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
		// Selecting the third tab is what writes the pick-mode preference that is checked next.
		tabs.setCurrentTab(2);

		SharedPreferences prefs = main.getSharedPreferences("com.sylafen.whatsappsuite", Context.MODE_PRIVATE);
		// The pick-mode choice lands under lasttabwa, while lasttabla stays unset in this fresh
		// run.
		assertEquals("Tab3", prefs.getString("lasttabwa", null));
		assertNull(prefs.getString("lasttabla", null));
		// A second pick-mode start must restore Tab3 from that key.
		Activity again = Robolectric.buildActivity(AcMain.class, pick).setup().get();
		assertEquals("Tab3", ((TabHost) again.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}
}
