package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pim.privatespace.PrivateSpaceMenu;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The private space's password gate: first use, the SD card record, and the security check. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpacePasswordTest {

    @Test
    public void firstUseAsksForANewPassword() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivateSpaceMenu(host, settings).openPrivateSpace();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivateSpaceSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("opType", -1));
    }

    @Test
    public void theRightPasswordOpensThePrivateSpaceMenu() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivateSpaceMenu(host, settings).openPrivateSpace();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1234");
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
        assertEquals(PrivateSpaceMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingThePasswordStoresItsHashAndTakesTheEmptySdCardOver() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrivateSpaceSetPasswordActivity activity = Robolectric.buildActivity(PrivateSpaceSetPasswordActivity.class,
                new Intent().putExtra("opType", 0)).setup().get();
        ((EditText) activity.findViewById(R.id.password_input)).setText("1234");
        ((EditText) activity.findViewById(R.id.hint_input)).setText("Rex");
        activity.findViewById(R.id.confirm_button).performClick();

        assertEquals(Md5Hash.md5Hex("1234"), settings.getPrivatePassword());
        assertEquals(Md5Hash.md5Hex("Rex"), settings.getPrivatePasswordForgetAnswer());
        assertTrue(new BackupManager(activity).matchesRecord(Md5Hash.md5Hex("1234")));
        assertEquals(PrivateSpaceMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSecurityCheckOpensAtOnceOnlyWhileTheSdCardHasNoRecord() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrivateSpaceMainActivity activity = Robolectric.buildActivity(PrivateSpaceMainActivity.class).setup().get();
        LinearLayout menu = (LinearLayout) activity.findViewById(R.id.menu_container);

        menu.getChildAt(2).performClick();
        assertEquals(SecurityMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first visit wrote the record, so the next one asks for its password.
        menu.getChildAt(2).performClick();
        EditText input = (EditText) activity.passwordDialog.findViewById(R.id.password_input);
        input.setText("1234");
        new PrivateSpaceMainVerifyListener(activity, input).onClick(null);
        assertEquals(SecurityMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
