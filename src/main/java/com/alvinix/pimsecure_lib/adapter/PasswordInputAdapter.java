/*
 * Adapts the two-input row to password entry. Every new row gets a password input type, a
 * 16-character limit plus AllowedCharsFilter('p'), and masking. Each bind then adds an optional
 * message line, whose tap action depends on item.inputType, and an optional icon taken from
 * item.maxLength. The message click listeners act on the ActionDialog given to the constructor.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.privatespace.DialogActionClickListener;
import com.alvinix.pim.app.DismissClickListener;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.preference.ActionDialog;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;

import java.util.List;

public final class PasswordInputAdapter extends PlainRowAdapter {
	private boolean maskPassword = true;
	/**
	 * One filter array is shared by both inputs of every row; the length filter comes first, then
	 * the allowed-characters filter.
	 */
	private InputFilter[] inputFilters = new InputFilter[2];

	public PasswordInputAdapter(Context context, List<GroupedListModel> list,
			ActionDialog dialog) {
		super(context, list);
		inputFilters[0] = new InputFilter.LengthFilter(16);
		inputFilters[1] = new AllowedCharsFilter('p');
		this.listener = dialog;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// Looked up again on each bind, so the fields point at the row being bound rather than at
		// the last row created.
		messageView = (TextView) convertView.findViewById(R.id.ib);
		iconView = (ImageView) convertView.findViewById(R.id.eT);
		DoubleTextInputItem item = (DoubleTextInputItem) items.get(position);
		if (item.errorText != null) {
			messageView.setText(item.errorText);
			messageView.setVisibility(View.VISIBLE);
			// inputType 0 attaches DialogActionClickListener, 1 attaches DismissClickListener, and
			// any other value removes the listener.
			if (item.inputType == 0)
				messageView.setOnClickListener(new DialogActionClickListener(
						listener));
			else if (item.inputType == 1)
				messageView.setOnClickListener(new DismissClickListener(
						listener));
			else
				messageView.setOnClickListener(null);
		} else {
			// All three are reset, so a recycled row that had a message shows none.
			messageView.setOnClickListener(null);
			messageView.setText(null);
			messageView.setVisibility(View.GONE);
		}
		// -1 means no icon; any other value is used as a drawable resource id.
		if (item.maxLength != -1) {
			iconView.setImageResource(item.maxLength);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setImageDrawable(null);
			iconView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	protected final void initHolder(ViewHolder holder, View convertView) {
		// The superclass setup runs first, then the input type, filters and masking are applied to
		// both inputs.
		super.initHolder(holder, convertView);
		holder.secondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		holder.firstInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		holder.secondInput.setFilters(inputFilters);
		holder.firstInput.setFilters(inputFilters);
		PasswordTransformationMethod passwordtransformationmethod = new PasswordTransformationMethod();
		if (maskPassword) {
			holder.secondInput.setTransformationMethod(
					passwordtransformationmethod);
			holder.firstInput.setTransformationMethod(
					passwordtransformationmethod);
		}
		messageView = (TextView) convertView.findViewById(R.id.ib);
		iconView = (ImageView) convertView.findViewById(R.id.eT);
	}

	@Override
	protected final View createItemView(int position) {
		return inflateRow(position, R.layout.G);
	}

	private TextView messageView;
	private ImageView iconView;
	ActionDialog listener;
}
