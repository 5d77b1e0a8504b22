/*
 * Handles both buttons of PrivateSpaceSetPasswordActivity. Cancel jumps to HomeActivity in debug
 * mode and otherwise just finishes. Confirm checks the password, then the custom question when one
 * is chosen, then the hint answer, and saves them through the activity. It then branches on
 * checkSdPasswordState: state 0 stores the SD password and opens the main screen, state 2 launches
 * the graphics check with request 1001, and any other state shows the password dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class PrivateSpaceSetPasswordClickListener implements View.OnClickListener {
    final PrivateSpaceSetPasswordActivity activity;

    PrivateSpaceSetPasswordClickListener(PrivateSpaceSetPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Buttons are told apart by identity, so this listener must be set on the exact
        // cancelButton and confirmButton instances.
        if (v == activity.cancelButton) {
            if (ComodoPimApplication.debugMode) {
                Intent intent = new Intent(activity.activity, HomeActivity.class);
                activity.startActivity(intent);
                BaseUIActivity.finishIfNeeded(activity.activity);
                return;
            }
            activity.finish();
            return;
        }
        if (v == activity.confirmButton) {
            // An empty field that lacks focus only gets focus, and the toast appears on a second
            // press once it is focused. The text is trimmed, so input of only spaces counts as
            // empty.
            if ((activity.passwordInput.getText() == null || activity.passwordInput.getText().toString().trim().equals("")) && !activity.passwordInput.isFocused()) {
                activity.passwordInput.requestFocus();
                return;
            }
            if ((activity.passwordInput.getText() == null || activity.passwordInput.getText().toString().trim().equals("")) && activity.passwordInput.isFocused()) {
                Toast.makeText(activity.activity, R.string.password_empty, Toast.LENGTH_SHORT).show();
                activity.passwordInput.requestFocus();
                return;
            }
            // pendingQuestion is replaced by the typed text only for a custom question; otherwise
            // it keeps the spinner value set by the item-selected listener.
            if (activity.isCustomQuestion(activity.questionSpinner.getSelectedItemPosition())) {
                activity.pendingQuestion = activity.answerInput.getText().toString().trim();
                if ((activity.pendingQuestion == null || activity.pendingQuestion.equals("")) && !activity.answerInput.isFocused()) {
                    activity.answerInput.requestFocus();
                    return;
                }
                if ((activity.pendingQuestion == null || activity.pendingQuestion.equals("")) && activity.answerInput.isFocused()) {
                    Toast.makeText(activity.activity, R.string.question_empty, Toast.LENGTH_SHORT).show();
                    activity.answerInput.requestFocus();
                    return;
                }
            }
            if ((activity.hintInput.getText() == null || activity.hintInput.getText().toString().trim().equals("")) && !activity.hintInput.isFocused()) {
                activity.hintInput.requestFocus();
                return;
            }
            // Reached only when hintInput is focused; unlike the password check, this branch does
            // not request focus again.
            if (activity.hintInput.getText().toString().trim().equals("")) {
                Toast.makeText(activity.activity, R.string.answer_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.pendingAnswer = activity.hintInput.getText().toString().trim();
            activity.savePassword(
                    activity.passwordInput.getText().toString().trim(),
                    activity.pendingQuestion, activity.pendingAnswer);
            // saveSdPassword gets values read back from manager after savePassword, so
            // savePassword must run first.
            if (activity.checkSdPasswordState() == 0) {
                activity.saveSdPassword(activity.manager.getPrivatePassword(),
                        activity.manager.getPrivatePasswordForgetAnswer());
                activity.openMainActivity();
                activity.finish();
            } else if (activity.checkSdPasswordState() != 1
                    && activity.checkSdPasswordState() == 2) {
                Intent intent2 = new Intent(activity.activity, PrivateSpaceCheckSdPasswordGraphicsInputActivity.class);
                activity.startActivityForResult(intent2, 1001);
            } else {
                activity.showPasswordDialog();
            }
        }
    }
}
