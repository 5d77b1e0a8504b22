/*
 * Shows the remote locate demo page and opens AntiTheftRemoteLocateActivity from its button.
 * onCreate also prepares a cancelable progress dialog with a fetching message and a RemoteLocator.
 * postLocation takes a position from any thread and hands it to a LocationUpdateTask that runs on
 * the handler's thread.
 */
package com.alvinix.pimsecure.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvinix.lib.locate.RemoteLocator;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.util.List;

public class AntiTheftRemoteLocateDemoActivity extends BaseUIActivity {
	
	double latitude, longitude;
	double lastLatitude, lastLongitude;
	boolean isLocating, isFetching, isCancelled;
	ProgressDialog progressDialog;

	/**
	 * Created with the activity, so it binds to the looper of the thread that built it, normally
	 * the main thread, where posted tasks may touch views.
	 */
	Handler handler = new Handler();

	/** Context of this activity. */
	Context activityContext;

	/** Object of remote locate. */
	RemoteLocator locator;

	/**
	 * Define a onclick interface.
	 * 
	 * @see OnClickListener
	 */
	private OnClickListener locateClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(AntiTheftRemoteLocateDemoActivity.this,
					AntiTheftRemoteLocateActivity.class));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context
		activityContext = this;

		titleBar.setTitleText(R.string.app_name);
		setHeadTitle(R.string.anti_theft);

		// inflate layout
		View view = inflater
				.inflate(R.layout.layout_antitheft_remotelocate_demo, null);
		////////// set layout params //////////
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.weight = 1;
		//////////////////////////////////////
		mainView.addView(view, lp);

		// locate button
		ButtonView locateButton = (ButtonView) view.findViewById(R.id.btn_locate_demo);
		locateButton.setOnClickListener(locateClick);

		// progress dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_dlg_fetching_data));
		progressDialog.setIndeterminate(false);
		// Back can dismiss the dialog; setIndeterminate(false) makes it show a progress value
		// instead of a spinning bar.
		progressDialog.setCancelable(true);

		// remote locator
		locator = new RemoteLocator();
	}

	/** Hands a located position to the UI thread. */
	static void postLocation(AntiTheftRemoteLocateDemoActivity activity, double latitude, double longitude) {
		// Static and taking the activity, so callers need no direct handle on the handler; the
		// task runs later on the handler's thread, not inside this call.
		activity.handler.post(new LocationUpdateTask(activity, latitude, longitude));
	}

	// /////////////////////////////////////////////////////////////////////////////////////

	@Override
	public final int getDefaultIndex() {
		return 3;
	}

	@Override
	public final List createNavigationItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final View createContentView() {
		return null;
	}

	@Override
	public void onHeadViewClick(View view) {
		
	}
}
