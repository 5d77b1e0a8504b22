/*
 * Plain pairing of an app's icon, label, version name and package name.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class IconEntry {
	public Drawable icon;
	public String label;
	public String versionName;
	public String packageName;
}
