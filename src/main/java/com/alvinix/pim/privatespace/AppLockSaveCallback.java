/*
 * Writes the values returned by the reset-password dialog into the preference store, skipping any
 * field that is null or empty.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.ResultCallback;

final class AppLockSaveCallback implements ResultCallback {
    final AppLockSettings parent;

    public AppLockSaveCallback(AppLockSettings parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object obj) {
        AppLockSettings applocksettings = parent;
        Context context = parent.context;
        PreferenceStore settings =  parent.settings;
        // result holds password, security question and answer
        String fields[] = (String[]) obj;
        // The array needs at least three entries in the order password, question, answer; a
        // shorter array makes these reads throw.
        String password = fields[0];
        String question = fields[1];
        String answer = fields[2];
        if (password != null && !password.equals("")) {
            settings.setAppPassword(password);

            // The password is marked as initialised only when a non-empty password was stored.
            settings.markApplockPwdInited();
        }
        if (answer != null && !answer.equals("")) {
            settings.setAppLockPasswordForgetAnswer(answer);
            // A question is saved only together with a non-empty answer, so a question sent with
            // an empty answer is dropped.
            if (question != null && !question.equals("")) {
                settings.setAppLockPasswordForgetQuestion(question);
            }
        }
    }
}
