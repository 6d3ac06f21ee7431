package com.sylafen.whatsappsuite.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that will consume screen taps
 * 
 * 
 */
class ConsumeTouchListener implements View.OnTouchListener {
	final AcPaint paint;

	/**
	 * Construct a new instance of this OnTouchListener
	 * 
	 * @param acPaint
	 *            Parent activity
	 */
	ConsumeTouchListener(AcPaint acPaint) {
		this.paint = acPaint;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks every touch as handled, so views underneath never receive it.
		return true;
	}
}
