/*
 * Plays the sound whose list index is stored in the button tag. The send dialog appears only when
 * playSound created a new player, so a tap that merely stops playback asks nothing.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;

import com.sylafen.whatsappsuite.memes.SoundItem;

class SoundClickListener implements View.OnClickListener {
    final SoundListFragment fragment;

    SoundClickListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.playSound((SoundItem) fragment.sounds
                .get(Integer.parseInt(v.getTag().toString())))) {
            fragment.showSendDialog();
        }
    }
}
