package com.sylafen.whatsappsuite.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener used to change the font of the text input
 * 
 * 
 */
class FontPickListener implements AdapterView.OnItemClickListener {
	private final Dialog dialog;
	private final String[] fontNames;
	final AcTextPick pick;

	/**
	 * Constructs a new FontPickListener
	 * 
	 * @param pick
	 *            Parent activity
	 * @param fontNames
	 *            Font names used by the app
	 * @param dialog
	 *            Dialog used to pick fonts
	 */
	FontPickListener(AcTextPick pick, String[] fontNames, Dialog dialog) {
		this.pick = pick;
		this.fontNames = fontNames;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fontNames directly, so the list shown must be in the same order.
		String fontName = this.fontNames[position];
		this.pick.fontName = fontName;
		// Loaded from the assets fonts folder under the picked name; createFromAsset throws if
		// that file is missing.
		Typeface tf = Typeface.createFromAsset(this.pick.getAssets(), "fonts/" + fontName);
		this.pick.textInput.setTypeface(tf);
		this.dialog.dismiss();
	}
}
