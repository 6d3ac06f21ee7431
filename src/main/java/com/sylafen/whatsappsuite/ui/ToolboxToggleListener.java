package com.sylafen.whatsappsuite.ui;

import android.view.View;

/**
 * OnClickListener for the toolbox icon. This will open or close the toolbox
 * drawer
 * 
 * 
 */
class ToolboxToggleListener implements View.OnClickListener {
	final AcPaint paint;

	/**
	 * Creates a new instance of the listener
	 * 
	 * @param paint
	 *            Parent activity
	 */
	ToolboxToggleListener(AcPaint paint) {
		this.paint = paint;
	}

	@Override
	public void onClick(View v) {
		// Each click animates the drawer to the state opposite its current one, so repeated clicks
		// alternate open and closed.
		if (paint.toolBoxDrawer.isOpened()) {
			paint.toolBoxDrawer.animateClose();
		} else {
			paint.toolBoxDrawer.animateOpen();
		}
	}
}
