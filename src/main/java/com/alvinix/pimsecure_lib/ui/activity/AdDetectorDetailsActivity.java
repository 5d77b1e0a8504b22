/*
 * Shows details for one installed app flagged for ads: its icon, label, version and APK size come
 * from the package manager, and the ad name and description come from the caller. onCreate reads
 * everything from the launching intent's extras ("packageName", "adname", "des"), so that intent
 * must carry an extras bundle. While a package name is known, a package-removed receiver is
 * registered, and onDestroy unregisters it. The uninstall and details buttons pass this activity
 * to their listeners. In debug mode, back leads to the virus scanner instead of the previous
 * screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

import java.io.File;
import java.util.List;

/**
 * Details of the Ad malware
 */
public class AdDetectorDetailsActivity extends BaseUIActivity
{
    protected PreferenceStore settings;
    protected AdDetectorDetailsActivity thisActivity;
    /**
     * Package of the app being shown. It stays null when the intent has no "packageName" extra;
     * then no app info is loaded and no receiver is registered.
     */
    protected String packageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        setTitleRes(R.string.ad_details_title);
        settings = getManager();
        // The inflated layout gets MATCH_PARENT in both directions and weight 1, so it fills the
        // space left in contentContainer.
        View contentView = inflater.inflate(R.layout.ad_detector_details, null);
        LinearLayout.LayoutParams cparams =
                        new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
        cparams.weight = 1;
        contentContainer.addView(contentView, cparams);
        ImageView appIcon = (ImageView)contentView.findViewById(R.id.app_icon);
        TextView appName = (TextView)contentView.findViewById(R.id.app_name);
        TextView appVersion = (TextView)contentView.findViewById(R.id.app_version);
        TextView appSize = (TextView)contentView.findViewById(R.id.app_size);
        TextView apkName = (TextView)contentView.findViewById(R.id.ad_name);
        TextView apkDes = (TextView)contentView.findViewById(R.id.ad_description);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        packageName = bundle.getString("packageName");
        if(packageName != null) {
            // The "package" data scheme is needed because package broadcasts carry a package: URI,
            // and a filter with no data scheme does not match intents that have data.
            IntentFilter pkg = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
            pkg.addDataScheme("package");
            registerReceiver(removedReceiver, pkg);
            appIcon.setImageDrawable(PimUtils.getAppIcon(thisActivity, packageName));
            PackageManager pacMgr = thisActivity.getPackageManager();
            try {
                ApplicationInfo appInfo = pacMgr
                                .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                PackageInfo pkgInfo =
                                pacMgr.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                appName.setText(appInfo.loadLabel(pacMgr)
                                .toString());
                appVersion.setText(String.format("%s: %s", getString(R.string.version_label),
                                pkgInfo.versionName));
                // Size is only the byte length of the APK file at sourceDir, not the app's data or
                // cache. For example, a 5,242,880-byte APK is passed to formatTraffic as 5242880.
                long size = new File(appInfo.sourceDir).length();
                String sizeStr = TrafficUtils.formatTraffic(size, false);
                appSize.setText(String.format("%s: %s", getString(R.string.size_label), sizeStr));
            } catch (Exception pce) {
                pce.printStackTrace();
            }
        }
        // Ad name and description are optional; a missing extra leaves the layout's text in place.
        String adname = bundle.getString("adname");
        if (adname != null) {
            apkName.setText(adname);
        }
        String des = bundle.getString("des");
        if (des != null) {
            apkDes.setText(des);
        }
        
        ButtonView uninstallButton = (ButtonView)contentView.findViewById(R.id.uninstall_button);
        uninstallButton.setOnClickListener(new UninstallClickListener(this));

        ButtonView detailsButton = (ButtonView)contentView.findViewById(R.id.details_button);
        detailsButton.setOnClickListener(new AdDetailsClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(removedReceiver);
        } catch (Exception e) {
            //In case the receiver was never registered
        }
    }
    
    /**
     * Created when the activity object is constructed, before onCreate runs, so it already exists
     * when onCreate registers it. The receiver is given this activity so it can act on it.
     */
    private BroadcastReceiver removedReceiver = new PackageRemovedReceiver(this);
    
    @Override
    public final List<NavigationItem> createNavItems() {
        // This screen defines no navigation items.
        return null;
    }

    @Override
    public void onNavigationBarItemClick(View currentItem) {
    }

    @Override
    public final View getCurrentView() {
        return null;
    }
    
    /**
     * Starts VirusMainActivity with "comefrom" = "ad_details" so the target can tell where it was
     * opened from. It then finishes this activity so it is not left on the back stack.
     */
    final void openVirusScanner() {
        Intent intent = new Intent(this, com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity.class);
        intent.putExtra("comefrom", "ad_details");
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // In debug mode, back always opens the virus scanner; otherwise the default back behavior
        // applies.
        if (ComodoPimApplication.debugMode) {
            openVirusScanner();
        } else {
            super.onBackPressed();
        }
    }

}
