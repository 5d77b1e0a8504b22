/*
 * An empty marker interface with no members for implementers to provide.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

public interface PreferenceDataHolder
{
}
