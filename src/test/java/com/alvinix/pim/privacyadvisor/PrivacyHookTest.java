package com.alvinix.pim.privacyadvisor;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The root helper and the native hook ship no binaries here, so both stay not ready. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyHookTest {

    @Test
    public void withoutTheBinariesNeitherTheHelperNorTheHookGetReady() {
        Context context = RuntimeEnvironment.getApplication();
        CmssuInstaller installer = new CmssuInstaller(context);
        assertFalse(installer.ensureInstalled());
        ComodoPimApplication.disclaimerAccepted = true;
        installer.reload();
        assertFalse(ComodoPimApplication.disclaimerAccepted);

        PnmrLoader loader = new PnmrLoader(context);
        assertFalse(loader.installFiles());
        loader.enableAccess();
        loader.refreshState();
        assertFalse(loader.isInstalled());
        assertFalse(loader.isEnabled());
        assertFalse(loader.runLoader());
    }
}
