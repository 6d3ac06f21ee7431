package com.sylafen.whatsappsuite.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that will forward events to the drawingPanel when the
 * toolbox is closed or the touch is outside of it
 * 
 * 
 */
class ToolboxTouchListener implements View.OnTouchListener {
	final AcPaint paint;

	/**
	 * Construct an instance of this listener
	 * 
	 * @param paint
	 *            Parent activity
	 */
	ToolboxTouchListener(AcPaint paint) {
		this.paint = paint;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// if toolbox opened
		if (paint.toolBoxDrawer.isOpened()) {
			// check if event out of the toolbox
			if (event.getY() < (v.getHeight() - paint.toolBoxDrawer.getHeight())) {
				// send to drawing panel
				paint.drawingPanel.onTouch(v, event);
				// Undo and redo icons are refreshed after each forwarded touch.
				paint.updateUndoRedoIcons();
			}
		} else {
			paint.drawingPanel.onTouch(v, event);
			paint.updateUndoRedoIcons();
		}
		// Any touch, even on the toolbox, closes it; returning false leaves the event unconsumed
		// for other handlers.
		paint.closeToolBox();
		return false;
	}
}
