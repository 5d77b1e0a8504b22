package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class HealthCheckActivityTest {

    private SharedPreferences prefs;

    @Before
    public void storedResultsWithServiceOffAndCloudScanOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Show the stored results instead of starting a scan; no SD card backup row.
        prefs.edit().putBoolean("HL_CHECK_START_ACTION_KEY", false)
                .putBoolean("security_service", false).putBoolean("cloud_scan", false)
                .putBoolean("setting_ignore_backup_data", true).commit();
        // Virus database version 5 (bytes 4 and 5 of bases.cvd), newest known 3: up to date.
        FileOutputStream cvd = new FileOutputStream(new File(context.getFilesDir(), "bases.cvd"));
        cvd.write(new byte[] {0, 0, 0, 0, 5, 0});
        cvd.close();
        FileWriter version = new FileWriter(new File(context.getFilesDir(), "VERSION"));
        version.write("app=0\nvirusdb=3\n");
        version.close();
    }

    private static int positionOfType(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((HlCheckItem) list.getAdapter().getItem(i)).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void resultsShowTheScoreTheThreatsAndTheFixBar() {
        HealthCheckActivity activity = Robolectric.buildActivity(HealthCheckActivity.class)
                .setup().get();
        // 100, -10 for the security service; device admin and cloud scan count 0.
        assertEquals("90", ((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fixButtonBar).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.resultList);
        HlCheckItem header = (HlCheckItem) list.getAdapter().getItem(0);
        assertTrue(header.isChecked());
        assertEquals(2, header.getCount());
        assertEquals(2, ((HlCheckItem) list.getAdapter().getItem(positionOfType(list, 14))).getStatus());
    }

    @Test
    public void tappingTheCloudScanRowSwitchesItOnAndRefreshesTheList() {
        HealthCheckActivity activity = Robolectric.buildActivity(HealthCheckActivity.class)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.resultList);
        int position = positionOfType(list, 14);
        list.getOnItemClickListener().onItemClick(list, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("cloud_scan", false));
        // A fix makes the next visit check again.
        assertTrue(prefs.getBoolean("HL_CHECK_START_ACTION_KEY", false));
        assertEquals(3, ((HlCheckItem) list.getAdapter().getItem(positionOfType(list, 14))).getStatus());
        assertFalse(activity.warningItems.isEmpty());
        assertTrue(activity.riskItems.isEmpty());
    }
}
