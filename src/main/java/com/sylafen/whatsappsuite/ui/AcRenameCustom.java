package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.sylafen.whatsappsuite.R;

import java.util.Locale;

/**
 * Renames an own sound: starts with the current "nombre" and returns the new one under the same
 * extra. An empty name is refused, as in the add dialog.
 */
public class AcRenameCustom extends Activity {
	private EditText nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rename);

		nameInput = (EditText) findViewById(R.id.etNombre);
		nameInput.setText(getIntent().getStringExtra("nombre"));
	}

	public void aceptar(View v) {
		if (nameInput.getText().toString().length() > 0) {
			Intent result = new Intent();
			result.putExtra("nombre", nameInput.getText().toString().toUpperCase(Locale.getDefault()).trim());
			setResult(RESULT_OK, result);
			finish();
		} else {
			Toast.makeText(this, R.string.errorEmptyName, Toast.LENGTH_SHORT).show();
		}
	}

	public void cancelar(View v) {
		finish();
	}
}
