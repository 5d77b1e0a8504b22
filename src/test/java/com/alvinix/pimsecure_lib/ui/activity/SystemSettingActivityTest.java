package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.FileEncodeAdapter;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen (More options > Settings): its one page lists the settings; a tap toggles
 * one, and the mobile-data cloud scan row once cloud scan is on.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Test
    public void theSettingsListLoadsAndTheWifiRowTogglesTheUpdateSetting() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tabs_container).getVisibility());
        FileEncodeAdapter page = (FileEncodeAdapter) activity.getCurrentPage();

        // the list loads on a thread of its own, then shows through the main looper, which closes
        // the progress dialog
        for (int i = 0; i < 500 && (page.items.isEmpty() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter rows = page.getListView().getAdapter();
        assertEquals(page.items.size(), rows.getCount());

        int wifi = position(page, "wifi_update");
        boolean before = store.isWifiUpdate();
        page.onItemClick(rows.getView(wifi, null, page.getListView()), wifi);
        assertEquals(!before, store.isWifiUpdate());
        assertEquals(before ? -1 : 1, store.getWifiUpdateState());
        assertTrue(((PreferenceItem) page.items.get(wifi)).isChecked() != before);

        // once cloud scan is on, the mobile-data row turns on too
        int cloud = position(page, "cloud_scan");
        int mobile = position(page, "cloud_scan_over_3g");
        page.onItemClick(rows.getView(cloud, null, page.getListView()), cloud);
        page.onItemClick(rows.getView(mobile, null, page.getListView()), mobile);
        assertTrue(ScanPrefs.isCloudScanOverMobileEnabled(activity));
    }

    private static int position(FileEncodeAdapter page, String key) {
        for (int i = 0; i < page.items.size(); i++) {
            if (key.equals(((PreferenceItem) page.items.get(i)).getKey())) {
                return i;
            }
        }
        return -1;
    }
}
