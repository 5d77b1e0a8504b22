package com.alvinix;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.NamedStringFilter;
import com.alvinix.pim.ResultCallback;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.uilib.view.PasswordDialogView;

/**
 * The password dialogs of the private space and the app lock. Passwords and answers are compared
 * and handed on as MD5 hex (Md5Hash), the form in which PreferenceStore keeps them.
 */
public final class Prompt {

    private Prompt() {
    }

    /**
     * Asks for the password whose MD5 hex is storedPassword; a match dismisses the dialog and hands
     * the typed password to callback. forgotAction picks what the "forgot password" link opens:
     * 0 private space, 1 app lock, 2 anti-theft (see PasswordDialogView.bind).
     */
    public static PasswordDialogView showPasswordDialog(Context context, String storedPassword,
            ResultCallback callback, int titleRes, int forgotAction) {
        PasswordDialogView dialog = new PasswordDialogView(context);
        dialog.setTitle(titleRes);
        dialog.setPasswordMode(true);
        DoubleTextInputItem item = new DoubleTextInputItem(null, null,
                context.getString(R.string.prompt_password_label), forgotAction, null);
        item.errorText = context.getString(R.string.prompt_forgot_password);
        dialog.bind(item);
        dialog.setPositiveButton(R.string.button_ok,
                new CheckClickListener(dialog, null, storedPassword, callback), 31);
        dialog.setNegativeButton(R.string.button_cancel, new CancelClickListener(dialog), -1);
        dialog.show();
        return dialog;
    }

    /**
     * Asks the security question that filter names; an answer the filter accepts dismisses the
     * dialog and hands the answer to callback. With no question set there is nothing to ask, and
     * a toast says so.
     */
    public static PasswordDialogView showVerifyDialog(Context context, NamedStringFilter filter,
            ResultCallback callback, int titleRes) {
        if (!filter.isEnabled()) {
            Toast.makeText(context, R.string.prompt_no_question, Toast.LENGTH_LONG).show();
            return null;
        }
        PasswordDialogView dialog = new PasswordDialogView(context);
        dialog.setTitle(titleRes);
        DoubleTextInputItem item = new DoubleTextInputItem(null, null, filter.getName(), -1, null);
        dialog.bind(item);
        dialog.setPositiveButton(R.string.button_ok,
                new CheckClickListener(dialog, filter, null, callback), 31);
        dialog.setNegativeButton(R.string.button_cancel, new CancelClickListener(dialog), -1);
        dialog.show();
        return dialog;
    }

    /**
     * Asks for a new password (twice), a security question and its answer. The callback gets
     * String[3] {password, question, answer}; password and answer as MD5 hex, and "" for a field
     * left empty, which the callers read as "keep the stored one".
     */
    public static PasswordDialogView showResetPasswordDialog(Context context, ResultCallback callback,
            String question) {
        PasswordDialogView dialog = new PasswordDialogView(context);
        dialog.setTitle(R.string.prompt_reset_title);
        dialog.setPasswordMode(true);
        DoubleTextInputItem item = new DoubleTextInputItem(null, null,
                context.getString(R.string.prompt_new_password_label), -1, null);
        item.number = R.string.prompt_confirm_password_label;
        item.minLength = R.string.prompt_question_label;
        item.maxLines = R.string.prompt_answer_label;
        dialog.bind(item);
        dialog.setPositiveButton(R.string.button_ok, new ResetClickListener(dialog, callback), 31);
        dialog.setNegativeButton(R.string.button_cancel, new CancelClickListener(dialog), -1);
        dialog.show();
        return dialog;
    }

    /**
     * The reset dialog's result, or null (with the reason's string id in error[0]) when the two
     * passwords differ.
     */
    static String[] buildResetResult(String password, String confirm, String question, String answer,
            int[] error) {
        if (!password.equals(confirm)) {
            error[0] = R.string.prompt_password_mismatch;
            return null;
        }
        String hashedPassword = password.length() == 0 ? "" : Md5Hash.md5Hex(password);
        String hashedAnswer = (answer == null || answer.length() == 0) ? "" : Md5Hash.md5Hex(answer);
        return new String[] { hashedPassword, question == null ? "" : question, hashedAnswer };
    }

    /**
     * True when input hashes to storedPassword; an empty stored password matches nothing.
     */
    static boolean passwordMatches(String input, String storedPassword) {
        return storedPassword != null && storedPassword.length() > 0 && input != null
                && storedPassword.equals(Md5Hash.md5Hex(input));
    }

    private static final class CheckClickListener implements View.OnClickListener {
        private final PasswordDialogView dialog;
        private final NamedStringFilter filter;
        private final String storedPassword;
        private final ResultCallback callback;

        CheckClickListener(PasswordDialogView dialog, NamedStringFilter filter, String storedPassword,
                ResultCallback callback) {
            this.dialog = dialog;
            this.filter = filter;
            this.storedPassword = storedPassword;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            String input = dialog.getPassword();
            boolean ok = filter != null ? filter.matches(input) : passwordMatches(input, storedPassword);
            if (ok) {
                dialog.dismiss();
                callback.onResult(input);
            } else {
                Toast.makeText(dialog.getContext(), filter != null ? R.string.prompt_answer_incorrect
                        : R.string.password_incorrect, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static final class ResetClickListener implements View.OnClickListener {
        private final PasswordDialogView dialog;
        private final ResultCallback callback;

        ResetClickListener(PasswordDialogView dialog, ResultCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            int[] error = new int[1];
            String[] result = buildResetResult(dialog.getPassword(), dialog.getPrimary(),
                    dialog.getSelectedAnswer(), dialog.getFirstAnswer(), error);
            if (result == null) {
                Toast.makeText(dialog.getContext(), error[0], Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            callback.onResult(result);
        }
    }

    private static final class CancelClickListener implements View.OnClickListener {
        private final PasswordDialogView dialog;

        CancelClickListener(PasswordDialogView dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
