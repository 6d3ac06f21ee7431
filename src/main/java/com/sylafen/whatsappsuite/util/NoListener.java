package com.sylafen.whatsappsuite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * No action: stops the prompt for good and closes the rating screen.
 */
class NoListener implements View.OnClickListener {
	final AcDialogRater rater;

	NoListener(AcDialogRater rater) {
		this.rater = rater;
	}

	@Override
	public void onClick(final View v) {
		SharedPreferences.Editor editor = rater.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		rater.finish();
	}
}
