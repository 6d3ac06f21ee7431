package com.sylafen.whatsappsuite.ui;

import com.sylafen.whatsappsuite.memes.SoundItem;
import com.sylafen.whatsappsuite.util.SuiteDao;

/**
 * Worker-thread task: when getNewFlag is nonzero, clears the sound's new flag and rebuilds the
 * buttons.
 */
class ClearNewFlagTask implements Runnable {
    private final SoundItem sound;
    final SoundListFragment fragment;

    ClearNewFlagTask(SoundListFragment fragment, SoundItem sound) {
        this.fragment = fragment;
        this.sound = sound;
    }

    @Override
    public void run() {
        if (sound.getNewFlag() != 0) {
            SuiteDao bbdd = new SuiteDao(fragment.getActivity());
            bbdd.open();
            bbdd.clearNewFlag(sound.getKeyword());
            bbdd.close();
            fragment.reloadSounds();
        }
    }
}
