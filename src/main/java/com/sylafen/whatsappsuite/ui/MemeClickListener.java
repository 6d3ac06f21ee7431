/*
 * Reacts to a tap on a meme tile, whose tag is its index into fragment.memes. The meme is first
 * marked used in the database. A meme with text opens in AcEditMeme for captioning, and that
 * result returns under request code 5. A meme without text is composed and shared at once, and the
 * grid is rebuilt afterwards.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.Intent;
import android.view.View;

import com.sylafen.whatsappsuite.memes.Sticker;
import com.sylafen.whatsappsuite.util.SuiteDao;
import com.sylafen.whatsappsuite.memes.MemeType;

class MemeClickListener implements View.OnClickListener {

	final MemesFragment fragment;
	MemeClickListener(MemesFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		int index = Integer.parseInt(view.getTag().toString());
		Sticker meme = (Sticker) fragment.memes.get(index);

		// mark as used
		SuiteDao suiteDao = new SuiteDao(fragment.getActivity().getBaseContext());
		suiteDao.open();
		suiteDao.markImageUsed(MemeType.MEME, meme.getFileName());
		suiteDao.close();

		if (meme.getHasText()) {
			Intent intent = new Intent();
			intent.putExtra("tipo", meme.getOrder());
			intent.putExtra("img", meme.getFileName());
			intent.putExtra("textoUp", meme.getTopTextRes());
			intent.putExtra("textoDown", meme.getBottomTextRes());
			intent.setClass(fragment.getActivity().getBaseContext(), AcEditMeme.class);
			fragment.startActivityForResult(intent, 5);
		} else {
			fragment.composeAndShare(meme.getFileName());
		}
		fragment.reloadPreviews();
	}
}
