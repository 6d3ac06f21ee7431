package com.sylafen.whatsappsuite.ui;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.sylafen.whatsappsuite.R;

/**
 * OnDrawerCloseListener that will update the toolbox icon
 * 
 * 
 */
class ToolboxClosedListener implements SlidingDrawer.OnDrawerCloseListener {
	private final ImageView handleView;
	final AcPaint paint;

	/**
	 * Construct an instance of this OnDrawerCloseListener
	 * 
	 * @param paint
	 *            Parent activity
	 * @param handleView
	 *            View whose appearance must be changed
	 */
	ToolboxClosedListener(AcPaint paint, ImageView handleView) {
		this.paint = paint;
		this.handleView = handleView;
	}

	@Override
	public void onDrawerClosed() {
		// Shows the closed handle icon once the drawer has finished closing, the counterpart of
		// ToolboxOpenedListener.
		handleView.setImageResource(R.drawable.toolbox_handle_closed);
	}
}
