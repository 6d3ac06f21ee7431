/*
 * Robolectric test of the paint previews on AcMain. saveCorkDrawing has AcPaint save a drawing
 * over a background tile. The test then checks that the first preview shows it, reopens it with
 * its tile, shares it or returns it to a picker, and deletes both of its files. The saved files
 * are found through AcPaintTest.saved by their PaintTemp_ and Paint_ prefixes.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.sylafen.whatsappsuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PaintFragmentTest {

	/** Draws a line on the cork tile and saves it from AcPaint. */
	static void saveCorkDrawing() {
		// Draws a horizontal stroke at y=100 from x=40 to x=240. Toolbox item 0 starts
		// AcPaintDialogBack for a result, grid item 3 is chosen there and handed back, and toolbox
		// item 3 then saves.
		AcPaint paint = Robolectric.buildActivity(AcPaint.class).setup().get();
		AcPaintTest.stroke(paint.drawingPanel, 40, 100, 240, 100);
		AcPaintTest.toolbox(paint, 0);
		IntentForResult started = shadowOf(paint).getNextStartedActivityForResult();
		Activity back = Robolectric.buildActivity(AcPaintDialogBack.class, started.intent).setup().get();
		GridView grid = (GridView) back.findViewById(R.id.gvBackground);
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
		shadowOf(paint).receiveResult(started.intent, 0, shadowOf(back).getResultIntent());
		AcPaintTest.toolbox(paint, 3);
	}

	@Test
	public void savedDrawingShowsReopensWithItsTileAndCanBeSharedOrDeleted() {
		saveCorkDrawing();
		// Takes the first file with each prefix; the test expects exactly one save to exist at
		// this point.
		File temp = AcPaintTest.saved("PaintTemp_")[0];
		File drawing = AcPaintTest.saved("Paint_")[0];

		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		// Preview 1 carries the temp file's path as its tag and shows its bitmap. Preview 2 has no
		// tag, since only one drawing exists.
		ImageView preview = (ImageView) main.findViewById(R.id.ivPaintPreview1);
		assertEquals(temp.getAbsolutePath(), preview.getTag());
		assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
		assertNull(main.findViewById(R.id.ivPaintPreview2).getTag());

		// A tap reopens AcPaint with the temp path in "img". The reopened panel shows the tile as
		// its background, with top-left rgb(190,140,90), and the stroke pixel at (140,100) is
		// black.
		preview.performClick();
		Intent reopen = shadowOf(main).getNextStartedActivity();
		assertEquals(temp.getAbsolutePath(), reopen.getStringExtra("img"));
		AcPaint paint = Robolectric.buildActivity(AcPaint.class, reopen).setup().get();
		assertEquals(Color.rgb(190, 140, 90),
				((BitmapDrawable) paint.drawingPanel.getBackground()).getBitmap().getPixel(0, 0));
		assertEquals(Color.BLACK, paint.drawingPanel.getBitmap().getPixel(140, 100));

		// The banner and the empty second preview both open a blank AcPaint with no "img" extra.
		main.findViewById(R.id.ivBannerPaint).performClick();
		assertFalse(shadowOf(main).getNextStartedActivity().hasExtra("img"));
		main.findViewById(R.id.ivPaintPreview2).performClick();
		Intent blank = shadowOf(main).getNextStartedActivity();
		assertEquals(AcPaint.class.getName(), blank.getComponent().getClassName());
		assertFalse(blank.hasExtra("img"));

		// The first context item shares the Paint_ file, not the temp file.
		preview.performLongClick();
		AcPaintTest.chooseMenuItem(0);
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + drawing.getAbsolutePath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// Under ACTION_PICK, the same item returns the drawing's file URI as the result instead of
		// sharing it.
		AcMain pick = Robolectric.buildActivity(AcMain.class, new Intent(Intent.ACTION_PICK)).setup().get();
		pick.findViewById(R.id.ivPaintPreview1).performLongClick();
		AcPaintTest.chooseMenuItem(0);
		assertEquals("file://" + drawing.getAbsolutePath(), shadowOf(pick).getResultIntent().getDataString());

		// The second context item deletes both files and clears the preview's tag.
		AcMain again = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		again.findViewById(R.id.ivPaintPreview1).performLongClick();
		AcPaintTest.chooseMenuItem(1);
		assertFalse(temp.exists());
		assertFalse(drawing.exists());
		assertNull(again.findViewById(R.id.ivPaintPreview1).getTag());
	}
}
