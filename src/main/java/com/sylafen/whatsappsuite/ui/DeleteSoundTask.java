package com.sylafen.whatsappsuite.ui;

import com.sylafen.whatsappsuite.memes.MemeItem;
import com.sylafen.whatsappsuite.util.SuiteDao;

/**
 * Worker-thread task: when getVariant is nonzero, clears the sound's new flag and rebuilds the
 * buttons.
 */
class DeleteSoundTask implements Runnable {
    private final MemeItem sound;
    final SoundListFragment fragment;

    DeleteSoundTask(SoundListFragment fragment, MemeItem sound) {
        this.fragment = fragment;
        this.sound = sound;
    }

    @Override
    public void run() {
        if (sound.getVariant() != 0) {
            SuiteDao bbdd = new SuiteDao(fragment.getActivity());
            bbdd.open();
            bbdd.clearNewFlag(sound.getKeyword());
            bbdd.close();
            fragment.reloadSounds();
        }
    }
}
