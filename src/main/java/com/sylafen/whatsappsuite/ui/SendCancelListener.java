/*
 * Handles the cancel button of the send dialog built in showSendDialog: it closes the dialog
 * without sending and leaves the activity open.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Dialog;
import android.view.View;

class SendCancelListener implements View.OnClickListener {
    final SoundListFragment fragment;
    private final Dialog dialog;

    SendCancelListener(SoundListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
