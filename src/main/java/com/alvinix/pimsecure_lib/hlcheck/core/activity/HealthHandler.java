/*
 * Handles this screen's messages on the UI thread, because the activity creates it as a field
 * initializer. Every case except ID_LOAD_ITEMS checks scanMode first. ID_ADD_ITEM and ID_SCAN_ITEM
 * act only while scanning; ID_REFRESH_ITEMS, ID_DISMISS_ITEM and ID_TRUST_UPDATE act only once
 * completed, so messages that arrive in another phase are dropped. It works directly on the
 * activity's lists and views and shares AppLists.virusApps with it.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.os.Handler;
import android.os.Message;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

import java.util.Iterator;
import java.util.List;

final class HealthHandler extends Handler {
	final HealthCheckActivity activity;

	HealthHandler(HealthCheckActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		// switch to the given mode.
		case HealthCheckActivity.ID_LOAD_ITEMS:
			// arg1 is the target mode. The service is unbound before the completed layout is
			// applied, and scanMode is stored only after applyMode has drawn it.
			if(msg.arg1 == HealthCheckActivity.MODE_COMPLETED){
				activity.unbindScanService();
			}
			activity.applyMode(msg.arg1);
			activity.scanMode = msg.arg1;
			break;

			// adding scan result into items list and notify changes to list
			// view.
		case HealthCheckActivity.ID_ADD_ITEM:
			if(activity.scanMode == HealthCheckActivity.MODE_SCANNING){
				HlCheckItem item = (HlCheckItem) msg.obj;
				activity.classifyItem(item);
				// Rebuilds the whole list the same way applyMode(MODE_COMPLETED) does, so the
				// headers carry the current counts.
				activity.listItems.clear();
				if (activity.threatItems.size() > 0) {
					activity.listItems.add(SecurityCheckItems.createCriticalItem(activity,
							activity.threatItems.size()));
					activity.listItems.addAll(activity.threatItems);
				}
				if (activity.riskItems.size() > 0) {
					activity.listItems.add(SecurityCheckItems.createWarningItem(activity,
							activity.riskItems.size()));
					activity.listItems.addAll(activity.riskItems);
				}
				if (activity.warningItems.size() > 0) {
					activity.listItems.add(SecurityCheckItems.createInfoItem(activity,
							activity.warningItems.size()));
					activity.listItems.addAll(activity.warningItems);
				}

				// set scan update messages according to last checked item.
				if (item != null) {
					// The title shows the package name of the item just found and the subtitle
					// shows its label.
					activity.progressTitle.setText(item.getPackageName());
					activity.progressSubtitle.setText(item.getLabel());
				}
				activity.resultAdapter.notifyDataSetChanged();
			}
			break;

			// refresh list items, then continues with the dismiss handling.
		case HealthCheckActivity.ID_REFRESH_ITEMS:
			// This case has no break, so it continues into ID_DISMISS_ITEM. In completed mode it
			// therefore also adds arg1 to ignoredIds and reloads a second time.
			if(activity.scanMode == HealthCheckActivity.MODE_COMPLETED){
				activity.loadScanItems();
				activity.applyMode(activity.scanMode);
			}

			// dismiss item.
		case HealthCheckActivity.ID_DISMISS_ITEM:
			if(activity.scanMode == HealthCheckActivity.MODE_COMPLETED){
				activity.ignoredIds.add(msg.arg1);
				activity.loadScanItems();
				activity.applyMode(activity.scanMode);
			}
			break;

			// signal from scan service for per app scan
		case HealthCheckActivity.ID_SCAN_ITEM:
			if(activity.scanMode == HealthCheckActivity.MODE_SCANNING){

				int total = msg.arg1;
				CoAppInfo appInfo = (CoAppInfo) msg.obj;
				// arg1 is the total and must be nonzero, since integer division by it would throw.
				// Progress maps getRiskLevel onto 10 to 100: with 45 of 90, 45*90/90+10 = 55.
				// Math.max keeps the bar from moving backwards.
				int percentage = (appInfo.getRiskLevel() * 90 / total)+10;
				activity.scanProgress.setProgress(Math.max(percentage, activity.scanProgress.getProgress()));
				if(!appInfo.isSystem() && !appInfo.isDangerous()){
					String format = String.format("%s:%s", activity.getString(R.string.scanningAppLabel), appInfo.getPackageName());
					activity.progressTitle.setText(activity.getString(R.string.scanningLabel));
					activity.progressSubtitle.setText(format);
				} else{
					// System or dangerous apps are added to the shared list and turned into an
					// item posted back as ID_ADD_ITEM, so the item is added after any messages
					// already queued.
					AppLists.virusApps.add(appInfo);
					HlCheckItem item = SecurityCheckItems.createAppEntryItem(activity, AppLists.virusApps,appInfo);
					Message itemMsg = activity.handler.obtainMessage();
					itemMsg.what = HealthCheckActivity.ID_ADD_ITEM;
					itemMsg.obj = item;
					activity.handler.sendMessage(itemMsg);
				}
			}
			break;

			// update trusted apps.
		case HealthCheckActivity.ID_TRUST_UPDATE:
			if(activity.scanMode == HealthCheckActivity.MODE_COMPLETED){
				//get trusted packages list.
				List<String> trustedApps = TrustedPackages.getTrustedPackageNames(activity);
				//remove virus if trusted.
				Iterator<CoAppInfo> iterator = AppLists.virusApps.iterator();
				while (iterator.hasNext()) {
					CoAppInfo appInfo = iterator.next();
					if(trustedApps.contains(appInfo.getAppName())){
						iterator.remove();
					}
				}
				activity.loadScanItems();
				activity.applyMode(activity.scanMode);
			}
			break;

		default:
			break;
		}
	}
}
