package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftwareManagerActivityTest {

    @Test
    public void theFirstOfThreeRowsOpensTheInstalledApps() {
        SoftwareManagerActivity activity = Robolectric.buildActivity(SoftwareManagerActivity.class)
                .setup().get();
        LinearLayout rows = activity.itemContainer;
        assertEquals(3, rows.getChildCount());
        assertEquals(activity.getString(R.string.apk_manager),
                ((TextView) rows.getChildAt(2).findViewById(R.id.item_name)).getText().toString());

        rows.getChildAt(0).performClick();
        assertEquals(SoftwareManagerInstallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
