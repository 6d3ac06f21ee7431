/*
 * Robolectric tests of the painting rules: brush dimensions by tool and size, the flood-fill
 * tolerance, how deep DrawingPanel's undo history goes, and how FileUtils pulls the tile out of a
 * saved temp name.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sylafen.whatsappsuite.memes.BrushSize;
import com.sylafen.whatsappsuite.memes.BrushSizer;
import com.sylafen.whatsappsuite.memes.Tool;
import com.sylafen.whatsappsuite.util.FileUtils;
import com.sylafen.whatsappsuite.util.FloodFill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintRulesTest {

	@Test
	public void brushesGrowWithTheirSizeAndTheEraserIsWider() {
		// Walks BrushSize in declaration order. Each size must be larger than the one before for
		// both tools, and the eraser wider than the pencil at every size. Starting from 0 also
		// requires the first size to be positive. FILL at BIG is a fixed 6.
		float pencil = 0, eraser = 0;
		for (BrushSize size : BrushSize.values()) {
			float p = new BrushSizer(Tool.PENCIL, size).getDimension();
			float e = new BrushSizer(Tool.ERASE, size).getDimension();
			assertTrue(p > pencil && e > eraser && e > p);
			pencil = p;
			eraser = e;
		}
		assertEquals(6f, new BrushSizer(Tool.FILL, BrushSize.BIG).getDimension(), 0);
	}

	@Test
	public void floodFillTakesNeighboursWithinToleranceAndStopsAtOthers() {
		// A grey field has vertical lines at x=10 (red 125, 25 off) and x=20 (red 140, 40 off).
		// Without a tolerance the fill from (0,0) stops at x=10. With tolerance 30 it crosses x=10
		// because 25 ≤ 30, but stops at x=20, so x=25 stays grey.
		Bitmap b = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(100, 100, 100));
		for (int y = 0; y < 10; y++) {
			b.setPixel(10, y, Color.rgb(125, 100, 100));
			b.setPixel(20, y, Color.rgb(140, 100, 100));
		}
		Bitmap copy = b.copy(Bitmap.Config.ARGB_8888, true);
		new FloodFill(copy, Color.rgb(100, 100, 100), Color.RED).fill(0, 0);
		assertEquals(Color.RED, copy.getPixel(5, 5));
		assertEquals(Color.rgb(100, 100, 100), copy.getPixel(15, 5));
		FloodFill fill = new FloodFill(b, Color.rgb(100, 100, 100), Color.RED);
		fill.setTolerance(30);
		fill.fill(0, 0);
		assertEquals(Color.RED, b.getPixel(15, 5));
		assertEquals(Color.rgb(140, 100, 100), b.getPixel(20, 5));
		assertEquals(Color.rgb(100, 100, 100), b.getPixel(25, 5));
	}

	@Test
	public void undoKeepsTheLastFourStepsAndRedoGivesThemBack() {
		// Seven strokes are drawn at y=20, 60, …, 260. Undoing down to a size of 1 takes only 4
		// steps, so the stroke at y=100 (third) survives and the one at y=180 (fifth) is
		// transparent. Redoing everything restores y=260.
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		DrawingPanel panel = paint.drawingPanel;
		for (int i = 0; i < 7; i++) {
			AcPaintTest.stroke(panel, 20, 20 + 40 * i, 200, 20 + 40 * i);
		}
		int undone = 0;
		while (panel.getUndoSize() > 1) {
			paint.undo(null);
			undone++;
		}
		assertEquals(4, undone);
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(100, 100));
		assertEquals(0, panel.getBitmap().getPixel(100, 180));
		while (panel.getRedoSize() > 0) {
			paint.redo(null);
		}
		assertEquals(Color.BLACK, panel.getBitmap().getPixel(100, 260));
	}

	@Test
	public void savedNamesCarryTheTileBetweenPlusSigns() {
		// The temp name holds the tile between '+' signs. buildPaintName turns PaintTemp_ into
		// Paint_ and drops the tile part, and getSuffix returns the tile, or "" when the name has
		// no '+'.
		String temp = "/x/PaintTemp_20240101120000+backtile-cork.png+.png";
		assertEquals("/x/Paint_20240101120000.png", FileUtils.buildPaintName(temp));
		assertEquals("backtile-cork.png", FileUtils.getSuffix(temp));
		assertEquals("", FileUtils.getSuffix("/x/Paint_20240101120000.png"));
	}
}
