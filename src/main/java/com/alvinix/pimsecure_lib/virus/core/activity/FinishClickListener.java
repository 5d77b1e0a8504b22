/*
 * Finishes the trusted-list activity it was built with, on any click.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

	final VirusTrustedListActivity activity;

	FinishClickListener(VirusTrustedListActivity virustrustedlistactivity) {
		activity = virustrustedlistactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
