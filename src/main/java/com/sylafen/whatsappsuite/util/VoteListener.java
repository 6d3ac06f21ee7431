package com.sylafen.whatsappsuite.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Vote action: opens the app's store page, stops the prompt for good and closes the rating screen.
 */
class VoteListener implements View.OnClickListener {
	final AcDialogRater rater;

	VoteListener(AcDialogRater rater) {
		this.rater = rater;
	}

	@Override
	public void onClick(final View v) {
		rater.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + rater.getPackageName())));
		SharedPreferences.Editor editor = rater.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		rater.finish();
	}
}
