/*
 * Keeps the dialog's selectedText in step with the question spinner, and shows the custom answer
 * field only while the last option is selected.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final PasswordDialogView owner;

	SpinnerSelectionListener(PasswordDialogView owner) {
		super();
		this.owner = owner;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i,
			long l) {
		// The questions array is re-read on each selection and indexed by the spinner position.
		owner.selectedText = owner.context.getResources().getTextArray(R.array.questions)[i];
		if (owner.isLastOption(i)) {
			owner.customAnswerField.setVisibility(View.VISIBLE);
			// Moving the cursor to the end and then selecting all lets new typing replace any
			// earlier custom text.
			owner.customAnswerField.setSelection(owner.customAnswerField.length());
			owner.customAnswerField.selectAll();
		} else {
			owner.customAnswerField.setVisibility(View.GONE);
		}
	}

	public final void onNothingSelected(AdapterView adapterview) {
		// With nothing selected, the first question becomes the fallback.
		owner.selectedText = owner.context.getResources().getTextArray(R.array.questions)[0];
		owner.customAnswerField.setVisibility(View.GONE);
	}
}
