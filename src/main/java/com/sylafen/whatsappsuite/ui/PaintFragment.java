/*
 * Shows saved drawings as thumbnails on eight tiles, plus a banner and a ninth tile that open the
 * editor. reloadPreviews runs on each resume: it recycles the old thumbnails, resets the tiles to
 * a new-page image, then fills them in reverse name order with downscaled images, tagging each
 * with its file path. A long press stores that tag in selectedPath and shows actionMenu, built
 * with share and delete items in onActivityCreated. Thumbnails are owned here and recycled on
 * reload and in onDestroyView.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.util.FileUtils;

import popup.menu.action.ActionMenu;
import popup.menu.action.ActionMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PaintFragment extends Fragment {

	private final int shareId = 0;
	private final int deleteId = 1;

	/**
	 * The path tag of the last long-pressed tile, read by shareSelected; it is empty until a long
	 * press.
	 */
	String selectedPath = "";

	/**
	 * Thumbnail limits in pixels. They are set in onActivityCreated, which runs before onResume,
	 * so they are ready before decodeScaled divides by them.
	 */
	private int previewWidth, previewHeight;

	/**
	 * previewBitmaps holds the thumbnails, including null decode results, so that they can be
	 * recycled later.
	 */
	private ArrayList previewViews = new ArrayList();
	private ArrayList previewBitmaps = new ArrayList();

	private View.OnClickListener bannerClickListener;
	private View.OnClickListener previewClickListener;
	private View.OnLongClickListener previewLongClickListener;

	ActionMenu actionMenu;

	final void reloadPreviews() {
		// Old thumbnails are recycled first; every tile gets a fresh image below before anything
		// redraws.
		for (int i = 0; i < previewBitmaps.size(); ++i) {
			Bitmap b = (Bitmap) previewBitmaps.get(i);
			if (b != null) {
				b.recycle();
			}
		}
		previewBitmaps.clear();

		previewViews = new ArrayList();
		// Set previews
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview1)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview2)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview3)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview4)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview5)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview6)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview7)));
		previewViews
				.add(((ImageView) getActivity().findViewById(R.id.ivPaintPreview8)));

		// Each tile starts untagged with no long-click, so a click opens a new drawing until a
		// file claims the tile.
		for (int i = 0; i < previewViews.size(); ++i) {
			((ImageView) previewViews.get(i))
					.setImageResource(R.drawable.main_new_page_big);
			((ImageView) previewViews.get(i)).setOnClickListener(previewClickListener);
			((ImageView) previewViews.get(i)).setTag(null);
			((ImageView) previewViews.get(i)).setOnLongClickListener(null);
		}

		File folder = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Android/data/com.sylafen.whatsappsuite/files/");

		if (!folder.exists()) {
			folder.mkdirs();
		}

		// The reverse sort makes the file at index i fill tile i; e.g. names ending _3, _2, _1
		// land in tiles 1, 2 and 3.
		File[] files = FileUtils.listFilesWithPrefix(folder,
				"PaintTemp_");
		if (files != null) {
			Arrays.sort(files, Collections.reverseOrder());
			for (int i = 0; i < files.length; ++i) {
				Bitmap b;
				// When the buildPaintName counterpart exists, it is shown instead; the tag keeps
				// the PaintTemp_ path either way, and shareSelected maps it again.
				File target = new File(
						FileUtils.buildPaintName(files[i].getAbsolutePath()));
				if (!target.exists()) {
					b = decodeScaled(files[i].getAbsolutePath());
				} else {
					b = decodeScaled(target.getAbsolutePath());
				}
				previewBitmaps.add(b);
				((ImageView) previewViews.get(i)).setImageBitmap(b);
				((ImageView) previewViews.get(i)).setMaxWidth(previewWidth);
				((ImageView) previewViews.get(i)).setMaxHeight(previewHeight);
				((ImageView) previewViews.get(i)).setAdjustViewBounds(true);
				((ImageView) previewViews.get(i))
						.setOnLongClickListener(previewLongClickListener);
				((ImageView) previewViews.get(i)).setTag(files[i]
						.getAbsolutePath());
			}
		}
	}

	public PaintFragment() {
		bannerClickListener = new BannerClickListener(this);
		previewClickListener = new PreviewClickListener(this);
		previewLongClickListener = new PreviewLongClickListener(this);
	}

	/**
	 * Decodes in two passes: first only the dimensions, then pixels with inSampleSize. A null
	 * result, for a file that cannot be decoded, is stored as is, which is why the recycle loops
	 * check for null.
	 */
	private Bitmap decodeScaled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		options.inSampleSize = 1;

		// For an image larger than the preview, landscape uses the height ratio and others the
		// width ratio; e.g. 400x200 against 100x100 gives round(200/100)=2 and decodes at 200x100.
		// A result of 0, e.g. round(0.4), is treated by BitmapFactory as 1.
		if (outHeight > previewHeight || outWidth > previewWidth) {
			if (outWidth > outHeight) {
				options.inSampleSize = Math.round((float) outHeight
						/ (float) previewHeight);
			} else {
				options.inSampleSize = Math.round((float) outWidth
						/ (float) previewWidth);
			}
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Shares the buildPaintName counterpart of selectedPath as a PNG file URI. When the launching
	 * intent has an action other than MAIN, the URI goes back to the caller as the result;
	 * otherwise a send chooser opens. The activity then finishes, with RESULT_CANCELED if anything
	 * threw.
	 */
	final void shareSelected() {
		try {
			File src = new File(FileUtils.buildPaintName(selectedPath));

			Intent result = getActivity().getIntent();

			if (result.getAction() != null
					&& !result.getAction().equals(Intent.ACTION_MAIN)) {
				result.setDataAndType(Uri.parse("file://" + src), "image/png");
				getActivity().setResult(Activity.RESULT_OK, result);
			} else {
				result = new Intent(Intent.ACTION_SEND);
				result.setType("image/png");
				result.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + src));
				startActivity(Intent.createChooser(result, getResources().getString(R.string.send)));
			}
			getActivity().setResult(Activity.RESULT_OK, result);
		} catch (Exception ex) {
			getActivity().setResult(Activity.RESULT_CANCELED);
		}
		getActivity().finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadPreviews();
	}

	@Override
	public void onDestroyView() {
		// The thumbnails are freed along with the view; onResume rebuilds them through
		// reloadPreviews.
		previewViews.clear();
		for (int i = 0; i < previewBitmaps.size(); ++i) {
			Bitmap b = (Bitmap) previewBitmaps.get(i);
			if (b != null) {
				b.recycle();
			}
		}
		previewBitmaps.clear();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container there is nothing to attach the view to
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.main_paint, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageView bannerView = ((ImageView) getActivity().findViewById(
				R.id.ivBannerPaint));
		ImageView previewView = ((ImageView) getActivity().findViewById(
				R.id.ivPaintPreview9));

		bannerView.setOnClickListener(bannerClickListener);
		previewView.setOnClickListener(previewClickListener);

		previewWidth = getResources().getDimensionPixelSize(
				R.dimen.main_preview_width);
		previewHeight = getResources().getDimensionPixelSize(
				R.dimen.main_preview_height);

		ActionMenuItem shareItem = new ActionMenuItem(shareId, getResources().getDrawable(
				R.drawable.share));
		ActionMenuItem deleteItem = new ActionMenuItem(deleteId, getResources().getDrawable(
				R.drawable.delete));

		actionMenu = new ActionMenu(getActivity().getBaseContext(), 0, 0);

		actionMenu.setStyle(1);
		actionMenu.addItem(shareItem);
		actionMenu.addItem(deleteItem);

		actionMenu.setOnItemClickListener(new PreviewActionListener(this));
	}

}
