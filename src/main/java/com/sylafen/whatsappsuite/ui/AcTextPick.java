/*
 * Collects text, color, font and size for a text stamp and returns them under result code 1, in
 * the extras "text", "color", "font" and "size". The color is picked in a separate activity, whose
 * result updates textColor and the input's text color. Fonts come from a dialog that lists a fixed
 * set of font file names.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.extclass.FontListAdapter;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AcTextPick extends Activity {
	EditText textInput;
	SeekBar sizeBar;
	String fontName = "";
	/**
	 * minProgress is only used as the seek bar's starting position; maxProgress is its maximum.
	 */
	final int minProgress = 6;
	final int maxProgress = 75;
	final int baseSize = 12;
	private int textColor = Color.BLACK;

	public void aceptar(View v) {
		// Empty input goes through cancelar, which finishes without setting a result, so the
		// caller receives RESULT_CANCELED with no data.
		if (textInput.getText().toString().length() < 1)
			this.cancelar(null);
		else {
			Intent result = new Intent();
			result.putExtra("text", textInput.getText().toString());
			result.putExtra("color", textColor);
			result.putExtra("font", fontName);
			// The returned size is (progress + 12) * 2. The starting progress of 6 gives 36, and
			// the maximum of 75 gives 174.
			result.putExtra("size", (sizeBar.getProgress() + baseSize) * 2);
			setResult(1, result);
			finish();
		}
	}

	public void cancelar(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is handled; it carries the chosen color in the "color" extra.
		switch (resultCode) {
		case 2:
			// Color
			textColor = data.getExtras().getInt("color");
			textInput.setTextColor(textColor);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.dialog_add_text);

		textInput = (EditText) findViewById(R.id.ivTexto);
		sizeBar = (SeekBar) findViewById(R.id.barTextSize);

		// The input box always shows its text at 18dp, and the seek bar changes only the returned
		// size.
		textInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textInput.setTextColor(textColor);

		sizeBar.setMax(maxProgress);
		sizeBar.setProgress(minProgress);

		// Show the soft keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		sizeBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));

	}

	public void pickUpColor(View v) {
		// The soft keyboard is hidden before the color picker opens over this screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
		Intent intentColorDialog = new Intent();
		intentColorDialog.setClass(this, AmbilWarnaDialog.class);
		intentColorDialog.putExtra("color", textColor);
		startActivityForResult(intentColorDialog, 2);
	}

	public void pickUpFont(View v) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.dialog_choose_font);
		final ListView lv = (ListView) dialog.findViewById(R.id.lvFont);

		// FontListAdapter receives these names with the current input text, and FontPickListener
		// receives the same array and the dialog.
		final String[] paths = { "Capture_it.ttf", "Chunkfive.otf", "GoodDog.otf", "HVD_Comic_Serif_Pro.otf",
				"nobile_bold.ttf", "Pacifico.ttf", "Sansation_Regular.ttf", "Ubuntu-Title.ttf", "Walkway_SemiBold.ttf",
				"JennaSue.ttf", "Note_this.ttf", "Impact_Label.ttf" };

		FontListAdapter adapter = new FontListAdapter(this, paths, textInput.getText().toString());

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new FontPickListener(this, paths, dialog));

		dialog.show();

	}

}
