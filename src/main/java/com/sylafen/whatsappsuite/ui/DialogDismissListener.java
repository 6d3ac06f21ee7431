/*
 * Handles the negative button of the custom-sound name dialog by only closing it, so nothing is
 * saved.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final SoundListFragment fragment;

    DialogDismissListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
