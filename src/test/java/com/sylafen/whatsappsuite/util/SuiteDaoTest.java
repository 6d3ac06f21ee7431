/*
 * Tests of SuiteDao over the database that SuiteDbHelper builds, opened before and closed after
 * each test. First use must seed every Sticker and SoundItem list, and an upgrade from version 3
 * to 5 must seed only the text and extra stickers and the smiley and sticker sounds. Images are
 * checked for filtering by type and group and for moving to the front once used. Custom images and
 * buttons are checked through insert, rename and delete, along with the order of buttons and their
 * flags.
 */
package com.sylafen.whatsappsuite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylafen.whatsappsuite.memes.MemeGroup;
import com.sylafen.whatsappsuite.memes.SoundItem;
import com.sylafen.whatsappsuite.memes.MemeType;
import com.sylafen.whatsappsuite.memes.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SuiteDaoTest {
	private SuiteDao dao;

	@Before
	public void open() {
		dao = new SuiteDao(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		dao.close();
	}

	/**
	 * Reads "nombre" from the cursor's current row onward, getCount() rows in all, so it expects
	 * the cursor on its first row; it closes the cursor.
	 */
	static String names(Cursor c) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
			b.append(c.getString(c.getColumnIndexOrThrow("nombre"))).append('|');
		}
		c.close();
		return b.toString();
	}

	@Test
	public void firstUseSeedsEveryVersionAndAnUpgradeOnlyTheNewerOnes() {
		int images = Sticker.getAllStickers().size() + Sticker.getMiscStickers().size()
				+ Sticker.getPopularStickers().size() + Sticker.getTextStickers().size()
				+ Sticker.getExtraStickers().size();
		assertEquals(images, dao.queryImages(null, null).size());
		Cursor buttons = dao.queryButtons();
		assertEquals(SoundItem.loadMemes().size() + SoundItem.loadSmileys().size() + SoundItem.loadStickers().size(),
				buttons.getCount());
		buttons.close();

		SuiteDbHelper helper = new SuiteDbHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		// Emptying both tables first means that the counts afterwards are only the rows added by
		// the upgrade from 3 to 5.
		db.delete("ws_imagenes", null, null);
		db.delete("ws_botones", null, null);
		helper.onUpgrade(db, 3, 5);
		helper.close();
		assertEquals(Sticker.getTextStickers().size() + Sticker.getExtraStickers().size(),
				dao.queryImages(null, null).size());
		assertEquals(SoundItem.loadSmileys().size() + SoundItem.loadStickers().size(), dao.queryButtons().getCount());
	}

	@Test
	public void imagesAreFilteredAndUsedOnesComeFirst() {
		ArrayList yolks = dao.queryImages(MemeType.SMILE, MemeGroup.YOLKS);
		for (Object s : yolks) {
			assertEquals(MemeGroup.YOLKS, ((Sticker) s).getStyle());
		}
		String last = ((Sticker) yolks.get(yolks.size() - 1)).getFileName();
		// Marking the last YOLKS sticker as used under SMILE moves it to the front of that query.
		dao.markImageUsed(MemeType.SMILE, last);
		assertEquals(last, ((Sticker) dao.queryImages(MemeType.SMILE, MemeGroup.YOLKS).get(0)).getFileName());
		// Use is kept per type: marking the first sticker under MEME leaves the SMILE order
		// unchanged.
		dao.markImageUsed(MemeType.MEME, ((Sticker) yolks.get(0)).getFileName());
		assertEquals(last, ((Sticker) dao.queryImages(MemeType.SMILE, MemeGroup.YOLKS).get(0)).getFileName());

		int advice = dao.queryImages(MemeType.MEME, MemeGroup.ADVICE_ANIMALS).size();
		// The apostrophes in the name and path exercise quoting; the new image joins the MEME /
		// ADVICE_ANIMALS results with order 1, text enabled and a top text resource of 0.
		dao.insertImage("it's mine.jpg", "/sdcard/custom/it's mine.jpg");
		ArrayList withMine = dao.queryImages(MemeType.MEME, MemeGroup.ADVICE_ANIMALS);
		assertEquals(advice + 1, withMine.size());
		Sticker mine = null;
		for (Object s : withMine) {
			mine = ((Sticker) s).getName().equals("it's mine.jpg") ? (Sticker) s : mine;
		}
		assertEquals(1, mine.getOrder());
		assertTrue(mine.getHasText());
		assertEquals(0, mine.getTopTextRes());
		assertTrue(dao.deleteImage("/sdcard/custom/it's mine.jpg"));
		// A second delete of the same path matches no row and returns false.
		assertFalse(dao.deleteImage("/sdcard/custom/it's mine.jpg"));
		assertEquals(advice, dao.queryImages(MemeType.MEME, MemeGroup.ADVICE_ANIMALS).size());
	}

	@Test
	public void buttonsSortByNameWithRandomLastAndOwnOnesRenameAndDelete() {
		dao.insertButton("AAA O'NEIL", "/sdcard/custom/a.wav", 3);
		String order = names(dao.queryButtons());
		// "24" sorts before the letters, so the custom button comes second, and RANDOM stays last
		// whatever its name would give.
		assertTrue(order.startsWith("24|AAA O'NEIL|ACTION!|"));
		assertTrue(order.endsWith("|YOU KNOW NOTHING|RANDOM|"));

		Cursor c = dao.queryButtons();
		c.moveToPosition(1);
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow("nuevo")));
		// Row 1 is the custom button: nuevo is 1 until clearNewFlag, and tipo reads 2.
		assertEquals(2, c.getInt(c.getColumnIndexOrThrow("tipo")));
		c.close();
		assertTrue(dao.clearNewFlag("/sdcard/custom/a.wav"));
		c = dao.queryButtons();
		c.moveToPosition(1);
		assertEquals(0, c.getInt(c.getColumnIndexOrThrow("nuevo")));
		c.close();

		// Renaming to ZZZ moves the button after YOU KNOW NOTHING but still before RANDOM; an
		// unknown path returns false.
		assertTrue(dao.renameButton("/sdcard/custom/a.wav", "ZZZ"));
		assertFalse(dao.renameButton("/sdcard/custom/none.wav", "X"));
		assertTrue(names(dao.queryButtons()).endsWith("|YOU KNOW NOTHING|ZZZ|RANDOM|"));
		assertTrue(dao.deleteButton("/sdcard/custom/a.wav"));
		assertFalse(names(dao.queryButtons()).contains("ZZZ"));
	}
}
