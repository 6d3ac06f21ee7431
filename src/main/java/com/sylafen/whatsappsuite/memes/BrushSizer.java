/*
 * Maps a tool and brush size to a radius. Only PENCIL and ERASE have size tables, and ERASE is
 * larger at every size, for example NORMAL gives 14 for PENCIL and 21 for ERASE.
 */
package com.sylafen.whatsappsuite.memes;

public class BrushSizer {
	public Tool tool;

	public BrushSize brushSize;

	public BrushSizer(Tool tool, BrushSize brushSize) {
		this.tool = tool;
		this.brushSize = brushSize;
	}

	public float getDimension() {
		// Every other tool keeps this default, so TEXT at BIG gives 6.
		float radius = 6f;
		switch (this.tool) {
		case PENCIL:
			
			switch (this.brushSize) {

			case TINY:
				radius = 2f;
				break;
			case SMALL:
				radius = 6f;
				break;
			case NORMAL:
				radius = 14f;
				break;
			case BIG:
				radius = 24f;
				break;

			}
			break;
		case ERASE:
			switch (this.brushSize) {

			case TINY:
				radius = 5f;
				break;
			case SMALL:
				radius = 9f;
				break;
			case NORMAL:
				radius = 21f;
				break;
			case BIG:
				radius = 36f;
				break;
			}
		}

		return radius;
	}

}
