package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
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
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent("com.alvinix.action.Missed_Private_Call").setPackage(app.getPackageName()));
        PrivacyTestSupport.idleUntil(() -> settings.getPrivateCallUnread() == 1);
        new PrivateNotificationReceiver().onReceive(app, new Intent("com.alvinix.action.Missed_Private_Call"));
        PrivacyTestSupport.idleUntil(() -> settings.getPrivateCallUnread() == 2);
        assertEquals(2, settings.getPrivateCallUnread());
        Thread.sleep(100);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("2 new private events",
                shadowOf(manager).getNotification(PrivateNotificationReceiver.notificationId)
                        .extras.getCharSequence("android.text").toString());

        new PrivateNotificationReceiver().onReceive(app, new Intent("com.alvinix.action.Read_Missed_Private_Call"));
        PrivacyTestSupport.idleUntil(() -> settings.getPrivateCallUnread() == 0);
        assertEquals(0, settings.getPrivateCallUnread());
    }
}
