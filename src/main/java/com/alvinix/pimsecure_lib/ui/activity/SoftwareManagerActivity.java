/*
 * Shows how much of internal storage and the external SD card is used, as text and as percentage
 * progress bars, above three clickable entries for software install, app restore and the APK
 * manager. Everything is built in onCreate and then added to the base class's contentContainer.
 * The navigation hooks required by the base class return null or do nothing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.StorageInfo;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.io.File;
import java.util.List;

public class SoftwareManagerActivity extends BaseUIActivity {
	
	/**
	 * Always this activity, and it is used to fetch strings for the item labels.
	 */
	BaseUIActivity activity;

	private TextView storageText;
	private ProgressBar storageProgress;
	private TextView memoryText;
	private ProgressBar memoryProgress;
	LinearLayout itemContainer;

	private String tag = "SoftwareManagerActivity";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = this;
		View v = getLayoutInflater().inflate(R.layout.software_manager, null);
		itemContainer = (LinearLayout) v.findViewById(R.id.item_container);
		storageText = (TextView) v.findViewById(R.id.internal_storage_text);
		storageProgress = (ProgressBar) v.findViewById(R.id.internal_storage_progress);
		memoryText = (TextView) v.findViewById(R.id.sdcard_storage_text);
		memoryProgress = (ProgressBar) v.findViewById(R.id.sdcard_storage_progress);

		long totalSize;
		long availableSize;
		
		// Both StatFs objects read the data directory: one gives the total size and the other the
		// free space. getBlockSize returns a long, so the products are computed in long arithmetic
		// and cannot overflow int.
		File dataDir = Environment.getDataDirectory();
		StatFs statfs = new StatFs(dataDir.getPath());
		long block = statfs.getBlockSize();
		// With 4096-byte blocks and 1,000,000 blocks, the total is 4,096,000,000 bytes.
		totalSize = block * statfs.getBlockCount();
		File dataDir2 = Environment.getDataDirectory();
		StatFs statfs2 = new StatFs(dataDir2.getPath());
		long block2 = statfs2.getBlockSize();
		availableSize = block2 * statfs2.getAvailableBlocks();
		// A -1 size shows the unavailable text with a full bar.
		if (totalSize == -1 || availableSize == -1) {
			storageText.setText(getString(R.string.storage_unavailable));
			storageProgress.setMax(100);
			storageProgress.setProgress(100);
		} else {
			String totalSizeStr = TrafficUtils.formatTraffic(totalSize, true);
			String availableSizeStr = TrafficUtils.formatTraffic(availableSize, true);
			storageText.setText(getString(R.string.internal_storage_format, totalSizeStr, availableSizeStr));
			storageProgress.setMax(100);
			// Used percent is 100 minus the free share, truncated. A 16 GB total with 4 GB free
			// gives 100 − 25 = 75.
			int percent = (int) (100 - ((float) availableSize / (float) totalSize) * 100);
			storageProgress.setProgress(percent);
		}
		
		// With no SD card detected the bar is left empty (0), whereas an unreadable size fills it
		// to 100.
		if (!StorageInfo.instance.detectExternalSdCard()) {
			memoryText.setText(R.string.sdcard_not_found);
			memoryProgress.setMax(100);
			memoryProgress.setProgress(0);
		} else {
			
			long externalTotalSize = 0;
			long externalAvailableSize = 0;

			// If this second check fails, both sizes stay 0 and take the formatting path below.
			if (StorageInfo.instance.detectExternalSdCard()) {

				externalTotalSize = StorageInfo.instance.getTotalSize();
				externalAvailableSize = StorageInfo.instance.getAvailableSize(true);
			}

			if (externalTotalSize == -1 || externalAvailableSize == -1) {
				memoryText.setText(getString(R.string.storage_unavailable));
				memoryProgress.setMax(100);
				memoryProgress.setProgress(100);
			} else {
				String totalSize2 = TrafficUtils.formatTraffic(externalTotalSize, true);
				String availableSize2 = TrafficUtils.formatTraffic(externalAvailableSize, true);
				memoryText.setText(getString(R.string.sdcard_storage_format, totalSize2, availableSize2));
				memoryProgress.setMax(100);
				// Same used-percent formula as for internal storage. For example, 32 GB total and
				// 8 GB free gives 75.
				int percent2 = (int) (100 - ((float) externalAvailableSize / (float) externalTotalSize) * 100);
				memoryProgress.setProgress(percent2);
			}
		}
		// All three rows come from the same item layout. Each is added to itemContainer and then
		// given its icon, its label and its own click listener.
		LinearLayout item1 = (LinearLayout) inflater.inflate(R.layout.software_manager_item, null);
		
		item1.setClickable(true);
		ImageView picture1 = (ImageView) item1.findViewById(R.id.icon);
		TextView itemName1 = (TextView) item1.findViewById(R.id.item_name);
		itemContainer.addView(item1);	
		picture1.setImageResource(R.drawable.ic_software_install);
		itemName1.setText(activity.getString(R.string.software_install));
		item1.setOnClickListener(new SoftwareInstallClickListener(this));

		LinearLayout item2 = (LinearLayout) inflater.inflate(R.layout.software_manager_item, null);
		item2.setClickable(true);
		ImageView picture2 = (ImageView) item2.findViewById(R.id.icon);
		TextView itemName2 = (TextView) item2.findViewById(R.id.item_name);
		itemContainer.addView(item2);
		picture2.setImageResource(R.drawable.ic_app_restore);
		itemName2.setText(activity.getString(R.string.app_restore));				
		item2.setOnClickListener(new AppRestoreClickListener(this));
		
		LinearLayout item3 = (LinearLayout) inflater.inflate(R.layout.software_manager_item, null);
		item3.setClickable(true);
		ImageView picture3 = (ImageView) item3.findViewById(R.id.icon);
		TextView itemName3 = (TextView) item3.findViewById(R.id.item_name);
		itemContainer.addView(item3);
		picture3.setImageResource(R.drawable.ic_apk_manager);
		itemName3.setText(activity.getString(R.string.apk_manager));
		item3.setOnClickListener(new SoftwareManagerApkClickListener(this));
		
		// The back button is set only outside debug mode.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		}
		showTitleIcon();
		setTitleRes(R.string.software_manager_title);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		// Weight 1 with MATCH_PARENT makes the inflated page fill the base layout's content area.
		contentContainer.addView(v, lp);
	}

	/**
	 * Returns null, so no navigation items are supplied.
	 */
	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View v) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}



}
