/*
 * Robolectric tests that drive the paint screen the way a user would and check the resulting
 * pixels and files. Synthetic touch helpers build one-finger strokes and two-finger gestures.
 * Other helpers click popup-menu items and toolbox buttons and run the colour picker and the text
 * picker, passing each result back to the paint activity. The bounds helper finds where a colour
 * lies in a bitmap, which is how the tests check drawing, erasing, filling, undo and redo,
 * clearing, background tiles, text stickers, saving with a cap of eight files, sharing and the
 * back button.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import yuku.ambilwarna.AmbilWarnaDialog;

@RunWith(RobolectricTestRunner.class)
public class AcPaintTest {
	static final int RED = Color.rgb(255, 0, 0);

	static File filesDir() {
		// The save test seeds old files here and reads the new drawings back from this directory.
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.sylafen.whatsappsuite/files");
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are equal and metaState is 0; each event is recycled after
		// dispatch because obtain takes it from a pool.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Sends DOWN, then ten MOVE events at even fractions of the way, then UP; from x 40 to 240 the
	 * moves land at 60, 80, up to 240.
	 */
	static void stroke(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++) {
			touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Two fingers going from the first pair of points to the second in ten steps. */
	static void twoFingers(View v, float[] from, float[] to) {
		// The first finger goes down alone, step 0 adds the second with POINTER_DOWN, and ten MOVE
		// steps follow before the first finger's UP.
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, from[0], from[1]);
		for (int i = 0; i <= 10; i++) {
			MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
			for (int p = 0; p < 2; p++) {
				props[p] = new MotionEvent.PointerProperties();
				props[p].id = p;
				coords[p] = new MotionEvent.PointerCoords();
				// Finger p reads its x and y from positions 2p and 2p+1; going from
				// {150,235,170,235} to {160,185,160,285}, step 5 puts finger 0 at (155,210) and
				// finger 1 at (165,260).
				coords[p].x = from[2 * p] + (to[2 * p] - from[2 * p]) * i / 10;
				coords[p].y = from[2 * p + 1] + (to[2 * p + 1] - from[2 * p + 1]) * i / 10;
			}
			// Puts pointer index 1 into the action's index bits, so the panel sees the second
			// finger arrive.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		touch(v, MotionEvent.ACTION_UP, to[0], to[1]);
	}

	/** Clicks item i of the popup menu shown last. */
	static View chooseMenuItem(int i) {
		// The popup must be showing before the click and closed after it, so a menu that stays
		// open fails here.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Takes the menu items to be direct children of the popup's content view, in display
		// order.
		View item = ((ViewGroup) popup.getContentView()).getChildAt(i);
		item.performClick();
		assertFalse(popup.isShowing());
		return item;
	}

	/** Clicks the toolbox button at index i: background, clear, text, save. */
	static void toolbox(AcPaint paint, int i) {
		((ViewGroup) paint.findViewById(R.id.llToolBoxContent)).getChildAt(i).performClick();
	}

	/** Runs the colour picker that the activity started, choosing the given colour. */
	static Intent pickColour(Activity from, int colour) {
		// The picker must be AmbilWarnaDialog started with request code 2, and it must answer with
		// result code 2.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(AmbilWarnaDialog.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		Activity picker = Robolectric.buildActivity(AmbilWarnaDialog.class, started.intent).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Seek bars 1 to 3 receive the red, green and blue bytes by shifting 16, 8 and 0 bits; RED
		// gives 255, 0, 0.
		for (int c = 0; c < 3; c++) {
			((SeekBar) layout.getChildAt(1 + c)).setProgress((colour >> (16 - 8 * c)) & 0xFF);
		}
		// Child 4 is the picker's accept button.
		layout.getChildAt(4).performClick();
		assertEquals(2, shadowOf(picker).getResultCode());
		shadowOf(from).receiveResult(started.intent, 2, shadowOf(picker).getResultIntent());
		return shadowOf(picker).getResultIntent();
	}

	/** Bounds of the pixels of a colour: left, top, right, bottom, or null when there are none. */
	static int[] bounds(Bitmap b, int colour) {
		// Stays null until the first match, after which each match widens the inclusive box;
		// matches at (3,5) and (7,2) give {3,2,7,5}.
		int[] r = null;
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (b.getPixel(x, y) == colour) {
					r = r == null ? new int[] { x, y, x, y }
							: new int[] { Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), Math.max(r[3], y) };
				}
			}
		}
		return r;
	}

	@Test
	public void pencilSizesEraserFillUndoRedoClearAndToolbox() {
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		DrawingPanel panel = paint.drawingPanel;
		ImageView undo = (ImageView) paint.findViewById(R.id.ivUndo);
		ImageView redo = (ImageView) paint.findViewById(R.id.ivRedo);
		// Alpha 100 is the dimmed state shown with nothing to undo; the first stroke must raise it
		// to 255.
		assertEquals(100, undo.getImageAlpha());

		paint.findViewById(R.id.ivPencil).performClick();
		chooseMenuItem(0);
		stroke(panel, 40, 100, 240, 100);
		// Black 10 pixels off the line shows that the first size in the menu draws wide.
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(140, 110));
		assertEquals(255, undo.getImageAlpha());
		paint.findViewById(R.id.ivPencil).performClick();
		chooseMenuItem(3);
		stroke(panel, 40, 200, 240, 200);
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(140, 200));
		// After choosing menu item 3, a pixel 5 off the line stays clear, so that brush is
		// thinner.
		assertEquals(0, panel.getBitmap().getPixel(140, 205));
		// A stroke 20 pixels above the bottom edge leaves no ink on its line, yet the undo stack
		// still counts three strokes.
		int strip = panel.getHeight() - 20;
		stroke(panel, 40, strip, 240, strip);
		assertEquals(0, panel.getBitmap().getPixel(140, strip));
		assertEquals(3, panel.getUndoSize());

		// The eraser cuts the first line at x 140 but leaves black at x 60.
		paint.findViewById(R.id.ivErase).performClick();
		chooseMenuItem(0);
		stroke(panel, 140, 60, 140, 140);
		assertEquals(0, panel.getBitmap().getPixel(140, 100));
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(60, 100));

		paint.findViewById(R.id.ivFill).performClick();
		// A tap on empty space fills the connected area black, reaching the corner at (10,10).
		touch(panel, MotionEvent.ACTION_DOWN, 300, 300);
		touch(panel, MotionEvent.ACTION_UP, 300, 300);
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(10, 10));
		// A drag that leaves past the top-left edge must neither change that corner nor enable
		// redo.
		stroke(panel, 100, 100, -20, -20);
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(10, 10));
		assertEquals(100, redo.getImageAlpha());
		// Undo restores the transparent corner and lights up redo; redo then repaints the corner
		// and dims itself again.
		paint.findViewById(R.id.ivUndo).performClick();
		assertEquals(0, panel.getBitmap().getPixel(10, 10));
		assertEquals(255, redo.getImageAlpha());
		paint.findViewById(R.id.ivRedo).performClick();
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(10, 10));
		assertEquals(100, redo.getImageAlpha());

		// Toolbox index 1 clears the whole drawing, and the undo afterwards shows that clearing
		// can be undone.
		toolbox(paint, 1);
		assertNull(bounds(panel.getBitmap(), Color.BLACK));
		paint.findViewById(R.id.ivUndo).performClick();
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(10, 10));

		SlidingDrawer drawer = (SlidingDrawer) paint.findViewById(R.id.sdToolBox);
		paint.findViewById(R.id.vToolCentro).performClick();
		// The drawer animates, so the main looper is idled for two seconds before its state is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(drawer.isOpened());
		assertEquals(R.drawable.toolbox_handle_open,
				shadowOf(((ImageView) paint.findViewById(R.id.sdHandle)).getDrawable()).getCreatedFromResId());
		paint.findViewById(R.id.vToolCentro).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(drawer.isOpened());
	}

	@Test
	public void pickedColourDrawsAndLongPressPicksTheColourUnderTheFinger() {
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		DrawingPanel panel = paint.drawingPanel;
		paint.findViewById(R.id.ivPickColor).performClick();
		// The picked colour comes back under "color", and the picker button gets a colour filter.
		assertEquals(RED, pickColour(paint, RED).getIntExtra("color", 0));
		assertNotNull(paint.findViewById(R.id.ivPickColor).getBackground().getColorFilter());
		stroke(panel, 40, 100, 240, 100);
		assertEquals(RED, panel.getBitmap().getPixel(140, 100));

		paint.findViewById(R.id.ivPickColor).performClick();
		pickColour(paint, Color.BLUE);
		// A long press on an empty spot leaves the colour blue, while one on the red line picks up
		// red.
		touch(panel, MotionEvent.ACTION_DOWN, 140, 300);
		panel.performLongClick();
		touch(panel, MotionEvent.ACTION_UP, 140, 300);
		assertEquals(Color.BLUE, panel.getColor());
		touch(panel, MotionEvent.ACTION_DOWN, 140, 100);
		panel.performLongClick();
		touch(panel, MotionEvent.ACTION_UP, 140, 100);
		assertEquals(RED, panel.getColor());
		touch(panel, MotionEvent.ACTION_DOWN, 140, 300);
		panel.performLongClick();
		// Dragging off the panel after a long press must keep the picked red for the next stroke.
		touch(panel, MotionEvent.ACTION_MOVE, -30, 300);
		touch(panel, MotionEvent.ACTION_UP, -30, 300);
		stroke(panel, 40, 200, 240, 200);
		assertEquals(RED, panel.getBitmap().getPixel(140, 200));
	}

	@Test
	public void chosenTileIsTiledBehindTheDrawing() {
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		// Toolbox index 0 opens the background picker, which shows eight tiles.
		toolbox(paint, 0);
		IntentForResult started = shadowOf(paint).getNextStartedActivityForResult();
		Activity back = Robolectric.buildActivity(AcPaintDialogBack.class, started.intent).setup().get();
		GridView grid = (GridView) back.findViewById(R.id.gvBackground);
		assertEquals(8, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
		assertTrue(back.isFinishing());
		// The picker answers with code 0, the same value as RESULT_CANCELED, and puts the asset
		// name under "backg".
		assertEquals(0, shadowOf(back).getResultCode());
		assertEquals("backtile-cork.png", shadowOf(back).getResultIntent().getStringExtra("backg"));

		shadowOf(paint).receiveResult(started.intent, 0, shadowOf(back).getResultIntent());
		BitmapDrawable tile = (BitmapDrawable) paint.drawingPanel.getBackground();
		// The tile is decoded into a BitmapDrawable that repeats across the panel.
		assertEquals(Color.rgb(190, 140, 90), tile.getBitmap().getPixel(0, 0));
		assertEquals(android.graphics.Shader.TileMode.REPEAT, tile.getTileModeX());
		// A cancel that carries no data must leave the same background drawable in place.
		shadowOf(paint).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(tile, paint.drawingPanel.getBackground());
	}

	/** Runs AcTextPick from the paint screen with the given text and hands its answer back. */
	static void placeText(AcPaint paint, String text) {
		// Toolbox index 2 opens AcTextPick; its colour picker uses the same request code 2 that
		// pickColour checks.
		toolbox(paint, 2);
		IntentForResult started = shadowOf(paint).getNextStartedActivityForResult();
		AcTextPick pick = Robolectric.buildActivity(AcTextPick.class, started.intent).setup().get();
		((EditText) pick.findViewById(R.id.ivTexto)).setText(text);
		pick.pickUpColor(null);
		pickColour(pick, RED);
		pick.pickUpFont(null);
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvFont);
		assertEquals(12, fonts.getAdapter().getCount());
		// Font list entry 5 of 12 must come back as Pacifico.ttf, with the default size of 36 and
		// result code 1.
		fonts.performItemClick(fonts.getAdapter().getView(5, null, fonts), 5, 5);
		pick.aceptar(null);
		assertEquals(1, shadowOf(pick).getResultCode());
		Intent result = shadowOf(pick).getResultIntent();
		assertEquals("Pacifico.ttf", result.getStringExtra("font"));
		assertEquals(36, result.getIntExtra("size", 0));
		shadowOf(paint).receiveResult(started.intent, 1, result);
	}

	@Test
	public void textStickerMovesScalesTurnsAndIsStampedOrDropped() {
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		DrawingPanel panel = paint.drawingPanel;
		View confirmBar = paint.findViewById(R.id.rlConfirmText);

		// Started with no text, accept just cancels and finishes.
		AcTextPick empty = Robolectric.buildActivity(AcTextPick.class).setup().get();
		empty.aceptar(null);
		assertTrue(empty.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

		placeText(paint, "HI");
		assertEquals(View.VISIBLE, confirmBar.getVisibility());
		// Draws the whole view into a fresh bitmap to find the pending red text.
		Bitmap frame = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(frame));
		assertNotNull(bounds(frame, RED));
		// Drags the text 100 pixels up; confirm is child 0 of the bar's first child, and it stamps
		// the text into the bitmap.
		stroke(panel, 160, 235, 160, 135);
		((ViewGroup) ((ViewGroup) confirmBar).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(View.GONE, confirmBar.getVisibility());
		int[] moved = bounds(panel.getBitmap(), RED);
		assertTrue(moved[1] > 100 && moved[3] < 170);
		// The width of the unturned text is kept for comparison with the turned one.
		int plainWidth = moved[2] - moved[0];

		placeText(paint, "HI");
		// The fingers go from 20 apart side by side to 100 apart one above the other, which turns
		// the text a quarter turn and scales it by about five.
		twoFingers(panel, new float[] { 150, 235, 170, 235 }, new float[] { 160, 185, 160, 285 });
		((ViewGroup) ((ViewGroup) confirmBar).getChildAt(0)).getChildAt(0).performClick();
		int[] turned = bounds(panel.getBitmap(), RED);
		// The stamped text must now be taller than it is wide and more than three times the height
		// of the plain text's width.
		assertTrue(turned[3] - turned[1] > 3 * plainWidth);
		assertTrue(turned[3] - turned[1] > turned[2] - turned[0]);

		// Two undos remove both stamped texts before the third placement.
		paint.findViewById(R.id.ivUndo).performClick();
		paint.findViewById(R.id.ivUndo).performClick();
		placeText(paint, "HI");
		((ViewGroup) ((ViewGroup) confirmBar).getChildAt(0)).getChildAt(2).performClick();
		// Child 2 opens help, whose first item shows the move hint; child 1 then drops the text,
		// leaving no red in the bitmap.
		assertEquals(paint.getString(R.string.helpTextMove),
				((TextView) ((ViewGroup) chooseMenuItem(0)).getChildAt(1)).getText().toString());
		((ViewGroup) ((ViewGroup) confirmBar).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(View.GONE, confirmBar.getVisibility());
		assertNull(bounds(panel.getBitmap(), RED));
	}

	/**
	 * Sorting by name puts the timestamped files oldest first.
	 */
	static File[] saved(String prefix) {
		File[] files = FileUtils.listFilesWithPrefix(filesDir(), prefix);
		java.util.Arrays.sort(files);
		return files;
	}

	@Test
	public void saveWritesTheDrawingAndItsStrokeLayerKeepsEightAndShares() throws Exception {
		File dir = filesDir();
		dir.mkdirs();
		// Seeds eight drawings and eight stroke layers, so the save must drop the oldest of each
		// to stay at eight.
		for (int i = 0; i < 8; i++) {
			new File(dir, "Paint_2000010100000" + i + ".png").createNewFile();
			new File(dir, "PaintTemp_2000010100000" + i + "+backtile-paper.png+.png").createNewFile();
		}
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		stroke(paint.drawingPanel, 40, 100, 240, 100);
		toolbox(paint, 3);
		assertTrue(paint.isFinishing());

		File[] finals = saved("Paint_");
		File[] temps = saved("PaintTemp_");
		assertEquals(8, finals.length);
		assertEquals(8, temps.length);
		assertFalse(new File(dir, "Paint_20000101000000.png").exists());
		File drawing = finals[7];
		// Skips the 6 characters of "Paint_" and takes the 14-digit stamp, so
		// "Paint_20000101000007.png" yields 20000101000007.
		String stamp = drawing.getName().substring(6, 20);
		// The layer file names the stamp and, between plus signs, the background, which by default
		// is backtile-notepad.png.
		assertEquals("PaintTemp_" + stamp + "+backtile-notepad.png+.png", temps[7].getName());
		Bitmap png = BitmapFactory.decodeFile(drawing.getPath());
		assertEquals(320, png.getWidth());
		// The PNG is 320 wide and as tall as the panel less the toolbar.
		assertEquals(paint.drawingPanel.getHeight() - paint.findViewById(R.id.rlToolBar).getHeight(), png.getHeight());
		assertEquals(Color.BLACK, png.getPixel(140, 100));
		assertEquals(Color.BLACK, BitmapFactory.decodeFile(temps[7].getPath()).getPixel(140, 100));

		Intent chooser = shadowOf(paint).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Saving also shares the drawing through a chooser that wraps ACTION_SEND with a file URI.
		assertEquals("file://" + drawing.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void backAsksBeforeLeavingAChangedDrawingAndPickModeReturnsIt() {
		// An untouched drawing closes at once, with no dialog.
		AcPaint untouched = Robolectric.buildActivity(AcPaint.class).setup().get();
		untouched.onBackPressed();
		assertTrue(untouched.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());

		AcPaint leave = Robolectric.buildActivity(AcPaint.class).setup().get();
		stroke(leave.drawingPanel, 40, 100, 240, 100);
		leave.onBackPressed();
		// Cancel discards the drawing: no file with the "Paint" prefix exists afterwards.
		ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
		assertTrue(leave.isFinishing());
		assertNull(FileUtils.listFilesWithPrefix(filesDir(), "Paint"));

		AcPaint keep = Robolectric.buildActivity(AcPaint.class).setup().get();
		stroke(keep.drawingPanel, 40, 100, 240, 100);
		keep.onBackPressed();
		// OK saves exactly one drawing and, unlike the toolbox save, shares nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		assertTrue(keep.isFinishing());
		assertEquals(1, saved("Paint_").length);
		assertNull(shadowOf(keep).getNextStartedActivity());

		AcPaint pick = Robolectric.buildActivity(AcPaint.class, new Intent(Intent.ACTION_GET_CONTENT)
				.putExtra(Intent.EXTRA_LOCAL_ONLY, true)).setup().get();
		stroke(pick.drawingPanel, 40, 100, 240, 100);
		// In pick mode, back saves the drawing and returns RESULT_OK with the saved file as its
		// data.
		pick.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		File returned = new File(shadowOf(pick).getResultIntent().getData().getPath());
		assertTrue(returned.getName().startsWith("Paint_") && returned.exists());
	}
}
