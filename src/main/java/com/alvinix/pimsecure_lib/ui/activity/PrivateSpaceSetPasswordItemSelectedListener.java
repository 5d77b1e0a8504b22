/*
 * Keeps the set-password activity's pendingQuestion in step with the question spinner. The answer
 * field shows only when isCustomQuestion accepts the position. With no selection the code falls
 * back to questions[0] and hides the field.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class PrivateSpaceSetPasswordItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PrivateSpaceSetPasswordActivity activity;

    PrivateSpaceSetPasswordItemSelectedListener(PrivateSpaceSetPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        activity.pendingQuestion = activity.questions[position].toString();
        if (activity.isCustomQuestion(position)) {
            activity.showAnswerField();
            // Moving the cursor to the end and then selecting all lets the user overwrite any
            // earlier custom text in one go.
            activity.answerInput.setSelection(activity.answerInput.length());
            activity.answerInput.selectAll();
            return;
        }
        activity.hideAnswerField();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
        activity.pendingQuestion = activity.questions[0].toString();
        activity.hideAnswerField();
    }
}
