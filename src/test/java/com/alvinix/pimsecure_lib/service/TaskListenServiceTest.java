package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.ui.activity.ConfirmPassWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaskListenServiceTest {

    @Test
    public void aLockSentThroughTheBinderIsStoredAndTheRightPasswordReleasesTheApp() throws Exception {
        PrivacyTestSupport.freshSettings();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.bank", "com.example.bank.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        final TaskListenService service = Robolectric.buildService(TaskListenService.class).create().get();
        PrivacyTestSupport.idleUntil(() -> service.lockedPackages != null);

        // what AppLockActivity sends while protection is on: binder code 1, {package, "true"}
        Parcel data = Parcel.obtain();
        data.writeStringArray(new String[] { "com.example.bank", "true" });
        data.setDataPosition(0);
        IBinder binder = service.onBind(new Intent(app, TaskListenService.class));
        binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
        assertTrue(new PackageDatabaseHelper(app).getProtectedPackages().contains("com.example.bank"));
        assertTrue(service.checkTopTaskLocked(top));

        // a locked app in front opens the password screen for it
        Intent ask = TaskListenService.buildPasswordIntent(service, "com.example.bank", "com.example.bank.Main", "why");
        assertEquals(ConfirmPassWordActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("com.example.bank", ask.getStringExtra("packageName"));

        // the password screen answers by broadcast; unlocked, the app is let through
        Intent unlock = new Intent("com.alvinix.appLock.PASSWORD");
        unlock.putExtra("packageName", "com.example.bank");
        unlock.putExtra("unlock", true);
        app.sendBroadcast(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TaskListenService.isPackageUnlocked(service, "com.example.bank"));
        assertFalse(service.checkTopTaskLocked(top));
    }

    @Test
    public void whileProtectionIsOnALockedAppInFrontOpensThePasswordScreen() throws Exception {
        PrivacyTestSupport.freshSettings().setProtecting(true);
        final Application app = RuntimeEnvironment.getApplication();
        new PackageDatabaseHelper(app).markProtected("com.example.bank");
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.bank", "com.example.bank.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        TaskListenService service = Robolectric.buildService(TaskListenService.class).create().get();
        PrivacyTestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        service.setMonitoring(false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmPassWordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.bank", started.getStringExtra("packageName"));
        assertEquals("com.example.bank.Main", started.getStringExtra("className"));
    }
}
