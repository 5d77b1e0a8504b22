/*
 * Focus handler for the set-password form that switches the prompt through onQuestionChanged as
 * fields gain focus. An empty password or answer field selects index 1, and the hint field selects
 * index 0. Losing focus, or focusing a password or answer field that has text, changes nothing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PrivateSpaceSetPasswordFocusListener implements View.OnFocusChangeListener {
    final PrivateSpaceSetPasswordActivity activity;

    PrivateSpaceSetPasswordFocusListener(PrivateSpaceSetPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == activity.passwordInput && (activity.passwordInput.getText() == null || activity.passwordInput.getText().toString().trim().equals(""))) {
                activity.questionIndex = 1;
                PrivateSpaceSetPasswordActivity.onQuestionChanged(
                        activity, activity.questionIndex);
            }
            // This is a separate if, not an else-if of the password check; since v is a single
            // view, only one branch can fire.
            if (v == activity.answerInput && (activity.answerInput.getText() == null || activity.answerInput.getText().toString().trim().equals(""))) {
                activity.questionIndex = 1;
                PrivateSpaceSetPasswordActivity.onQuestionChanged(
                        activity, activity.questionIndex);
            } else if (v == activity.hintInput) {
                activity.questionIndex = 0;
                PrivateSpaceSetPasswordActivity.onQuestionChanged(
                        activity, activity.questionIndex);
            }
        }
    }
}
