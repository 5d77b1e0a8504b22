/*
 * Remote-locate demo that asks the Google Play services fused location provider for the last known
 * location. connectApiClient starts an asynchronous connection. onConnected, onConnectionFailed
 * and onConnectionSuspended each call reportLocation, which dismisses the progress dialog, posts
 * the coordinates for display and disconnects the client. A failed or empty lookup is reported as
 * (-1, -1). Two flags can make reportLocation turn off Wi-Fi or mobile data after a two-second
 * pause.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;

public class AntiTheftRemoteLocateDemoActivity extends BaseUIActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	com.alvinix.pim.antitheft.LocationFinder locationHelper;
	GoogleApiClient apiClient;
	Location lastLocation;
	boolean waitingForLocation;
	/**
	 * When true, reportLocation turns Wi-Fi off after posting the location; the default is false.
	 */
	boolean disableFirstOption;
	/**
	 * When true, reportLocation turns mobile data off after posting the location; the default is
	 * false.
	 */
	boolean disableSecondOption;
	Context context;

    /**
     * Created when the activity object is constructed, so runnables posted to it run on the looper
     * of the thread that built the activity.
     */
    private Handler handler = new Handler();
	/**
	 * -1 marks "no fix". These two fields change only when onConnected receives a real location.
	 */
	double latitude = -1f;
	double longitude = -1f;

	com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog progressDialog;
	
	private View.OnClickListener retryClickListener = new RemoteLocateClickListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setTitleRes(R.string.anti_theft_demo_title);
		if(!ComodoPimApplication.debugMode){
            setBackButton();
		} else {
		    setBackButtonIntent(new Intent(this, AntiTheftActivity.class));
		}
		showTitleIcon();
		View contentView = inflater.inflate(R.layout.anti_theft_remote_locate_demo, null);
        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        cparams.weight = 1;
        contentContainer.addView(contentView, cparams);

		ButtonView retryButton = (ButtonView) contentView.findViewById(R.id.remote_locate_demo_button);
        retryButton.setOnClickListener(retryClickListener);

		progressDialog = new com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog(this);
		progressDialog.setMessage(context.getString(R.string.locating_message));
        // Not cancelable, so the user cannot close it; reportLocation is what dismisses it.
        progressDialog.setCancelable(false);
        
		locationHelper = new com.alvinix.pim.antitheft.LocationFinder();

	}
     
	/**
	 * Steps run in order: dismiss the dialog, queue LocationShowRunnable with the coordinates,
	 * optionally pause and turn networks off, then disconnect. The runnable is posted rather than
	 * run directly, so it executes when the handler's looper next handles messages.
	 */
	private void reportLocation(final double lat, final double lon) {
        progressDialog.dismiss();
        
	    handler.post(new LocationShowRunnable(this, lat, lon));
	    
        final com.alvinix.pim.antitheft.NetworkController networkController = new com.alvinix.pim.antitheft.NetworkController(context);
        
        // The two-second sleep blocks the calling thread, and only happens when at least one
        // network will be turned off.
        if (disableFirstOption || disableSecondOption) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (disableFirstOption) {
            networkController.setWifiEnabled(false);
        }
        if (disableSecondOption) {
            networkController.setMobileDataEnabled(false);
        }

        // Every callback path ends here, so each new lookup needs another connectApiClient call to
        // build and connect a fresh client.
        apiClient.disconnect();
    }

    /**
     * Builds a new client on each call, with this activity as both connection callback and failure
     * listener and with the LocationServices API added. connect returns at once; the outcome
     * arrives through the callbacks below. Synchronized on the activity, so two calls cannot
     * interleave while assigning apiClient.
     */
    protected final synchronized void connectApiClient(Context context) {
        apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this).addApi(LocationServices.API).build();
        apiClient.connect();
   }

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View currentItem) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}
	
    @Override
    public void onBackPressed() {
        if (ComodoPimApplication.debugMode) {
            startActivityAndFinish(this, com.alvinix.pimsecure_lib.ui.activity.AntiTheftActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {

        // Failure is reported as (-1, -1). reportLocation has already called disconnect before the
        // call that follows.
        reportLocation(-1, -1);
        apiClient.disconnect();
    }

    @Override
    public final void onConnected(Bundle arg0) {
        // getLastLocation returns the last cached fix and may be null; it does not request a new
        // one. Example: a fix at 51.5, -0.12 is stored in latitude and longitude and reported
        // as-is, while null reports (-1, -1) and leaves the fields unchanged.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            reportLocation(latitude, longitude);
        } else {

            reportLocation(-1, -1);
        }

    }

    @Override
    public final void onConnectionSuspended(int i) {
        // A suspended connection is treated like a failure and reported as (-1, -1).
        reportLocation(-1, -1);
    }


}
