package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftServiceTest {

    private PreferenceStore settings;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        settings.setAntitheftPassword(Md5Hash.md5Hex("secret12"));
    }

    private AntiTheftService start(String action, int alarm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntiTheftService.class);
        intent.putExtra("action", action);
        if (alarm > 0) {
            intent.putExtra("alarm", alarm);
        }
        return Robolectric.buildService(AntiTheftService.class, intent).create().startCommand(0, 1).get();
    }

    private static void unlockWith(AntiTheftService service, String password) {
        ((EditText) service.lockView.findViewById(R.id.lock_password)).setText(password);
        service.lockView.findViewById(R.id.lock_ok).performClick();
    }

    @Test
    public void lockStaysUntilTheRightPassword() {
        AntiTheftService service = start("lock", 0);
        assertNotNull(service.lockView);
        assertTrue(settings.isAntitheftLocked());

        unlockWith(service, "wrong");
        assertNotNull(service.lockView);

        unlockWith(service, "secret12");
        assertNull(service.lockView);
        assertFalse(settings.isAntitheftLocked());
    }

    @Test
    public void alarmDemoSoundsAndAnyPasswordEndsIt() {
        RuntimeEnvironment.getApplication();
        Uri alarm = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.alarm);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), alarm),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        AntiTheftService service = start("demo", 1);
        assertNotNull(service.player);
        assertFalse(settings.isAntitheftLocked());

        unlockWith(service, "");
        assertNull(service.player);
        assertNull(service.lockView);
    }
}
