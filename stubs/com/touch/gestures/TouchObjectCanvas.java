package com.touch.gestures;

/**
 * Stand-in for the outside multitouch library: the view whose objects a {@link TouchController}
 * moves, scales and turns.
 */
public interface TouchObjectCanvas {
	/** The object under the touch, or null. */
	Object findObjectAt(TouchPoint touch);

	/** Writes the object's current position, scale and angle into the transform. */
	void readTransform(Object obj, Transform transform);

	/** Gives the object its new transform; true when it changed. */
	boolean applyTransform(Object obj, Transform transform, TouchPoint touch);

	/** Called when a touch grabs or lets go of the object. */
	void selectObject(Object obj, TouchPoint touch);
}
