/*
 * Ranking screen listing each installed app that has recorded traffic, with its label, icon and
 * received and sent bytes, shown through AppTrafficAdapter. onCreate hides the title bar, adds the
 * inflated list layout to mainView, fills apps with loadApps and then attaches the adapter to the
 * pinned-header list. Per-app figures come from PackageUsageStore, and tapping the header closes
 * the screen.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.common.traffic.PackageUsage;
import com.alvinix.common.traffic.PackageUsageStore;
import com.alvinix.common.traffic.TrafficManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.adapter.AppTrafficAdapter;
import com.alvinix.pimsecure.model.AppTraffic;
import com.alvinix.pimsecure.service.NetWorkEventReceiver;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class TrafficRankingActivity extends BaseUIActivity {

	@SuppressWarnings("unused")
	private static String TAG = TrafficRankingActivity.class.getSimpleName();
	
	private AppTrafficAdapter adapter;
	private PinnedHeaderListView listView;
	
	private TrafficManager trafficStats;
	private PackageUsageStore packageUsageStore;
	private TrafficRankingActivity activity;
	private Handler handler = new Handler();
	
	/**
	 * Filled by loadApps before the adapter is built around it.
	 */
	protected List<AppTraffic> apps = new ArrayList<AppTraffic>();

	@Override
	public final View createContentView() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		
		titleBar.setVisibility(View.GONE);
		this.setHeaderTitle(R.string.traffic_ranking);

		packageUsageStore = PackageUsageStore.getInstance(activity);
		trafficStats = TrafficManager.getInstance(activity);

		View contentView = inflater.inflate(R.layout.layout_list, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		this.mainView.addView(contentView, lp);
		
		// loadApps runs before the adapter is created, since the adapter is constructed with apps.
		loadApps();
		adapter = new AppTrafficAdapter(activity, apps);
		listView = (PinnedHeaderListView) contentView.findViewById(R.id.item_list);
		listView.setPadding(0, 0, 0, 0);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private void loadApps() {
		apps.clear();
		
		ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 没有移动网络的设备上 mobNetInfo 为 null
		if (mobNetInfo != null && mobNetInfo.isConnected() && trafficStats.isMobileMonitorOn()) {
			// While mobile data is connected and monitoring is on, NetWorkEventReceiver first
			// accumulates traffic and records a new baseline, before the per-package usage is
			// read.
			NetWorkEventReceiver.accumulateTraffic(activity);
			NetWorkEventReceiver.recordTrafficBaseline(activity);
		}
		
		PackageManager pm = this.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also returns apps removed with their data kept. Apps are listed
		// in the order the package manager returns them; nothing here sorts them.
		List<ApplicationInfo> applications = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (ApplicationInfo app : applications) {
			String packageName = app.packageName;
			// Apps with neither received nor sent bytes above zero are left out of the list.
			PackageUsage packageUsage = PackageUsage.parse(packageUsageStore.getUsage(packageName));
			if (packageUsage.rxBytes <= 0 && packageUsage.txBytes <= 0) {
				continue;
			}
			AppTraffic appTraffic = new AppTraffic();
			appTraffic.packageName = app.packageName;
			appTraffic.label = pm.getApplicationLabel(app).toString();
			appTraffic.icon = app.loadIcon(pm);
			appTraffic.rxBytes = packageUsage.rxBytes;
			appTraffic.txBytes = packageUsage.txBytes;
			apps.add(appTraffic);
		}
	}
	
	@Override
	public void onHeadViewClick(View v) {
		this.finish();
	}

	@Override
	public final List createNavigationItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View v) {
	}

	@Override
	public final int getDefaultIndex() {
		return 3;
	}
}
