package com.alvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page writes the values that the updaters and the home screen read. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void settingsWritesReachTheUpdaterAndSurviveANewInstance() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        // fresh install: automatic updates on, Wi-Fi only off, nothing downloaded, never checked
        assertTrue(store.isAutoUpdate());
        assertFalse(store.isWifiUpdate());
        assertNull(store.getApkName());
        assertEquals(0L, store.getOneKeyScanTime());

        store.setAutoUpdateVirus(false);
        store.setWifiUpdate(true);
        store.setApkName("/data/update.apk");

        PreferenceStore reread = ShellTestSupport.freshStore();
        assertFalse(reread.isAutoUpdate());
        assertTrue(reread.isWifiUpdate());
        assertEquals("/data/update.apk", reread.getApkName());
    }
}
