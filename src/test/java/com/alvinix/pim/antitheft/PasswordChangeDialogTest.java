package com.alvinix.pim.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.activity.AntiTheftActivity;
import com.alvinix.pimsecure_lib.ui.activity.AntiTheftSettingActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeDialogTest {

    private PreferenceStore settings;
    private PasswordChangeDialog dialog;
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        Context app = RuntimeEnvironment.getApplication();
        dialog = new PasswordChangeDialog(app, settings);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        settings.setAntitheftRunning(true);
        settings.setAntitheftImsi("310260000000001");
    }

    @Test
    public void anotherSimStartsTheLostMessageAlarm() {
        settings.setAntitheftSimChangeAlert(true);
        AntiTheftTestSupport.insertSim("310260000000999");

        assertTrue(dialog.checkSimChange());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void sameSimOrStoppedAntiTheftChangesNothing() {
        settings.setAntitheftSimChangeAlert(true);
        AntiTheftTestSupport.insertSim("310260000000001");
        assertFalse(dialog.checkSimChange());

        AntiTheftTestSupport.insertSim("310260000000999");
        settings.setAntitheftRunning(false);
        assertFalse(dialog.checkSimChange());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void simChangeWithTheAlertOffSendsNothing() {
        AntiTheftTestSupport.insertSim("310260000000999");

        assertTrue(dialog.checkSimChange());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void firstSimSeenIsRecorded() {
        settings.setAntitheftImsi("");
        AntiTheftTestSupport.insertSim("310260000000777");

        assertFalse(dialog.checkSimChange());
        assertEquals("310260000000777", settings.getAntitheftImsi());
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndANewOne() {
        String old = Md5Hash.md5Hex("old1");
        assertEquals(R.string.antitheft_wrong_password, dialog.changePassword(old, "nope", "new1"));
        assertEquals(R.string.antitheft_password_empty, dialog.changePassword(old, "old1", ""));
        assertEquals(R.string.antitheft_password_changed, dialog.changePassword(old, "old1", "new1"));
        assertEquals(Md5Hash.md5Hex("new1"), settings.getAntitheftPassword());
        assertTrue(dialog.checkPassword("new1"));
        assertFalse(dialog.checkPassword("old1"));

        // after the security question no old password is asked for
        assertEquals(R.string.antitheft_password_changed, dialog.changePassword(null, null, "new2"));
        assertTrue(dialog.checkPassword("new2"));
    }

    @Test
    public void homeEntryOpensAntiTheftOnlyWithThePassword() {
        settings.setAntitheftPassword(Md5Hash.md5Hex("secret12"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new PasswordChangeDialog(home, settings).show();
        Dialog shown = ShadowDialog.getLatestDialog();
        EditText password = (EditText) shown.findViewById(R.id.passwordInput);
        View ok = AntiTheftSettingActivityTest.withText(shown.getWindow().getDecorView(), home.getString(R.string.confirm));

        password.setText("wrong");
        ok.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        password.setText("secret12");
        ok.performClick();
        assertEquals(AntiTheftActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securityAnswerIsCheckedByItsHash() {
        settings.setAntitheftPasswordForgetAnswer(Md5Hash.md5Hex("Rex"));
        assertTrue(AntitheftClickListener.isRightAnswer(settings, " Rex "));
        assertFalse(AntitheftClickListener.isRightAnswer(settings, "rex"));
    }
}
