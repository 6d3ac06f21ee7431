/*
 * Handles the OK button of the custom-sound name dialog. A non-empty name starts a
 * SaveCustomSoundTask on a new thread with the chosen file path, and an empty name only shows an
 * error toast.
 */
package com.sylafen.whatsappsuite.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.sylafen.whatsappsuite.R;

class CustomSoundNameListener implements DialogInterface.OnClickListener {

    final SoundListFragment fragment;
    private final EditText input;
    private final String filePath;

    CustomSoundNameListener(SoundListFragment fragment, EditText input, String filePath) {
        this.fragment = fragment;
        this.input = input;
        this.filePath = filePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The length is checked before any trimming, because SaveCustomSoundTask upper-cases and
        // trims the text later.
        if (input.getText().toString().length() > 0) {
            new Thread(new SaveCustomSoundTask(this, input, filePath)).start();
        } else {
            Toast.makeText(
                    fragment.getActivity(),
                    R.string.errorEmptyName,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
