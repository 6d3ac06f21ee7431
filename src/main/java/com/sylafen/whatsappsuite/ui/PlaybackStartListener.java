/*
 * Starts playback once a MediaPlayer reports it is prepared; the fragment attaches it to the
 * players that playSound creates.
 */
package com.sylafen.whatsappsuite.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class PlaybackStartListener implements OnPreparedListener {
    final SoundListFragment fragment;

    PlaybackStartListener(SoundListFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
