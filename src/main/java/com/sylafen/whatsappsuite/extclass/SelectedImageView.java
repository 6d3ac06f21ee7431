/*
 * Image view that shows one drawable when selected and its normal drawable otherwise. Both
 * drawables are fixed in the constructor, and setSelected swaps between them.
 */
package com.sylafen.whatsappsuite.extclass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sylafen.whatsappsuite.StyleableAttrs;

public class SelectedImageView extends ImageView{

	private Drawable selectedDrawable;
	private Drawable defaultDrawable;

	@SuppressWarnings("deprecation")
	public SelectedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SelectedImageView);
		// Gives 0 when srcSelected is not set in the layout.
		int drawableId = a.getResourceId(StyleableAttrs.SelectedImageView_srcSelected, 0);
		a.recycle();
		selectedDrawable = getResources().getDrawable(drawableId);
		// The super constructor has already applied the layout's src, so this captures the
		// unselected image.
		defaultDrawable = getDrawable();
	}
	
	@Override
	public void setSelected(boolean flag) {
		super.setSelected(flag);
		if(flag) {
			setImageDrawable(selectedDrawable);
		} else {
			setImageDrawable(defaultDrawable);
		}
		invalidate();
	}

}
