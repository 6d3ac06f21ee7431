/*
 * Holds one bitmap placed on screen by a center, scale and rotation, and draws it. Placement comes
 * from centerOnScreen, which reads the display size from Resources, or from setFromSource, which
 * copies a gesture Transform. Both paths go through updateBounds, which rebuilds the unrotated box
 * from the bitmap size. draw paints the bitmap into that box, turned about its middle, and adds a
 * pinch overlay while the selector reports multi-touch. A bitmap must be set before placing, and a
 * selector before drawing a bitmap.
 */
package com.melvono.image;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.touch.gestures.TouchPoint;
import com.touch.gestures.Transform;

public class StickerLayer {
	/**
	 * A center left at 0 on an axis counts as unset for centerOnScreen.
	 */
	private float centerX = 0, centerY = 0, scale = 1, rotation = 0;
	/**
	 * Corners of the unrotated box, rebuilt by updateBounds on every placement.
	 */
	private float left, top, right, bottom ;

	private Bitmap bitmap;
	private TouchPoint selector;

	private int screenWidth;
	private int screenHeight;

	public StickerLayer() {

	}

	public StickerLayer(final Bitmap _bmp) {
		this();
		setBitmap(_bmp);
	}

	/**
	 * Box is center plus or minus half the bitmap size times each scale, but only the X scale is
	 * kept in scale. Halving uses integer division first, so a 101x60 bitmap at scale 2 gives half
	 * sizes 100 and 60. Always returns true.
	 */
	private boolean updateBounds(final float _centerX, final float _centerY, final float _scaleX, final float _scaleY,
			final float _rotation) {
		final float halfWidth = bitmap.getWidth() / 2 * _scaleX;
		final float halfHeight = bitmap.getHeight() / 2 * _scaleY;

		centerX = _centerX;
		centerY = _centerY;
		scale = _scaleX;
		rotation = _rotation;

		left = centerX - halfWidth;
		top = centerY - halfHeight;
		right = centerX + halfWidth;
		bottom = centerY + halfHeight;

		return true;
	}

	/**
	 * In landscape the longer display side becomes the width, otherwise the shorter one; a
	 * 1080x1920 display in portrait gives width 1080 and height 1920.
	 */
	private void updateScreenSize(final Resources _res) {

		final DisplayMetrics displayMetrics = _res.getDisplayMetrics();

		screenWidth = _res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
				displayMetrics.widthPixels, displayMetrics.heightPixels) : Math.min(displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		screenHeight = _res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
				displayMetrics.widthPixels, displayMetrics.heightPixels) : Math.max(displayMetrics.widthPixels,
				displayMetrics.heightPixels);
	}

	public float getCenterX() {
		return centerX;
	}

	/**
	 * Each axis still at 0 moves to the screen middle, so the 1080x1920 example gives (540, 960);
	 * scale and rotation stay as they are.
	 */
	public void centerOnScreen(final Resources _res) {
		updateScreenSize(_res);

		updateBounds(centerX == 0 ? screenWidth * .5f : centerX, centerY == 0 ? screenHeight * .5f : centerY, scale,
				scale, rotation);
	}

	public void setBitmap(final Bitmap _bmp) {
		bitmap = _bmp;
	}

	public void draw(final Canvas _canvas) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		// The box middle is the pivot, so the bitmap turns about its own middle.
		final float cx = (right + left) / 2.0f;
		final float cy = (bottom + top) / 2.0f;

		_canvas.save();

		// rotation is kept in radians, the canvas expects degrees
		_canvas.translate(cx, cy);
		_canvas.rotate(rotation * 180 / (float) Math.PI);
		_canvas.translate(-cx, -cy);

		if (bitmap != null) {
			final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// Casting to int drops the fractional part of each corner.
			final Rect dst = new Rect((int) left, (int) top, (int) right, (int) bottom);
			_canvas.drawBitmap(bitmap, src, dst, null);

			if (selector.isMultiTouch()) {
				final Paint p = new Paint();
				p.setColor(Color.GREEN);
				p.setStrokeWidth(3.0f);
				p.setAlpha(120);

				// Offsets reach half the pinch diameter along its angle: angle 0 and diameter 200
				// give 100 and 0, so the circles sit at x-100 and x+100, joined by a line, all
				// inside the rotated canvas.
				final int XAXIS = (int) (Math.cos(selector.getMultiTouchAngle()) * selector.getMultiTouchDiameter() / 2.0);
				final int YAXIS = (int) (Math.sin(selector.getMultiTouchAngle()) * selector.getMultiTouchDiameter() / 2.0);

				_canvas.drawCircle(selector.getX() - XAXIS, selector.getY() - YAXIS, 40f, p);
				_canvas.drawCircle(selector.getX() + XAXIS, selector.getY() + YAXIS, 40f, p);

				_canvas.drawLine(selector.getX() - XAXIS, selector.getY() - YAXIS, selector.getX() + XAXIS, selector.getY() + YAXIS,
						p);
			}
		}

		_canvas.restore();
	}

	public void setSelector(final TouchPoint selector, final TouchPoint _buttonSelector) {
		this.selector = selector;
	}

	/**
	 * Tests the unrotated box, with edges counted as inside.
	 */
	public boolean contains(final float _x, final float _y) {
		return _x >= left && _x <= right && _y >= top && _y <= bottom;
	}

	/**
	 * With _keepPos the current center stays. When _flags has a bit of _scaleXYMask set, the X and Y
	 * scales apply separately, otherwise the uniform scale does. The angle always comes from
	 * _source.
	 */
	public boolean setFromSource(final Transform _source, final int _flags, final int _scaleXYMask, final boolean _keepPos) {
		float cx = _source.getX();
		float cy = _source.getY();
		if (_keepPos) {
			cx = centerX;
			cy = centerY;
		}

		// One flag test picks both scales, so X and Y are either both separate or both uniform.
		return updateBounds(cx, cy, (_flags & _scaleXYMask) != 0 ? _source.getScaleX() : _source.getScale(),
				(_flags & _scaleXYMask) != 0 ? _source.getScaleY() : _source.getScale(), _source.getAngle());
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScale() {
		return scale;
	}

	public float getRotation() {
		return rotation;
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getTop() {
		return top;
	}

	/**
	 * Middle of the box, truncated to int.
	 */
	public int getMidX() {
		return (int) ((right + left) / 2.f);
	}

	public int getMidY() {
		return (int) ((bottom + top) / 2.f);
	}

	public float getBottom() {
		return bottom;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
