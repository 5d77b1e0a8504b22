/*
 * Plain mutable holder for one row of an app list: selection flag, icon, label, version and
 * package name.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.graphics.drawable.Drawable;

public final class AppListItem {
    public boolean selected;

    public Drawable icon;

    public String label;

    public String version;

    public String packageName;
}
