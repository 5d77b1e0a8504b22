/*
 * Redraws through postInvalidate, which may be called from any thread. A nonzero state first
 * resets the paints and redraws. About 500 ms later, access$1000 runs on the view, the selected
 * nodes are cleared and the view is redrawn with fresh paints.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ResetInputRunnable implements Runnable {
	final GraphicsInputView view;


	ResetInputRunnable(GraphicsInputView p_view) {
		view = p_view;
	}


	@Override
	public final void run() {
		if (view.state != 0) {
			view.initPaints();
			view.postInvalidate();
		}
		
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		GraphicsInputView.access$1000(view);
		view.selectedNodes.clear();
		view.initPaints();
		view.postInvalidate();
	}
}
