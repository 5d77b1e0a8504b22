/*
 * String filter with a name; it is enabled unless a subclass overrides isEnabled.
 */
package com.alvinix.pim;

public abstract class NamedStringFilter extends StringFilter {
    public abstract String getName();

    public boolean isEnabled() {
        return true;
    }
}
