/*
 * Four brush sizes, which BrushSizer maps to growing radii.
 */
package com.sylafen.whatsappsuite.memes;

public enum BrushSize {
	
	TINY, SMALL, NORMAL, BIG

}
