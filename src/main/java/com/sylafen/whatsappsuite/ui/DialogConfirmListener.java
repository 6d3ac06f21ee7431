package com.sylafen.whatsappsuite.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Listener used to confirm saving the drawing
 * 
 * 
 */
class DialogConfirmListener implements View.OnClickListener {

	private final Dialog dialog;
	final AcPaint paint;

	/**
	 * Creates a new listener for saving with dialog confirmation
	 * 
	 * @param paint
	 *            a <code>AcPaint</code> value
	 * @param dialog
	 *            a <code>Dialog</code> value
	 */
	DialogConfirmListener(AcPaint paint, Dialog dialog) {
		this.paint = paint;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before saving so it is no longer on screen while saveDrawing
		// runs.
		dialog.dismiss();
		paint.saveDrawing(true);
	}
}
