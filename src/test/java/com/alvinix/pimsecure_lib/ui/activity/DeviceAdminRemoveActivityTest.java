package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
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
public class DeviceAdminRemoveActivityTest {

    private PreferenceStore settings;
    private DeviceAdminRemoveActivity activity;
    private final String hash = Md5Hash.md5Hex("secret12");

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        settings.setAntitheftPassword(hash);
        settings.setAntitheftBuddyNumber("+15550002");
        activity = Robolectric.buildActivity(DeviceAdminRemoveActivity.class).create().get();
    }

    private void enter(String text) {
        ((EditText) activity.overlayView.findViewById(R.id.remove_input)).setText(text);
        activity.overlayView.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void passwordLiftsTheOverlay() {
        assertTrue(settings.isDeviceAdminRemove());
        enter("secret13");
        assertNotNull(activity.overlayView);

        enter("secret12");
        assertNull(activity.overlayView);
        assertFalse(settings.isDeviceAdminRemove());
    }

    @Test
    public void recoveryCodeIsTheFirstTenHexOfTheHash() {
        enter(hash.substring(0, 10));
        assertNull(activity.overlayView);
    }

    @Test
    public void buddyGetsTheRecoveryCodeBySms() {
        activity.overlayView.findViewById(R.id.cancel_button).performClick();

        assertEquals("+15550002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().endsWith(hash.substring(0, 10)));
    }
}
