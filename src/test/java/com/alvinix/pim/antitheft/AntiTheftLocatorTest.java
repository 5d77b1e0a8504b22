package com.alvinix.pim.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alvinix.PreferenceStore;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.mail.internet.MimeMessage;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftLocatorTest {

    private GreenMail smtp;
    private PreferenceStore settings;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        AntiTheftUtils.shortenerUrl = "http://127.0.0.1:1/?url=";
        smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    @Test
    public void aReportWaitsForAFreshFixInsteadOfAnHourOldCachedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location old = new Location(LocationManager.GPS_PROVIDER);
        old.setLatitude(1.0);
        old.setLongitude(1.0);
        old.setTime(System.currentTimeMillis() - 3600000L);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, old);
        final LocationFinder finder = new LocationFinder();
        finder.start(app);
        final Location[] got = new Location[1];
        Thread waiter = new Thread(new Runnable() {
            @Override
            public void run() {
                got[0] = finder.waitForLocation(10000);
            }
        });
        waiter.start();
        Thread.sleep(300);
        Location fresh = new Location(LocationManager.GPS_PROVIDER);
        fresh.setLatitude(2.0);
        fresh.setLongitude(2.0);
        fresh.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fresh);
        shadowOf(Looper.getMainLooper()).idle();
        waiter.join(15000);
        assertEquals(2.0, got[0].getLatitude(), 0.0);
    }

    @Test
    public void positionIsMailedToTheStoredAddress() throws Exception {
        settings.setAntitheftSmtpServer("localhost");
        settings.setAntitheftSmtpPort(ServerSetupTest.SMTP.getPort());
        settings.setAntitheftMailSenderAddress("owner@example.com");
        Location fix = new Location("gps");
        fix.setLatitude(51.5);
        fix.setLongitude(-0.125);

        assertTrue(new AntiTheftLocator(RuntimeEnvironment.getApplication()).mailLocation(fix));

        MimeMessage[] got = smtp.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("owner@example.com", got[0].getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(got[0]).contains("maps?q=3D51.500000,-0.125000")
                || GreenMailUtil.getBody(got[0]).contains("maps?q=51.500000,-0.125000"));
        assertTrue(settings.getAntitheftSendPositionLastTime() > 0);
    }

    @Test
    public void withoutMailSettingsOrFixNothingIsMailed() {
        AntiTheftLocator locator = new AntiTheftLocator(RuntimeEnvironment.getApplication());
        assertFalse(locator.mailLocation(null));
        assertEquals(0, smtp.getReceivedMessages().length);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.alvinix.pimsecure_lib.R.string.locationUnavailable),
                locator.locationText(null));
    }

    @Test
    public void coordinatesUseAPointWhateverTheLocale() {
        java.util.Locale saved = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals("http://maps.google.com/maps?q=48.137154,11.576124&t=m&z=14",
                    AntiTheftUtils.mapUrl(48.137154, 11.576124));
        } finally {
            java.util.Locale.setDefault(saved);
        }
    }
}
