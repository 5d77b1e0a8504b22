/*
 * Holds one x and y position tied to a GraphicsInputView; the byte argument of the package
 * constructor is ignored.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class TouchPoint {
  
	public int pointX;
	public int pointY;
	final GraphicsInputView view;
	
	private TouchPoint(GraphicsInputView p_view) {
		view = p_view;
	}

	TouchPoint(GraphicsInputView p_view, byte p_byte) {
		this(p_view);
	}
}
