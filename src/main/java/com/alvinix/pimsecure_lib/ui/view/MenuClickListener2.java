/*
 * Single click handler for the buttons of MainHomePage, which it drives mostly through static
 * fields. A click first checks SIM readiness for three buttons, then tracks the selected button in
 * homeView and disables the clicked button for 500 ms. It then builds an Intent for the matching
 * activity, shows a dialog, starts a task, opens a package, or, for the scan button, toggles the
 * content area. Finally it marks the button selected, starts the Intent and finishes the current
 * activity, then refreshes homeContent.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvinix.pim.antitheft.PasswordChangeDialog;
import com.alvinix.pim.privatespace.PrivateSpaceMenu;
import com.alvinix.pim.sbackup.SmsBackupTask;
import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.core.activity.HealthCheckActivity;
import com.alvinix.pimsecure_lib.hlcheck.prefs.HlCheckPrefs;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.ui.activity.DeviceOptimizerActivity;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorActivity;
import com.alvinix.pimsecure_lib.ui.activity.SoftwareManagerActivity;
import com.alvinix.pimsecure_lib.ui.activity.TaskSchedulerActivity;
import com.alvinix.pimsecure_lib.ui.activity.TrafficActivity;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

final class MenuClickListener2 implements View.OnClickListener 
{
    final MainHomePage menuView;

    MenuClickListener2(MainHomePage menu) {
        this.menuView = menu;
    }

    @Override
    @SuppressLint({"NewApi"})
	public final void onClick(View button) {
        // Without a ready SIM, the contacts, lock and apps buttons only show a toast; nothing else
        // changes, not even the 500 ms disable.
        if (!ComodoPimApplication.simReady && (button == MainHomePage.contactsButton || button == MainHomePage.lockButton || button == MainHomePage.appsButton)) {
            ToastManager.show(MainHomePage.appContext.getString(R.string.feature_unavailable));
            return;
        }
        // intent stays null for the lock, privacy, apps, help and scan buttons, so the launch at
        // the end is skipped for them; the apps branch finishes the activity itself.
        Intent intent = null;
        // homeView holds the last selected button. Tapping it again returns early, except for the
        // scan button, and any other tap deselects it first. The scan button is never stored, so
        // it toggles without replacing the selection.
        if (MainHomePage.homeView != null) {
            if (MainHomePage.homeView == button && button != MainHomePage.scanButton) {
                return;
            }
            MainHomePage.homeView.setSelected(false);
        }
        if (button != MainHomePage.scanButton) {
            MainHomePage.homeView = button;
        }
        button.setClickable(false);
        button.postDelayed(new ResetClickableRunnable(this, button), 500);
        if (MainHomePage.backupButton == button) {
            // disable the button briefly so that quick taps
            // can't launch the health check more than once
            MainHomePage.backupButton.setClickable(false);
            // backupButton gets a second re-enable from ResetHealthCheckRunnable, on top of the
            // general one posted above.
            MainHomePage.backupButton.postDelayed(new ResetHealthCheckRunnable(this), 500);
            intent = new Intent(MainHomePage.appContext, HealthCheckActivity.class);
            HlCheckPrefs.setStartActionEnabled(MainHomePage.appContext, true);
            this.menuView.getPasswordChecker();
            StatisticRecorder.getDefaultTime();
        } else if (MainHomePage.cleanButton == button) {
            intent = new Intent(MainHomePage.appContext, VirusMainActivity.class);
            this.menuView.getPasswordChecker();
            StatisticRecorder.getDefaultTime();
        } else if (MainHomePage.restoreButton == button) {
            intent = new Intent(MainHomePage.appContext, TrafficActivity.class);
        } else if (MainHomePage.blockButton == button) {
            intent = new Intent(MainHomePage.appContext, PrivacyAdvisorActivity.class);
        } else if (MainHomePage.lockButton == button) {
            new PasswordChangeDialog(MainHomePage.appContext, MainHomePage.settings).show();
        } else if (MainHomePage.callButton == button) {
            intent = new Intent(MainHomePage.appContext, DeviceOptimizerActivity.class);
        } else if (MainHomePage.smsButton == button) {
        	intent = new Intent(MainHomePage.appContext, SoftwareManagerActivity.class);
        	intent.putExtra("from", 2);
        	this.menuView.getPasswordChecker();
        	StatisticRecorder.getDefaultTime();
        } else if (MainHomePage.contactsButton == button) {
        	intent = new Intent(MainHomePage.appContext, FilterActivity.class);
        	this.menuView.getPasswordChecker();
        	StatisticRecorder.getDefaultTime();
        } else if (MainHomePage.privacyButton == button) {
            new PrivateSpaceMenu(MainHomePage.appContext, MainHomePage.settings).openPrivateSpace();
            this.menuView.getPasswordChecker();
            StatisticRecorder.getDefaultTime();
            
        } else if (MainHomePage.notesButton == button) {
        	intent = new Intent(MainHomePage.appContext, TaskSchedulerActivity.class);
        	this.menuView.getPasswordChecker();
        	StatisticRecorder.getDefaultTime();
        } else if (MainHomePage.appsButton == button) {
            new SmsBackupTask(MainHomePage.appContext).start();
            ((Activity) MainHomePage.appContext).finish();
        } else if (MainHomePage.helpButton == button) {
        	MainHomePage.openPackage("com.alvinix.batterysaver");
        } else if (MainHomePage.scanButton == button) {
        	
            // 0 and 8 are View.VISIBLE and View.GONE. Visible content is hidden and the stored
            // button is reselected. Hidden content is shown, the scroll view is tagged with the
            // scan button, and the updater session and about dialog are created from homeContent.
            if (MainHomePage.getContentVisibility() == 0) {
            	MainHomePage.setContentVisibility(8);
                if (MainHomePage.homeView != null) {
                	MainHomePage.homeView.setSelected(true);
                }
            } else {
            	MainHomePage.setContentVisibility(0);
                MainHomePage.scrollView.setTag(button);
                MoreOptionsView x = MainHomePage.homeContent;
                MainHomePage.session = x.createAppUpdater((Activity) MainHomePage.appContext);
                MainHomePage.dialog = x.createAboutDialog((Activity) MainHomePage.appContext);
            }
            // The scroll runs as a later message, after the visibility change above.
            MainHomePage.scrollView.post(new ScrollToBottomRunnable(this));
        }
        if (button != MainHomePage.scanButton) {
            // Other buttons become the selection, tag the scroll view, hide the content and clear
            // loaded. Contacts without a SIM returns here, before any launch or refresh, but after
            // being stored in homeView and disabled.
            boolean noSim = (button == MainHomePage.contactsButton && !ComodoPimApplication.hasSim);
            if (!noSim) {
                button.setSelected(true);
                MainHomePage.scrollView.setTag(button);
                MainHomePage.setContentVisibility(8);
                MainHomePage.loaded = false;
            } else {
                return;
            }
        }
        // The current activity is finished right after the next one is started.
        if (intent != null) {
            MainHomePage.appContext.startActivity(intent);
            ((Activity) MainHomePage.appContext).finish();
        }
        // Reached by the scan button and by every button that did not return early above.
        MainHomePage.homeContent.refresh();
    }
}
