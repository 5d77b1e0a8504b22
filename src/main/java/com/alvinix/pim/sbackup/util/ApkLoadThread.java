/*
 * Fills in the display name and icon of an archive-backed RunningAppItem on a background thread,
 * then posts a PostUpdateRunnable to the given Handler, which updates the DetailHolder's views on
 * the handler's thread. The label and icon are read first from the archive's own resources through
 * reflection. Whatever is still null then falls back to the file name and to
 * ApkResources.getArchiveIcon. The results are written into the entry's fields before the post,
 * and those fields are the only hand-off between the two threads.
 */
package com.alvinix.pim.sbackup.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.alvinix.pimsecure_lib.item.DetailHolder;
import com.alvinix.pimsecure_lib.item.RunningAppItem;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ApkLoadThread extends Thread
{
	/**
	 * The holder whose title and icon views PostUpdateRunnable updates; it is package-private so
	 * that runnable can read it.
	 */
	DetailHolder item;
	/**
	 * The entry whose processName2 is used as the archive path and whose appName and icon fields
	 * receive the results.
	 */
	RunningAppItem entry;

	private Handler handler = null;
	private Context context = null;

	public ApkLoadThread( final Context context, final Handler handler, final DetailHolder item, final RunningAppItem entry ){
		this.context = context;
		this.handler = handler;
		this.item = item;
		this.entry = entry;
	}

	@Override
	public final void run()
	{
		// Only entries with importance 4 are loaded; any other value returns before anything is
		// posted, so the holder keeps its current views.
		if (entry.importance != 4)
		{
			return;
		}

		final Context context = this.context;
		final RunningAppItem appItem = this.entry;

		String appName = null;
		Drawable icon = null;

		// With no path the lookup is skipped, but the update is still posted and shows whatever
		// the entry already holds.
		if (appItem != null && appItem.processName2 != null)
		{
			final String path = appItem.processName2;

			// Reads label and icon from the archive through the hidden PackageParser and AssetManager APIs.
			try{
				final Class pkgParserClz = Class.forName("android.content.pm.PackageParser");
				final Class[] typeArgs1 = new Class[1];
				typeArgs1[0] = String.class;
				final Constructor pkgParserCtor = pkgParserClz.getConstructor(typeArgs1);
				final Object[] valueArgs1 = new Object[1];
				valueArgs1[0] = path;
				// The parser is built with the archive path, and parsePackage is then asked to
				// parse that same file with flags 0.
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
				// The parsed package's applicationInfo supplies the resource ids of the icon and
				// the label.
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

				// The AssetManager points at the archive, so this Resources resolves those ids
				// against the archive rather than this app. It uses this context's display metrics
				// and configuration.
				final Resources apkRes = (Resources)resCtor.newInstance(valueArgs4);

				// An id of 0 means the manifest declares none, so the value stays null and the
				// fallback below applies.
				if (appInfo.icon != 0){
					icon = apkRes.getDrawable(appInfo.icon);
				}

				if (appInfo.labelRes != 0){
					appName = apkRes.getText(appInfo.labelRes).toString();
				}

			} catch (Exception e) {
				// A failure anywhere in the reflective path is only logged; the fallbacks below
				// still run.
				e.printStackTrace();
			}

			if (appName == null)
			{
				// For example, a path ending in "/backup/foo.apk" gives the name "foo.apk".
				appName = new File(path).getName();
			}
			if (icon == null)
			{
				// This second icon attempt goes through PackageManager and may still return null,
				// in which case the view keeps its icon.
				icon = ApkResources.getArchiveIcon(context, path);
			}

			appItem.appName = appName;
			appItem.icon = icon;
		}

		final Runnable r = new PostUpdateRunnable(this);
		// The post happens after both fields are written, so the runnable sees the final values.
		this.handler.post(r);
	}
}
