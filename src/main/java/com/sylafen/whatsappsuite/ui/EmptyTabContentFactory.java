package com.sylafen.whatsappsuite.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Dummy content factory for the tabs
 * 
 * 
 */
class EmptyTabContentFactory implements TabHost.TabContentFactory {

	private final Context context;
	final AcMain main;

	/**
	 * Constructs the new tab content factory
	 * 
	 * @param main
	 *            Parent activity
	 * @param context
	 *            App context
	 */
	public EmptyTabContentFactory(AcMain main, Context context) {
		this.main = main;
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// Every tab gets a blank zero-sized placeholder whatever its tag, so the tab widget itself
		// never shows content.
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
