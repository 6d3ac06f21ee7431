/*
 * Supplies one ImageView per dialog background, pairing each file name with the drawable at the
 * same index. getView shows the drawable as the cell background and stores the file name in the
 * view's tag, so a click handler can read the chosen name from the clicked view.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylafen.whatsappsuite.R;

/**
 * Adapter used to display the list of supported backgrounds
 * 
 * 
 */
public class BackgroundAdapter extends BaseAdapter {

	final AcPaintDialogBack back;
	/**
	 * Entry i must match entry i of backgroundIds, because getCount uses this array's length while
	 * getView indexes both arrays.
	 */
	private String[] backgroundNames = new String[] { "backtile-notepad.png",
			"backtile-paper.png", "backtile-chalk.png", "backtile-cork.png",
			"backtile-notepadsquare.png", "backtile-wood.png",
			"backtile-metal.png", "backtile-brick.png" };

	private int[] backgroundIds = new int[] { R.drawable.dialogback_notepad,
			R.drawable.dialogback_paper, R.drawable.dialogback_chalk,
			R.drawable.dialogback_cork, R.drawable.dialogback_notepadsquare,
			R.drawable.dialogback_wood, R.drawable.dialogback_metal,
			R.drawable.dialogback_bricks };

	private Context context;

	/**
	 * Creates a new instanceo of this adapter
	 * 
	 * @param back
	 *            Parent activity
	 * @param context
	 *            App context
	 */
	public BackgroundAdapter(AcPaintDialogBack back, Context context) {
		super();
		this.back = back;
		this.context = context;
	}

	@Override
	public int getCount() {
		return backgroundNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled cell is reused as it is, so only new cells get the layout, scaling and
		// padding.
		if (convertView == null) {
			imageView = new ImageView(this.context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(8, 8, 8, 8);
		} else {
			imageView = (ImageView) convertView;
		}
		// These are set on every call, so a reused cell never keeps the image or tag of its
		// previous position.
		imageView.setBackgroundResource(backgroundIds[position]);
		imageView.setTag(backgroundNames[position]);
		return imageView;
	}
}
