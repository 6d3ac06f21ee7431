/*
 * Shows a list of font files from the app's assets, one row per file, with every row showing the
 * same label drawn in that row's font. The constructor picks the label and the base adapter holds
 * the array. For each position, getView inflates a new row and loads that entry's typeface from
 * the assets "fonts/" folder.
 */
package com.sylafen.whatsappsuite.extclass;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylafen.whatsappsuite.R;

public class FontListAdapter extends ArrayAdapter {

	private final Context context;
	private final String[] fontFiles;
	private final String label;

	public FontListAdapter(final Context c, final String[] fonts, final String label) {
		super(c, R.layout.row_font_layout, fonts);
		context = c;
		fontFiles = fonts;
		// The label must not be null here. An empty label falls back to the R.string.insert text,
		// so every row always shows some sample text.
		if(label.equals("")) {
			this.label = context.getString(R.string.insert);
		}else {
			this.label = label;
		}
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_font_layout, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.rowText);
		textView.setText(label);
		// The entry is a file name relative to "fonts/", so "a.ttf" is loaded from "fonts/a.ttf".
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[position]));
		return rowView;
	}

}
