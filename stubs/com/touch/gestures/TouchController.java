package com.touch.gestures;

import android.view.MotionEvent;

/**
 * Stand-in for the outside multitouch library. A touch grabs the canvas object under it; one
 * finger then moves it, and two fingers scale it by their spread and turn it by their angle,
 * counted from where the fingers were when the count of fingers last changed.
 */
public class TouchController {
	private final TouchObjectCanvas canvas;
	private final TouchPoint touch = new TouchPoint();
	private final Transform start = new Transform();
	private final Transform current = new Transform();
	private Object grabbed;
	private float startX, startY, startDiameter, startAngle;

	public TouchController(TouchObjectCanvas canvas) {
		this.canvas = canvas;
	}

	/** The live touch, updated in place by every event. */
	public TouchPoint getTouchPoint() {
		return touch;
	}

	public float getPointerX() {
		return touch.getX();
	}

	public float getPointerY() {
		return touch.getY();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		boolean lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		touch.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1, !lifted);
		if (action == MotionEvent.ACTION_DOWN) {
			grabbed = canvas.findObjectAt(touch);
			if (grabbed != null) {
				canvas.selectObject(grabbed, touch);
				anchor();
			}
		} else if (grabbed == null) {
			return true;
		} else if (lifted) {
			canvas.selectObject(grabbed, touch);
			grabbed = null;
		} else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			anchor();
		} else if (action == MotionEvent.ACTION_MOVE) {
			float ratio = 1, turn = 0;
			if (touch.isMultiTouch() && startDiameter > 0) {
				ratio = touch.getMultiTouchDiameter() / startDiameter;
				turn = touch.getMultiTouchAngle() - startAngle;
			}
			float scale = start.isScaling() ? start.getScale() * ratio : start.getScale();
			float scaleX = start.isScalingXY() ? start.getScaleX() * ratio : start.getScaleX();
			float scaleY = start.isScalingXY() ? start.getScaleY() * ratio : start.getScaleY();
			float angle = start.isRotating() ? start.getAngle() + turn : start.getAngle();
			current.set(start.getX() + touch.getX() - startX, start.getY() + touch.getY() - startY,
					start.isScaling(), scale, start.isScalingXY(), scaleX, scaleY, start.isRotating(), angle);
			canvas.applyTransform(grabbed, current, touch);
		}
		return true;
	}

	/** Takes the object's transform and the fingers as they are now as the gesture's origin. */
	private void anchor() {
		canvas.readTransform(grabbed, start);
		startX = touch.getX();
		startY = touch.getY();
		startDiameter = touch.getMultiTouchDiameter();
		startAngle = touch.getMultiTouchAngle();
	}
}
