/*
 * Stores the long-pressed tile's index in selectedPosition and shows the delete menu anchored to
 * that tile; returning true consumes the event.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;

class MemeLongClickListener implements View.OnLongClickListener {

	final MemesFragment fragment;
	MemeLongClickListener(MemesFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onLongClick(View v) {
		fragment.selectedPosition = Integer.parseInt(v.getTag().toString());
		fragment.actionMenu.show(v);
		return true;
	}
}
