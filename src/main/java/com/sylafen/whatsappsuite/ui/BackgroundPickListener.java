package com.sylafen.whatsappsuite.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener used to select the background texture of the paint dialog
 * 
 * 
 */
class BackgroundPickListener implements AdapterView.OnItemClickListener {

	final AcPaintDialogBack back;

	/**
	 * Construct new instance of this listener
	 * 
	 * @param back
	 *            Parent activity
	 */
	BackgroundPickListener(AcPaintDialogBack back) {
		this.back = back;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent data = new Intent();
		// The tag is the background file name set in BackgroundAdapter.getView, returned under
		// "backg" with result code 0.
		data.putExtra("backg", view.getTag().toString());
		back.setResult(0, data);
		back.finish();
	}
}
