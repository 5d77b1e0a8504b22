package com.alvinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alvinix.pim.ResultCallback;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.PasswordDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {

    private final List<Object> results = new ArrayList<Object>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            results.add(result);
        }
    };

    @Test
    public void thePasswordDialogPassesOnlyTheStoredPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordDialogView dialog = Prompt.showPasswordDialog(activity, Md5Hash.md5Hex("secret"), callback,
                R.string.title_enter_private_space, 0);
        EditText input = (EditText) dialog.findViewById(R.id.passwordInput);

        input.setText("wrong");
        clickPositive(dialog);
        assertTrue(results.isEmpty());
        assertEquals(activity.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());

        input.setText("secret");
        clickPositive(dialog);
        assertEquals("secret", results.get(0));
        assertFalse(dialog.isShowing());
    }

    /** The positive button is the first one added to the dialog's button bar. */
    private static void clickPositive(PasswordDialogView dialog) {
        android.view.ViewGroup bar = (android.view.ViewGroup) dialog.findViewById(R.id.dialog_buttons);
        bar.getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordsMatchByTheirHashAndAnEmptyStoreMatchesNothing() {
        assertTrue(Prompt.passwordMatches("pw", Md5Hash.md5Hex("pw")));
        assertFalse(Prompt.passwordMatches("pw", Md5Hash.md5Hex("other")));
        assertFalse(Prompt.passwordMatches("", ""));
        assertFalse(Prompt.passwordMatches(null, Md5Hash.md5Hex("pw")));
    }

    @Test
    public void theResetResultHashesPasswordAndAnswerAndRefusesDifferentPasswords() {
        int[] error = new int[1];
        assertArrayEquals(new String[] { Md5Hash.md5Hex("new"), "Pet?", Md5Hash.md5Hex("Rex") },
                Prompt.buildResetResult("new", "new", "Pet?", "Rex", error));
        assertArrayEquals(new String[] { "", "Pet?", "" }, Prompt.buildResetResult("", "", "Pet?", null, error));
        assertNull(Prompt.buildResetResult("new", "neu", "Pet?", "Rex", error));
        assertEquals(R.string.prompt_password_mismatch, error[0]);
    }
}
