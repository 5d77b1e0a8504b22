package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    private GreenMail smtp;
    private PreferenceStore settings;
    private Application app;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        app = RuntimeEnvironment.getApplication();
        AntiTheftUtils.shortenerUrl = "http://127.0.0.1:1/?url=";
        smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        settings.setAntitheftSmtpServer("localhost");
        settings.setAntitheftSmtpPort(ServerSetupTest.SMTP.getPort());
        settings.setAntitheftMailSenderAddress("owner@example.com");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.0);
        fix.setLongitude(-74.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildService(BatteryService.class).create();
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    private void battery(int level, int status) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("status", status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lowBatteryMailsThePositionOnceADay() throws Exception {
        battery(9, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(smtp.waitForIncomingEmail(15000, 1));
        for (int i = 0; i < 50 && settings.getAntitheftSendPositionLastTime() == 0; i++) {
            Thread.sleep(100);
        }

        battery(8, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(smtp.waitForIncomingEmail(1500, 2));
    }

    @Test
    public void chargingOrFullEnoughSendsNothing() throws Exception {
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        battery(5, BatteryManager.BATTERY_STATUS_CHARGING);
        settings.setAntitheftSendPosition(false);
        battery(4, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(smtp.waitForIncomingEmail(1500, 1));
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
