/*
 * Abstract base for a page shown inside a BaseUIActivity, as a LinearLayout that subclasses fill
 * with a list, menus, a refresh and click handling. The constructor caches the host activity, an
 * inflater, the shared PreferenceStore and the context for subclasses to use. The lifecycle hooks
 * are empty except onStop, which runs logOut. onDeselected and update route to onStop and onStart,
 * so tab switches reuse the same hooks, and a subclass that overrides logOut gets its tear-down on
 * either path.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public abstract class BaseLinearView extends LinearLayout {
	public BaseUIActivity activity;
	public LayoutInflater inflater;
	public PreferenceStore prefs;
	public Context context;

	@Override
	public abstract void onCreateContextMenu(ContextMenu contextmenu);

	public abstract void onViewClicked(View view);

	public abstract boolean onPrepareMenu(Menu menu);

	public abstract void onMenuItemSelected(MenuItem menuitem);

	public abstract ListView getListView();

	public abstract boolean onCreateMenu(Menu menu);

	public abstract void onRefresh();

	public abstract boolean canClose();

	public BaseLinearView(Activity activity1) {
		super(activity1);
		// The cast throws ClassCastException unless the host is a BaseUIActivity, so only such
		// activities can create these pages.
		activity = (BaseUIActivity) activity1;
		inflater = LayoutInflater.from(activity1);
		prefs = PreferenceStore.getInstance();
		context = activity1;
	}

	public void onStart() {
	}

	public void onStop() {
		logOut();
	}

	public void onResume2() {
	}

	/**
	 * Called when the host leaves this page for another tab: the page stops as on onStop.
	 */
	public void onDeselected() {
		onStop();
	}

	/**
	 * Reloads the page, as when its tab is shown again.
	 */
	public void update() {
		onStart();
	}

	public void onPause() {
	}

	public void logOut() {
	    AppLog.AppLogger.log("BaseView", (new StringBuilder(String.valueOf(getClass().getName()))).append(" out.").toString());
	}

	public void onDestroy() {
	}

	public final BaseUIActivity getActivity() {
		return activity;
	}

	/**
	 * Instead of showing a Toast directly, this broadcasts the message under the "msg" extra, and
	 * a receiver registered for this action must display it. If no receiver is registered, nothing
	 * appears.
	 */
	public final void showToast(String s) {
		Intent intent = new Intent("com.alvinix.pimseucre.show_toast");
		Bundle bundle = new Bundle();
		bundle.putString("msg", s);
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}
}
