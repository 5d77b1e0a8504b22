/*
 * Builds a one-group traffic-monitoring settings list from TrafficManager state and shows it in a
 * pinned-header list inside the base activity's main view. onCreate inflates the list layout,
 * fills the shared items list through loadItems, wraps it in a single PreferenceGroupItem and
 * binds it through ItemAdapter. Tapping the "isrun" or "is_show" row flips the matching
 * TrafficManager flag, broadcasts a traffic-update intent and rebuilds the items so their checked
 * and enabled states follow the new values. The click handler acts on no other keys.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alvinix.core.traffic.TrafficManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.adapter.ItemAdapter;
import com.alvinix.pimsecure.ui.view.PreferenceGroupItem;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure.uilib.view.PinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TrafficSettingActivity extends BaseUIActivity {

    /** ui for listview **/
    private PinnedHeaderListView listView = null;

    /** list for  items **/
    protected List items = new ArrayList();

    /** adapter for listview **/
    ItemAdapter adapter = null;

    BaseUIActivity activity;

    TrafficManager trafficManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        titleBar.setVisibility(View.GONE);
        setHeaderTitle(R.string.wap_setting);

        // Must be set before loadItems below, which reads every summary and checked value from it.
        trafficManager = TrafficManager.getInstance(this);
        View contentview = inflater.inflate(R.layout.layout_list, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams.weight = 1;
        // The weight of 1 lets the list take the main view's remaining space.
        mainView.addView(contentview, layoutParams);
        // Fills items in place; refreshItems later clears and refills this same list object rather
        // than replacing it.
        loadItems();
        List itemgroup = new ArrayList();
        itemgroup.add(new PreferenceGroupItem(items, 1));
        adapter = new ItemAdapter(activity, itemgroup);
        listView = (PinnedHeaderListView) contentview.findViewById(R.id.item_list);
        listView.setPadding(0, 0, 0, 0);
        listView.setAdapter(adapter);
        // Clicks arrive at itemClickListener, which maps the list position back to an adapter
        // item.
        listView.setOnItemClickListener(this.itemClickListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final List createNavigationItems() {
        return null;
    }

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final int getDefaultIndex() {
        return 3;
    }

    @Override
    public void onNavigationBarItemClick(View view) {

    }

    @Override
    public void onHeadViewClick(View view) {

    }

    final void loadItems() {
        // Clearing first keeps repeated calls from refreshItems from appending a second copy of
        // every row.
        items.clear();
        boolean  isrun = trafficManager.isRunning();
        PreferenceItem item = new PreferenceItem();
        item.setType(2);
        item.setKey("isrun");
        item.setTitle(getString(R.string.trafficwindow3));
        item.setIconVisibility(8);
        item.setChecked(isrun);
        items.add(item);

        boolean is_show = trafficManager.isShowEnabled();
        item = new PreferenceItem();
        item.setType(2);
        item.setKey("is_show");
        item.setTitle(getString(R.string.traffic_isshow));
        item.setIconVisibility(8);
        item.setChecked(is_show);
        // The show toggle follows the running flag: when monitoring is off this row gets
        // setEnabled(false).
        item.setEnabled(isrun);
        items.add(item);

        long gprs_userd = trafficManager.getMonthlyLimit();
        PreferenceItem item_gprs = new PreferenceItem();
        item_gprs.setType(3);
        item_gprs.setKey("gprs_month_limit");
        item_gprs.setTitle(getString(R.string.limit_gprs_per_month));
        // A limit of 0 means no limit, shown as the "not set" string; a limit of 500 shows as "500
        // MB".
        item_gprs.setSummary(gprs_userd == 0 ? getString(R.string.not_set) : gprs_userd + " MB");
        item_gprs.setIconVisibility(8);
        item_gprs.setDividerVisible(true);
        items.add(item_gprs);

        double used =  trafficManager.getMonthlyUsedBytes();
        // The double division converts bytes to megabytes without integer truncation, e.g.
        // 1,572,864 bytes gives 1.5.
        used = used / (1024 * 1024);
        // The pattern prints every integer digit and at most one optional decimal, so 1.5 shows as
        // "1.5" and 5.0 shows as "5".
        DecimalFormat dcmFmt = new DecimalFormat("##.#");
        
        String gprs_used_string = dcmFmt.format(used) + " MB";
        item_gprs = new PreferenceItem();
        item_gprs.setType(3);
        item_gprs.setKey("reset_gprs_month_used");
        item_gprs.setTitle(getString(R.string.reset_gprs_used));
        item_gprs.setSummary(gprs_used_string);
        item_gprs.setIconVisibility(8);
        item_gprs.setDividerVisible(true);
        items.add(item_gprs);

        String gprs_closingday = String.format("%d",trafficManager.getClosingDay());
        item_gprs = new PreferenceItem();
        item_gprs.setType(3);
        item_gprs.setKey("gprs_closing_day");
        item_gprs.setTitle(getString(R.string.traffic_renewal_date));
        item_gprs.setSummary(gprs_closingday);
        item_gprs.setIconVisibility(8);
        item_gprs.setDividerVisible(false);
        items.add(item_gprs);

        item = new PreferenceItem();
        // This row carries only a key and a title, with no summary, icon or divider setting.
        item.setType(5);
        item.setKey("traffic_alert_items");
        item.setTitle(getString(R.string.traffic_alert_items));
        items.add(item);

        // The doubled percent sign emits a literal "%", so a reminder value of 80 shows as "80%".
        String monthly_quota_reminder = String.format("%d%%",trafficManager.getQuotaReminderPercent());
        item_gprs = new PreferenceItem();
        item_gprs.setType(3);
        item_gprs.setKey("monthly_quota_reminder");
        item_gprs.setTitle(getString(R.string.monthly_quota_reminder));
        item_gprs.setSummary(monthly_quota_reminder);
        item_gprs.setIconVisibility(8);
        items.add(item_gprs);

        int daily_quota = trafficManager.getDailyQuota();
        item_gprs = new PreferenceItem();
        item_gprs.setType(3);
        item_gprs.setKey("daily_quota");
        item_gprs.setTitle(getString(R.string.daily_quota));
        // As with the monthly limit, 0 shows as "not set" and any other value as "N MB".
        item_gprs.setSummary(daily_quota == 0 ?
                getString(R.string.not_set) : daily_quota + " MB");
        item_gprs.setIconVisibility(8);
        item_gprs.setDividerVisible(true);
        items.add(item_gprs);


        // "Clear netflow data" item
        item_gprs = new PreferenceItem();
        item_gprs.setType(3);
        item_gprs.setKey("net_setting_label_clear");
        item_gprs.setTitle(getString(R.string.net_setting_label_clear));
        item_gprs.setIconVisibility(8);
        item_gprs.setHighlighted();
        item_gprs.setDividerVisible(false);
        items.add(item_gprs);



    }

    /** tells listeners that the traffic settings changed **/
    private void sendUpdateBroadcast() {
        // Other components listening for this action can re-read the traffic settings after a
        // toggle.
        sendBroadcast(new Intent("com.alvinix.pimsecure.traffic_update_notification"));
    }

    /** rebuilds the items and redraws the list **/
    private void refreshItems() {
        loadItems();
        // The adapter must be notified after the list is refilled, or the rows keep showing the
        // old state.
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener =
        new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView adapterview, View view, int position, long id) {
                int pos = position;
                // The list position is one ahead of the adapter index, so position 1 maps to
                // adapter item 0; the cast assumes that item is a PreferenceItem.
                Object obj = adapter.getItem(pos - 1);
                PreferenceItem item = (PreferenceItem)obj;
                String key = item.getKey();
                if ("isrun".equals(key)) {
                    // The new value is the opposite of the row's checked state, which loadItems
                    // took from TrafficManager on the last load.
                    trafficManager.setRunning(!item.isChecked());
                    sendUpdateBroadcast();
                    // Reloading re-reads both flags, so turning monitoring off also updates the
                    // enabled state of the "is_show" row.
                    refreshItems();
                } else if ("is_show".equals(key)) {
                    trafficManager.setShowEnabled(!item.isChecked());
                    sendUpdateBroadcast();
                    refreshItems();
                }
            }
    };
}
