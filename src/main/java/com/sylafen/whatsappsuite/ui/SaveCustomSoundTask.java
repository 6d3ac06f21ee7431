/*
 * Stores a custom sound on a worker thread. It opens the database and inserts a button whose name
 * is the dialog text, upper-cased and trimmed, with the file path and a random colour index from 0
 * to 4. It then asks the fragment to reload.
 */
package com.sylafen.whatsappsuite.ui;

import android.widget.EditText;

import com.sylafen.whatsappsuite.util.SuiteDao;

import java.util.Locale;

class SaveCustomSoundTask implements Runnable {

    final CustomSoundNameListener parent;
    private final EditText input;
    private final String filePath;

    SaveCustomSoundTask(CustomSoundNameListener parent, EditText input, String filePath) {
        this.parent = parent;
        this.input = input;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        SuiteDao bbdd = new SuiteDao(parent.fragment.getActivity());
        bbdd.open();
        bbdd.insertButton(input.getText().toString()
                .toUpperCase(Locale.getDefault()).trim(), filePath,
                parent.fragment.random.nextInt(5));
        bbdd.close();
        parent.fragment.reloadSounds();
    }
}
