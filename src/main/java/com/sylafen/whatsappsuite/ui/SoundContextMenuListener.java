package com.sylafen.whatsappsuite.ui;

import android.view.ContextMenu;
import android.view.View;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.SoundItem;

/**
 * Used only for custom buttons. Building the menu selects and plays the sound. Ids 1 and 2 go to
 * the fragment's onContextItemSelected.
 */
class SoundContextMenuListener implements
        View.OnCreateContextMenuListener {

    final SoundListFragment fragment;

    SoundContextMenuListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        fragment.selectedSound = (SoundItem) fragment.sounds
                .get(Integer.parseInt(v.getTag().toString()));
        fragment.playSound(fragment.selectedSound);
        // Rename is offered unless type is 1. Delete is offered only for type 2.
        if (fragment.selectedSound.getType() != 1) {
            menu.add(0, 1, 1, fragment.getResources().getString(R.string.rename));
        }
        if (fragment.selectedSound.getType() == 2) {
            menu.add(0, 2, 2, fragment.getResources().getString(R.string.delete));
        }
    }
}
