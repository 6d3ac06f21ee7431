/*
 * Forwards a tap on the add-sound button to the fragment, which opens a chooser for audio files.
 */
package com.sylafen.whatsappsuite.ui;

import android.view.View;

class AddSoundClickListener implements View.OnClickListener {
    final SoundListFragment fragment;

    AddSoundClickListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickAudioFile();
    }
}
