/*
 * Handles picks from an action menu on a paint preview. Action 0 shares the selection through the
 * fragment. Action 1 deletes the selected file and the companion file named by
 * FileUtils.buildPaintName, then reloads the previews. Any other action id does nothing.
 */
package com.sylafen.whatsappsuite.ui;

import java.io.File;

import popup.menu.action.ActionMenu;
import popup.menu.action.OnItemClickListener;

import com.sylafen.whatsappsuite.util.FileUtils;

class PreviewActionListener implements OnItemClickListener {
    final PaintFragment fragment;

    PreviewActionListener(PaintFragment fragmentParam) {
        this.fragment = fragmentParam;
    }

    @Override
    public void onItemClick(ActionMenu source, int position, int actionId) {
        if (actionId == 0) {
            this.fragment.shareSelected();
        } else if (actionId == 1) {
            File file = new File(this.fragment.selectedPath);
            if (file.exists()) {
                file.delete();
            }
            // Each file is deleted only if it exists, so a missing companion does not stop the
            // reload.
            file = new File(FileUtils.buildPaintName(this.fragment.selectedPath));
            if (file.exists()) {
                file.delete();
            }
            this.fragment.reloadPreviews();
        }
    }
}
