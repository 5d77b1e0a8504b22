package com.alvinix;

import android.app.Application;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test set-up of the start chain and home tests: a fresh PreferenceStore on this test's application. */
public final class ShellTestSupport {

    private ShellTestSupport() {
    }

    /** Points ComodoPimApplication at this test's application and drops the old PreferenceStore. */
    public static PreferenceStore freshStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field ctx = ComodoPimApplication.class.getDeclaredField("appContext");
        ctx.setAccessible(true);
        ctx.set(null, app);
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return PreferenceStore.getInstance();
    }
}
