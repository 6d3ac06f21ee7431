/*
 * Turns the index chosen in an action menu into a brush size on the parent activity's shared
 * brush. It then hands that brush back to the drawing panel so that later strokes use it.
 */
package com.sylafen.whatsappsuite.ui;

import com.sylafen.whatsappsuite.memes.BrushSize;

import popup.menu.action.ActionMenu;
import popup.menu.action.OnItemClickListener;

/**
 * Listener used to drawing brush size
 * 
 * 
 */
class BrushSizeSelectListener implements OnItemClickListener {
	final AcPaint paint;

	/**
	 * Creates a new instance of this listener
	 * 
	 * @param paint
	 *            Parent activity
	 */
	BrushSizeSelectListener(AcPaint paint) {
		this.paint = paint;

	}

	@Override
	public void onItemClick(ActionMenu menu, int position, int index) {

		// Index 1 maps to BIG, 2 to NORMAL, 3 to SMALL and 4 to TINY, and any other index leaves
		// the brush unchanged.
		if (index == 1) {
			this.paint.brush.brushSize = BrushSize.BIG;
			this.paint.drawingPanel.setBrush(this.paint.brush);
		} else if (index == 2) {
			this.paint.brush.brushSize = BrushSize.NORMAL;
			this.paint.drawingPanel.setBrush(this.paint.brush);
		} else if (index == 3) {
			this.paint.brush.brushSize = BrushSize.SMALL;
			this.paint.drawingPanel.setBrush(this.paint.brush);
		} else if (index == 4) {
			this.paint.brush.brushSize = BrushSize.TINY;
			this.paint.drawingPanel.setBrush(this.paint.brush);
		}

	}
}
