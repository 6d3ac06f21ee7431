/*
 * Implements a finger-painting view that keeps the drawing in an off-screen ARGB bitmap, with
 * pencil and erase strokes, flood fill, a long-press color picker and a movable text sticker.
 * onTouch routes each gesture through touchDown, touchMove and finishStroke, which draw into
 * canvas over the current bitmap and then snapshot it with saveState. undo and redo move snapshots
 * between two capped stacks and rebuild bitmap and canvas from a copy of the top one. In TEXT
 * mode, onTouchEvent hands events to a TouchController, which calls back through the
 * TouchObjectCanvas methods to find, select, read and move the sticker until stampWidget draws it
 * into the bitmap.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.touch.gestures.TouchController;
import com.touch.gestures.TouchObjectCanvas;
import com.touch.gestures.TouchPoint;
import com.touch.gestures.Transform;
import com.melvono.image.StickerLayer;
import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.BrushSize;
import com.sylafen.whatsappsuite.memes.BrushSizer;
import com.sylafen.whatsappsuite.memes.Tool;
import com.sylafen.whatsappsuite.util.FloodFill;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The listener interfaces make the view its own touch and long-click handler, and
 * TouchObjectCanvas lets the controller built below query and move the sticker.
 */
public class DrawingPanel extends View implements View.OnLongClickListener,
		View.OnTouchListener, TouchObjectCanvas {
	/**
	 * Caps both history stacks. It is static, so all panels share it, and dropOldestState lowers
	 * it on OutOfMemoryError, down to 1; nothing here raises it again.
	 */
	private static int maxHistorySize = 5;
	/**
	 * Each stack holds Bitmap copies owned by this panel, recycled when evicted for the cap or in
	 * clearHistory. After a save, the top of undoStack matches the current bitmap.
	 */
	private ArrayList undoStack = new ArrayList(), redoStack = new ArrayList();
	/**
	 * bitmap is the live surface that canvas draws into; initBitmap is a starting image, painted
	 * onto each new bitmap in onSizeChanged.
	 */
	private Bitmap bitmap, initBitmap;
	private Canvas canvas;
	private Path path;
	private Paint bitmapPaint;
	private Paint paint;
	private Context context;
	/**
	 * The text sticker, null until setPinchWidget; onDraw and findWidgetAt use it whenever the
	 * tool is TEXT.
	 */
	private StickerLayer pinchWidget;
	private int color = Color.BLACK;
	/**
	 * previousBrush keeps the tool and size while the color picker or text input takes over, and
	 * is restored when they end.
	 */
	private BrushSizer brush = new BrushSizer(Tool.PENCIL, BrushSize.NORMAL),
			previousBrush;
	/**
	 * The swatch tinted to the picked color; pickColorAt uses it, so it must be set through
	 * setIvPickColor before a long press.
	 */
	ImageView pickColorView;
	private TouchController gestureHandler = new TouchController(this);
	/**
	 * A bit mask read in layoutWidget and passed to setFromSource; with the value 1, (flags & 1)
	 * is nonzero and (flags & 2) is zero.
	 */
	private int flags = 1;
	private float touchX, touchY;
	/**
	 * The view height from onSizeChanged, used by finishStroke to ignore strokes in the bottom
	 * toolbox band.
	 */
	private int height;
	/**
	 * Becomes true once the touch moves 5 px; a stroke that never moved gets a dot, and a long
	 * press starts the picker only while it is false.
	 */
	private boolean moved = false;
	private boolean pickingColor = false;
	/**
	 * Lets onTouch run touchDown itself when a MOVE or UP arrives without a DOWN seen first.
	 */
	private boolean touchStarted = false;
	Drawable colorPickerDrawable, colorPickerTransDrawable,
			activeColorPickerDrawable;

	/**
	 * Builds the initial paint from the default pencil brush and loads both picker icons, with the
	 * opaque one active first.
	 */
	public DrawingPanel(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		setOnLongClickListener(this);

		path = new Path();
		updatePaint();

		// This dithering paint is only used to draw the committed bitmap in onDraw.
		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		colorPickerDrawable = getContext().getResources().getDrawable(
				R.drawable.colorpicker);
		colorPickerTransDrawable = getContext().getResources().getDrawable(
				R.drawable.colorpickertrans);
		activeColorPickerDrawable = colorPickerDrawable;
	}

	private void touchDown(float x, float y) {
		// Only path tools start a path; fill and the picker just record the point for finishStroke
		// and pickColorAt.
		if (brush.tool == Tool.PENCIL || brush.tool == Tool.ERASE) {
			path.reset();
			path.moveTo(x, y);
		}
		touchX = x;
		touchY = y;
		moved = false;
		touchStarted = true;
	}

	/**
	 * Copies the pixels through a memory-mapped file so that initBitmap is built as a new
	 * ARGB_8888 bitmap after the source is recycled; callers must not use b afterwards. The mapped
	 * size is width*height*4 bytes, e.g. 20000 for a 100x50 image.
	 */
	private void saveToTempFile(Bitmap b) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/com.example.paintapp/files/"
				+ "temp.txt");
		// Creates the folder chain if it is missing, because RandomAccessFile cannot create parent
		// directories.
		file.getParentFile().mkdirs();

		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		int width = b.getWidth(), height = b.getHeight();
		FileChannel channel = raf.getChannel();

		// Mapping READ_WRITE past the end of the file grows the file to the requested size.
		MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE,
				0, width * height * 4);
		b.copyPixelsToBuffer(buffer);
		b.recycle();

		initBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// copyPixelsToBuffer left the position at the end, so it is rewound before reading the
		// pixels back.
		buffer.position(0);
		initBitmap.copyPixelsFromBuffer(buffer);

		channel.close();
		raf.close();
	}

	/**
	 * getPixel throws if the point lies outside the bitmap, so callers check touchOnBitmap first.
	 * On OutOfMemoryError the fill is abandoned and history shrinks by one.
	 */
	private void floodFill(Point point, int color2Replace) {
		// The color already under the touch is the one FloodFill replaces with color2Replace.
		int targetColor = bitmap.getPixel(point.x, point.y);
		try {
			FloodFill fill = new FloodFill(bitmap, targetColor, color2Replace);
			fill.setTolerance(30);
			fill.fill(point.x, point.y);
		} catch (OutOfMemoryError err) {
			dropOldestState();
		}
	}

	private void touchMove(float x, float y) {
		// Moves under 5 px on both axes are ignored, so a nearly still finger keeps moved false
		// and adds no curve segment; e.g. going from (10,10) to (13,14) changes nothing.
		float dx = Math.abs(x - touchX);
		float dy = Math.abs(y - touchY);
		if (dx >= 5 || dy >= 5) {
			if (brush.tool == Tool.PENCIL || brush.tool == Tool.ERASE) {
				// Curves toward the midpoint of the last and new points, using the last point as
				// the control point; e.g. last (0,0) and new (10,20) give control (0,0) and end
				// (5,10).
				path.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
			}
			touchX = x;
			touchY = y;
			moved = true;
			// Erase strokes must reach the bitmap as they go, because onDraw draws no path preview
			// for ERASE. Pencil strokes are drawn by onDraw and committed in finishStroke.
			if (brush.tool == Tool.ERASE) {
				canvas.drawPath(path, paint);
			}
		}
		// While picking, each move samples the pixel under the finger again.
		if (pickingColor) {
			pickColorAt();
		}
	}

	/**
	 * Rebuilds paint from brush and color. PENCIL and TEXT get an antialiased, round-capped stroke
	 * in the current color at the brush width. ERASE gets the CLEAR mode so its pixels turn
	 * transparent. Other tools get a default Paint.
	 */
	private void updatePaint() {
		paint = new Paint();
		if ((brush.tool == Tool.PENCIL) || (brush.tool == Tool.TEXT)) {
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(brush.getDimension());
		} else if (brush.tool == Tool.ERASE) {
			paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			paint.setColor(Color.TRANSPARENT);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(brush.getDimension());
		}
	}

	/**
	 * Pushes a copy of bitmap and evicts at most one old entry first; with a cap of 5 and five
	 * entries, the sixth save keeps entries two through six. If the copy runs out of memory, no
	 * snapshot is taken and dropOldestState frees room.
	 */
	private void saveState() {
		try {
			if (undoStack.size() >= maxHistorySize) {
				Bitmap b = (Bitmap) undoStack.get(0);
				undoStack.remove(0);
				b.recycle();
			}
			undoStack.add(Bitmap.createBitmap(bitmap));
		} catch (OutOfMemoryError err) {
			dropOldestState();
		}
	}

	/**
	 * The cap drops by one even when the stack is already empty, but not below 1, where saveState
	 * still has a snapshot to replace.
	 */
	private void dropOldestState() {
		// A lower cap makes later saves evict sooner, trading history depth for memory.
		if (maxHistorySize > 1) {
			--maxHistorySize;
		}
		if (undoStack.size() > 0) {
			Bitmap b = (Bitmap) undoStack.get(0);
			undoStack.remove(0);
			b.recycle();
		}
	}

	/**
	 * Commits the gesture on finger up. A pencil or erase path is drawn into the bitmap and saved;
	 * a fill runs at the touch point and is saved. Both need the stroke to reach above the toolbox
	 * band: with height 800 and toolbox_size 100, a path top, path bottom or last point above
	 * y=700 qualifies. The bounds come from the path before the final lineTo, and a zero
	 * coordinate, which an empty path also gives, does not count by itself.
	 */
	private void finishStroke() {
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);

		if (((brush.tool == Tool.PENCIL) || (brush.tool == Tool.ERASE))
				&& ((bounds.top != 0 && bounds.top < height
						- getResources().getDimension(R.dimen.toolbox_size))
						|| (bounds.bottom != 0 && bounds.bottom < height
								- getResources().getDimension(
										R.dimen.toolbox_size)) || touchY < height
						- getResources().getDimension(R.dimen.toolbox_size))) {
			path.lineTo(touchX, touchY);
			canvas.drawPath(path, paint);
			// A tap ends where it began, so a point is added at the touch.
			if (!moved) {
				canvas.drawPoint(touchX, touchY, paint);
			}
			path.reset();
			updatePaint();
			saveState();
		} else if (brush.tool == Tool.FILL && touchOnBitmap()
				&& touchY < height
						- getResources().getDimension(R.dimen.toolbox_size)) {
			floodFill(new Point((int) touchX, (int) touchY), color);
			saveState();
		}
		// This repeats the test above, so only a committed pencil or erase stroke clears
		// redoStack; a fill leaves it as it is.
		if (((brush.tool == Tool.PENCIL) || (brush.tool == Tool.ERASE))
				&& ((bounds.top != 0 && bounds.top < height
						- getResources().getDimension(R.dimen.toolbox_size))
						|| (bounds.bottom != 0 && bounds.bottom < height
								- getResources().getDimension(
										R.dimen.toolbox_size)) || touchY < height
						- getResources().getDimension(R.dimen.toolbox_size))) {
			redoStack.clear();
		}
		// The picker lasts one touch: lifting the finger restores the brush saved in onLongClick,
		// and updatePaint then picks up the new color.
		if (pickingColor) {
			pickingColor = false;
			brush = previousBrush;
			updatePaint();
		}
		touchStarted = false;
	}

	/**
	 * Samples the pixel under the finger. Only fully opaque pixels replace color and tint the icon
	 * with it; over other pixels the transparent icon is shown, tinted black. The icon is centered
	 * on the finger, e.g. a 40x40 icon at (100,200) gets bounds (80,180)-(120,220).
	 */
	private void pickColorAt() {
		if (!touchOnBitmap()) {
			return;
		}
		int pixel = bitmap.getPixel((int) touchX, (int) touchY);
		// The unsigned shift isolates alpha as 0..255, so an opaque pixel gives 255.
		if (pixel >>> 24 == 255) {
			color = pixel;
			activeColorPickerDrawable = colorPickerDrawable;
			activeColorPickerDrawable.setColorFilter(color, Mode.MULTIPLY);
		} else {
			activeColorPickerDrawable = colorPickerTransDrawable;
			activeColorPickerDrawable.setColorFilter(Color.BLACK,
					Mode.MULTIPLY);
		}
		activeColorPickerDrawable.setBounds((int) touchX
				- activeColorPickerDrawable.getMinimumWidth() / 2, (int) touchY
				- activeColorPickerDrawable.getMinimumHeight() / 2,
				(int) touchX + activeColorPickerDrawable.getMinimumWidth() / 2,
				(int) touchY + activeColorPickerDrawable.getMinimumHeight() / 2);
		// Over a pixel that is not opaque, the swatch keeps showing the color held before.
		pickColorView.getBackground().setColorFilter(color,
				Mode.MULTIPLY);
		pickColorView.invalidate();
	}

	/** A finger past the view's edges is off the bitmap, where getPixel throws. */
	private boolean touchOnBitmap() {
		return touchX >= 0 && touchY >= 0 && touchX < bitmap.getWidth() && touchY < bitmap.getHeight();
	}

	/**
	 * Renders the text centered in a bitmap as wide as measureText and three times the
	 * glyph-bounds height, with the baseline at mid-height; e.g. bounds 20 px tall give a 60 px
	 * bitmap with the baseline at y=30. Height is at least 3 px. A font is loaded from
	 * assets/fonts/ only for a non-empty name.
	 */
	public Bitmap createTextBitmap(String text, float size, int textColor,
			String fontName) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(size);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (fontName != null && !fontName.equals("")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + fontName);
			textPaint.setTypeface(tf);
		}
		Rect textBounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		int width = (int) textPaint.measureText(text);
		int height = textBounds.height() * 3;
		Bitmap textBitmap = Bitmap.createBitmap(width,
				Math.max(height, 3), Bitmap.Config.ARGB_8888);
		Canvas textCanvas = new Canvas(textBitmap);
		textCanvas.drawText(text, width / 2, height / 2, textPaint);
		return textBitmap;
	}

	/**
	 * Hit test for the controller: only the single sticker, and only in TEXT mode, can be found;
	 * null means the touch grabs nothing.
	 */
	public StickerLayer findWidgetAt(TouchPoint touch) {
		if (brush.tool == Tool.TEXT) {
			float x = touch.getX(), y = touch.getY();
			if (pinchWidget.contains(x, y)) {
				return pinchWidget;
			}
		}
		return null;
	}

	/**
	 * Needs two or more snapshots, since the top one is the current state. It moves the top to
	 * redoStack, evicting redo's oldest at the cap, then rebuilds bitmap and canvas from a copy of
	 * the new top so later strokes leave stored snapshots intact. E.g. undo 3 and redo 0 become 2
	 * and 1.
	 */
	public void undo() {
		try {
			if (undoStack.size() > 1) {
				if (redoStack.size() >= maxHistorySize) {
					Bitmap b = (Bitmap) redoStack.get(0);
					redoStack.remove(0);
					b.recycle();
				}
				redoStack.add((Bitmap) undoStack.remove(undoStack.size() - 1));
				bitmap = Bitmap
						.createBitmap((Bitmap) undoStack.get(undoStack.size() - 1));
				canvas = new Canvas(bitmap);
				invalidate();
			}
		} catch (OutOfMemoryError err) {
			dropOldestState();
		}
	}

	public void setColor(int color) {
		this.color = color;
		updatePaint();
	}

	/**
	 * Records the sticker under a new touch-down and repaints; it does nothing outside TEXT mode.
	 */
	public void updateWidget(StickerLayer widget, TouchPoint touch) {
		if (brush.tool == Tool.TEXT) {
			if (touch.isDown()) {
				pinchWidget = widget;
			}
			invalidate();
		}
	}

	/**
	 * Seeds the gesture with the sticker's current center, scale and rotation; the boolean
	 * arguments come from the flags bits.
	 */
	public void layoutWidget(StickerLayer widget, Transform gesture) {
		if (brush.tool == Tool.TEXT) {
			gesture.set(widget.getCenterX(),
					widget.getCenterY(), (flags & 2) == 0,
					widget.getScale(),
					(flags & 2) != 0,
					widget.getScale(), widget.getScale(),
					(flags & 1) != 0,
					widget.getRotation());
		}
	}

	public void setBrush(BrushSizer value) {
		brush = value;
		updatePaint();
	}

	@Override
	public void selectObject(Object widget, TouchPoint touch) {
		updateWidget((StickerLayer) widget, touch);
	}

	@Override
	public void readTransform(Object widget, Transform gesture) {
		layoutWidget((StickerLayer) widget, gesture);
	}

	/**
	 * Applies the gesture through setFromSource, repainting only when it reports a change; it
	 * always returns false outside TEXT mode.
	 */
	public boolean moveWidget(StickerLayer widget, Transform gesture,
			TouchPoint touch) {
		if (brush.tool == Tool.TEXT) {
			boolean moved = widget.setFromSource(gesture, flags, 2,
					touch.isMultiTouch());
			if (moved) {
				invalidate();
			}
			return moved;
		} else {
			return false;
		}
	}

	@Override
	public boolean applyTransform(Object widget, Transform gesture,
			TouchPoint touch) {
		return moveWidget((StickerLayer) widget, gesture, touch);
	}

	/**
	 * Saves a copy of the tool and size, then switches to TEXT and builds a centered sticker from
	 * the rendered text; stampWidget or cancelTextInput ends it. brush.tool is changed in place,
	 * so an object given through setBrush changes too.
	 */
	public void beginTextInput(String text, int size, int textColor,
			String fontName) {
		previousBrush = new BrushSizer(brush.tool, brush.brushSize);
		brush.tool = Tool.TEXT;
		updatePaint();
		setPinchWidget(createTextBitmap(text, size, textColor, fontName));
		invalidate();
	}

	@Override
	public Object findObjectAt(TouchPoint touch) {
		return findWidgetAt(touch);
	}

	/**
	 * Moves the newest redo snapshot back onto undoStack and shows a copy of it, so the stored
	 * snapshot stays unchanged.
	 */
	public void redo() {
		if (redoStack.size() > 0) {
			undoStack.add((Bitmap) redoStack.remove(redoStack.size() - 1));
			bitmap = Bitmap
					.createBitmap((Bitmap) undoStack.get(undoStack.size() - 1));
			canvas = new Canvas(bitmap);
			invalidate();
		}
	}

	/**
	 * Swaps in a blank transparent bitmap of the same size and saves it as an undoable state.
	 * canvas is rebuilt after that because it still targets the old bitmap.
	 */
	public void clearCanvas() {
		bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		saveState();
		canvas = new Canvas(bitmap);
		invalidate();
	}

	/**
	 * Draws the sticker into the bitmap, rotated about its midpoint, then saves a snapshot and
	 * restores the brush saved by beginTextInput. getRotation is in radians and is converted to
	 * degrees, e.g. π/2 becomes 90.
	 */
	public void stampWidget() {
		Bitmap b = pinchWidget.getBitmap();
		// save and restore keep the translate and rotate from affecting later drawing on this
		// canvas.
		canvas.save();
		canvas.translate(pinchWidget.getMidX(), pinchWidget.getMidY());
		canvas.rotate(pinchWidget.getRotation() * 180 / (float) Math.PI);
		canvas.translate(-pinchWidget.getMidX(), -pinchWidget.getMidY());
		Rect source = new Rect(0, 0, b.getWidth(), b.getHeight());
		Rect dest = new Rect((int) pinchWidget.getLeft(),
				(int) pinchWidget.getTop(), (int) pinchWidget.getRight(),
				(int) pinchWidget.getBottom());
		canvas.drawBitmap(b, source, dest, paint);
		canvas.restore();
		saveState();
		brush = previousBrush;
		updatePaint();
		invalidate();
	}

	public void cancelTextInput() {
		brush = previousBrush;
		updatePaint();
		invalidate();
	}

	/**
	 * After this, undo stays unavailable until saveState has pushed two new snapshots.
	 */
	public void clearHistory() {
		for (int i = 0; i < undoStack.size(); ++i) {
			Bitmap b = (Bitmap) undoStack.get(i);
			b.recycle();
		}
		undoStack.clear();
		for (int i = 0; i < redoStack.size(); ++i) {
			Bitmap b = (Bitmap) redoStack.get(i);
			b.recycle();
		}
		redoStack.clear();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getColor() {
		return color;
	}

	public int getRedoSize() {
		return redoStack.size();
	}

	public int getUndoSize() {
		return undoStack.size();
	}

	/**
	 * Layers the committed bitmap, then the sticker in TEXT mode, then the stroke in progress,
	 * then the picker icon.
	 */
	@Override
	protected void onDraw(Canvas c) {
		c.drawColor(Color.TRANSPARENT);

		c.drawBitmap(bitmap, 0, 0, bitmapPaint);
		if (brush.tool == Tool.TEXT) {
			pinchWidget.contains(gestureHandler.getPointerX(), gestureHandler
					.getPointerY());
			pinchWidget.draw(c);
		}

		// Once finishStroke resets the path, this draws nothing; erase strokes are already in the
		// bitmap.
		if (brush.tool != Tool.ERASE) {
			c.drawPath(path, paint);
		}

		if (pickingColor) {
			activeColorPickerDrawable.draw(c);
		}
	}

	/**
	 * Starts the picker only if the finger has not moved 5 px yet. It saves the brush, switches to
	 * COLORPICKER and samples at once, without calling updatePaint, so paint is only rebuilt when
	 * finishStroke restores the brush.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (!moved) {
			previousBrush = new BrushSizer(brush.tool, brush.brushSize);
			brush.tool = Tool.COLORPICKER;
			pickingColor = true;
			pickColorAt();
			invalidate();
		}
		return false;
	}

	/**
	 * A size change starts a new bitmap of the new size, repaints initBitmap at the origin if set,
	 * and saves it. height is stored first for the toolbox test in finishStroke.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		height = h;
		super.onSizeChanged(w, h, oldw, oldh);
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		if (initBitmap != null) {
			canvas.drawBitmap(initBitmap, 0, 0, paint);
		}
		saveState();
	}

	/**
	 * Splits raw events into stroke phases; other actions, including ACTION_CANCEL, are ignored.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!touchStarted) {
				touchDown(x, y);
			}
			touchMove(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (!touchStarted) {
				touchDown(x, y);
			}
			finishStroke();
			invalidate();
			break;
		}
		// Returning false lets onTouchEvent still run, which is where TEXT gestures are routed and
		// long clicks are detected.
		return false;
	}

	/**
	 * In TEXT mode the TouchController gets the events and drives the sticker through the
	 * TouchObjectCanvas callbacks; other tools use the default View handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (brush.tool == Tool.TEXT) {
			return gestureHandler.onTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Only onSizeChanged paints initBitmap, so this must run before the first layout for the image
	 * to appear. Exceptions from the copy are caught and dropped here.
	 */
	public void setInitBitmap(Bitmap b) {
		try {
			saveToTempFile(b);
		} catch (Exception ex) {
		}
	}

	public void setIvPickColor(ImageView iv) {
		pickColorView = iv;
	}

	/**
	 * Replaces any previous sticker with a new one centered on screen and bound to the
	 * controller's touch point.
	 */
	public void setPinchWidget(Bitmap b) {
		pinchWidget = new StickerLayer(b);
		pinchWidget.centerOnScreen(getResources());
		pinchWidget.setSelector(gestureHandler.getTouchPoint(), null);
	}

}
