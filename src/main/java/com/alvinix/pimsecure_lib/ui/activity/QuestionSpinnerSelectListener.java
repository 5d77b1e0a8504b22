/*
 * Keeps the setup guide's selectedQuestion in step with the question spinner and turns on the
 * answer input only for positions that isQuestionValid accepts.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class QuestionSpinnerSelectListener implements OnItemSelectedListener {
	QuestionSpinnerSelectListener(final AntiTheftSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int pos, final long id) {
		this.activity.selectedQuestion = this.activity.questionEntries[pos]
				.toString();
		if (AntiTheftSettingGuideActivity.isQuestionValid(this.activity, pos)) {
			AntiTheftSettingGuideActivity.enableAnswerInput(this.activity);
			// Moving the cursor to the end and then selecting all leaves the existing text
			// highlighted, so typing replaces it.
			this.activity.smsNumberField.setSelection(this.activity.smsNumberField.length());
            this.activity.smsNumberField.selectAll();
		} else {
			AntiTheftSettingGuideActivity.disableAnswerInput(this.activity);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// With nothing selected the first entry is used, so questionEntries must not be empty.
		this.activity.selectedQuestion = this.activity.questionEntries[0]
				.toString();
		AntiTheftSettingGuideActivity.disableAnswerInput(this.activity);
	}

	final AntiTheftSettingGuideActivity activity;
}
