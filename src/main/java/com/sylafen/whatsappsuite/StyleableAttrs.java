/*
 * Holds one styleable attribute array and its single entry's index.
 */
package com.sylafen.whatsappsuite;

public final class StyleableAttrs {
    public static final int[] SelectedImageView = {
        0x7f010000
    };
    public static final int SelectedImageView_srcSelected = 0;
}
