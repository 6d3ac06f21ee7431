package com.sylafen.whatsappsuite.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Listener used when the saving operation must be cancelled
 * 
 * 
 */
class DialogCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final AcPaint paint;

	/**
	 * Constructs a new listener
	 * 
	 * @param paint
	 *            Parent activity
	 * @param dialog
	 *            Dialog used to display options to the user
	 */
	DialogCancelListener(AcPaint paint, Dialog dialog) {
		this.paint = paint;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The activity finishes without saveDrawing being called; the dialog is dismissed first.
		paint.finish();
	}

}
