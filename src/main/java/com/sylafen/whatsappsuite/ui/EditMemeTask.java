package com.sylafen.whatsappsuite.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

/**
 * Runnable used to compose memes based on resources selected with
 * {@link AcEditMeme}
 */
class EditMemeTask implements Runnable {

	private final Bitmap bitmap;
	private final ProgressDialog progressDialog;
	final AcEditMeme editMeme;

	/**
	 * Constructs a new EditMemeTask
	 * 
	 * @param editMeme
	 *            Parent activity
	 * @param bitmap
	 *            Original bitmap used to compose de meme
	 * @param progressDialog
	 *            Progress dialog containing the current state of the operation
	 */
	EditMemeTask(AcEditMeme editMeme, Bitmap bitmap, ProgressDialog progressDialog) {
		this.editMeme = editMeme;
		this.bitmap = bitmap;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		editMeme.composeMeme(bitmap);
		// The dialog is dismissed only after composeMeme returns, so it stays up for the whole
		// composition; if composeMeme throws, it is never dismissed.
		progressDialog.dismiss();
	}
}
