/*
 * Rebuilds the sound grid from the database by emptying the llBotones container and then calling
 * populateButtons.
 */
package com.sylafen.whatsappsuite.ui;

import android.widget.LinearLayout;

import com.sylafen.whatsappsuite.R;

class RebuildButtonsTask implements Runnable {

    final SoundListFragment fragment;

    RebuildButtonsTask(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((LinearLayout) fragment.getActivity().findViewById(R.id.llBotones))
                .removeAllViews();
        // populateButtons only appends rows, so without the clear above the grid would be doubled.
        fragment.populateButtons();
    }
}
