/*
 * Home screen view with a last-scan label, a health-check button and four feature buttons. The
 * constructor only creates the handler, receiver and click listeners. onRefresh inflates the
 * layout, finds the buttons and attaches those listeners, and onResume2 updates the label from the
 * stored scan time. The listener and runnable classes in this package reach back into its
 * package-visible fields, and setItemsClickable toggles the four feature buttons together. Menu
 * callbacks do nothing, and getListView returns null.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

public final class MainHomeView extends BaseLinearView
{
    /**
     * Handler bound to the constructing thread; HomeItemClickListener posts its re-enable task
     * here.
     */
    Handler handler;
    private BroadcastReceiver receiver;
    private View.OnClickListener homeItemClickListener;
    private View.OnClickListener healthCheckClickListener;
    
    
    
    private TextView lastScanText;
    /**
     * Package-visible, like the four item buttons, so the listeners and runnables here can toggle
     * them; all five are null until onRefresh runs.
     */
    ButtonView healthCheckButton;
    MainHomeItemButton buttonVirus;
    MainHomeItemButton buttonTraffic;
    MainHomeItemButton buttonPrivacy;
    MainHomeItemButton buttonOptimizer;
    protected Context context;

    /**
     * Builds only the handler, receiver and listeners; the layout and buttons come later, in
     * onRefresh.
     */
    public MainHomeView(BaseUIActivity activity)
    {
        super(activity);
        handler = new Handler();
        receiver = new HomeBroadcastReceiver(this);
        homeItemClickListener = new HomeItemClickListener(this);
        healthCheckClickListener = new HealthCheckClickListener(this);
        context = activity;
    }

    /**
     * Static helper used by HomeItemClickListener and ReenableHomeItemsRunnable. It dereferences
     * all four buttons, so onRefresh must have run first.
     */
    static void setItemsClickable(MainHomeView homeView, boolean clickable)
    {
        homeView.buttonVirus.setClickable(clickable);
        homeView.buttonTraffic.setClickable(clickable);
        homeView.buttonPrivacy.setClickable(clickable);
        homeView.buttonOptimizer.setClickable(clickable);
    }

    @Override
    public final boolean canClose()
    {
        return false;
    }

    @Override
    public final ListView getListView()
    {
        return null;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu)
    {
    }

    @Override
    public final boolean onCreateMenu(Menu menu)
    {
        return false;
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuitem)
    {
    }

    @Override
    public final boolean onPrepareMenu(Menu menu)
    {
        return false;
    }

    @Override
    public final void onRefresh()
    {
        // Inflates main_home_view into this view and binds the label and the five buttons by id.
        // The listeners from the constructor are attached only here, so clicks do nothing before
        // this runs.
        View view = inflater.inflate(R.layout.main_home_view, null);
        // A weight of 1 lets the inflated layout take the
        // remaining space.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.weight = 1.0F;
        addView(view, layoutparams);
        lastScanText = (TextView)findViewById(R.id.last_scan_text);
        healthCheckButton = (ButtonView)findViewById(R.id.health_check_button);
        healthCheckButton.setClickable(true);
        healthCheckButton.setOnClickListener(healthCheckClickListener);
        buttonVirus = (MainHomeItemButton)findViewById(R.id.home_virus_button);
        buttonVirus.setIcon(R.drawable.ic_home_virus_normal, R.drawable.ic_home_virus_active);
        buttonVirus.setTitle(R.string.home_virus_title);
        buttonVirus.setBadge();
        buttonVirus.setOnClickListener(homeItemClickListener);
        buttonTraffic = (MainHomeItemButton)findViewById(R.id.home_traffic_button);
        buttonTraffic.setIcon(R.drawable.ic_home_traffic_normal, R.drawable.ic_home_traffic_active);
        buttonTraffic.setTitle(R.string.home_traffic_title);
        buttonTraffic.setBadge();
        buttonTraffic.setOnClickListener(homeItemClickListener);
        buttonPrivacy = (MainHomeItemButton)findViewById(R.id.home_privacy_button);
        buttonPrivacy.setIcon(R.drawable.ic_home_privacy_normal, R.drawable.ic_home_privacy_active);
        buttonPrivacy.setTitle(R.string.home_privacy_title);
        // The privacy button is the only item button that gets no setBadge call.
        buttonPrivacy.setOnClickListener(homeItemClickListener);
        buttonOptimizer = (MainHomeItemButton)findViewById(R.id.home_optimizer_button);
        buttonOptimizer.setIcon(R.drawable.ic_home_optimizer_normal, R.drawable.ic_home_optimizer_active);
        buttonOptimizer.setTitle(R.string.home_optimizer_title);
        buttonOptimizer.setBadge();
        buttonOptimizer.setOnClickListener(homeItemClickListener);
    }

    @Override
    public final void onResume2()
    {
        super.onResume2();
        // 0 means no time has been stored yet. The stored time is the last one-key scan time.
        long l1 = prefs.getOneKeyScanTime();
        if(l1 == 0L)
        {
            lastScanText.setText(R.string.last_scan_never);
        } else
        // more than seven days ago
        if(System.currentTimeMillis() - l1 > 0x240c8400L)
        {
            lastScanText.setText(R.string.last_scan_outdated);
        } else
        {
            lastScanText.setText(R.string.last_scan_recent);
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // The framework throws IllegalArgumentException if this receiver is not currently
        // registered, so that case is ignored here.
        try
        {
            activity.unregisterReceiver(receiver);
        }
        catch(IllegalArgumentException e)
        {
        }
    }

    @Override
    public final void onViewClicked(View view)
    {
    }

    
}
