package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSBlockModelSetActivityTest {

    @Test
    public void tappingAModeSelectsItAndOnlyIt() {
        SMSBlockModelSetActivity activity = Robolectric.buildActivity(SMSBlockModelSetActivity.class).setup().get();
        assertNull(activity.selectedRadio);
        View second = activity.findViewById(R.id.sms_block_mode_option2);
        second.performClick();
        assertSame(second, activity.selectedRadio);
        View fifth = activity.findViewById(R.id.sms_block_mode_option5);
        fifth.performClick();
        assertSame(fifth, activity.selectedRadio);
    }
}
