package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPassWordActivityTest {

    private static ConfirmPassWordActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmPassWordActivity.class);
        intent.putExtra("type", "AppLock");
        intent.putExtra("packageName", "com.example.bank");
        return Robolectric.buildActivity(ConfirmPassWordActivity.class, intent).setup().get();
    }

    private static void enter(ConfirmPassWordActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void theRightPasswordUnlocksTheAppAndAWrongOneIsRefused() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));

        ConfirmPassWordActivity activity = start();
        enter(activity, "9999");
        assertEquals(activity.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.passwordInput.getText().toString());
        assertFalse(activity.isFinishing());

        // without an app lock password of its own, the private space password opens the app
        enter(activity, "1234");
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent unlock = sent.get(sent.size() - 1);
        assertEquals("com.alvinix.appLock.PASSWORD", unlock.getAction());
        assertEquals("com.example.bank", unlock.getStringExtra("packageName"));
        assertTrue(unlock.getBooleanExtra("unlock", false));

        // once an app lock password is set, only that one opens the app
        settings.setAppPassword(Md5Hash.md5Hex("5678"));
        ConfirmPassWordActivity second = start();
        enter(second, "1234");
        assertFalse(second.isFinishing());
        enter(second, "5678");
        assertTrue(second.isFinishing());
    }

    @Test
    public void backRefusesTheUnlock() throws Exception {
        PrivacyTestSupport.freshSettings();
        ConfirmPassWordActivity activity = start();
        assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("unlock", true));
    }
}
