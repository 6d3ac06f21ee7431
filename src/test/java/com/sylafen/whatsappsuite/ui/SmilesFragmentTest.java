/*
 * Robolectric test of the smiles page at pager position 2. Choosing the square category fills a
 * grid of rows of four with SMILE stickers of that style, and a tap composes the sticker into
 * send.png and shares it. A GET_CONTENT launch reopens on the remembered category, with the used
 * sticker listed first, and returns it as the result.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.MemeGroup;
import com.sylafen.whatsappsuite.memes.MemeType;
import com.sylafen.whatsappsuite.memes.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SmilesFragmentTest {

	/**
	 * Same lookup as in MemesFragmentTest, for pager position 2.
	 */
	static SmilesFragment smiles(AcMain main) {
		return (SmilesFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
	}

	@Test
	public void categoriesListTheirStickersAndATapSharesTheComposedSticker() throws Exception {
		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		SmilesFragment fragment = smiles(main);
		assertEquals(MemeGroup.YOLKS, fragment.category);
		main.findViewById(R.id.rlSubCatSquare).performClick();
		assertEquals(MemeGroup.SQUARE, fragment.category);
		ViewGroup grid = (ViewGroup) main.findViewById(R.id.llSmilesPreview);
		// (n + 3) / 4 rounds the row count up; for example, 10 stickers give 13 / 4 = 3 rows. The
		// first row is full with 4 children.
		assertEquals((fragment.smiles.size() + 3) / 4, grid.getChildCount());
		assertEquals(4, ((ViewGroup) grid.getChildAt(0)).getChildCount());
		for (Object s : fragment.smiles) {
			assertEquals(MemeType.SMILE, ((Sticker) s).getCategory());
			assertEquals(MemeGroup.SQUARE, ((Sticker) s).getStyle());
		}

		// The view of sticker i sits in row i / 4, column i % 4; for example, index 9 is row 2,
		// column 1.
		int last = fragment.smiles.size() - 1;
		Sticker sticker = (Sticker) fragment.smiles.get(last);
		((ViewGroup) grid.getChildAt(last / 4)).getChildAt(last % 4).performClick();
		File send = new File(AcPaintTest.filesDir(), "send.png");
		Bitmap composed = BitmapFactory.decodeFile(send.getPath());
		assertEquals(MemesFragmentTest.assetColour(main, "images/" + sticker.getFileName()), composed.getPixel(10, 10));
		assertEquals(Color.rgb(235, 235, 235), composed.getPixel(200, 200));
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + send, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// The category and the used-first order carry over to a picker launch, and a tap there
		// finishes the activity with send.png as data.
		AcMain pick = Robolectric.buildActivity(AcMain.class, new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
		assertEquals(MemeGroup.SQUARE, smiles(pick).category);
		assertEquals(sticker.getFileName(), ((Sticker) smiles(pick).smiles.get(0)).getFileName());
		((ViewGroup) ((ViewGroup) pick.findViewById(R.id.llSmilesPreview)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(pick.isFinishing());
		assertEquals("file://" + send, shadowOf(pick).getResultIntent().getDataString());
	}
}
