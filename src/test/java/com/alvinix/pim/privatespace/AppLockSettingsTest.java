package com.alvinix.pim.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {

    @Test
    public void theResetDialogsResultIsSavedAndEmptyFieldsKeepTheOldValues() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        AppLockSaveCallback save = new AppLockSaveCallback(
                new AppLockSettings(RuntimeEnvironment.getApplication(), settings));

        save.onResult(new String[] { Md5Hash.md5Hex("2468"), "First pet?", Md5Hash.md5Hex("rex") });
        assertEquals(Md5Hash.md5Hex("2468"), settings.getAppPassword());
        assertEquals("First pet?", settings.getAppLockPasswordForgetQuestion());
        assertEquals(Md5Hash.md5Hex("rex"), settings.getAppLockPasswordForgetAnswer());
        assertTrue(settings.isApplockPwdInited());

        // a question without an answer is dropped; an empty password keeps the old one
        save.onResult(new String[] { "", "Other?", "" });
        assertEquals(Md5Hash.md5Hex("2468"), settings.getAppPassword());
        assertEquals("First pet?", settings.getAppLockPasswordForgetQuestion());
    }
}
