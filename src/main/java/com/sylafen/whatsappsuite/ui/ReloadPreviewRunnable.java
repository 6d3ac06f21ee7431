/*
 * Rebuilds the meme grid. It empties the preview container and the previewViews list first,
 * because loadPreviews only appends rows and tiles.
 */
package com.sylafen.whatsappsuite.ui;

import android.widget.LinearLayout;

import com.sylafen.whatsappsuite.R;

import java.io.IOException;

class ReloadPreviewRunnable implements Runnable {

	final MemesFragment fragment;
	ReloadPreviewRunnable(MemesFragment fragment){
		this.fragment = fragment;
	}
	public void run() {
		((LinearLayout) fragment.getActivity().findViewById(R.id.llMemesPreview)).removeAllViews();
		fragment.previewViews.clear();
		try {
			fragment.loadPreviews();
		} catch (IOException ioex) {
		}
	}
}
