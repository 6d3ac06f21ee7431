package com.touch.gestures;

/**
 * Stand-in for the outside multitouch library: an object's centre, scale and angle in radians,
 * with the gestures that may change them.
 */
public class Transform {
	private float x, y, scale = 1, scaleX = 1, scaleY = 1, angle;
	private boolean scaling, scalingXY, rotating;

	public void set(float x, float y, boolean scaling, float scale, boolean scalingXY, float scaleX,
			float scaleY, boolean rotating, float angle) {
		this.x = x;
		this.y = y;
		this.scaling = scaling;
		this.scale = scale;
		this.scalingXY = scalingXY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotating = rotating;
		this.angle = angle;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScale() {
		return scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	boolean isScaling() {
		return scaling;
	}

	boolean isScalingXY() {
		return scalingXY;
	}

	boolean isRotating() {
		return rotating;
	}
}
