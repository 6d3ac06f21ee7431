package com.sylafen.whatsappsuite.ui;

import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Listener used when the text size seek bar changes it's value
 *
 */
class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AcTextPick pick;

    TextSizeSeekListener(AcTextPick pick) {
        this.pick = pick;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        this.pick.textInput.setHint("");
        // Size is progress plus baseSize (12), so progress 0 gives 12sp and 24 gives 36sp.
        this.pick.textInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress + this.pick.baseSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Empty default
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Empty default
    }
}
