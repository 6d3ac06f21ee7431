package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.sylafen.whatsappsuite.R;

/**
 * Background picker for AcPaint: a grid of the tiles; a tap returns the tile's asset name.
 */
public class AcPaintDialogBack extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_background);

		GridView grid = (GridView) findViewById(R.id.gvBackground);
		grid.setAdapter(new BackgroundAdapter(this, this));
		grid.setOnItemClickListener(new BackgroundPickListener(this));
	}
}
