/*
 * Builds a meme from a base picture plus a top and a bottom caption. onCreate loads the base from
 * assets or from a file path, then mirrors two edit fields into caption overlays through text
 * watchers. The button handlers nudge each caption's margin by 5 px or its text size by 2 px.
 * aceptar snapshots the on-screen frame and starts EditMemeTask on a new thread behind a progress
 * dialog. composeMeme redraws the captions at the base bitmap's resolution, saves send.png,
 * returns its path as the "file" result extra and finishes.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.extclass.ImpactTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AcEditMeme extends Activity{
	
	//Widgets
	ImpactTextView topText, bottomText;
	//Variables
	private Bitmap baseBitmap;
	private FrameLayout memeFrame;
	
	/**
	 * Hides the overlay with GONE while the field is empty, so it takes no layout space, and
	 * otherwise copies the field's text into it.
	 */
	private TextWatcher topWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, final int start, final int before, final int count) {
			if(s.length() > 0) {
				topText.setVisibility(View.VISIBLE);
			}else {
				topText.setVisibility(View.GONE);
			}
			topText.setText(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Same as topWatcher, for the bottom caption.
	 */
	private TextWatcher bottomWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, final int start, final int before, final int count) {
			if(s.length() > 0) {
				bottomText.setVisibility(View.VISIBLE);
			}else {
				bottomText.setVisibility(View.GONE);
			}
			bottomText.setText(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * The on-screen text is redrawn at bitmap resolution, not copied from the frame. ratio maps
	 * screen pixels to bitmap pixels, e.g. a 1000 px base shown 500 px wide gives 2, so 30 px text
	 * is drawn at 60 px and a 10 px margin becomes 20 px.
	 */
	final void composeMeme(Bitmap meme) {

		float ratio = (float)baseBitmap.getWidth() / (float)meme.getWidth();
		Bitmap editedBMP = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Config.ARGB_8888);
		Canvas c = new Canvas(editedBMP);
		// The base is drawn unscaled at the origin, so the output has exactly the base bitmap's
		// size.
		c.drawBitmap(baseBitmap, 0, 0, new Paint());
		
		// The on-screen caption's margins, scaled by ratio, set the output caption's width and
		// vertical offset. With ratio 2 and topMargin 15, the text is drawn 30 px from the top.
		FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) topText.getLayoutParams();
		// This view is never attached to a window, so its size comes only from the measure and
		// layout calls below.
		ImpactTextView textTopView = new ImpactTextView(getBaseContext());
		textTopView.setGravity(Gravity.CENTER_HORIZONTAL);
		textTopView.setText(topText.getText());
		textTopView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio * topText.getTextSize());
		textTopView.setTextColor(Color.WHITE);
		// Width is exactly the bitmap width minus the scaled side margins; height is at most the bitmap
		// height. The view must be measured and laid out before its drawing cache holds anything.
		textTopView.measure(MeasureSpec.makeMeasureSpec(baseBitmap.getWidth() - (int) (ratio * (flParams.leftMargin + flParams.rightMargin)), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(baseBitmap.getHeight(), MeasureSpec.AT_MOST));
		textTopView.layout(0, 0, textTopView.getMeasuredWidth(), textTopView.getMeasuredHeight());
		textTopView.setDrawingCacheEnabled(true);
		c.drawBitmap(textTopView.getDrawingCache(), 0, ratio * flParams.topMargin, new Paint());
			
		flParams = (FrameLayout.LayoutParams) bottomText.getLayoutParams();
		ImpactTextView textBotView = new ImpactTextView(getBaseContext());
		textBotView.setGravity(Gravity.CENTER_HORIZONTAL);
		textBotView.setText(bottomText.getText());
		textBotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio * bottomText.getTextSize());
		textBotView.setTextColor(Color.WHITE);
		textBotView.measure(MeasureSpec.makeMeasureSpec(baseBitmap.getWidth() - (int) (ratio * (flParams.leftMargin + flParams.rightMargin)), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(baseBitmap.getHeight(), MeasureSpec.AT_MOST));
		textBotView.layout(0, 0, textBotView.getMeasuredWidth(), textBotView.getMeasuredHeight());
		textBotView.setDrawingCacheEnabled(true);
		// bottomMargin counts up from the lower edge, so the text's bottom sits that far (scaled)
		// above the bitmap's bottom.
		c.drawBitmap(textBotView.getDrawingCache(), 0, baseBitmap.getHeight() - textBotView.getMeasuredHeight() - ratio * flParams.bottomMargin, new Paint());
			
		try {
			// send.png is overwritten on each save, and missing folders are created first.
			String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.sylafen.whatsappsuite/files/";
			File dir = new File(root);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			File sendFile = new File(dir, "send.png");
			FileOutputStream fOut = new FileOutputStream(sendFile);
			// PNG is lossless, so the quality value of 100 has no effect.
			editedBMP.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();

			// Returning the launching intent keeps its extras and adds the saved path under
			// "file".
			Intent intent = getIntent();
			intent.putExtra("file", sendFile.getAbsolutePath());
			setResult(RESULT_OK, intent);
		} catch (Exception e) {
			// Any failure while writing the file cancels the result. finish runs in either case.
			setResult(RESULT_CANCELED);
		}
		finish();
		
	}
	
	public void aceptar (View v) {
		// Turning the cache on makes getDrawingCache render the frame at its current on-screen
		// size, which gives composeMeme the screen width behind ratio.
		memeFrame.setDrawingCacheEnabled(true);
		Bitmap memeBMP = memeFrame.getDrawingCache();
		// The dialog is indeterminate and cannot be cancelled, and it is passed to the task along
		// with the snapshot.
		final ProgressDialog dialog = ProgressDialog.show(AcEditMeme.this, "", getResources().getString(R.string.loading), true, false);
		dialog.show();
		new Thread(new EditMemeTask(AcEditMeme.this, memeBMP, dialog)).start();
	}
	
	public void cancelar (View v) {
		setResult(RESULT_CANCELED, getIntent());
		finish();
	}
	
	public void topMoveDown (View v) {
		FrameLayout.LayoutParams params = (LayoutParams) topText.getLayoutParams();
		// setMargins zeroes the other margins. Raising topMargin moves the caption down, e.g. from
		// 10 to 15, and there is no bound in either direction.
		params.setMargins(0, params.topMargin + 5, 0, 0);
		topText.setLayoutParams(params);
	}
	
	public void botMoveDown (View v) {
		FrameLayout.LayoutParams params = (LayoutParams) bottomText.getLayoutParams();
		// The bottom caption is placed by its bottom margin, so lowering that margin moves it
		// down. The margin can go negative and push the text past the edge.
		params.setMargins(0, 0, 0, params.bottomMargin - 5);
		bottomText.setLayoutParams(params);
	}
	
	public void topMoveUp (View v) {
		FrameLayout.LayoutParams params = (LayoutParams) topText.getLayoutParams();
		params.setMargins(0, params.topMargin - 5, 0, 0);
		topText.setLayoutParams(params);
	}
	
	public void botMoveUp (View v) {
		FrameLayout.LayoutParams params = (LayoutParams) bottomText.getLayoutParams();
		params.setMargins(0, 0, 0, params.bottomMargin + 5);
		bottomText.setLayoutParams(params);
	}
	
	public void topSizeLess (View v) {
		float size = topText.getTextSize();
		// Sizes are in raw pixels, so each tap changes the size by 2 px with no lower or upper
		// limit.
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 2);
	}
	
	public void botSizeLess (View v) {
		float size = bottomText.getTextSize();
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 2);
	}
	
	public void topSizeMore (View v) {
		float size = topText.getTextSize();
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size + 2);
	}
	
	public void botSizeMore (View v) {
		float size = bottomText.getTextSize();
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size + 2);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Set transparency
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		//Layout
		setContentView(R.layout.edit_meme);
		//Get the Extra
		Bundle extras = getIntent().getExtras();
		// A tipo of 0 means "img" is a file name under the assets "images/" folder, and 1 means it
		// is a file path. Any other value leaves baseBitmap null.
		int tipo = extras.getInt("tipo");
		
		//Según el tipo cargamos los memes
		ImageView memeBase = (ImageView) findViewById(R.id.ivMemeEdit);
		try {
			if(tipo == 0) {
				baseBitmap = BitmapFactory.decodeStream(getAssets().open("images/" + extras.getString("img")));
			}else if (tipo == 1) {
				baseBitmap = BitmapFactory.decodeFile(extras.getString("img"));
			}
		} catch (IOException e) {
			// the base image stays empty
		}
		memeBase.setImageBitmap(baseBitmap);
		//Editar el texto. Dos modos
		topText = (ImpactTextView) findViewById(R.id.tvTopText);
		bottomText = (ImpactTextView) findViewById(R.id.tvBotText);
		EditText editTop = (EditText) findViewById(R.id.etTopText);
		EditText editBot = (EditText) findViewById(R.id.etBotText);
		editTop.addTextChangedListener(topWatcher);
		// The watchers are attached before the initial text is set, so setting that text below
		// already shows or hides the overlays.
		editBot.addTextChangedListener(bottomWatcher);
		
		//Textos iniciales opcionales
		int textTop = extras.getInt("textoUp");
		// These extras are string resource ids. getInt returns 0 when one is absent, and 0 is
		// treated as no initial text.
		int textBot = extras.getInt("textoDown");
		editTop.setText(textTop == 0 ? "" : getResources().getString(textTop));
		editBot.setText(textBot == 0 ? "" : getResources().getString(textBot));
		
		memeFrame = (FrameLayout) findViewById(R.id.flMeme);
		// The cache stays off until aceptar turns it on for the snapshot.
		memeFrame.setDrawingCacheEnabled(false);
	}

}
