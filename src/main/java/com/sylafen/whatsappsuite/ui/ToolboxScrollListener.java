package com.sylafen.whatsappsuite.ui;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.sylafen.whatsappsuite.R;

/**
 * OnDrawerScrollListener that will update the toolbox handle image based on its
 * state
 * 
 * 
 */
class ToolboxScrollListener implements SlidingDrawer.OnDrawerScrollListener {
	private final ImageView handleView;
	final AcPaint paint;

	/**
	 * Construct an instance of this listener
	 * 
	 * @param paint
	 *            Parent activity
	 * @param handleView
	 *            View whose appearance must be changed
	 */
	ToolboxScrollListener(AcPaint paint, ImageView handleView) {
		this.paint = paint;
		this.handleView = handleView;
	}

	@Override
	public void onScrollEnded() {
	}

	@Override
	public void onScrollStarted() {
		// At drag start the icon reflects the state the drawer is leaving, not the one it is
		// heading to; the open and closed listeners set the final icon.
		if (paint.toolBoxDrawer.isOpened()) {
			handleView.setImageResource(R.drawable.toolbox_handle_open);
		} else if (!paint.toolBoxDrawer.isOpened()) {
			handleView.setImageResource(R.drawable.toolbox_handle_closed);
		}
	}
}
