/*
 * Switches the memes screen to the rage-faces category when its tab is tapped, and does nothing if
 * that category is already active. Otherwise it swaps both tab highlights, saves the choice,
 * rebuilds the grid and scrolls back to the top.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;
import android.widget.ScrollView;

import com.sylafen.whatsappsuite.memes.MemeGroup;

class RageTabClickListener implements View.OnClickListener {

	final MemesFragment fragment;
	RageTabClickListener(MemesFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {

		if (fragment.currentCategory != MemeGroup.RAGE_FACES) {
			fragment.currentCategory = MemeGroup.RAGE_FACES;
			fragment.rageTab.setSelected(true);
			fragment.adviceTab.setSelected(false);
			fragment.saveCategory();
			fragment.reloadPreviews();
			fragment.memesScroll.fullScroll(ScrollView.FOCUS_UP);
		}
	}
}
