/*
 * Closes the rating dialog by finishing the activity it was given, whichever button it is attached
 * to.
 */
package com.sylafen.whatsappsuite.util;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final AcDialogRater rater;

	DialogCloseListener(AcDialogRater rater) {
		this.rater = rater;
	}
	
	@Override
	public void onClick(final View v) {
		this.rater.finish();
	}
}
