/*
 * Handles the long-press menu for imported memes. It removes the selected meme's database row, its
 * image file and its thumb_ file in the custom folder, then rebuilds the grid.
 */
package com.sylafen.whatsappsuite.ui;

import java.io.File;

import com.sylafen.whatsappsuite.memes.Sticker;
import com.sylafen.whatsappsuite.util.FileUtils;
import com.sylafen.whatsappsuite.util.SuiteDao;

import popup.menu.action.ActionMenu;
import popup.menu.action.OnItemClickListener;

class DeleteMemeListener implements OnItemClickListener {

	final MemesFragment fragment;
	DeleteMemeListener(MemesFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(ActionMenu source, int position, int action) {

		// Only action 0 is handled; the fragment builds this menu with a single item created with
		// 0 and the delete drawable.
		if (action == 0) {

			// selectedPosition was set by MemeLongClickListener just before the menu opened and
			// indexes the current memes list.
			Sticker meme = (Sticker) fragment.memes.get(fragment.selectedPosition);

			SuiteDao suiteDao = new SuiteDao(fragment.getActivity().getBaseContext());
			suiteDao.open();
			suiteDao.deleteImage(meme.getFileName());
			suiteDao.close();

			File fileMeme = new File(meme.getFileName());
			if (fileMeme.exists())
				fileMeme.delete();

			File directory = FileUtils.getCustomFolder();
			File thumbFile = new File(directory, "thumb_" + meme.getName());
			if (thumbFile.exists())
				thumbFile.delete();

			fragment.reloadPreviews();

		}

	}
}
