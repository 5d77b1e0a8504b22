/*
 * Handles taps on the five MoreOptionsView rows by dispatching on the Integer tag that
 * rebuildItemViews sets to each row's list index. Index 0 opens settings, 1 toggles the security
 * service, 2 writes a feedback email, 3 checks for updates and 4 shows the About dialog. Several
 * branches behave differently when the application's debugMode flag is set, using shared
 * MainHomePage state instead of building new objects.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.alvinix.pim.update.UpdateManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.SystemSettingActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class MoreOptionsClickListener implements View.OnClickListener {
	final MoreOptionsView owner;

	MoreOptionsClickListener(MoreOptionsView optionsView) {
		owner = optionsView;
	}

	@Override
	public final void onClick(View v) {
		// Unboxing requires every clicked view to carry an Integer tag, and the order of these
		// cases must match buildItems.
		int tag = (Integer)v.getTag();
		if (tag == 0) {
			if (ComodoPimApplication.debugMode) {
				// In debug mode the loaded flag makes a repeat tap return before settings is
				// opened a second time.
				if (MainHomePage.loaded) {
					return;
				}
				
				MainHomePage.loaded = true;
				MainHomePage.homeView = null;
			}
			
			Intent intent = new Intent(owner.activity, SystemSettingActivity.class);
        	owner.activity.startActivity(intent);
        	BaseUIActivity.finishIfNeeded(MainHomePage.appContext);
		} else if (tag == 1) {
			// Flips the stored preference, which reads as true when never set, and commits it
			// before the notification or monitor call.
			boolean enable = !MoreOptionsView.isSecurityServiceEnabled();
			PreferenceManager.getDefaultSharedPreferences(MoreOptionsView.context).edit().putBoolean("security_service", enable).commit();
			if (enable) {
				ComodoPimApplication.updateNotification();
			} else {
				ComodoPimApplication.startMonitorThread();
			}
			if (enable) {
				owner.items.get(tag).indicator =
						MoreOptionsView.context.getResources().getDrawable(
						R.drawable.switchOnIndicator);
			} else {
				owner.items.get(tag).indicator =
						MoreOptionsView.context.getResources().getDrawable(
						R.drawable.switchOffIndicator);
			}
			
			// The row's indicator view is stored as a keyed tag, so the image updates in place
			// without rebuilding the list.
			ImageView indicator = (ImageView)v.getTag(R.id.optionItemIndicator);
			if (indicator != null) {
				indicator.setImageDrawable(owner.items.get(tag).indicator);
			}
			
			if (ComodoPimApplication.debugMode) {
            	Intent intent = new Intent(owner.activity, SystemSettingActivity.class);
            	owner.activity.startActivity(intent);
            	BaseUIActivity.finishIfNeeded(MoreOptionsView.context);
            }
		} else if (tag == 2) {
			String to = MoreOptionsView.context.getString(R.string.feedbackAddress);
			String subject = MoreOptionsView.context.getString(R.string.feedbackSubject, owner.getAppVersion(MoreOptionsView.context));
			String body = "";
			// ACTION_SENDTO with a mailto URI targets email apps; the subject includes the app
			// version, which is empty when unavailable.
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:" + to));
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);
			MoreOptionsView.context.startActivity(intent);
		} else if (tag == 3) {
			UpdateManager updater = null;
			if (ComodoPimApplication.debugMode) {
				updater = MainHomePage.session;
        	} else {
        		// Casting the static context assumes it is the Activity passed to the
        		// MoreOptionsView constructor.
        		updater = MoreOptionsView.createAppUpdater((Activity) MoreOptionsView.context);
        	}
			
        	updater.checkForUpdate();
		} else if (tag == 4) {
			if (ComodoPimApplication.debugMode) {
				MainHomePage.dialog.show();
        	} else {
    			owner.createAboutDialog((Activity) MoreOptionsView.context).show();
        	}
		}
	}
}
