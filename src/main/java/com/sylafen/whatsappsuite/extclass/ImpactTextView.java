package com.sylafen.whatsappsuite.extclass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Meme caption: the impact font from assets with a dark outline shadow, so white text stays
 * readable over any picture.
 */
public class ImpactTextView extends TextView {

	public ImpactTextView(Context context) {
		super(context);
		init();
	}

	public ImpactTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf"));
		setShadowLayer(2, 0, 0, Color.BLACK);
	}
}
