/*
 * Shows smile stickers of one category as a grid of thumbnails, four to a row, and shares a tapped
 * sticker as a PNG drawn over a background asset. onActivityCreated sizes the thumbnails from the
 * screen width, restores the last category from shared preferences and calls refreshPreview.
 * refreshPreview empties the container on the UI thread and rebuilds it through loadSmilePreview
 * from a DAO query. The tab listeners switch, save and reload the category, and the bitmaps list
 * holds decoded thumbnails until the next rebuild or onDestroy.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.MemeGroup;
import com.sylafen.whatsappsuite.memes.MemeType;
import com.sylafen.whatsappsuite.memes.Sticker;
import com.sylafen.whatsappsuite.util.SuiteDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SmilesFragment extends Fragment {

	/**
	 * Holds the stickers from the latest query. Each thumbnail's tag is its index in this list, so
	 * tags stay valid only for the current load.
	 */
	ArrayList smiles = new ArrayList();
	
	/**
	 * Edge in pixels of each square thumbnail, set in onActivityCreated; decodeSampled also uses
	 * it as its target size.
	 */
	private int thumbSize;
	private int margin;
	private ArrayList previewViews = new ArrayList();
	/**
	 * Decoded thumbnails, recycled and cleared at the start of every load and in onDestroy.
	 */
	private ArrayList bitmaps = new ArrayList();
	/**
	 * Shared by every thumbnail and built in onActivityCreated before the first refreshPreview.
	 */
	private LayoutParams itemLayoutParams = null;

	//TABS
	MemeGroup category = MemeGroup.YOLKS;
	RelativeLayout yolksTab = null;
	RelativeLayout squareTab = null;
	RelativeLayout mangaTab = null;
	
	ScrollView scrollView = null; 
	
	/**
	 * Recycles the previous bitmaps first; refreshPreview removes the old views before calling
	 * this, so no recycled bitmap is still on screen.
	 */
	final void loadSmilePreview() throws IOException {
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
		
		// The DAO is opened only for the duration of this single query.
		SuiteDao dao = new SuiteDao(getActivity().getBaseContext());
		dao.open();
		smiles = dao.queryImages(MemeType.SMILE, category);
		dao.close();
		
		LinearLayout layout = null;
		LinearLayout fatherPreviewLayout = (LinearLayout) getActivity().findViewById(R.id.llSmilesPreview);

		for (int i = 0; i < smiles.size(); i++) {
			// Every fourth item starts a new centred row: items 0-3 go in row one, 4-7 in row two.
			// Index 0 always creates a row, so layout is set before its first use.
			if (i % 4 == 0) {				
				layout = new LinearLayout(getActivity().getBaseContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				fatherPreviewLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}

			ImageView view = new ImageView(getActivity().getBaseContext());
			view.setScaleType(ScaleType.FIT_CENTER);
			layout.addView(view, this.itemLayoutParams);
			
			this.previewViews.add(view);
			
			Sticker ml = (Sticker) smiles.get(i);
			// A failed asset open throws out of the loop, leaving only the rows built so far.
			InputStream inputStream = this.getActivity().getAssets().open("images/" + ml.getFileName());
			
			Bitmap bitmap = decodeSampled(inputStream);
			inputStream.close();
			bitmaps.add(bitmap);
			view.setImageBitmap(bitmap);
			// Stores the list index that smileClickListener reads back.
			view.setTag(i);
			view.setOnClickListener(smileClickListener);
		}
	}
	
	
	/**
	 * Saves the enum name; onActivityCreated reads it back with MemeGroup.valueOf.
	 */
	final void saveCategory() {
		SharedPreferences prefs = this.getActivity().getSharedPreferences("com.sylafen.whatsappsuite", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("lastsubtabsmiles", category.toString());
		editor.commit();
	}
	
	/**
	 * Decodes in two passes. The first reads only the image dimensions; the second decodes with a
	 * sample size.
	 */
	private Bitmap decodeSampled(InputStream inputStream) throws IOException {
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeStream(inputStream, null, options);
	    
	    // The second pass starts from the rewound stream only when the stream supports mark.
	    if (inputStream.markSupported()) {
	    	inputStream.reset();
	    }
	    
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // The sample size comes from the smaller side. For example, a 400x300 image with thumbSize
	    // 100 gives round(300/100) = 3. An image no larger than thumbSize on either side keeps a
	    // sample size of 1.
	    if (height > this.thumbSize || width > this.thumbSize) {
	        if (width > height)
	            inSampleSize = Math.round((float)height / (float)thumbSize);
	        else 
	            inSampleSize = Math.round((float)width / (float)thumbSize); 
	    }
	    options.inSampleSize = inSampleSize;

	    options.inJustDecodeBounds = false;
	    
	    return BitmapFactory.decodeStream(inputStream, null, options);
	}

	private OnClickListener smileClickListener = new OnClickListener() {
		public void onClick(View view) {
			// Reads the index set as the tag in loadSmilePreview.
			int index = Integer.parseInt(view.getTag().toString());
			Sticker ml = (Sticker) smiles.get(index);
			
			SuiteDao dao = new SuiteDao(getActivity().getBaseContext());
			dao.open();
			// Records the sticker as used before sharing it.
			dao.markImageUsed(MemeType.SMILE, ml.getFileName());
			dao.close();
			
			shareSmile(ml.getFileName());
		}
	};
	
	/**
	 * Draws the sticker at the top-left of the background asset on a canvas the size of the
	 * background. Writes the result to send.png in the app folder on external storage, replacing
	 * any earlier file.
	 */
	private void shareSmile(String file) {
		InputStream is = null;
		InputStream isTemp = null;
		Bitmap wallpaper = null;
		Bitmap stamp = null;

        try {
        	isTemp = this.getResources().getAssets().open("images/" + "_fondo_imagen.png");
			is = this.getResources().getAssets().open("images/" + file);
			// AssetManager.open throws instead of returning null when an asset is missing, so that
			// case reaches the catch block.
			if (is != null && isTemp != null) {
				wallpaper = BitmapFactory.decodeStream(isTemp);
				stamp = BitmapFactory.decodeStream(is);
				isTemp.close();
				is.close();
			} else {
				return;
			}
			
			Bitmap result = Bitmap.createBitmap(wallpaper.getWidth(), wallpaper.getHeight(), wallpaper.getConfig());
	        Canvas canvas = new Canvas(result);
	        canvas.drawBitmap(wallpaper, new Matrix(), null);
	        canvas.drawBitmap(stamp, 0.0F, 0.0F, null);
	        
	        //Save to sd
	        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.sylafen.whatsappsuite/files/";
	        
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            
            File imgFile = new File(dir, "send.png");
            FileOutputStream fout = new FileOutputStream(imgFile);

	        result.compress(CompressFormat.PNG, 90, fout);
	        fout.flush();
            fout.close();
            
            Intent shareIntent = null;
            Intent intent = this.getActivity().getIntent();
        	// When the activity was started with an action other than MAIN, the incoming intent is
        	// sent back as the result with the image attached, and the activity finishes.
        	// Otherwise a send chooser is opened.
        	if (intent.getAction() != null && !intent.getAction().equals("android.intent.action.MAIN")) {
        		shareIntent = intent;
        		shareIntent.setDataAndType(Uri.parse("file://" + imgFile), "image/png");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
			} else {
	            shareIntent = new Intent(Intent.ACTION_SEND);
	            shareIntent.setType("image/png");
	            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imgFile));
	            startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.send)));
			}
            // In both branches the result is RESULT_OK and carries the intent that was used.
            getActivity().setResult(Activity.RESULT_OK, shareIntent);
		} catch (Exception e) {
			// Any failure in decoding, writing or starting the chooser only sets RESULT_CANCELED;
			// nothing is shown to the user.
			getActivity().setResult(Activity.RESULT_CANCELED);
		}
	}
	
	final void refreshPreview() {
		// Exceptions from loadSmilePreview are dropped, so a failed load can leave a partly built
		// grid.
		this.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				LinearLayout layoutv = (LinearLayout) getActivity().findViewById(R.id.llSmilesPreview);
				layoutv.removeAllViews();
				try {
					loadSmilePreview();
				} catch (Exception ex) {}
			}
		});
	}
	
	private OnClickListener yolksClickListener = new OnClickListener() {
		public void onClick(View view) {
			// Re-tapping the current tab does nothing, so the grid is not rebuilt.
			if (category != MemeGroup.YOLKS) {
				category = MemeGroup.YOLKS;
				yolksTab.setSelected(true);
				squareTab.setSelected(false);
				mangaTab.setSelected(false);
				
				saveCategory();
				refreshPreview();
				
				// Click listeners run on the UI thread, where runOnUiThread runs the rebuild at
				// once. The rebuild therefore finishes before this scroll to the top.
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		}
	};
	
	private OnClickListener squareClickListener = new OnClickListener() {
		public void onClick(View view) {
			if (category != MemeGroup.SQUARE) {
				category = MemeGroup.SQUARE;
				yolksTab.setSelected(false);
				squareTab.setSelected(true);
				mangaTab.setSelected(false);
				
				saveCategory();
				refreshPreview();
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		}
	};
	
	private OnClickListener mangaClickListener = new OnClickListener() {
		public void onClick(View view) {
			if (category != MemeGroup.MANGA) {
				category = MemeGroup.MANGA;
				yolksTab.setSelected(false);
				squareTab.setSelected(false);
				mangaTab.setSelected(true);

				saveCategory();
				refreshPreview();
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		}
	};
	    

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null container means there is no parent to attach to, so no view is inflated.
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.main_smiles, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The tabs are looked up through the activity because the fragment's layout is inflated
		// into the activity's hierarchy.
		this.yolksTab = (RelativeLayout) getActivity().findViewById(R.id.rlSubCatYolks);
		this.squareTab = (RelativeLayout) getActivity().findViewById(R.id.rlSubCatSquare);
		this.mangaTab = (RelativeLayout) getActivity().findViewById(R.id.rlSubCatManga);
		
		this.scrollView = (ScrollView) getActivity().findViewById(R.id.svSmiles);
		
		this.yolksTab.setOnClickListener(this.yolksClickListener);
		this.squareTab.setOnClickListener(this.squareClickListener);
		this.mangaTab.setOnClickListener(this.mangaClickListener);
    
	    DisplayMetrics metrics = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;
	    
	    
	    this.margin = getActivity().getResources().getDimensionPixelSize(R.dimen.main_meme_margin);
	    // Fits four thumbnails, each with a margin on both sides. For example, a 720-pixel screen
	    // with a 10-pixel margin gives (720 - 80) / 4 = 160.
	    this.thumbSize = (screenWidth - margin * 2 * 4) / 4;
	    
	    this.itemLayoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
	    this.itemLayoutParams.setMargins(margin, margin, margin, margin);

		SharedPreferences preferences = getActivity().getSharedPreferences("com.sylafen.whatsappsuite", Context.MODE_PRIVATE);
	    // Falls back to the current category, YOLKS. valueOf throws if the stored string is not a
	    // MemeGroup name.
	    String lastCategory = preferences.getString("lastsubtabsmiles", category.toString());
	    
	    category = MemeGroup.valueOf(lastCategory);
	    
	    // Exactly one tab is marked selected, matching the restored category.
	    yolksTab.setSelected(category == MemeGroup.YOLKS);
	    squareTab.setSelected(category == MemeGroup.SQUARE);
	    mangaTab.setSelected(category == MemeGroup.MANGA);
	    
	    refreshPreview();
	}
	
	@Override
	public void onDestroy() {
		// Recycles every thumbnail so their pixel memory is released when the fragment is
		// destroyed.
		this.smiles.clear();
		this.previewViews.clear();
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
		super.onDestroy();
	}
}
