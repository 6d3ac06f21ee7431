/*
 * Handles a long press on a non-custom button. It plays the sound at the tagged list index as a
 * tap does, but never offers the send dialog, and returns true so no ordinary click follows.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.sylafen.whatsappsuite.memes.SoundItem;

class SoundLongClickListener implements OnLongClickListener {

    final SoundListFragment fragment;

    SoundLongClickListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.playSound((SoundItem) fragment.sounds
                .get(Integer.parseInt(v.getTag().toString())));
        return true;
    }
}
