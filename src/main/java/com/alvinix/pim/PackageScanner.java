/*
 * Contract for scanners that add package entries to a caller's set, using a context.
 */
package com.alvinix.pim;

import android.content.Context;

import com.alvinix.pimsecure_lib.item.KeyValueItem;

import java.util.Set;

public abstract class PackageScanner {
    public abstract void scan(Set<KeyValueItem> items, Context context);
}
