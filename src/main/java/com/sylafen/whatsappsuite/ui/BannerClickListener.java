/*
 * Opens the paint editor when the banner is tapped. It reuses the launching intent unless that was
 * a MAIN launch, and finishes this activity when the forwarded intent carries another action.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.Intent;
import android.view.View;

class BannerClickListener implements View.OnClickListener {

	final PaintFragment fragment;
	
	BannerClickListener(PaintFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		Intent result = fragment.getActivity().getIntent();
        if (result.getAction() != null && result.getAction().equals(Intent.ACTION_MAIN)) {
        	// A fresh Intent has a null action, so the finish check below is skipped for MAIN
        	// launches.
        	result = new Intent();
        }
        result.setClass(fragment.getActivity(), AcPaint.class);
        fragment.startActivity(result);
        if (result.getAction() != null && !result.getAction().equals(Intent.ACTION_MAIN)) {
        	fragment.getActivity().finish();
        }
	}
}
