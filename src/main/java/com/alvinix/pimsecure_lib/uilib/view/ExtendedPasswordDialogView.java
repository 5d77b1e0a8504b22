/*
 * Variant of PasswordDialogView that inflates its own layout, adds two optional checkbox rows
 * labelled from the bound item, and replaces the filters on the password field.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;

public final class ExtendedPasswordDialogView extends PasswordDialogView {

	public ExtendedPasswordDialogView(Context context) {
		super(context);
	}
	
	protected final View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.extendedPasswordDialog, null, false);
    }
	
	public final void bind(DoubleTextInputItem doubletextinputitem) {
        super.bind(doubletextinputitem);
        // The item's hint and text serve as the labels of the two checkbox rows. A null value
        // leaves that row at the visibility its layout defines.
        if (doubletextinputitem.hint != null) {
            firstCheck.setVisibility(View.VISIBLE);
            firstExtraLabel.setVisibility(View.VISIBLE);
            firstExtraLabel.setText(doubletextinputitem.hint);
        }
        if (doubletextinputitem.text != null) {
            secondCheck.setVisibility(View.VISIBLE);
            secondExtraLabel.setVisibility(View.VISIBLE);
            secondExtraLabel.setText(doubletextinputitem.text);
        }
    }

	protected final void configureInputs(View view) {
        super.configureInputs(view);
        // Replaces the superclass filters on passwordField only, with a fixed 16-character cap
        // plus AllowedCharsFilter('n'). setMaxLength and password mode have no effect here, and
        // newPasswordField keeps the superclass filters.
        filters = (new InputFilter[] {
            new InputFilter.LengthFilter(16), new AllowedCharsFilter('n')
        });
        passwordField.setFilters(filters);
    }
}
