/*
 * Robolectric tests drive the memes page of AcMain through taps and check the files and intents
 * that result. A tapped sticker is composed into send.png and then shared, or returned to a pick
 * request. An advice meme opens AcEditMeme with its captions, and the edited picture is shared. A
 * picture of the user's own is checked for proportion, stored with a thumbnail, captioned and
 * deleted. Static helpers find the fragment, read asset and bitmap pixels, wait for AcEditMeme to
 * finish and write test pictures to external storage. SmilesFragmentTest reuses assetColour.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.MemeGroup;
import com.sylafen.whatsappsuite.memes.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MemesFragmentTest {

	/**
	 * Looks up the fragment by the tag a FragmentPagerAdapter gives to position 1 of
	 * R.id.viewpager, and casts it to MemesFragment. Tests call it again on each new AcMain,
	 * because every activity has its own fragment.
	 */
	static MemesFragment memes(AcMain main) {
		return (MemesFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
	}

	/**
	 * Returns the top-left pixel of an asset image as an ARGB int. Tests compare a pixel of a
	 * composed image with it, so it serves as the reference colour of that picture.
	 */
	static int assetColour(AcMain main, String path) throws Exception {
		InputStream in = main.getAssets().open(path);
		return BitmapFactory.decodeStream(in).getPixel(0, 0);
	}

	/**
	 * Linear search of fragment.memes by sticker name that returns the first match or -1. Tests
	 * use it both to find a preview view at the same index and to prove that a sticker has gone.
	 */
	static int indexOf(MemesFragment fragment, String name) {
		for (int i = 0; i < fragment.memes.size(); i++) {
			if (((Sticker) fragment.memes.get(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void rageFaceIsComposedOverTheBackgroundSharedAndListedFirst() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so the pager
		// fragments exist when memes() looks them up.
		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		MemesFragment fragment = memes(main);
		// Rage faces are the category on a fresh launch; the end of this test checks that a change
		// of category is remembered by later AcMain instances.
		assertEquals(MemeGroup.RAGE_FACES, fragment.currentCategory);
		// Taps the last sticker so that the reorder check below can see it move from the end of
		// the list to index 0.
		int last = fragment.memes.size() - 1;
		Sticker face = (Sticker) fragment.memes.get(last);
		((View) fragment.previewViews.get(last)).performClick();

		// The composed image lands in send.png under AcPaintTest.filesDir() and is 240 wide. Pixel
		// (10,10) must equal the sticker asset's colour, and (200,200) must be the light grey
		// rgb(235,235,235) background, so the face covers the top-left area but not the whole
		// canvas.
		File send = new File(AcPaintTest.filesDir(), "send.png");
		Bitmap composed = BitmapFactory.decodeFile(send.getPath());
		assertEquals(240, composed.getWidth());
		assertEquals(assetColour(main, "images/" + face.getFileName()), composed.getPixel(10, 10));
		assertEquals(Color.rgb(235, 235, 235), composed.getPixel(200, 200));
		// The share goes through a chooser: the started intent carries the real share intent in
		// EXTRA_INTENT, and its EXTRA_STREAM is the file URI of send.png.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + send, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// Once used, the sticker is listed first.
		assertEquals(face.getFileName(), ((Sticker) fragment.memes.get(0)).getFileName());

		// When launched with ACTION_PICK, a tap finishes the activity and returns send.png as
		// result data instead of sharing it. Index 0 is the face used above, because it now leads
		// the list.
		AcMain pick = Robolectric.buildActivity(AcMain.class, new Intent(Intent.ACTION_PICK)).setup().get();
		((View) memes(pick).previewViews.get(0)).performClick();
		assertTrue(pick.isFinishing());
		assertEquals("file://" + send, shadowOf(pick).getResultIntent().getDataString());

		// The chosen sub-category persists: a fresh AcMain opens on ADVICE_ANIMALS, with the
		// advice tab selected and the rage tab not selected.
		main.findViewById(R.id.rlSubCatAdvice).performClick();
		AcMain again = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		assertEquals(MemeGroup.ADVICE_ANIMALS, memes(again).currentCategory);
		assertTrue(again.findViewById(R.id.rlSubCatAdvice).isSelected());
		assertFalse(again.findViewById(R.id.rlSubCatRage).isSelected());
	}

	@Test
	public void adviceMemeOpensWithItsCaptionsAndTheEditedPictureIsShared() throws Exception {
		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		main.findViewById(R.id.rlSubCatAdvice).performClick();
		MemesFragment fragment = memes(main);
		((View) fragment.previewViews.get(indexOf(fragment, "braceyourselves"))).performClick();
		// An advice meme is not shared at once; it starts AcEditMeme for a result.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AcEditMeme.class.getName(), started.intent.getComponent().getClassName());

		// The editor is built from the exact intent AcMain started, so it gets the extras AcMain
		// set. The top caption is filled in both the EditText and the overlay, and the bottom
		// overlay stays GONE until text is typed.
		AcEditMeme edit = Robolectric.buildActivity(AcEditMeme.class, started.intent).setup().get();
		assertEquals("BRACE YOURSELVES", ((EditText) edit.findViewById(R.id.etTopText)).getText().toString());
		assertEquals("BRACE YOURSELVES", edit.topText.getText().toString());
		assertEquals(View.GONE, edit.bottomText.getVisibility());
		((EditText) edit.findViewById(R.id.etBotText)).setText("WE WIN");
		assertEquals(View.VISIBLE, edit.bottomText.getVisibility());
		// One topSizeMore raises the top text size by 2. After one topMoveDown and one botMoveUp,
		// both caption margins read 5.
		float size = edit.topText.getTextSize();
		edit.topSizeMore(null);
		assertEquals(size + 2, edit.topText.getTextSize(), 0.01);
		edit.topMoveDown(null);
		edit.botMoveUp(null);
		assertEquals(5, ((FrameLayout.LayoutParams) edit.topText.getLayoutParams()).topMargin);
		assertEquals(5, ((FrameLayout.LayoutParams) edit.bottomText.getLayoutParams()).bottomMargin);

		// The "file" extra of the result names the composed image, which is 200 wide. Its centre
		// keeps the picture's colour, while rows 0–59 and rows 140–199 each hold other pixels,
		// which are the top and bottom captions drawn in.
		Intent result = accept(edit);
		Bitmap composed = BitmapFactory.decodeFile(result.getStringExtra("file"));
		assertEquals(200, composed.getWidth());
		int picture = assetColour(main, "images/meme_advice_braceyourselves.jpg");
		assertEquals(picture, composed.getPixel(100, 100));
		assertTrue(countNot(composed, picture, 0, 60) > 0);
		assertTrue(countNot(composed, picture, 140, 200) > 0);

		// Handing the editor's result back to AcMain makes it share that same file through a
		// chooser.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + result.getStringExtra("file"), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// Cancelling a second editor built from the same intent reports RESULT_CANCELED.
		AcEditMeme cancel = Robolectric.buildActivity(AcEditMeme.class, started.intent).setup().get();
		cancel.cancelar(null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
	}

	/**
	 * Calls aceptar, then polls isFinishing every 100 ms up to 100 times (about 10 s), since the
	 * finish can come after aceptar returns. It then runs queued main-looper tasks before it reads
	 * the result code and intent.
	 */
	static Intent accept(AcEditMeme edit) throws Exception {
		edit.aceptar(null);
		for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		return shadowOf(edit).getResultIntent();
	}

	/** First row with a light pixel: the white caption over the magenta picture. */
	static int firstCaptionRow(Bitmap b) {
		// Scans rows from the top. Magenta has a green channel of 0, so green above 128 marks a
		// caption pixel. Returns -1 when the image has none.
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (Color.green(b.getPixel(x, y)) > 128) {
					return y;
				}
			}
		}
		return -1;
	}

	/**
	 * Counts pixels in rows fromY (inclusive) to toY (exclusive) that differ in any way from
	 * colour, so edge blending and decoding changes count as well.
	 */
	static int countNot(Bitmap b, int colour, int fromY, int toY) {
		int n = 0;
		for (int y = fromY; y < toY; y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				n += b.getPixel(x, y) != colour ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Writes a solid magenta w×h PNG into DCIM on external storage and returns the file. A failed
	 * mkdirs is ignored, so an existing folder is fine.
	 */
	static File picture(String name, int w, int h) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File f = new File(dir, name);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.MAGENTA);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	@Test
	public void ownPictureIsCheckedStoredEditedWhereItsCaptionWasPlacedAndDeleted() throws Exception {
		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		main.findViewById(R.id.rlSubCatAdvice).performClick();
		MemesFragment fragment = memes(main);
		// seeded keeps the count from before the add, so the tests can check both the refusal and
		// the add.
		int seeded = fragment.memes.size();
		((View) fragment.previewViews.get(fragment.previewViews.size() - 1)).performClick();
		// The last preview here is the add control, which starts a chooser for a result.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

		// A 1000×200 picture (5:1) is refused with the proportion toast, and the list keeps its
		// size.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture("wide.png", 1000, 200))));
		assertEquals(main.getString(R.string.addmeme_error_proportion), ShadowToast.getTextOfLatestToast());
		assertEquals(seeded, fragment.memes.size());

		// A 640×480 picture is accepted. It is stored at full width in the app's custom folder,
		// together with a 128-wide thumbnail prefixed thumb_, and listed as one more meme with
		// order 1.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture("mine.png", 640, 480))));
		File custom = new File(Environment.getExternalStorageDirectory(), "Android/data/com.sylafen.whatsappsuite/custom");
		File stored = new File(custom, "mine.png");
		File thumb = new File(custom, "thumb_mine.png");
		assertEquals(640, BitmapFactory.decodeFile(stored.getPath()).getWidth());
		assertEquals(128, BitmapFactory.decodeFile(thumb.getPath()).getWidth());
		assertEquals(seeded + 1, fragment.memes.size());
		int mine = indexOf(fragment, "mine.png");
		assertEquals(1, ((Sticker) fragment.memes.get(mine)).getOrder());

		((View) fragment.previewViews.get(mine)).performClick();
		// Opens the editor on the new meme and pushes the caption down eight steps. The looper
		// idle lets layout run before the on-screen frame is drawn into shown.
		AcEditMeme edit = Robolectric.buildActivity(AcEditMeme.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		((EditText) edit.findViewById(R.id.etTopText)).setText("MOVED");
		for (int i = 0; i < 8; i++) {
			edit.topMoveDown(null);
		}
		shadowOf(Looper.getMainLooper()).idle();
		View frame = edit.findViewById(R.id.flMeme);
		Bitmap shown = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		frame.draw(new android.graphics.Canvas(shown));
		Bitmap composed = BitmapFactory.decodeFile(accept(edit).getStringExtra("file"));
		// The saved image is twice the frame's width, so the caption's first row must be twice its
		// on-screen row, give or take 4. For example, row 30 on screen expects a row between 56
		// and 64 in the file.
		assertEquals(2, composed.getWidth() / shown.getWidth());
		assertEquals(2 * firstCaptionRow(shown), firstCaptionRow(composed), 4);

		((View) fragment.previewViews.get(indexOf(fragment, "mine.png"))).performLongClick();
		// The first context-menu item deletes the meme: it leaves the list, and both the stored
		// picture and its thumbnail are removed.
		AcPaintTest.chooseMenuItem(0);
		assertEquals(-1, indexOf(fragment, "mine.png"));
		assertFalse(stored.exists());
		assertFalse(thumb.exists());
	}
}
