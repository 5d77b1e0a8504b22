package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.MainHomeItemButton;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home screen: built with its pages, the first-use prompts, and a tile opening its feature. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        ShellTestSupport.freshStore();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private List<String> startedActivities() {
        List<String> names = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }

    @Test
    public void firstUseAsksForDeviceAdminOnceAndOffersAHealthCheck() {
        assertNotNull(activity.mainView);
        assertNotNull(activity.findViewById(R.id.pager));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseDialog);
        assertTrue(dialog.isShowing());
        assertTrue(startedActivities().contains(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("first_time_use_device_admin", true));
    }

    @Test
    public void theMenuButtonListsTheOptionsAndSettingsOpensTheSettingsScreen() {
        startedActivities();
        android.view.ViewGroup right = (android.view.ViewGroup) activity.mainView.findViewById(R.id.titleBar)
                .findViewById(R.id.titleRightLayout);
        right.getChildAt(0).performClick();
        BaseDialog menu = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        android.view.ViewGroup rows = (android.view.ViewGroup) menu.findViewById(R.id.moreOptionsContainer);

        boolean serviceOn = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("security_service", true);
        rows.getChildAt(1).performClick();
        assertTrue(serviceOn != PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("security_service", true));

        rows.getChildAt(0).performClick();
        assertTrue(startedActivities().contains(SystemSettingActivity.class.getName()));
    }

    /** MainHomeView: closing home neither crashes nor counts as a one-key scan. */
    @Test
    public void closingHomeDoesNotMarkAScanAsDone() {
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(again.getString(R.string.last_scan_never),
                ((TextView) again.findViewById(R.id.last_scan_text)).getText().toString());
    }

    @Test
    public void theTrafficTileOpensTheTrafficMonitor() {
        startedActivities();
        MainHomeItemButton traffic = (MainHomeItemButton) activity.findViewById(R.id.home_traffic_button);
        traffic.getIconView().performClick();
        assertTrue(startedActivities().contains(TrafficActivity.class.getName()));
    }
}
