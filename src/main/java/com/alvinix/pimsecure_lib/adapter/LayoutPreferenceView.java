/*
 * A preference row that inflates layout_preference_view as its content and exposes its title view
 * as the label. inflateLayout stores the new view in the inherited rootView field before returning
 * it, and the view has no parent attached.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceView;

public final class LayoutPreferenceView extends PreferenceView {
	public LayoutPreferenceView(Context context, String key) {
		super(context, key);
	}
	
	/** The row's label (its title view). */
	public final TextView getLabelView() {
		return getTitleView();
	}

	@Override
	public final View inflateLayout() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_preference_view, null, false);
		return rootView;
	}
}
