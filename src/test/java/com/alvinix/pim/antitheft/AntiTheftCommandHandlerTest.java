package com.alvinix.pim.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.service.AntiTheftService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftCommandHandlerTest {

    private PreferenceStore settings;
    private AntiTheftCommandHandler handler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        settings.setAntitheftPassword(Md5Hash.md5Hex("secret12"));
        settings.setAntitheftRunning(true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the application's own start
        handler = new AntiTheftCommandHandler(app);
    }

    @Test
    public void lockSmsWithThePasswordLocksThePhoneAndIsConsumed() {
        assertTrue(handler.handleCommand("+15550001", "lock secret12"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AntiTheftService.class.getName(), started.getComponent().getClassName());
        assertEquals("lock", started.getStringExtra("action"));
        assertEquals(0, started.getIntExtra("alarm", 0));
    }

    @Test
    public void alarmSmsLocksWithTheAlarm() {
        assertTrue(handler.handleCommand("+15550001", "  ALARM   secret12 "));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("lock", started.getStringExtra("action"));
        assertEquals(1, started.getIntExtra("alarm", 0));
    }

    @Test
    public void wrongPasswordOrStoppedAntiTheftLeavesTheSmsAlone() {
        assertFalse(handler.handleCommand("+15550001", "lock secret13"));
        settings.setAntitheftRunning(false);
        assertFalse(handler.handleCommand("+15550001", "lock secret12"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void parserKnowsOnlyTheFiveCommandsWithOnePassword() {
        String hash = Md5Hash.md5Hex("pw");
        assertEquals("locate", handler.parseCommand("Locate pw", hash));
        assertEquals("wipe", handler.parseCommand("wipe pw", hash));
        assertEquals("photo", handler.parseCommand("photo\npw", hash));
        assertNull(handler.parseCommand("call pw", hash));
        assertNull(handler.parseCommand("lock pw please", hash));
        assertNull(handler.parseCommand("lock", hash));
        assertNull(handler.parseCommand("lock pw", ""));
    }

    @Test
    public void wipeAndPhotoAreConsumedButDoNothingWhileSwitchedOff() {
        assertTrue(handler.handleCommand("+15550001", "wipe secret12"));
        assertTrue(handler.handleCommand("+15550001", "photo secret12"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
