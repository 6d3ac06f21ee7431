/*
 * Five editing tools; BrushSizer sizes only PENCIL and ERASE.
 */
package com.sylafen.whatsappsuite.memes;

public enum Tool {
	
	PENCIL, ERASE, FILL, COLORPICKER, TEXT;

}
