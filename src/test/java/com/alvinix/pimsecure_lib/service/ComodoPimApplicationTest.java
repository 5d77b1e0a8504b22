package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Process start: the services it starts, and the ongoing notification it builds. */
@RunWith(RobolectricTestRunner.class)
public class ComodoPimApplicationTest {
    private Application app;
    private boolean hasSim;
    private boolean simReady;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        hasSim = ComodoPimApplication.hasSim;
        simReady = ComodoPimApplication.simReady;
    }

    @After
    public void tearDown() {
        ComodoPimApplication.hasSim = hasSim;
        ComodoPimApplication.simReady = simReady;
    }

    private void restartWithSim(int state) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(state);
        shadowOf(app).clearStartedServices();
        app.onCreate();
    }

    @Test
    public void startWithASimStartsTheSmsServiceAndTheBatteryWatchWhenAntiTheftReports() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        store.setAntitheftSendPosition(true);
        restartWithSim(TelephonyManager.SIM_STATE_READY);
        assertTrue(ComodoPimApplication.simReady);
        assertEquals(SmsReceiverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("com.alvinix.action.ACTION_BATTERY_SERVICE", shadowOf(app).getNextStartedService().getAction());

        // no SIM state known: no SMS service
        store.setAntitheftSendPosition(false);
        restartWithSim(TelephonyManager.SIM_STATE_UNKNOWN);
        assertFalse(ComodoPimApplication.hasSim);
        assertNull(shadowOf(app).getNextStartedService());
    }

    private Notification posted() throws Exception {
        ComodoPimApplication.updateNotification();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        // posted from a thread of its own
        for (int i = 0; i < 100 && (posted = shadowOf(nm).getNotification(R.string.app_notification)) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(posted);
        nm.cancelAll();
        return posted;
    }

    private Intent postedTarget() throws Exception {
        return shadowOf(posted().contentIntent).getSavedIntent();
    }

    @Test
    public void theNotificationOpensTheSplashOrTheFilterOnceSomethingWasBlocked() throws Exception {
        ShellTestSupport.freshStore();
        assertEquals(SplashActivity.class.getName(), postedTarget().getComponent().getClassName());

        FilterDao dao = new FilterDao(app).open();
        dao.insertSmsBlock("5550100", "spam", "2026-01-01 10:00");
        dao.close();
        assertEquals(FilterActivity.class.getName(), postedTarget().getComponent().getClassName());
    }

    @Test
    public void theTrafficLineGivesTodaysUseAndWhatIsLeftOfThePlan() throws Exception {
        ShellTestSupport.freshStore();
        TrafficPreferenceLookuper traffic = TrafficPreferenceLookuper.getInstance(app);
        traffic.setIsRun(true);
        traffic.setGprsMonthQuota(500);
        traffic.setGprsMonthUsed(420L << 20);
        traffic.setGprsDayUsed(12L << 20);
        try {
            // 84% of the plan: the warning band
            View bar = posted().contentView.apply(app, null);
            String text = ((TextView) bar.findViewById(R.id.traffic_text_warning)).getText().toString();
            assertTrue(text, text.contains("12MB") && text.contains("80MB"));
        } finally {
            traffic.setIsRun(false);
            traffic.setGprsMonthQuota(0);
        }
    }
}
