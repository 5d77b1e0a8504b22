/*
 * Starts a remote-locate demo by showing progress, starting the location helper and connecting the
 * activity's API client. If Wi-Fi is off and no network is connected, it turns on both Wi-Fi and
 * mobile data, records that in the activity's two flags and waits five seconds before connecting.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.antitheft.NetworkController;

final class RemoteLocateClickListener2 implements View.OnClickListener
{
    final AntiTheftRemoteLocateDemoActivity activity;

    RemoteLocateClickListener2(AntiTheftRemoteLocateDemoActivity paramAntiTheftRemoteLocateDemoActivity)
    {
        this.activity = paramAntiTheftRemoteLocateDemoActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.activity.progressDialog.show();
        this.activity.locationHelper.start(this.activity.context);
        // Both flags are cleared first, so values from an earlier click do not remain when the
        // network is already up.
        this.activity.disableFirstOption = false;
        this.activity.disableSecondOption = false;
        NetworkController localNetworkController = new NetworkController(this.activity.context);
        if ((!localNetworkController.isWifiEnabled()) && (!localNetworkController.isNetworkConnected()))
        {
            localNetworkController.setWifiEnabled(true);
            this.activity.disableFirstOption = true;
            localNetworkController.setMobileDataEnabled(true);
            this.activity.disableSecondOption = true;
            // Give the connections time to come up. The connect waits in the UI thread's queue
            // instead of holding the thread, so the progress dialog can draw.
            paramView.postDelayed(new Runnable()
            {
                public void run()
                {
                    activity.connectApiClient(activity.context);
                }
            }, 5000L);
            return;
        }
        // When Wi-Fi is on or a connection exists, the client connects immediately and neither
        // flag is set.
        this.activity.connectApiClient(this.activity.context);
    }
}
