package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.ui.activity.DeviceAdminRemoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device administrator: its state reaches anti-theft; turning it off while anti-theft runs locks the screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Test
    public void enablingAndDisablingTrackTheStateAndLockOnlyWhileAntiTheftRuns() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        Application app = RuntimeEnvironment.getApplication();
        DeviceAdmin admin = new DeviceAdmin();

        admin.onEnabled(app, new Intent());
        assertTrue(store.isDeviceAdminRun());

        store.setAntitheftRunning(false);
        admin.onDisabled(app, new Intent());
        assertFalse(store.isDeviceAdminRun());
        assertNull(shadowOf(app).getNextStartedActivity());

        store.setAntitheftRunning(true);
        admin.onDisabled(app, new Intent());
        assertEquals(DeviceAdminRemoveActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
