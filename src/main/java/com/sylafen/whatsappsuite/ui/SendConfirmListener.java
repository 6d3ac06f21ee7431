/*
 * Handles the confirm button of the send dialog. It closes the dialog and then calls sendSound,
 * which shares the last played sound and finishes the hosting activity.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Dialog;
import android.view.View;

class SendConfirmListener implements View.OnClickListener {
    final SoundListFragment fragment;
    private final Dialog dialog;

    SendConfirmListener(SoundListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.sendSound();
    }
}
