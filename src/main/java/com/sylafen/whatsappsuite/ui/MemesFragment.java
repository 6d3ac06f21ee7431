/*
 * Shows the meme grid for the chosen category and handles its actions. onActivityCreated wires the
 * tabs, sizes tiles from the screen width, restores the saved category, builds the delete menu and
 * starts the first reload. loadPreviews then fills rows of four tiles from a database query. The
 * listener classes in this package read and write the shared fields memes, selectedPosition,
 * photoUri, currentCategory and the tab views. onActivityResult shares edited images (code 5) or
 * imports a picked or photographed image as a custom meme (code 6).
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.MemeGroup;
import com.sylafen.whatsappsuite.memes.MemeType;
import com.sylafen.whatsappsuite.memes.Sticker;
import com.sylafen.whatsappsuite.util.FileUtils;
import com.sylafen.whatsappsuite.util.SuiteDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import popup.menu.action.ActionMenu;
import popup.menu.action.ActionMenuItem;

public class MemesFragment extends Fragment {

	private int thumbSize;
	private LinearLayout.LayoutParams thumbLayoutParams = null;

	/**
	 * Sticker items of the current category; a tile's tag is its index here, so the list must
	 * match the grid until the next reload.
	 */
	ArrayList memes = new ArrayList();
	ArrayList previewViews = new ArrayList();

	/**
	 * Tile bitmaps kept so they can be recycled on the next load and in onDestroyView.
	 */
	private ArrayList bitmaps = new ArrayList();

	final private int subCategoryIndex = 0;

	private int memeMargin;

	ActionMenu actionMenu;
	int selectedPosition;

	Uri photoUri;

	/*
	 * Category selected
	 */
	MemeGroup currentCategory = MemeGroup.RAGE_FACES;

	RelativeLayout rageTab = null;
	RelativeLayout adviceTab = null;

	ScrollView memesScroll = null;

	private View.OnClickListener memeClickListener = new MemeClickListener(this);

	private View.OnLongClickListener memeLongClickListener = new MemeLongClickListener(this);

	private View.OnClickListener addMemeListener = new AddMemeClickListener(this);

	private View.OnClickListener rageTabListener = new RageTabClickListener(this);

	private View.OnClickListener adviceTabListener = new AdviceTabClickListener(this);

	// cargar preview
	final void loadPreviews() throws IOException {

		// Old tile bitmaps are recycled before new ones are decoded; ReloadPreviewRunnable has
		// already removed the views that showed them.
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			if (bitmap != null)
				bitmap.recycle();
		}
		bitmaps.clear();

		SuiteDao suiteDao = new SuiteDao(getActivity().getBaseContext());
		suiteDao.open();
		memes = suiteDao.queryImages(MemeType.MEME, currentCategory);
		suiteDao.close();

		LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.llMemesPreview);
		LinearLayout inner = null;
		// A new row starts at indices 0, 4, 8 and so on, so 10 memes give rows of 4, 4 and 2. Each
		// tile uses thumbLayoutParams, which onActivityCreated must set first.
		for (int i = 0; i < memes.size(); i++) {
			if (i % 4 == 0) {
				inner = new LinearLayout(getActivity().getBaseContext());
				inner.setOrientation(LinearLayout.HORIZONTAL);
				inner.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.addView(inner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			ImageView imageView;
			imageView = new ImageView(getActivity().getBaseContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			inner.addView(imageView, thumbLayoutParams);

			previewViews.add(imageView);

			Bitmap bitmap;
			// Advice memes with order 0 use a ready thumbnail from the assets thumb folder. Those
			// with order 1 use the thumb_ file written at import. All others are downsampled from
			// the full asset image.
			if (((Sticker) memes.get(i)).getStyle() == MemeGroup.ADVICE_ANIMALS && ((Sticker) memes.get(i)).getOrder() == 0) {
				InputStream thumbStream = getActivity().getAssets().open("thumb/" + ((Sticker) memes.get(i)).getFileName());
				bitmap = BitmapFactory.decodeStream(thumbStream);
				thumbStream.close();
			} else if (((Sticker) memes.get(i)).getStyle() == MemeGroup.ADVICE_ANIMALS
					&& ((Sticker) memes.get(i)).getOrder() == 1) {
				File directory = FileUtils.getCustomFolder();
				File thumbFile = new File(directory, "thumb_" + ((Sticker) memes.get(i)).getName());
				bitmap = BitmapFactory.decodeFile(thumbFile.getPath());
				// Only these tiles get the long-press delete menu.
				imageView.setOnLongClickListener(memeLongClickListener);
			} else
				bitmap = decodeThumbnail(getActivity().getAssets().open("images/" + ((Sticker) memes.get(i)).getFileName()));

			bitmaps.add(bitmap);
			imageView.setImageBitmap(bitmap);

			// The index stored here is what the click listeners parse back into memes.
			imageView.setTag(i);
			imageView.setOnClickListener(memeClickListener);

		}

		// The advice category ends with an add tile. It starts a new row only when the tile count
		// so far is a multiple of four, e.g. after 8 tiles, and otherwise joins the last row.
		if (currentCategory.equals(MemeGroup.ADVICE_ANIMALS)) {
			if (previewViews.size() % 4 == 0) {
				inner = new LinearLayout(getActivity().getBaseContext());
				inner.setOrientation(LinearLayout.HORIZONTAL);
				inner.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.addView(inner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			ImageView imageView;
			imageView = new ImageView(getActivity().getBaseContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			inner.addView(imageView, thumbLayoutParams);

			previewViews.add(imageView);

			imageView.setImageResource(R.drawable.add_meme);
			imageView.setOnClickListener(addMemeListener);
		}
	}

	/*
	 * Save current category in a preference
	 */
	final void saveCategory() {
		SharedPreferences shPref = getActivity().getSharedPreferences("com.sylafen.whatsappsuite",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = shPref.edit();
		// Saved as the enum's string form and parsed back with MemeGroup.valueOf in
		// onActivityCreated.
		editor.putString("lastsubtabmemes", currentCategory.toString());
		editor.commit();
	}

	// poner la imagen en el preview
	private Bitmap decodeThumbnail(final InputStream is) throws IOException {

		int width, height;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// This first pass reads only the dimensions, so no pixel memory is allocated.
		bitmapOptions.inJustDecodeBounds = true;

		// Decode for Size
		BitmapFactory.decodeStream(is, null, bitmapOptions);
		// Rewinds the stream, when marking is supported, so the real decode reads the image from
		// its start.
		if (is.markSupported()) {
			is.reset();
		}

		Bitmap adjusted;
		// Use Size
		height = bitmapOptions.outHeight;
		width = bitmapOptions.outWidth;
		bitmapOptions.inSampleSize = 1;
		// The sample size is the smaller side divided by thumbSize, rounded. An 800x600 asset with
		// thumbSize 164 gives round(600/164) = 4. Images within thumbSize on both sides are
		// decoded at full size.
		if (height > thumbSize || width > thumbSize) {
			if (width > height) {
				bitmapOptions.inSampleSize = Math.round((float) height / (float) thumbSize);
			} else {
				bitmapOptions.inSampleSize = Math.round((float) width / (float) thumbSize);
			}
		}

		bitmapOptions.inJustDecodeBounds = false;

		adjusted = BitmapFactory.decodeStream(is, null, bitmapOptions);
		// Closes the caller's stream, so each call needs a freshly opened asset.
		is.close();

		return adjusted;
	}

	/**
	 * Builds the image to send for a meme without caption. The first asset is drawn as the base
	 * and sets the canvas size, and the meme asset is drawn over it at the top-left corner. The
	 * result is saved as send.png in the app's external files folder.
	 */
	void composeAndShare(String memeBackAssetPath) {
		try {
			InputStream backStream = getResources().getAssets().open("images/_fondo_imagen.png");
			InputStream memeBackStream = getResources().getAssets().open("images/" + memeBackAssetPath);

			if (memeBackStream == null || backStream == null)
				return;

			Bitmap foreBitmap = BitmapFactory.decodeStream(backStream);
			Bitmap backBitmap = BitmapFactory.decodeStream(memeBackStream);
			backStream.close();
			memeBackStream.close();

			Bitmap resultBitmap = Bitmap.createBitmap(foreBitmap.getWidth(), foreBitmap.getHeight(),
					foreBitmap.getConfig());
			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(foreBitmap, new Matrix(), null);
			canvas.drawBitmap(backBitmap, 0, 0, null);

			File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Android/data/com.sylafen.whatsappsuite/files/");

			if (!directory.exists())
				directory.mkdirs();

			File sendFile = new File(directory, "send.png");

			FileOutputStream out = new FileOutputStream(sendFile);
			resultBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();

			Intent sendIntent = getActivity().getIntent();
			// When started from the launcher (no action or ACTION_MAIN), the image is offered
			// through a share chooser. When started by another app with some other action, the
			// file URI is returned in that intent and the activity finishes.
			if (sendIntent.getAction() == null || sendIntent.getAction().equals(Intent.ACTION_MAIN)) {

				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/png");
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sendFile));
				startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.send)));

			} else {
				sendIntent.setDataAndType(Uri.parse("file://" + sendFile), "image/png");
				getActivity().setResult(Activity.RESULT_OK, sendIntent);
				getActivity().finish();
			}
			getActivity().setResult(Activity.RESULT_OK, sendIntent);

		} catch (Exception ex) {

			// Any exception in composing, writing or sending marks the activity result as
			// canceled.
			getActivity().setResult(Activity.RESULT_CANCELED);

		}
	}

	/**
	 * Resolves a gallery URI to a file path by reading the media DATA column of the first row; if
	 * the query throws, the URI's own path is used.
	 */
	private String getRealPath(Uri imageUri) {
		String res = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().managedQuery(imageUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		} catch (Exception ex) {
			res = imageUri.getPath();
		}

		return res;
	}

	void reloadPreviews() {
		// runOnUiThread runs the rebuild at once when called on the UI thread and posts it
		// otherwise.
		getActivity().runOnUiThread(new ReloadPreviewRunnable(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container the fragment supplies no view.
		if (container == null) {
			return null;
		}

		RelativeLayout rlContent = (RelativeLayout) inflater.inflate(R.layout.main_memes, container, false);

		return rlContent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 5 comes from the editor launched by MemeClickListener, code 6 from the image
		// chooser of AddMemeClickListener.
		switch (requestCode) {
		case 5:

			if (resultCode == Activity.RESULT_OK) {
				// The editor returns the finished image's path in the "file" extra.
				File imageFile = new File(data.getStringExtra("file"));

				Intent faceIntent = getActivity().getIntent();
				// Same split as composeAndShare: a share chooser when launched normally, otherwise
				// the file goes back to the calling app.
				if (faceIntent.getAction() == null || faceIntent.getAction().equals(Intent.ACTION_MAIN)) {

					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/png");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile));
					startActivity(Intent.createChooser(intent, getResources().getString(R.string.send)));
				} else {
					faceIntent.setDataAndType(Uri.parse("file://" + imageFile), "image/png");
					getActivity().setResult(Activity.RESULT_OK, faceIntent);
					getActivity().finish();
					return;
				}
			}
			break;

		case 6:
			if (resultCode != Activity.RESULT_OK)
				break;

			// Null data counts as a camera result, since the capture intent wrote to photoUri.
			// Data without an action counts as a gallery pick, and otherwise the action decides.
			boolean isCamera = data == null ? true : data.getAction() == null ? false : data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE);

			try {

				String path;
				if (isCamera)
					path = photoUri.getPath();
				else
					path = getRealPath((data == null ? null : data.getData()));

				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inJustDecodeBounds = true;
				// Decode for Size
				BitmapFactory.decodeFile(path, bitmapOptions);

				int originalHeight, originalWidth;
				Bitmap adjusted;
				originalHeight = bitmapOptions.outHeight;
				originalWidth = bitmapOptions.outWidth;

				// Images with a width-to-height ratio above 3 or below 0.3 are refused with a
				// toast; 1200x300 gives 4 and is refused, while 600x800 gives 0.75 and passes.
				if (((float) originalWidth / (float) originalHeight) > 3 || ((float) originalWidth / (float) originalHeight) < 0.3f) {
					Toast.makeText(getActivity(), getResources().getString(R.string.addmeme_error_proportion), Toast.LENGTH_SHORT).show();
					return;
				}

				// The stored copy is decoded at roughly 500 pixels wide, so a 2000-wide photo
				// gives round(2000/500) = 4. Images up to 500 wide keep full size.
				bitmapOptions.inSampleSize = 1;
				if (originalWidth > 500) {
					bitmapOptions.inSampleSize = Math.round((float) originalWidth / 500f);
				}

				bitmapOptions.inJustDecodeBounds = false;
				adjusted = BitmapFactory.decodeFile(path, bitmapOptions);

				// A second decode with its own sample size gives the thumbnail near 128 pixels
				// wide; the same 2000-wide photo gives round(15.6) = 16.
				bitmapOptions.inSampleSize = 1;
				if (originalWidth > 128) {
					bitmapOptions.inSampleSize = Math.round((float) originalWidth / 128f);
				}

				Bitmap thumb = BitmapFactory.decodeFile(path, bitmapOptions);

				// ExifInterface exists from API level 5, so older devices skip rotation.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {

					ExifInterface exif = new ExifInterface(path);
					int rotation = 0;
					int state = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

					// Both bitmaps are turned by the EXIF rotation so they match.
					if (state == ExifInterface.ORIENTATION_ROTATE_90)
						rotation = 90;
					else if (state == ExifInterface.ORIENTATION_ROTATE_180)
						rotation = 180;
					else if (state == ExifInterface.ORIENTATION_ROTATE_270)
						rotation = 270;

					if (rotation != 0) {
						Matrix matrix = new Matrix();
						matrix.postRotate(rotation);

						Bitmap aux = Bitmap.createBitmap(adjusted, 0, 0, adjusted.getWidth(),
								adjusted.getHeight(), matrix, true);
						adjusted.recycle();
						adjusted = aux;

						aux = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(),
								matrix, true);
						thumb.recycle();
						thumb = aux;

					}
				}

				// store
				File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/com.sylafen.whatsappsuite/custom/");

				if (!directory.exists())
					directory.mkdirs();

				File custom = new File(directory, new File(path).getName());
				FileOutputStream out = new FileOutputStream(custom);
				try {
					adjusted.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} finally {
					out.close();
				}

				// The thumb_ prefix on the source file name is the pattern loadPreviews and
				// DeleteMemeListener use to find the thumbnail.
				File thumbFile = new File(directory, "thumb_" + new File(path).getName());
				out = new FileOutputStream(thumbFile);
				try {
					thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} finally {
					out.close();
				}

				// register the new meme
				SuiteDao suiteDao = new SuiteDao(getActivity().getBaseContext());
				suiteDao.open();
				suiteDao.insertImage(custom.getName(), custom.getPath());
				suiteDao.close();

				reloadPreviews();

			} catch (Exception ex) {
			}

			break;

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// These views are looked up in the activity, so its layout with this fragment's view must
		// already exist.
		rageTab = (RelativeLayout) getActivity().findViewById(R.id.rlSubCatRage);
		adviceTab = (RelativeLayout) getActivity().findViewById(R.id.rlSubCatAdvice);

		memesScroll = (ScrollView) getActivity().findViewById(R.id.svMemes);

		rageTab.setOnClickListener(rageTabListener);
		adviceTab.setOnClickListener(adviceTabListener);

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;

		memeMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.main_meme_margin);

		// Four tiles per row, each with a margin on both sides, leave eight margins per row. A
		// 720-pixel screen with margin 8 gives (720 - 64) / 4 = 164 pixels per tile.
		thumbSize = (screenWidth - 2 * memeMargin * 4) / 4;

		// calculamos tamaño
		thumbLayoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
		thumbLayoutParams.setMargins(memeMargin, memeMargin, memeMargin, memeMargin);

		/*
		 * Cargamos la categoría guardada
		 */
		SharedPreferences shPref = getActivity().getSharedPreferences("com.sylafen.whatsappsuite",
				Context.MODE_PRIVATE);
		// Uses the default category when nothing was saved yet.
		String cat = shPref
				.getString("lastsubtabmemes", currentCategory.toString());
		currentCategory = MemeGroup.valueOf(cat);

		adviceTab.setSelected(currentCategory == MemeGroup.ADVICE_ANIMALS);
		rageTab.setSelected(currentCategory == MemeGroup.RAGE_FACES);

		// Action menu
		ActionMenuItem item = new ActionMenuItem(0, getResources().getDrawable(R.drawable.delete));
		actionMenu = new ActionMenu(getActivity().getBaseContext(), 0, 0);
		actionMenu.setStyle(1);
		actionMenu.addItem(item);

		actionMenu.setOnItemClickListener(new DeleteMemeListener(this));

		// Runs last because loadPreviews needs thumbSize, thumbLayoutParams and the restored
		// category.
		reloadPreviews();
	}

	@Override
	public void onDestroyView() {

		// Empties the lists and recycles the tile bitmaps along with the view; a later
		// onActivityCreated reload fills them again.
		memes.clear();
		previewViews.clear();
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			if (bitmap != null)
				bitmap.recycle();
		}
		bitmaps.clear();

		super.onDestroyView();
	}

}
