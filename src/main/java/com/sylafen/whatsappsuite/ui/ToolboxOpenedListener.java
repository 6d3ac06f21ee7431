package com.sylafen.whatsappsuite.ui;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.sylafen.whatsappsuite.R;

/**
 * Listener to update the toolbox icon when it opens
 * 
 * 
 */
class ToolboxOpenedListener implements SlidingDrawer.OnDrawerOpenListener {
	private final ImageView handleView;
	final AcPaint paint;

	/**
	 * Construct an instance of this OnDrawerOpenListener
	 * 
	 * @param paint
	 *            Parent activity
	 * @param handleView
	 *            View whose appearance must be changed
	 */
	ToolboxOpenedListener(AcPaint paint, ImageView handleView) {
		this.paint = paint;
		this.handleView = handleView;
	}

	@Override
	public void onDrawerOpened() {
		// Shows the open handle icon once the drawer has finished opening; ToolboxClosedListener
		// restores the closed one.
		handleView.setImageResource(R.drawable.toolbox_handle_open);
	}
}
