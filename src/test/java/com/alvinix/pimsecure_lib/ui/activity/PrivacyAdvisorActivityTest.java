package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorActivityTest {

    @Before
    public void setUp() throws Exception {
        PrivacyTestSupport.freshSettings();
        PrivacyAdvisorActivity.resetState();
        PrivacyTestSupport.installApp("com.example.tracker", "Tracker", false,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CONTACTS");
    }

    @Test
    public void theHomeShowsCountsAndGroupRowsAndOpensAGroupsApps() throws Exception {
        final PrivacyAdvisorActivity activity =
                Robolectric.buildActivity(PrivacyAdvisorActivity.class).setup().get();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.cmssu_layer);
        // risk row, row + panel of the normal groups, row + panel of the tracking groups, boot row
        assertEquals(6, list.getChildCount());
        assertSame(activity.panelTwo, list.getChildAt(2));
        assertSame(activity.panelOne, list.getChildAt(4));

        PrivacyTestSupport.idleUntil(() -> activity.panelOne.getChildCount() == 6
                && activity.panelTwo.getChildCount() == 2
                && activity.riskRow.findViewById(R.id.countText).getVisibility() == View.VISIBLE);
        assertEquals(6, activity.panelOne.getChildCount());
        assertEquals(2, activity.panelTwo.getChildCount());
        int risky = Integer.parseInt(((TextView) activity.riskRow.findViewById(R.id.countText)).getText().toString());
        assertEquals(PrivacyAdvisorActivity.scanState, risky);

        activity.startupRow.performClick();
        assertEquals(View.VISIBLE, activity.panelOne.getVisibility());
        View locationRow = activity.panelOne.getChildAt(1);
        assertEquals("Read your location", ((TextView) locationRow.findViewById(R.id.list_title)).getText().toString());
        locationRow.performClick();
        assertEquals("Read your location", ComodoPimApplication.privacyAdvisor.getName());
        assertEquals(PrivacyAdvisorPermissionAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRootTheProtectionButtonStaysDisabled() {
        PrivacyAdvisorActivity activity =
                Robolectric.buildActivity(PrivacyAdvisorActivity.class).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.cmssu_action);
        assertEquals(activity.getString(R.string.status_disabled), button.getText().toString());
        button.performClick();
        assertFalse(PimUtils.getHookSwitch(activity));
        assertEquals(activity.getString(R.string.status_disabled), button.getText().toString());
    }
}
