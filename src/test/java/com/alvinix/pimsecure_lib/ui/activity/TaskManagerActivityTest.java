package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerActivityTest {

    @Test
    public void killWithNothingSelectedOnlySaysSo() {
        TaskManagerActivity activity = Robolectric.buildActivity(TaskManagerActivity.class)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.actionButton.performClick();
        assertEquals(activity.getString(R.string.noProcessSelected), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.task_manager_action), activity.actionButton.getText().toString());
    }
}
