package com.touch.gestures;

import android.view.MotionEvent;

/**
 * Stand-in for the outside multitouch library: the current touch. With two fingers the position
 * is their midpoint, and the diameter and angle (radians) are those of the line between them.
 */
public class TouchPoint {
	private float x, y, diameter, angle;
	private boolean down, multiTouch;

	/** Reads the first two pointers of the event, leaving out the one at index skip. */
	void set(MotionEvent event, int skip, boolean down) {
		float[] xs = new float[2], ys = new float[2];
		int n = 0;
		for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
			if (i != skip) {
				xs[n] = event.getX(i);
				ys[n] = event.getY(i);
				n++;
			}
		}
		this.down = down;
		multiTouch = n == 2;
		if (multiTouch) {
			x = (xs[0] + xs[1]) / 2;
			y = (ys[0] + ys[1]) / 2;
			diameter = (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
			angle = (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
		} else if (n == 1) {
			x = xs[0];
			y = ys[0];
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isDown() {
		return down;
	}

	public boolean isMultiTouch() {
		return multiTouch;
	}

	public float getMultiTouchDiameter() {
		return diameter;
	}

	public float getMultiTouchAngle() {
		return angle;
	}
}
