/*
 * Robolectric tests of the soundboard (pager position 3) and of AcRecordAudio and AcSoundPick.
 * Board buttons are found by their tag, which holds the sound's index in fragment.sounds. A tap
 * plays a sound, a second tap stops it, and the send dialog shares the sound or returns it to a
 * picker. Own sounds come from a picked audio file through a name dialog, and are then renamed and
 * deleted through the context menu. The @Before method registers every raw resource with
 * ShadowMediaPlayer, and await pairs sleeps with looper idles for work that finishes off the main
 * thread.
 */
package com.sylafen.whatsappsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.SoundItem;
import com.sylafen.whatsappsuite.util.AcRecordAudio;
import com.sylafen.whatsappsuite.util.SuiteDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundListFragmentTest {

	/** The host's part: Robolectric's MediaPlayer plays only sources registered with it. */
	@Before
	public void registerSounds() throws Exception {
		// Each R.raw field is an int resource id. Its android.resource URI is registered with a
		// 500 ms duration and no preparation delay, so playing that resource can start.
		for (Field f : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.sylafen.whatsappsuite/"
					+ f.getInt(null)), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	static SoundListFragment sounds(AcMain main) {
		return (SoundListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":3");
	}

	/**
	 * Depth-first search for a Button whose tag equals tag, returning null if none matches. An int
	 * index is boxed to Integer, so equals matches an Integer tag of the same value.
	 */
	static Button button(View root, Object tag) {
		if (root instanceof Button && tag.equals(root.getTag())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), tag);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	static int indexOf(SoundListFragment fragment, String name) {
		for (int i = 0; i < fragment.sounds.size(); i++) {
			if (((SoundItem) fragment.sounds.get(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads the private mediaPlayer field by reflection. The tests expect it to be null after a
	 * second tap has stopped playback.
	 */
	static MediaPlayer player(SoundListFragment fragment) throws Exception {
		Field f = SoundListFragment.class.getDeclaredField("mediaPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(fragment);
	}

	/** Lets the fragment's worker threads finish and their posts run, until done holds. */
	static void await(java.util.function.BooleanSupplier done) throws Exception {
		// Up to 100 rounds of a 50 ms sleep and a main-looper idle (about 5 s), then fails if done
		// still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void clickSend() {
		// The send dialog is the most recent dialog shown, and its btOk button sends.
		Dialog send = ShadowDialog.getLatestDialog();
		assertTrue(send.isShowing());
		send.findViewById(R.id.btOk).performClick();
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1, collecting the whole stream, then closes it.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void soundboardPlaysStopsSendsAndDropsTheNewBadge() throws Exception {
		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		SoundListFragment fragment = sounds(main);
		View board = main.findViewById(R.id.llBotones);
		// 72 sounds spread over 25 child rows of llBotones. Index 0 is named "24" with the blue
		// background, and the last, index 71, is RANDOM with the rainbow background.
		assertEquals(72, fragment.sounds.size());
		assertEquals(25, ((ViewGroup) board).getChildCount());
		SoundItem first = (SoundItem) fragment.sounds.get(0);
		assertEquals("24", first.getName());
		assertEquals("RANDOM", ((SoundItem) fragment.sounds.get(71)).getName());
		assertEquals(R.drawable.blue, shadowOf(button(board, 0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.rainbow, shadowOf(button(board, 71).getBackground()).getCreatedFromResId());

		// The first tap on ACTION! plays the sound and shows a dialog. After the dialog is
		// dismissed and ShadowDialog is reset, a second tap stops playback and opens no new
		// dialog.
		int action = indexOf(fragment, "ACTION!");
		button(board, action).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player(fragment).isPlaying());
		ShadowDialog.getLatestDialog().dismiss();
		ShadowDialog.reset();
		button(board, action).performClick();
		assertNull(player(fragment));
		assertNull(ShadowDialog.getLatestDialog());

		// A new sound's cell holds its button and a badge. Once the page is current and laid out,
		// the drawn cell must show the badge's own colour at the badge's centre.
		int nailed = indexOf(fragment, "NAILED IT");
		ViewGroup cell = (ViewGroup) button(board, nailed).getParent();
		assertEquals(2, cell.getChildCount());
		main.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(drawn));
		View badge = cell.getChildAt(1);
		assertEquals(((BitmapDrawable) ((ImageView) badge).getDrawable()).getBitmap().getPixel(12, 12),
				drawn.getPixel(badge.getLeft() + badge.getWidth() / 2, badge.getTop() + badge.getHeight() / 2));
		// Playing NAILED IT drops the badge asynchronously, so await looks the button up again
		// until its cell has one child.
		button(board, nailed).performClick();
		await(() -> ((ViewGroup) button(board, indexOf(sounds(main), "NAILED IT")).getParent()).getChildCount() == 1);
		button(board, nailed).performClick();
		assertNull(player(fragment));

		// RANDOM plays one of the other 71 sounds. Each sound's keyword is resolved to a raw id
		// and compared with the player's source to learn which one it was. Sending copies exactly
		// that resource's bytes into send.mp4.
		button(board, 71).performClick();
		assertNotNull(player(fragment));
		DataSource random = shadowOf(player(fragment)).getDataSource();
		int picked = 0;
		for (int i = 0; i < 71; i++) {
			int id = main.getResources().getIdentifier(((SoundItem) fragment.sounds.get(i)).getKeyword(), "raw",
					"com.sylafen.whatsappsuite");
			picked = random.equals(DataSource.toDataSource("android.resource://com.sylafen.whatsappsuite/" + id)) ? id : picked;
		}
		assertTrue(picked != 0);
		clickSend();
		File copy = new File(Environment.getExternalStorageDirectory(), "Android/data/com.sylafen.instant/files/send.mp4");
		assertTrue(java.util.Arrays.equals(read(main.getResources().openRawResource(picked)),
				read(new java.io.FileInputStream(copy))));
		shadowOf(main).getNextStartedActivity();

		// Inserts 20 own buttons through SuiteDao. Only files 1 to 19 are registered with the
		// player; own0 stands for a recording whose file is gone.
		SuiteDao dao = new SuiteDao(main).open();
		java.util.List<String> owns = new java.util.ArrayList<>();
		for (int i = 0; i < 20; i++) {
			owns.add(new File(Environment.getExternalStorageDirectory(), "own" + i + ".wav").getPath());
			dao.insertButton("OWN " + i, owns.get(i), 0);
			if (i == 0) {
				continue; // a file gone from the card
			}
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(owns.get(i))), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		dao.close();
		fragment.reloadSounds();
		shadowOf(Looper.getMainLooper()).idle();
		// After the reload, 92 sounds exist and button 91 is the last. It is tapped up to 300
		// times until the player's source is one of the own files, and each play is stopped with a
		// second tap, so the loop relies on taps picking different sounds.
		String own = null;
		for (int i = 0; i < 300 && own == null; i++) {
			button(board, 91).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (player(fragment) == null) {
				continue;
			}
			DataSource played = shadowOf(player(fragment)).getDataSource();
			for (String o : owns) {
				own = played.equals(DataSource.toDataSource(main, Uri.parse(o))) ? o : own;
			}
			button(board, 91).performClick();
		}
		assertNotNull(own);
		// An own sound is shared as its own file, not copied to send.mp4.
		clickSend();
		Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + own, sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// Taps keep going, up to 2000 times, until one shows the errorSoundNoExist toast for a
		// sound whose file cannot be played.
		for (int i = 0; i < 2000 && !ShadowToast.showedToast(main.getString(R.string.errorSoundNoExist)); i++) {
			button(board, 91).performClick();
		}
		assertTrue(ShadowToast.showedToast(main.getString(R.string.errorSoundNoExist)));

		// Sending ACTION! overwrites send.mp4 with R.raw.action's bytes and shares it with type
		// video/mp4.
		button(board, action).performClick();
		clickSend();
		assertTrue(java.util.Arrays.equals(read(main.getResources().openRawResource(R.raw.action)),
				read(new java.io.FileInputStream(copy))));
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/mp4", share.getType());
		assertEquals("file://" + copy, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	/**
	 * The add control is the first child of the first child of the last cell in the last row,
	 * which makes it the final element of the board.
	 */
	static Button addButton(View board) {
		ViewGroup rows = (ViewGroup) board;
		ViewGroup lastRow = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
		ViewGroup cell = (ViewGroup) lastRow.getChildAt(lastRow.getChildCount() - 1);
		return (Button) ((ViewGroup) cell.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Hands the picked audio to AcMain as the chooser's result and returns the name dialog this
	 * opens, whose view is the EditText.
	 */
	static AlertDialog nameDialogFor(AcMain main, Intent request, Intent picked) {
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, picked);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ownSoundIsCopiedNamedRenamedAndDeleted() throws Exception {
		final AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		View board = main.findViewById(R.id.llBotones);
		addButton(board).performClick();
		IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		Intent ask = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
		assertEquals("audio/*", ask.getType());

		// A four-byte drum.roll.wav is written. The proposed name drops only the last extension
		// and is upper-cased, giving DRUM.ROLL.
		File music = new File(Environment.getExternalStorageDirectory(), "Music/drum.roll.wav");
		music.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(music);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		Intent picked = new Intent().setData(Uri.fromFile(music));

		AlertDialog name = nameDialogFor(main, chooser.intent, picked);
		EditText input = (EditText) shadowOf(name).getView();
		assertEquals("DRUM.ROLL", input.getText().toString());
		// An empty name gives the errorEmptyName toast. The dialog is reopened by handing the
		// result back again, and "drums" is saved as DRUMS asynchronously, hence await. The copy
		// keeps the file name and its 4 bytes, and is flagged new.
		input.setText("");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.errorEmptyName), ShadowToast.getTextOfLatestToast());
		name = nameDialogFor(main, chooser.intent, picked);
		((EditText) shadowOf(name).getView()).setText("drums");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> indexOf(sounds(main), "DRUMS") >= 0);
		File copy = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.sylafen.whatsappsuite/custom/drum.roll.wav");
		assertEquals(4, copy.length());
		assertEquals(1, ((SoundItem) sounds(main).sounds.get(indexOf(sounds(main), "DRUMS"))).getNewFlag());

		// Registers the copy so it can play. Context item id 1 starts AcRenameCustom filled with
		// DRUMS. An empty name keeps the activity open, and "beats " ends up as BEATS, while DRUMS
		// disappears.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(copy.getPath())),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		button(board, indexOf(sounds(main), "DRUMS")).performLongClick();
		assertTrue(main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(1)));
		IntentForResult rename = shadowOf(main).getNextStartedActivityForResult();
		AcRenameCustom renamer = Robolectric.buildActivity(AcRenameCustom.class, rename.intent).setup().get();
		EditText field = (EditText) renamer.findViewById(R.id.etNombre);
		assertEquals("DRUMS", field.getText().toString());
		field.setText("");
		renamer.aceptar(null);
		assertFalse(renamer.isFinishing());
		field.setText("beats ");
		renamer.aceptar(null);
		assertEquals(Activity.RESULT_OK, shadowOf(renamer).getResultCode());
		shadowOf(main).receiveResult(rename.intent, Activity.RESULT_OK, shadowOf(renamer).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, indexOf(sounds(main), "DRUMS"));
		int beats = indexOf(sounds(main), "BEATS");

		// Context item id 2 removes the entry and deletes the copied file.
		button(board, beats).performLongClick();
		main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, indexOf(sounds(main), "BEATS"));
		assertFalse(copy.exists());
	}

	@Test
	public void recorderRecordsPlaysAndReturnsTheClipForAnEmptyName() throws Exception {
		Intent audio = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
		boolean offered = false;
		for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(audio, 0)) {
			offered |= r.activityInfo.name.equals(AcRecordAudio.class.getName());
		}
		assertTrue(offered);

		ActivityController<AcRecordAudio> screen = Robolectric.buildActivity(AcRecordAudio.class, audio).setup();
		AcRecordAudio recorder = screen.get();
		// Each record tap toggles recording: the first starts it (icon rec_stop), the second stops
		// it and enables play, and the third starts it again. A pause and resume stops the running
		// recording, restoring rec_record with play and save enabled.
		ImageView record = (ImageView) recorder.findViewById(R.id.ivRecord);
		ImageView play = (ImageView) recorder.findViewById(R.id.ivPlay);
		assertFalse(play.isEnabled());
		record.performClick();
		assertEquals(R.drawable.rec_stop, shadowOf(record.getDrawable()).getCreatedFromResId());
		record.performClick();
		assertTrue(play.isEnabled());
		record.performClick();
		screen.pause().resume();
		assertEquals(R.drawable.rec_record, shadowOf(record.getDrawable()).getCreatedFromResId());
		assertTrue(play.isEnabled());
		assertTrue(recorder.findViewById(R.id.ivSave).isEnabled());

		// filePath is a private static field, hence get(null). It is registered with the player so
		// that playback of the clip can start.
		Field path = AcRecordAudio.class.getDeclaredField("filePath");
		path.setAccessible(true);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) path.get(null)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		// Play toggles the same way, and record is disabled while playing. A pause and resume
		// stops playback, re-enables record and shows rec_play_sel.
		play.performClick();
		assertEquals(R.drawable.rec_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertFalse(record.isEnabled());
		play.performClick();
		assertTrue(record.isEnabled());
		play.performClick();
		screen.pause().resume();
		assertTrue(record.isEnabled());
		assertEquals(R.drawable.rec_play_sel, shadowOf(play.getDrawable()).getCreatedFromResId());

		// Save returns RESULT_OK with the clip's file URI and instRec set to true. Given to
		// AcMain's add flow, such a clip gets an empty proposed name instead of one taken from the
		// file name.
		recorder.findViewById(R.id.ivSave).performClick();
		Intent clip = shadowOf(recorder).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		assertTrue(clip.getBooleanExtra("instRec", false));
		assertEquals("file://" + path.get(null), clip.getDataString());

		AcMain main = Robolectric.buildActivity(AcMain.class, AcMainTest.launcherIntent()).setup().get();
		addButton(main.findViewById(R.id.llBotones)).performClick();
		IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		AlertDialog name = nameDialogFor(main, chooser.intent, clip);
		assertEquals("", ((EditText) shadowOf(name).getView()).getText().toString());
	}

	@Test
	public void soundPickerReturnsTheChosenSound() throws Exception {
		Intent ask = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
		// recreate() rebuilds the picker, which must then hold a single child in llMain. Tapping
		// TADA and then Send finishes the picker with RESULT_OK and data ending in /send.mp4.
		AcSoundPick pick = Robolectric.buildActivity(AcSoundPick.class, ask).setup().recreate().get();
		assertEquals(1, ((ViewGroup) pick.findViewById(R.id.llMain)).getChildCount());
		SoundListFragment fragment = (SoundListFragment) pick.getSupportFragmentManager().findFragmentById(R.id.llMain);
		button(pick.findViewById(R.id.llMain), indexOf(fragment, "TADA")).performClick();
		clickSend();
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertTrue(shadowOf(pick).getResultIntent().getDataString().endsWith("/send.mp4"));
	}
}
