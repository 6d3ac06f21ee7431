/*
 * Switches the memes screen to the advice-animals category when its tab is tapped, and does
 * nothing if that category is already active. Otherwise it swaps both tab highlights, saves the
 * choice, rebuilds the grid and scrolls back to the top.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;
import android.widget.ScrollView;

import com.sylafen.whatsappsuite.memes.MemeGroup;

class AdviceTabClickListener implements View.OnClickListener {

	final MemesFragment fragment;
	AdviceTabClickListener(MemesFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {

		if (fragment.currentCategory != MemeGroup.ADVICE_ANIMALS) {

			fragment.currentCategory = MemeGroup.ADVICE_ANIMALS;
			fragment.rageTab.setSelected(false);
			fragment.adviceTab.setSelected(true);
			fragment.saveCategory();
			fragment.reloadPreviews();
			fragment.memesScroll.fullScroll(ScrollView.FOCUS_UP);
		}

	}
}
