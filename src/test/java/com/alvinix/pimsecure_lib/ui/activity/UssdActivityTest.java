package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** tel: links: a GSM service code (*...# or #...#) is held for confirmation, anything else passes on. */
@RunWith(RobolectricTestRunner.class)
public class UssdActivityTest {

    @Before
    public void gsmPhone() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
    }

    private UssdActivity dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        return Robolectric.buildActivity(UssdActivity.class, intent).setup().get();
    }

    @Test
    public void aServiceCodeIsShownForConfirmationAndOkCloses() {
        UssdActivity activity = dial("*#06#");
        assertFalse(activity.isFinishing());
        TextView text = (TextView) activity.findViewById(R.id.ussdText);
        assertTrue(text.getText().toString().contains("*#06#"));
        activity.findViewById(R.id.ussdOkButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainNumbersAndUnfinishedCodesArePassedOn() {
        assertTrue(dial("0123456789").isFinishing());
        assertTrue(dial("*100").isFinishing());
    }
}
