package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivateNotificationReceiverTest {

    @Test
    public void missedPrivateCallsAreCountedInOneNotificationUntilRead() throws Exception {
        final PreferenceStore settings = PrivacyTestSupport.freshSettings();
        PrivateNotificationReceiver.settings = null;
        PrivateNotificationReceiver.notificationManager = null;
        Application app = RuntimeEnvironment.getApplication();

        // Each event is counted on its own thread; the manager posts through the main looper.
        app.sendBroadcast(new Intent("com.alvinix.action.Missed_Private_Call").setPackage(app.getPackageName()));
        PrivacyTestSupport.idleUntil(() -> PrivateNotificationReceiver.notificationManager != null
                && latestText(PrivateNotificationReceiver.notificationManager) != null);
        assertEquals("You have a new private event", latestText(PrivateNotificationReceiver.notificationManager));
        new PrivateNotificationReceiver().onReceive(app, new Intent("com.alvinix.action.Missed_Private_Call"));
        PrivacyTestSupport.idleUntil(() -> settings.getPrivateCallUnread() == 2);
        assertEquals(2, settings.getPrivateCallUnread());
        final NotificationManager manager = PrivateNotificationReceiver.notificationManager;
        PrivacyTestSupport.idleUntil(() -> "2 new private events".equals(latestText(manager)));
        assertEquals(1, shadowOf(manager).size());
        assertEquals("2 new private events", latestText(manager));

        new PrivateNotificationReceiver().onReceive(app, new Intent("com.alvinix.action.Read_Missed_Private_Call"));
        PrivacyTestSupport.idleUntil(() -> settings.getPrivateCallUnread() == 0);
        assertEquals(0, settings.getPrivateCallUnread());
    }

    private static String latestText(NotificationManager manager) {
        android.app.Notification shown = shadowOf(manager).getNotification(PrivateNotificationReceiver.notificationId);
        return shown == null ? null : String.valueOf(shown.extras.getCharSequence("android.text"));
    }
}
