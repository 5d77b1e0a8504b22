/*
 * Matches a string when its MD5 hex digest equals the target given at construction; null input
 * returns false.
 */
package com.alvinix.pim;

import com.alvinix.pim.privatespace.Md5Hash;

public final class NormalizedEqualsFilter extends StringFilter {
    private String target;

    public NormalizedEqualsFilter(String arg) {
        this.target = arg;
    }

    @Override
    public final boolean matches(String arg) {
        if (arg == null) return false;
        String value = Md5Hash.md5Hex(arg);
        return value.equals(this.target);
    }
}
