/*
 * Checks answers to the app-lock password recovery question. getName returns the stored question,
 * matches hashes the input with Md5Hash.md5Hex and compares it to the stored answer, and isEnabled
 * is false while the stored question is empty.
 */
package com.alvinix.pim.app;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.NamedStringFilter;
import com.alvinix.pim.privatespace.Md5Hash;

public final class PasswordChecker extends NamedStringFilter
{
    private PreferenceStore secretStore;

    public PasswordChecker(PreferenceStore secretStore) {
        this.secretStore = secretStore;
    }

    @Override
    public final String getName() {
        return secretStore.getAppLockPasswordForgetQuestion();
    }

    @Override
    public final boolean matches(String text) {
        text = Md5Hash.md5Hex(text);
        // A case-sensitive equals, so the stored answer must be in exactly the form md5Hex
        // produces.
        return secretStore.getAppLockPasswordForgetAnswer().equals(text);
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = true;

        if (secretStore.getAppLockPasswordForgetQuestion().equals("")) {
            enabled = false;
        }

        return enabled;
    }
}
