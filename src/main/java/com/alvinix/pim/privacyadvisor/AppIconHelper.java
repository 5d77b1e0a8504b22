/*
 * Returns an installed package's icon, or the bundled default drawable when the package is not
 * found or the PackageManager gives no icon. A missing package is logged rather than thrown, so
 * callers get a Drawable instead of an exception.
 */
package com.alvinix.pim.privacyadvisor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.alvinix.pimsecure_lib.R;

public final class AppIconHelper {

	public static Drawable getAppIcon(Context context, String pkg) {
		Drawable icon = null;
		PackageInfo info;

		PackageManager mgr = context.getPackageManager();
		try {
			info = mgr.getPackageInfo(pkg, 0);
			if (info != null)
				icon = mgr.getApplicationIcon(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (icon == null)
			icon = context.getResources().getDrawable(R.drawable.defaultAppIcon);

		return icon;
	}
	
}
