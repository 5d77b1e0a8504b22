package com.alvinix.pim.antitheft;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.android.internal.telephony.ISms;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.robolectric.Shadows.shadowOf;

/** Test set-up of the anti-theft tests: a fresh PreferenceStore on this test's application, a phone that can text. */
public final class AntiTheftTestSupport {

    private AntiTheftTestSupport() {
    }

    /** Points ComodoPimApplication at this test's application and drops the old PreferenceStore. */
    public static PreferenceStore freshSettings() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setIsSmsCapable(true);
        shadowOf(tm).setDeviceSmsCapable(true);
        // SmsManager.divideMessage asks the telephony service for the SMS subscription
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Class<?> type = method.getReturnType();
                        if (type == int.class) {
                            return 1;
                        }
                        return type == boolean.class ? Boolean.FALSE : null;
                    }
                });
        Field cached = TelephonyManager.class.getDeclaredField("sISms");
        cached.setAccessible(true);
        cached.set(null, sms);
        return store;
    }

    /** Puts a SIM with this subscriber id (IMSI) in the phone. */
    public static void insertSim(String imsi) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(imsi);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
    }
}
