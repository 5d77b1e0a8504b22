package com.alvinix.pimsecure_lib.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.activity.SystemSettingActivity;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of the settings page follow the stored settings. */
@RunWith(RobolectricTestRunner.class)
public class FileEncodeAdapterTest {

    private static PreferenceItem row(FileEncodeAdapter page, String key) {
        for (ListItem item : page.items) {
            if (key.equals(((PreferenceItem) item).getKey())) {
                return (PreferenceItem) item;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    public void rowsShowTheStoredSwitchesAndTheirDependencies() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("security_service", false).putBoolean("cloud_scan", false)
                .putInt("notification_filter_value", 2).commit();
        store.setWifiUpdate(true);

        FileEncodeAdapter page = new FileEncodeAdapter(activity);
        page.fetchData();

        assertFalse(row(page, "security_service").isChecked());
        // the icon switch and the 3G cloud scan follow their parent switches
        assertFalse(row(page, "notificationbar_icon").isEnabled());
        assertFalse(row(page, "cloud_scan_over_3g").isEnabled());
        PreferenceItem wifi = row(page, "wifi_update");
        assertTrue(wifi.isChecked());
        assertEquals(activity.getString(R.string.wifiUpdateOn), wifi.getSummary());
        assertEquals(activity.getResources().getStringArray(R.array.filterValues)[2],
                row(page, "filter_notifications_settings").getSummary());
        // section headers are type 5, switches type 2
        assertEquals(5, row(page, "security_service_setting").getType());
        assertEquals(2, row(page, "device_admin").getType());
    }
}
