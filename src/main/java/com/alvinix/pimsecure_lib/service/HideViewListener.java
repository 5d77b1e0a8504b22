/*
 * Click handler that hides the view given at construction with GONE, whatever view was clicked,
 * and keeps a reference to its ShowPasswordListener.
 */
package com.alvinix.pimsecure_lib.service;

import android.view.View;

final class HideViewListener implements View.OnClickListener {

	HideViewListener(ShowPasswordListener showPasswordListener,View view) {
		this.showPasswordListener = showPasswordListener;
		this.view = view;
	}

	@Override
	public final void onClick(View view) {
		this.view.setVisibility(View.GONE);
	}

	final ShowPasswordListener showPasswordListener;
	private final View view;

}
