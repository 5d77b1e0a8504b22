/*
 * Lists installed apps that hold cache data and offers a button that clears the caches of all
 * apps. onResume empties the list and asks the package manager, through reflection, for each
 * package's size, handing every request a PkgSizeObserver that holds this activity. postCacheEntry
 * is the public way to add a result, and it moves the entry onto the main thread first. The
 * summary line is not computed from that scan: it shows the size and count passed in the starting
 * intent's extras. freeStorage and showAppDetails are static and take a Context, so they need no
 * instance.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.EntryListAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.IconEntry;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PkgSizeObserver;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存清理Activity。<br>
 * 1、显示手机中安装的包含缓存内容的App应用程序信息。<br>
 * 2、点击“Clean”按钮，清理所有应用的缓存垃圾。
 */
public class CacheCleanerActivity extends BaseUIActivity {
	public static String logTag = "CacheCleanerActivity";
	private ListView listView;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and posted Runnables run there.
	 */
	private Handler handler = new Handler();
	EntryListAdapter adapter;
	/**
	 * Handed to EntryListAdapter by reference, so clearing or adding here changes what the list
	 * shows once notifyDataSetChanged runs.
	 */
	protected List<IconEntry> cacheEntries = new ArrayList<IconEntry>();
	/**
	 * Placeholder until onCreate overwrites it with the size string from the intent extras.
	 */
	String totalSize = "0.0MB";
	int totalCount = 0;
	CacheCleanerActivity cacheActivity;
	TextView summaryView;
	protected PreferenceStore manager2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cacheActivity = this;
		setTitleRes(R.string.cache_cleaner_title);
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, DeviceOptimizerActivity.class));
		}
		manager2 = PreferenceStore.getInstance();

		View view = inflater.inflate(R.layout.cache_cleaner, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(view, params);
		adapter = new EntryListAdapter(this, cacheEntries);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setPadding(0, 0, 0, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// getExtras() must be non-null here; a launch without extras fails with a
		// NullPointerException on the next line.
		Bundle bundle = getIntent().getExtras();
		totalSize = bundle.getString(DeviceOptimizerActivity.CACHE_SIZE);
		totalCount = bundle.getInt(DeviceOptimizerActivity.CACHED_APP_COUNT);
		String title = "";
		// Translations put the count and the size in different orders: when the sample string
		// starts with a digit the count is the first format argument, otherwise the size is, so a
		// count of 12 and size "35.2MB" are passed as (12, "35.2MB") or ("35.2MB", 12).
		if (hasDigitBeforeString(R.string.cache_summary_sample)) {
			title = String.format(getString(R.string.cache_summary_format), totalCount, totalSize);
		} else {
			title = String.format(getString(R.string.cache_summary_format), totalSize, totalCount);
		}
		summaryView = (TextView) findViewById(R.id.summary_text);
		summaryView.setText(title);
		// 清理缓存
		ButtonView cleanButton = (ButtonView) view.findViewById(R.id.clean_button);
		cleanButton.setOnClickListener(cleanClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so it is emptied and the adapter told first;
		// without this, returning to the screen would duplicate every entry.
		cacheEntries.clear();
		adapter.notifyDataSetChanged();

		PackageManager packageManager;
		// GET_UNINSTALLED_PACKAGES also returns apps that were removed but kept their data, so
		// those packages are queried too.
		int flags = PackageManager.GET_UNINSTALLED_PACKAGES;
		packageManager = cacheActivity.getPackageManager();
		List<ApplicationInfo> applicationInfoList_ = packageManager
				.getInstalledApplications(flags);
		int size = applicationInfoList_.size();
		for (int j = 0; j < size; j++) {
			ApplicationInfo applicationInfo = applicationInfoList_.get(j);
			String pkg_name = applicationInfo.packageName;
			if (pkg_name != null) {
				PackageManager pm = this.getPackageManager();
				try {
					// getPackageSizeInfo is looked up by reflection rather than called directly;
					// its result goes to the observer asynchronously, not back through invoke.
					Method m = pm.getClass().getMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
					m.invoke(pm, pkg_name, new PkgSizeObserver(
							this.getApplicationContext(), this));
				} catch (Exception e) {
					// Any exception, not only a missing method, is logged under this message, and
					// the loop goes on to the next package.
					AppLog.AppLogger.error(logTag, "NoSuchMethodException");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * clear cache.
	 */
	public static void freeStorage(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			Method mMethodFreeStorageAndNotify = pm.getClass().getMethod(
					"freeStorageAndNotify", long.class,
					IPackageDataObserver.class);

			// freeStorageAndNotify frees cache until the requested number of bytes is free; asking
			// for the data partition's total size minus one cannot be met in practice, so it
			// clears as much cache as it can.
			String rootDir = Environment.getDataDirectory().getPath();
			StatFs localStatFs = new StatFs(rootDir);
			Long l = Long.valueOf(localStatFs.getBlockSize());
			// The product is computed in long arithmetic: a block size of 4096 and 1,000,000
			// blocks give 4,096,000,000 - 1 = 4,095,999,999 bytes.
			l = Long.valueOf(l * localStatFs.getBlockCount() - 1);
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = l;
			// Each reflection failure below is only printed, so the caller gets no signal when
			// nothing was requested.
			mMethodFreeStorageAndNotify.invoke(pm, l,
					new CacheDeleteObserver());
		} catch (SecurityException localSecurityException) {
			localSecurityException.printStackTrace();
		} catch (NoSuchMethodException localNoSuchMethodException) {
			localNoSuchMethodException.printStackTrace();
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		} catch (InvocationTargetException localInvocationTargetException) {
			localInvocationTargetException.printStackTrace();
		}
	}

	/**
	 * Opens the system's application details screen for the given package.
	 */
	static void showAppDetails(Context context, String packageName) {
		Intent intent = new Intent();
		int sdkInt = Build.VERSION.SDK_INT;
		// API 9 and later have an action that takes a package: URI; older releases need the
		// settings activity named explicitly.
		if (sdkInt >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", packageName, null));
		} else {
			// older settings apps read the package name from a version-specific extra
			String extraKey = sdkInt == 8 ? "pkg" : "com.android.settings.ApplicationPkgName";
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra(extraKey, packageName);
		}
		intent.putExtra("from", "");
		// NEW_TASK is needed because the Context may not be an Activity; NO_HISTORY and
		// EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
		// list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}

	private View.OnClickListener cleanClickListener = new CacheClearClickListener(
			this);

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	/**
	 * Adds a cache entry to the list on the UI thread.
	 */
	public final void postCacheEntry(final IconEntry cacheEntry) {
		// Callers may run off the main thread, so the entry goes through the main-looper handler
		// instead of straight into cacheEntries.
		handler.post(new AddCacheEntryRunnable(this, cacheEntry));
	}

	private AdapterView.OnItemClickListener itemClickListener = new CacheItemClickListener(
			this);

	@Override
	public void onBackPressed(){
		// In debug mode Back always goes to DeviceOptimizerActivity, matching the back-button
		// intent set in onCreate.
		if(ComodoPimApplication.debugMode){
			startActivityAndFinish(this, DeviceOptimizerActivity.class);
		}
		else{
			super.onBackPressed();
		}
	}
}
