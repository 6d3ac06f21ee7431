/*
 * Opens the paint editor for a tapped tile, passing the tile's path tag as the img extra when it
 * has one. Like the banner, it reuses a non-MAIN launching intent and then finishes this activity.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.Intent;
import android.view.View;

class PreviewClickListener implements View.OnClickListener {

	final PaintFragment fragment;
	
	PreviewClickListener(PaintFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		Intent result = fragment.getActivity().getIntent();
        if (result.getAction() != null && result.getAction().equals(Intent.ACTION_MAIN)) {
        	result = new Intent();
        }
        if (v.getTag() != null) {
            result.putExtra("img", v.getTag().toString());
        }
        result.setClass(fragment.getActivity(), AcPaint.class);
        fragment.startActivity(result);
        if (result.getAction() != null && !result.getAction().equals(Intent.ACTION_MAIN)) {
        	fragment.getActivity().finish();
        }
	}
}
