package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckItemsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void writeVersionFile(String text) throws IOException {
        FileWriter writer = new FileWriter(new File(context.getFilesDir(), "VERSION"));
        writer.write(text);
        writer.close();
    }

    /** A scan result: a detection by the engine sets system, with trusted or hidden; flagged is the ad flag. */
    private static CoAppInfo app(boolean detected, boolean trusted, boolean hidden, boolean flagged) {
        CoAppInfo info = new CoAppInfo();
        info.setSystem(detected);
        info.setFlagged(flagged);
        info.setTrusted(trusted);
        info.setHidden(hidden);
        info.setAppName("app");
        return info;
    }

    @Test
    public void versionFileGivesAppAndVirusDbVersionsAndStopsAtABadLine() throws IOException {
        assertArrayEquals(new int[] {0, 0}, SecurityCheckItems.readVersions(context));
        writeVersionFile("virusdb=12\napp=57\n");
        assertArrayEquals(new int[] {57, 12}, SecurityCheckItems.readVersions(context));
        writeVersionFile("app=5\nbroken\nvirusdb=9\n");
        assertArrayEquals(new int[] {5, 0}, SecurityCheckItems.readVersions(context));
    }

    @Test
    public void scannedAppsAreCountedAsThreatsSuspiciousAndAdwareAndScored() {
        List<CoAppInfo> apps = new ArrayList<CoAppInfo>(Arrays.asList(
                app(true, true, false, false), app(true, false, true, false), app(false, false, false, true),
                app(false, false, false, false)));
        HlCheckItem item = SecurityCheckItems.createAppListItem(context, apps);
        assertEquals(1, item.getStatus());
        assertEquals("1 threats,1 suspicious,1 adware", item.getTitle());
        // -3 for the trusted app, -2 each for the hidden and the flagged one
        assertEquals(-7, item.getRiskScore());
        assertNotNull(SecurityCheckItems.createAppEntryItem(context, apps.subList(0, 1), apps.get(0)));

        HlCheckItem clean = SecurityCheckItems.createAppListItem(context, new ArrayList<CoAppInfo>());
        assertEquals(3, clean.getStatus());
        assertEquals(0, clean.getRiskScore());
        assertNull(SecurityCheckItems.createAppEntryItem(context, new ArrayList<CoAppInfo>(), app(false, false, false, false)));
    }

    @Test
    public void settingsChecksFollowTheSwitchesAndTheIgnoreFlags() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("security_service", false).putBoolean("cloud_scan", true).commit();
        HlCheckItem service = SecurityCheckItems.createSecurityServiceItem(context);
        assertEquals(1, service.getStatus());
        assertEquals(-10, service.getRiskScore());
        assertEquals(3, SecurityCheckItems.createCloudScanItem(context).getStatus());

        // The setting moved to Global on newer platforms; the check reads it through Secure.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        assertEquals(2, SecurityCheckItems.createAdbItem(context).getStatus());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("setting_ignore_allow_adb", true)
                .putBoolean("setting_ignore_backup_data", true).commit();
        assertEquals(3, SecurityCheckItems.createAdbItem(context).getStatus());
        assertNull(SecurityCheckItems.createBackupItem(context));
    }
}
