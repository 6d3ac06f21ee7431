/*
 * Stores the long-pressed tile's path tag as the fragment's selection and shows its action menu;
 * only tagged tiles receive this listener.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;

class PreviewLongClickListener implements View.OnLongClickListener {

	final PaintFragment fragment;
	
	PreviewLongClickListener(PaintFragment frag) {
		fragment = frag;
	}

	@Override
	public boolean onLongClick(View v) {
		fragment.selectedPath = v.getTag().toString();
		fragment.actionMenu.show(v);
		return true;
	}

}
