package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftSettingGuideActivityTest {

    private PreferenceStore settings;
    private AntiTheftSettingGuideActivity guide;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        AntiTheftTestSupport.insertSim("310260000000001");
        guide = Robolectric.buildActivity(AntiTheftSettingGuideActivity.class).setup().get();
    }

    private void type(int id, String text) {
        EditText field = (EditText) guide.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private void next() {
        guide.findViewById(R.id.guide_next_button).performClick();
    }

    @Test
    public void fourStepsSetUpAndTurnOnAntiTheft() {
        guide.findViewById(R.id.guide_start_button).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_step_two_scroll).getVisibility());

        type(R.id.password_edit, "secret12");
        type(R.id.confirm_password_edit, "secret12");
        type(R.id.recovery_email_edit, "Rex");
        next();
        assertEquals(3, guide.currentStep);

        type(R.id.contact_number_edit, "+15550002");
        type(R.id.contact_name_edit, "Hello Ann, this is my stolen phone.");
        next();
        assertEquals(4, guide.currentStep);

        next();
        assertTrue(settings.isAntitheftRunning());
        assertEquals(Md5Hash.md5Hex("secret12"), settings.getAntitheftPassword());
        assertEquals(Md5Hash.md5Hex("Rex"), settings.getAntitheftPasswordForgetAnswer());
        assertEquals("+15550002", settings.getAntitheftBuddyNumber());
        assertEquals("Hello Ann, this is my stolen phone.", settings.getAntitheftSendMsg());
        assertEquals("310260000000001", settings.getAntitheftImsi());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void differentPasswordsKeepTheGuideOnStepTwo() {
        guide.findViewById(R.id.guide_start_button).performClick();
        type(R.id.password_edit, "secret12");
        type(R.id.confirm_password_edit, "secret13");
        type(R.id.recovery_email_edit, "Rex");
        next();

        assertEquals(2, guide.currentStep);
        assertEquals("", ((EditText) guide.findViewById(R.id.password_edit)).getText().toString());
    }

    @Test
    public void theBuddyMessageMustNameTheBuddy() {
        guide.findViewById(R.id.guide_start_button).performClick();
        type(R.id.password_edit, "secret12");
        type(R.id.confirm_password_edit, "secret12");
        type(R.id.recovery_email_edit, "Rex");
        next();
        type(R.id.contact_number_edit, "+15550002");
        next();

        assertEquals(3, guide.currentStep);
    }

    @Test
    public void aBuddyMessageStartingWithThePlaceholderKeepsTheGuideOnStepThree() {
        guide.findViewById(R.id.guide_start_button).performClick();
        type(R.id.password_edit, "secret12");
        type(R.id.confirm_password_edit, "secret12");
        type(R.id.recovery_email_edit, "Rex");
        next();
        type(R.id.contact_number_edit, "+15550002");
        type(R.id.contact_name_edit, guide.getString(R.string.contact_name_placeholder) + ", this is my stolen phone.");
        next();

        assertEquals(3, guide.currentStep);
    }
}
