/*
 * Main screen: a tab bar kept in step with a ViewPager of feature fragments. Paint, memes and
 * smileys tabs always exist, and a sounds tab is added only for a launcher start. Changing the tab
 * moves the pager and saves the tag to preferences under a key for each launch mode. Selecting a
 * page moves the tab. onCreate restores the tab from the saved state and then from preferences,
 * builds the pager lazily, runs the rater check and opens an analytics session that onDestroy
 * closes.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.extclass.FragmentListPagerAdapter;
import com.sylafen.whatsappsuite.util.AppRater;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AcMain extends FragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private TabHost tabHost;
	/**
	 * Maps each tab tag to its TabInfo. The shown code only writes to it.
	 */
	private HashMap tabInfos = new HashMap();
	private ViewPager viewPager;
	private FragmentListPagerAdapter fragmentAdapter;
	private GoogleAnalyticsTracker tracker;
	/**
	 * Set in onCreate before setupTabs and setupPager run, because both use it to decide on the
	 * fourth page.
	 */
	private boolean isMainLaunch = false;
	
	/** CreanDo los Tabs **/
    private void setupTabs(final Bundle savedInstanceState) {

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        
        // A TabHost found by id must be set up before any tab is added.
        tabHost.setup();

        View paintBg = LayoutInflater.from(getBaseContext()).inflate(R.layout.tabs_bg, null);
        ((ImageView)paintBg.findViewById(R.id.tabIcon)).setImageResource(R.drawable.tab_icon_paint);
        View memesBg = LayoutInflater.from(getBaseContext()).inflate(R.layout.tabs_bg, null);
        ((ImageView)memesBg.findViewById(R.id.tabIcon)).setImageResource(R.drawable.tab_icon_meme);
        View smilesBg = LayoutInflater.from(getBaseContext()).inflate(R.layout.tabs_bg, null);
        ((ImageView)smilesBg.findViewById(R.id.tabIcon)).setImageResource(R.drawable.tab_icon_smiley);
        
        // Tab 1
        TabSpec paintSpec = tabHost.newTabSpec("Tab1").setIndicator(paintBg);
        TabInfo paintTab = new TabInfo(this, "Tab1", PaintFragment.class, savedInstanceState);
        AcMain.addTab(this, tabHost, paintSpec, paintTab);
        tabInfos.put(paintTab.tag, paintTab);
        // Tab 2
        TabSpec memesSpec = tabHost.newTabSpec("Tab2").setIndicator(memesBg);
        TabInfo memesTab = new TabInfo(this, "Tab2", MemesFragment.class, savedInstanceState);
        AcMain.addTab(this, tabHost, memesSpec, memesTab);
        tabInfos.put(memesTab.tag, memesTab);
        // Tab 3
        TabSpec smilesSpec = tabHost.newTabSpec("Tab3").setIndicator(smilesBg);
        TabInfo smilesTab = new TabInfo(this, "Tab3", SmilesFragment.class, savedInstanceState);
        AcMain.addTab(this, tabHost, smilesSpec, smilesTab);
        tabInfos.put(smilesTab.tag, smilesTab);
        
        // The number of tabs must match the number of fragments in setupPager, because tab index
        // and page position are used interchangeably.
        if (isMainLaunch) {
        	View audioBg = LayoutInflater.from(getBaseContext()).inflate(R.layout.tabs_bg, null);
        	((ImageView)audioBg.findViewById(R.id.tabIcon)).setImageResource(R.drawable.tab_icon_sound);
        	// Tab 4
            TabSpec audioSpec = tabHost.newTabSpec("Tab4").setIndicator(audioBg);
            TabInfo audioTab = new TabInfo(this, "Tab4", SoundListFragment.class, savedInstanceState);
            AcMain.addTab(this, tabHost, audioSpec, audioTab);
            tabInfos.put(audioTab.tag, audioTab);
        }
        tabHost.setOnTabChangedListener(this);
    }
    
    private static void addTab(final AcMain activity, final TabHost tabHost, final TabHost.TabSpec tabSpec,
        final TabInfo tabInfo) {
        // Attach a Tab view factory to the spec
    	tabSpec.setContent(new EmptyTabContentFactory(activity, activity));
        // Each spec gets its own content factory built from the activity.
        tabHost.addTab(tabSpec);
    }
    
    private void setupPager() {
    	List fragments = new Vector();
    	fragments.add(Fragment.instantiate(this, PaintFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, MemesFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, SmilesFragment.class.getName()));
        if(isMainLaunch) {
        	fragments.add(Fragment.instantiate(this, SoundListFragment.class.getName()));
        }
        this.fragmentAdapter = new FragmentListPagerAdapter(super.getSupportFragmentManager(), fragments);
        this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);
        viewPager.setAdapter(this.fragmentAdapter);
        viewPager.setOnPageChangeListener(this);
        // Keeps up to 3 pages on each side alive, so with at most 4 pages none is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
    }
    
	@Override
	public void onPageSelected(final int pos) {
		// Changing the tab fires onTabChanged, which only sets the pager to the page it is already
		// showing.
		this.tabHost.setCurrentTab(pos);
	}

	@Override
	public void onPageScrolled(final int pos, final float posOffset, final int posOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(final int state) {}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.main);

		// No action or MAIN counts as a launcher start. Any other action uses the other preference
		// key and has no sounds tab.
		if(getIntent().getAction() == null || getIntent().getAction().equals("android.intent.action.MAIN")) {
			isMainLaunch = true;
		}else {
			isMainLaunch = false;
		}
		
		setupTabs(savedInstanceState);
		if (savedInstanceState != null) {
			// The listener is already set at this point, so a tab change here reaches
			// onTabChanged, which builds the pager before the check below.
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}

		if (fragmentAdapter == null) {
			// Covers the case where no tab change fired, for example a fresh start or a restored
			// tab that is already "Tab1".
			setupPager();
		}

		AppRater.checkAndShowRater(getBaseContext(), isMainLaunch);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		// The second argument is the automatic dispatch interval in seconds.
		tracker.startNewSession("UA-XXXXXXXX-X", 50, getBaseContext());	
		tracker.setCustomVar(1, "device", "Android");
		tracker.setCustomVar(2, "appName", "Suite");
		SharedPreferences sp = getSharedPreferences("com.sylafen.whatsappsuite", MODE_PRIVATE);
		String last;
		if(isMainLaunch) {
			last =  sp.getString("lasttabla", "Tab1");
		}else {
			last =  sp.getString("lasttabwa", "Tab1");
		}
		// Runs after the saved-state restore, so the tab stored in preferences wins. A tag with no
		// matching tab does nothing, and "Tab1" is the default.
		tabHost.setCurrentTabByTag(last);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Errors from closing the analytics session are ignored so that destruction always
		// completes.
		try {
			tracker.dispatch();
			tracker.stopSession();
		}catch (Exception e) {
			// ignored
		}
	}
	
	@Override
    protected void onSaveInstanceState(final Bundle outState) {
        // onCreate reads this back under the same "tab" key.
        outState.putString("tab", tabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }

	@Override
	public void onTabChanged(final String arg) {
		if(fragmentAdapter == null) {
			// A tab change can arrive during onCreate before the pager exists, so it is built here
			// on first use.
			setupPager();
		}
		int pos = tabHost.getCurrentTab();
		
		viewPager.setCurrentItem(pos);

		SharedPreferences.Editor e = getSharedPreferences("com.sylafen.whatsappsuite", MODE_PRIVATE).edit();
		if(isMainLaunch) {
			e.putString("lasttabla", arg);
		}else {
			e.putString("lasttabwa", arg);
		}
		// commit writes synchronously, so the tag is stored before this method returns.
		e.commit();
	}

}
