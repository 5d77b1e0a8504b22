/*
 * Reads display data from Android package archives on disk that need not be installed: an icon, a
 * label, and package and version details. Two routes are used.
 * PackageManager.getPackageArchiveInfo is one. The other parses the archive with the hidden
 * PackageParser and builds a Resources over an AssetManager pointed at the file. fillAppInfo
 * combines both routes to fill an AppInfo, and toBitmap turns any drawable into a Bitmap. Failures
 * in the reflective route are logged and become null results, which callers cover with fallbacks.
 */
package com.alvinix.pim.sbackup.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.alvinix.pimsecure_lib.item.AppInfo;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ApkResources{

	/**
	 * The icon as a bitmap for the icon caches. Icons of current platforms are often not bitmaps
	 * (adaptive icons), so those are drawn into one at their own size.
	 */
	public static Bitmap toBitmap(final Drawable drawable) {
		// A BitmapDrawable's own bitmap is returned as is, not a freshly drawn copy.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, and the clamp to 1 keeps createBitmap
		// from rejecting the size; a plain color drawable, for example, gives a 1x1 bitmap.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must be set before drawing, otherwise the drawable renders into whatever
		// bounds it already had, possibly empty.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Returns null when PackageManager cannot parse the archive at the path.
	 */
	public static Drawable getArchiveIcon(final Context context, final String path){
		final PackageManager pm = context.getPackageManager();
		final PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		final Drawable icon;
		if (packageInfo != null){
			final ApplicationInfo appInfo = packageInfo.applicationInfo;
			// The info comes from an uninstalled file, so both source paths are pointed at the
			// archive so that getApplicationIcon can find its resources.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			icon = pm.getApplicationIcon(appInfo);
		}else{
			icon = null;
		}

		return icon;
	}

	// Loads the icon straight from the archive's resources through the hidden PackageParser and AssetManager APIs.
	public static Drawable loadArchiveIcon( final Context context, final String path ){
		// Stays null when any reflective step throws or when the manifest declares no icon.
		Drawable icon = null;
		try{
			final Class pkgParserClz = Class.forName("android.content.pm.PackageParser");
			final Class[] typeArgs1 = new Class[1];
			typeArgs1[0] = String.class;
			final Constructor pkgParserCtor = pkgParserClz.getConstructor(typeArgs1);
			final Object[] valueArgs1 = new Object[1];
			valueArgs1[0] = path;
			// The steps match the reflective block in ApkLoadThread: parse the manifest, then open
			// the archive's resources through a new AssetManager.
			final Object pkgParser = pkgParserCtor.newInstance(valueArgs1);

			final DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();

			final Class[] typeArgs2 = new Class[4];
			typeArgs2[0] = File.class;
			typeArgs2[1] = String.class;
			typeArgs2[2] = DisplayMetrics.class;
			typeArgs2[3] = int.class;
			final Method pkgParser_parsePackageMtd = pkgParserClz.getDeclaredMethod("parsePackage",typeArgs2);

			final Object[] valueArgs2 = new Object[4];
			valueArgs2[0] = new File(path);
			valueArgs2[1] = path;
			valueArgs2[2] = metrics;
			valueArgs2[3] = 0;
			final Object pkg = pkgParser_parsePackageMtd.invoke( pkgParser, valueArgs2 );

			final Class<?> clz = pkg.getClass();
			final Field appInfoField = clz.getDeclaredField("applicationInfo");
			final ApplicationInfo appInfo = (ApplicationInfo)appInfoField.get(pkg);

			final Class assetMgrClz = Class.forName("android.content.res.AssetManager");
			final Constructor assetMgrCtor = assetMgrClz.getConstructor();
			final Object assetMgr = assetMgrCtor.newInstance();
			final Class[] typeArgs3 = new Class[1];
			typeArgs3[0] = String.class;
			final Method assetMgr_addAssetPathMtd = assetMgrClz.getDeclaredMethod("addAssetPath",typeArgs3);
			final Object[] valueArgs3 = new Object[1];
			valueArgs3[0] = path;
			assetMgr_addAssetPathMtd.invoke(assetMgr, valueArgs3);

			final Resources res = context.getResources();
			final Class resClz = Resources.class;
			final Class[] typeArgs4 = new Class[3];
			typeArgs4[0] = assetMgr.getClass();
			typeArgs4[1] = res.getDisplayMetrics().getClass();
			typeArgs4[2] = res.getConfiguration().getClass();

			final Constructor resCtor = resClz.getConstructor(typeArgs4);
			final Object[] valueArgs4 = new Object[3];
			valueArgs4[0] = assetMgr;
			valueArgs4[1] = res.getDisplayMetrics();
			valueArgs4[2] = res.getConfiguration();
			// The Resources is built with this context's display metrics and configuration, so
			// drawables resolve for the current device.
			final Resources apkRes =
					(Resources)resCtor.newInstance(valueArgs4);

			// An icon id of 0 means no icon resource, and null is returned.
			if (appInfo.icon != 0){
				icon = apkRes.getDrawable(appInfo.icon);
			}

			final int labelRes = appInfo.labelRes;

		} catch (Exception e) {
			// Errors are only logged, and the method still returns normally.
			e.printStackTrace();
		}
		return icon;
	}

	// Loads the label straight from the archive's resources through the hidden PackageParser and AssetManager APIs.
	private static String loadArchiveLabel(final Context context, final String path)
	{
		// Returns the archive's label text, or null when labelRes is 0 or any reflective step
		// throws.
		try{
			final Class pkgParserClz = Class.forName("android.content.pm.PackageParser");
			final Class[] typeArgs1 = new Class[1];
			typeArgs1[0] = String.class;
			final Constructor pkgParserCtor = pkgParserClz.getConstructor(typeArgs1);
			final Object[] valueArgs1 = new Object[1];
			valueArgs1[0] = path;
			final Object pkgParser = pkgParserCtor.newInstance(valueArgs1);

			final DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();

			final Class[] typeArgs2 = new Class[4];
			typeArgs2[0] = File.class;
			typeArgs2[1] = String.class;
			typeArgs2[2] = DisplayMetrics.class;
			typeArgs2[3] = int.class;
			final Method pkgParser_parsePackageMtd = pkgParserClz.getDeclaredMethod("parsePackage",typeArgs2);

			final Object[] valueArgs2 = new Object[4];
			valueArgs2[0] = new File(path);
			valueArgs2[1] = path;
			valueArgs2[2] = metrics;
			valueArgs2[3] = 0;
			final Object pkg = pkgParser_parsePackageMtd.invoke( pkgParser, valueArgs2 );

			final Class<?> clz = pkg.getClass();
			final Field appInfoField = clz.getDeclaredField("applicationInfo");
			final ApplicationInfo appInfo = (ApplicationInfo)appInfoField.get(pkg);

			final Class assetMgrClz = Class.forName("android.content.res.AssetManager");
			final Constructor assetMgrCtor = assetMgrClz.getConstructor();
			final Object assetMgr = assetMgrCtor.newInstance();
			final Class[] typeArgs3 = new Class[1];
			typeArgs3[0] = String.class;
			final Method assetMgr_addAssetPathMtd = assetMgrClz.getDeclaredMethod("addAssetPath",typeArgs3);
			final Object[] valueArgs3 = new Object[1];
			valueArgs3[0] = path;
			assetMgr_addAssetPathMtd.invoke(assetMgr, valueArgs3);

			final Resources res = context.getResources();

			final Class resClz = Resources.class;
			final Class[] typeArgs4 = new Class[3];
			typeArgs4[0] = assetMgr.getClass();
			typeArgs4[1] = res.getDisplayMetrics().getClass();
			typeArgs4[2] = res.getConfiguration().getClass();

			final Constructor resCtor = resClz.getConstructor(typeArgs4);
			final Object[] valueArgs4 = new Object[3];
			valueArgs4[0] = assetMgr;
			valueArgs4[1] = res.getDisplayMetrics();
			valueArgs4[2] = res.getConfiguration();
			final Resources apkRes = (Resources)resCtor.newInstance(valueArgs4);


			final int icon = appInfo.icon;

			if (appInfo.labelRes != 0){
				final CharSequence label = apkRes.getText(appInfo.labelRes);
				// A label given in the manifest as a resource is resolved here through the
				// archive's own Resources.
				return label.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the label, package name and version of an AppInfo from its apkPath and does nothing
	 * when the item or path is null. If the archive cannot be parsed, the package name and version
	 * name become null and the version code 0.
	 */
	public static void fillAppInfo( final Context context, final AppInfo appItem )
	{
		if (appItem == null || appItem.apkPath == null)
			return;

		String packageName = null;
		int versionCode = 0;
		String versionName = null;
		final String path = appItem.apkPath;
		final PackageManager packageManager = context.getPackageManager();
		final PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,0);
		if (packageInfo != null) {
			packageName = packageInfo.packageName;
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		}

		// The label is chosen in this order: the archive's label resource, then the package name,
		// then the file name.
		String appName = loadArchiveLabel(context, path);
		if (appName == null) {
			appName = packageName;
		}
		if (appName == null){
			// "/data/x/app.apk" yields "app.apk"; a path without a separator has lastIndexOf -1,
			// so the whole path is kept.
			appName = path.substring(path.lastIndexOf(File.separator)+1);
		}

		// All four fields are overwritten, even with null or 0.
		appItem.label = appName;
		appItem.packageName = packageName;
		appItem.versionCode = versionCode;
		appItem.versionName = versionName;
	}
}
