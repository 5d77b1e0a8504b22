/*
 * Posted 200 ms after onCancelRequested disables the main action button, this makes the button
 * clickable again.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

final class ResetClickableRunnable implements Runnable {
	final HealthCheckActivity activity;

	ResetClickableRunnable(HealthCheckActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.actionButton.setClickable(true);
	}
}
