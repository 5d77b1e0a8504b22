/*
 * Turns a scan report, passed in as a JSON array string, into a checkable list of flagged apps
 * grouped under header rows, and lets the user uninstall the checked ones. onCreate sorts each
 * entry into a malware group or an unwanted group by its sign_name, builds the displayed list and
 * checks every row. onHeadViewClick opens the system uninstall screen for each checked app row.
 * Each onResume compares both groups against the installed packages, moves apps that are gone into
 * a third group and rebuilds the same display list. It then shows the delete button only while the
 * first two groups still hold items.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.MenuItem2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.adapter.AppListAdapter;
import com.alvinix.pimsecure.model.AppInfo;
import com.alvinix.pimsecure.model.AppItem;
import com.alvinix.pimsecure.service.AppUtils;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanResultActivity extends BaseUIActivity {

	private ScanResultActivity activity;

	private TextView infoText;
	private ListView listView;

	/**
	 * Holds the parsed scan report; it stays null if parsing fails.
	 */
	private JSONArray scanResults = null;

	/**
	 * Holds rows for findings whose sign_name contains android.virus; onResume takes out entries
	 * whose package is no longer installed.
	 */
	private List virusItems = new ArrayList();
	/**
	 * Holds rows for test-certificate or grayware findings, pruned the same way as virusItems.
	 */
	private List unwantedItems = new ArrayList();
	/**
	 * Holds rows moved out of the two groups above after their package disappeared; nothing here
	 * moves them back.
	 */
	private List removedItems = new ArrayList();
	/**
	 * Maps package name to AppInfo for every installed app and is refilled on each onResume; only
	 * its keys are read here.
	 */
	private HashMap installedPackages = new HashMap();

	private AppListAdapter adapter;
	/**
	 * Holds what the adapter shows: header rows (type 0), each followed by its app rows (type 1),
	 * in the order malware, unwanted, uninstalled.
	 */
	private List displayItems = new ArrayList();
	private View deleteButton;
	private Handler handler = new ScanResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// getExtras() is null when the intent carries no extras, so this activity must be started
		// with the scan_result_info string.
		String scanResultInfo = getIntent().getExtras().getString("scan_result_info");

		Log.d("antivirus", scanResultInfo);

		String testcert_advice = getString(R.string.scanresult_advice_test_cert_str);
		String dangerous_advice = getString(R.string.scanresult_advice_dangerous_str);
		
		try {
			scanResults = new JSONArray(scanResultInfo);

			// The inner catch logs and skips a bad entry, so one malformed object does not drop
			// the rest; the outer catch covers an array that cannot be parsed, which leaves both
			// groups empty.
			for (int i = 0; i < scanResults.length(); i++) {
				try {
					JSONObject result = (JSONObject) scanResults.get(i);
					String appname = result.getString("appname");
					String packageName = result.getString("packageName");
					String signName = result.getString("sign_name");

					// Falls back to the default icon when the icon lookup yields null.
					Drawable icon = AppUtils.getAppIcon(activity, packageName);
					if (icon == null) {
						icon = getResources().getDrawable(R.drawable.icon_default);
					}

					// The virus test runs first, so a sign_name containing both android.virus and
					// android.grayware lands only in the malware group; a name matching none of
					// the three markers is not shown.
					if (signName.indexOf("android.virus") >= 0) {
						AppItem item = new AppItem();
						item.icon = icon;
						item.name = appname;
						item.description = dangerous_advice;
						item.packageName = packageName;
						// type 1 marks an app row; status 0 is the value onResume checks before it
						// prunes a row.
						item.type = 1;
						item.status = 0;
						item.summary = "";
						virusItems.add(item);
					}
					else if ((signName.indexOf("android.testcert") >= 0) || (signName.indexOf("android.grayware") >= 0)) {
						AppItem item = new AppItem();
						item.icon = icon;
						item.name = appname;
						item.description = testcert_advice;
						item.packageName = packageName;
						item.type = 1;
						item.status = 0;
						item.summary = "";
						
						unwantedItems.add(item);
					}
				}
				catch (Exception e) {
					Log.e("antivirus", e.toString(), e);
				}
			}
		} catch (Exception ex) {
			Log.e("antivirus", ex.toString(), ex);
		}

		titleBar.setVisibility(View.GONE);
	 	// onResume later sets this delete action button to shown or hidden.
	 	deleteButton = createNavigationView(new MenuItem2(9, 0, R.string.delete_selected, 1));

		View contentView = inflater.inflate(R.layout.layout_scan_result, null);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		contentParams.weight = 1;
		mainView.addView(contentView, contentParams);

		infoText = (TextView) findViewById(R.id.scan_result_info);
		infoText.setText(R.string.scan_result_title);
		listView = (ListView) contentView.findViewById(R.id.item_scanresult_list);

		// Header rows are added only for groups that have items, so an empty report gives an empty
		// list.
		AppItem item1 = new AppItem();
		item1.name = getString(R.string.antivirus_malware);
		item1.type = 0;

		AppItem item2 = new AppItem();
		item2.name = getString(R.string.antivirus_unwanted);
		item2.type = 0;

		displayItems.clear();
		if (virusItems.size() > 0) {
			displayItems.add(item1);
			displayItems.addAll(virusItems);
		}
		if (unwantedItems.size() > 0) {
			displayItems.add(item2);
			displayItems.addAll(unwantedItems);
		}

		// Headers are checked too, but onHeadViewClick skips every row whose type is not 1.
		for (int i = 0; i < displayItems.size(); i++) {
			AppItem item = (AppItem) displayItems.get(i);
			item.selected = true;
		}
		
		// onResume clears and refills this same displayItems list instead of replacing it, then
		// calls notifyDataSetChanged.
		adapter = new AppListAdapter(activity, displayItems, true);
		adapter.handler = handler;
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onNavigationBarItemClick(View v) {
	}

	@Override
	public final List createNavigationItems() {

		return null;
	}

	@Override
	public final int getDefaultIndex() {
		return 3;
	}

	@Override
	public final View createContentView() {
		return null;
	}

	@Override
	public void onHeadViewClick(View v) {

		// Each checked app row starts its own ACTION_DELETE intent, so three checked apps open
		// three uninstall prompts; rows in the uninstalled group have selected cleared and are
		// skipped. If no app row is checked, a toast asks the user to pick items.
		boolean noSelected = true;
		for (int i = 0; i < displayItems.size(); i++) {
			AppItem item = (AppItem) displayItems.get(i);
			if (item.type == 1 && item.selected) {
				noSelected = false;
					Intent intent = new Intent(Intent.ACTION_DELETE);
					intent.setData(Uri.fromParts("package", item.packageName, null));
					startActivity(intent);
			}
		}
		
		if (noSelected) {
			Toast.makeText(getApplicationContext(), R.string.please_check_items_process, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Nothing is queried when both groups are empty, for example once every flagged app was
		// uninstalled.
		if (virusItems.size() > 0 || unwantedItems.size() > 0) {
			boolean changed = false;
			installedPackages.clear();

			PackageManager pm = activity.getPackageManager();
			List<ApplicationInfo> apps = pm.getInstalledApplications(0);
			for (int i = 0; i < apps.size(); i++) {
				ApplicationInfo app = apps.get(i);
				String appName;
				try {
					// Label loading can throw Resources.NotFoundException, in which case the
					// ApplicationInfo name is used.
					appName = app.loadLabel(pm).toString();
				} catch (Resources.NotFoundException ex) {
					appName = app.name;
				}
				String version = "";
				try {
					// A package that vanishes between the two calls keeps an empty version string.
					PackageInfo pkg = pm.getPackageInfo(app.packageName, 0);
					version = pkg.versionName;
				} catch (PackageManager.NameNotFoundException ex) {

				}
				AppInfo appInfo = new AppInfo();
				appInfo.packageName = app.packageName;
				appInfo.label = appName;
				appInfo.versionName = version;
				installedPackages.put(app.packageName, appInfo);
			}

			// Items whose package is no longer installed move to the uninstalled group
			Iterator iter = virusItems.iterator();
			// iter.remove() drops the current item without a ConcurrentModificationException;
			// moved rows are unchecked and flagged removed, so the uninstall action ignores them.
			while (iter.hasNext()) {
				AppItem item = (AppItem) iter.next();
				if (item.status == 0) {
					if (!installedPackages.containsKey(item.packageName)) {
						item.removed = true;
						item.selected = false;
						removedItems.add(item);
						iter.remove();
						changed = true;
					}
				}
			}
			iter = unwantedItems.iterator();
			while (iter.hasNext()) {
				AppItem item = (AppItem) iter.next();
				if (item.status == 0) {
					if (!installedPackages.containsKey(item.packageName)) {
						item.removed = true;
						item.selected = false;
						removedItems.add(item);
						iter.remove();
						changed = true;
					}
				}
			}
			// The list is rebuilt only if something moved, with the uninstalled group always last.
			// Example: one of two malware apps uninstalled gives a malware header with one row,
			// then an uninstalled header with one row.
			if (changed) {
				AppItem item1 = new AppItem();
				item1.name = getString(R.string.antivirus_malware);
				item1.type = 0;

				AppItem item2 = new AppItem();
				item2.name = getString(R.string.antivirus_unwanted);
				item2.type = 0;

				AppItem item3 = new AppItem();
				item3.name = getString(R.string.antivirus_uninstall_items);
				item3.type = 0;

				displayItems.clear();

				if (virusItems.size() > 0) {
					displayItems.add(item1);
					displayItems.addAll(virusItems);
				}
				if (unwantedItems.size() > 0) {
					displayItems.add(item2);
					displayItems.addAll(unwantedItems);
				}
				if (removedItems.size() > 0) {
					displayItems.add(item3);
					displayItems.addAll(removedItems);
				}
				adapter.notifyDataSetChanged();
			}
		}

		// Runs even when both groups were already empty, so the delete button hides once nothing
		// is left to uninstall.
		if (virusItems.size() > 0 || unwantedItems.size() > 0) {
			setViewVisibility(deleteButton.getId(), View.VISIBLE);
		}
		else {
			setViewVisibility(deleteButton.getId(), View.GONE);
		}

	}
}
