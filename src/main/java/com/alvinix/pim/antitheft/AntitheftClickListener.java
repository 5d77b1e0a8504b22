package com.alvinix.pim.antitheft;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * The "forgot password" link of the anti-theft password dialog: asks the security question set in
 * the setup guide; the right answer (its MD5 is the stored one) closes the password dialog and
 * lets a new password be set without the old one.
 */
public final class AntitheftClickListener implements View.OnClickListener {

    private final BaseDialog passwordDialog;

    public AntitheftClickListener(BaseDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    /** True when the answer's MD5 (of the trimmed text) is the stored one. */
    static boolean isRightAnswer(PreferenceStore settings, String answer) {
        String stored = settings.getAntitheftPasswordForgetAnswer();
        return answer != null && stored.length() > 0 && Md5Hash.md5Hex(answer.trim()).equals(stored);
    }

    @Override
    public void onClick(View v) {
        final Context context = passwordDialog.getContext();
        final PreferenceStore settings = PreferenceStore.getInstance();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(10, 10, 10, 10);
        TextView question = new TextView(context);
        question.setText(settings.getAntitheftPasswordForgetQuestion());
        body.addView(question);
        final EditText answer = new EditText(context);
        answer.setHint(R.string.answerHint);
        body.addView(answer);

        final BaseDialog dialog = new BaseDialog(context);
        dialog.setTitle(R.string.antitheft_question_title);
        dialog.setContentView(body);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRightAnswer(settings, answer.getText().toString())) {
                    dialog.dismiss();
                    passwordDialog.dismiss();
                    new PasswordChangeDialog(context, settings).open(null);
                } else {
                    Toast.makeText(context, R.string.antitheft_wrong_answer, Toast.LENGTH_SHORT).show();
                }
            }
        }, 31);
        dialog.setNeutralButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
