/*
 * Shows mobile (gprs) and wifi traffic counters, the share of the monthly quota still left, and a
 * scrollable bar chart with one column per day of the current billing period. onRefresh builds the
 * layout, reads the preference store and registers UsageReceiver, whose broadcasts call refresh.
 * refresh must follow onRefresh because it uses the views, helper and preferences set there. The
 * quota and start buttons and their listeners read this view's package-private fields and call
 * refresh after changing preferences. accumulateUsage and onResume2 keep the day and month
 * counters in step with the per-app records and the per-day store, which refresh reads back as
 * chart columns.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.pim.traffic.DisplayHelper;
import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficRecord;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.TimedKeyItem;
import com.alvinix.pimsecure_lib.service.TrafficService;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Main traffic usage view.
 * Shows a monthly usage summary and a daily usage breakdown bar chart.
 */
public final class TrafficUsageView extends BaseLinearView{
    
    private final String LOG_TAG = "TrafficUsageView";
    
    private TextView dayUsedText, monthUsedText, remainingText, wifiDayText, wifiMonthText, dueDayLabel, dueDayValue, percentLabel, percentValue, remainingLabel;
    private LinearLayout usageBar, dateLabelsLayout, barsLayout;
    /**
     * barScroll, todayIndex and columnWidth are read by ScrollRunnable to scroll the chart to
     * today. todayIndex is the list position of today's column and is set during refresh.
     */
    HorizontalScrollView barScroll;
    /**
     * Shared store of counters, quota, due day and run flag. It is null until onRefresh, and the
     * button listeners also read and write it.
     */
    TrafficPreferenceLookuper preferences;
    int todayIndex, columnWidth;
    private int barWidth;
    /**
     * Largest usedBytes in the current period. It is recomputed on every refresh and scales bar
     * heights so that the biggest day is 100 dp tall.
     */
    private long dailyMax = 0;
    private DisplayHelper helper;
    
    /** Listens for 'monthly quota' button clicks */
    private OnClickListener quotaBtnListener = new QuotaButtonListener(this);
    private OnClickListener startBtnListener = new StartClickListener(this);
    /**
     * Created once with the view; registered in onRefresh and unregistered in onStop.
     */
    private BroadcastReceiver usageBroadcatReceiver = new UsageReceiver(this);
    /**
     * Package-private so the click listeners can swap the buttons' visibility.
     */
    ButtonView quotaButton;
    ButtonView startButton;
    
    @Override
    public int getId() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Constructor
     * @param activity
     */
    public TrafficUsageView(BaseUIActivity activity) {
        super(activity);
        activity15 = activity;
    }
    
    /**
     * Used for inflating, toasts, broadcasts and the data store. It is set in the constructor,
     * before any lifecycle call.
     */
    BaseUIActivity activity15;
    
    @Override
    public void onRefresh() {
        // Initialize various helper variables
        helper = new DisplayHelper(activity15);
        // Each day column is 32 dp wide and each bar 12 dp, converted to pixels for the current
        // screen.
        columnWidth = helper.dpToPx(32f);
        barWidth = helper.dpToPx(12f);
        preferences = TrafficPreferenceLookuper.getInstance(activity15);
        
        // Generate layout
        View view = inflater.inflate(R.layout.traffic_usage_view, null);
        dayUsedText = (TextView) view.findViewById(R.id.gprs_day_used);
        monthUsedText = (TextView) view.findViewById(R.id.gprs_month_used);
        remainingText = (TextView) view.findViewById(R.id.gprs_remaining);
        wifiDayText = (TextView) view.findViewById(R.id.wifi_day_used);
        wifiMonthText = (TextView) view.findViewById(R.id.wifi_month_used);
        remainingLabel = (TextView) view.findViewById(R.id.gprs_remaining_label);
        dueDayLabel = (TextView) view.findViewById(R.id.due_day_label);
        dueDayValue = (TextView) view.findViewById(R.id.due_day_value);
        usageBar = (LinearLayout) view.findViewById(R.id.usage_bar);
        percentLabel = (TextView) view.findViewById(R.id.usage_percent_label);
        percentValue = (TextView) view.findViewById(R.id.usage_percent_value);

        quotaButton = (ButtonView) view.findViewById(R.id.quota_button);
        quotaButton.setOnClickListener(quotaBtnListener);
        
        startButton = (ButtonView) view.findViewById(R.id.start_button);
        startButton.setOnClickListener(startBtnListener);
        
        // While monitoring is off, only the start button is offered; StartClickListener later
        // swaps in the quota button.
        if (!preferences.getIsRun()){
            quotaButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
                
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        addView(view, params);
    
        // register a listener that will refresh this view's contents on demand
        dateLabelsLayout = (LinearLayout) view.findViewById(R.id.date_labels);
        barsLayout = (LinearLayout) view.findViewById(R.id.usage_bars);
        barScroll = (HorizontalScrollView) view.findViewById(R.id.usage_bars_scroll);
        // UsageReceiver calls refresh on every broadcast of this action, so the chart redraws
        // while the view is shown.
        IntentFilter filter = new IntentFilter("com.alvinix.pimsecure_lib.traffic_updateview");
        activity15.registerReceiver(usageBroadcatReceiver, filter);
        // With monitoring on, the traffic service is first asked to accumulate. It is passed 0
        // when the mobile network is connected and gprs is enabled, and 1 otherwise. The day and
        // month counters are then recomputed from the records.
        if (preferences.getIsRun()){
            if (TrafficUtils.isMobileNetworkConnected(activity15) &&
            		preferences.getGprsIsOpen()) {
                TrafficService.accumulateTraffic(activity15, 0);
            } else {
                TrafficService.accumulateTraffic(activity15, 1);
            }
            accumulateUsage();
        }
    }
    
    @Override
    public void onResume2(){
        super.onResume2();
        // While monitoring is off, a day rollover is handled here. The logged day key is compared
        // with today's month-day key, for example 0303 for 3 March.
        if (!preferences.getIsRun()){
            Calendar c = Calendar.getInstance();
            int curMonth = c.get(Calendar.MONTH) + 1;
            int curDay = c.get(Calendar.DAY_OF_MONTH);
            String dayItem = String.format("%02d%02d", curMonth, curDay);
            String dueDayItem = preferences.getDueDayLog();
            
            startButton.setVisibility(View.VISIBLE);
            if (quotaButton.getVisibility() == View.VISIBLE){
                quotaButton.setVisibility(View.GONE);
            }   
            
            // On a new day, the gprs day count is stored under the old key: inserted if the store
            // has no row for it, updated otherwise. The day counters are then zeroed and today's
            // key is logged, so later resumes on the same day skip this block. A storage failure
            // is only logged, and the reset still happens.
            if (!dueDayItem.equals(dayItem)){
                try{
                    long gprsTraffic = preferences.getGprsDayUsed();
                    TrafficDataStore dataStore = TrafficDataStore.getInstance(activity15);
                    if (dataStore.getRecord(dueDayItem) == null){
                        dataStore.insertRecord(dueDayItem, gprsTraffic);
                    } else {
                        dataStore.updateRecord(dueDayItem, gprsTraffic);
                    }
                }catch(Exception e){
                    AppLog.logger.error(LOG_TAG, e.getMessage(), e);
                }

                preferences.setGprsDayUsed(0L);
                preferences.setWifiDayUsed(0L);
                preferences.setDueDayLog(dayItem);
            }
        }else{
            // With monitoring on, only the start button is hidden here; refresh below decides the
            // quota button.
            if (startButton.getVisibility() == View.VISIBLE){
                startButton.setVisibility(View.GONE);
            }   
        }
        this.refresh();
    }
    
    @Override
    public void onStop(){
        super.onStop();
        activity.unregisterReceiver(usageBroadcatReceiver);
    }

    /** Updates usage (traffic counter) values and bar chart */
    void refresh() {
    	// Every call rereads all counters and rebuilds the texts, quota bar and chart from them
    	// and from the day records.
    	long gprsUsedThisMonth = preferences.getGprsMonthUsed();
        // The quota is a long, so the product is a long too. 9999 MB is about 1.05e10 bytes, which
        // would overflow an int.
        long quotaBytes = preferences.getGprsMonthQuota() * 1024 * 1024;    // MB to bytes
        long gprsDayUsed = preferences.getGprsDayUsed();
        long wifiDayUsed = preferences.getWifiDayUsed();
        long wifiMonthUsed = preferences.getWifiMonthUsed();
        int dueDay = preferences.getDueDay();

        String value = TrafficUtils.formatTraffic(gprsDayUsed, true);
        dayUsedText.setText(value);
        value = TrafficUtils.formatTraffic(gprsUsedThisMonth, true);
        monthUsedText.setText(value);
        // A quota of 0 means none is set. The remaining text then shows a not-set message, and the
        // due day, percentage and quota bar are hidden.
        if (quotaBytes == 0) {
            // quota set to none
            remainingText.setText(R.string.quota_not_set);
        } else {
            // quota set to a certain value
            long diff = quotaBytes - gprsUsedThisMonth;
            String str;
            // Example: a quota of 100 MB with 120 MB used gives a diff of -20 MB, shown as 20 MB
            // under the over-quota label.
            if (diff < 0) {
                // over quota
                diff = Math.abs(diff);
                str = TrafficUtils.formatTraffic(diff, true);
                remainingLabel.setText(R.string.over_quota);
                remainingText.setText(str);
            } else {
                // not over quota
                str = TrafficUtils.formatTraffic(diff, true);
                remainingLabel.setText(R.string.remaining);
                remainingText.setText(str);
            }
        }
        
        if (quotaBytes == 0) {
            dueDayLabel.setVisibility(View.GONE);
            dueDayValue.setVisibility(View.GONE);
        } else{
            dueDayLabel.setVisibility(View.VISIBLE);
            dueDayValue.setVisibility(View.VISIBLE);
            dueDayValue.setText(String.valueOf(dueDay));
        }
        
        String phoneAll = TrafficUtils.formatTraffic(wifiDayUsed, true);
        wifiDayText.setText(phoneAll);
        phoneAll = TrafficUtils.formatTraffic(wifiMonthUsed, true);
        wifiMonthText.setText(phoneAll);
        
        // Only while monitoring runs does the quota button follow the quota: shown when none is
        // set, hidden once one exists.
        if (preferences.getIsRun()){
            quotaButton.setVisibility(quotaBytes == 0 ? View.VISIBLE : View.GONE);
        }
        
        if (quotaBytes == 0) {
            percentValue.setVisibility(View.GONE);
            percentLabel.setVisibility(View.GONE);
            usageBar.setVisibility(View.GONE);
            int color = getResources().getColor(R.color.traffic_text_critical);
            remainingText.setTextColor(color);
        } else {
            percentValue.setVisibility(View.VISIBLE);
            percentLabel.setVisibility(View.VISIBLE);
            usageBar.setVisibility(View.VISIBLE);
            // The ratio is the share used, and percent is the share left. Example: 850 MB used of
            // 1000 MB gives 0.85, so 15%, which falls in the warning band.
            double daylysed = (double) gprsUsedThisMonth / quotaBytes;
            int percent = 100 - (int) (100 * daylysed);
            // Over quota the ratio exceeds 1 and percent goes negative, so it is floored at 0.
            if (percent < 0) {
                percent = 0;
            }
            value = String.format("%d%%", percent);
            percentValue.setText(value);
            percentLabel.setText(value);
            // The bar height is the remaining share of 80 dp, clamped to 3..80 so it stays
            // visible. With 15% left, (int)(0.15*80) = 12 dp. With 120% used the value is -16,
            // which is raised to 3.
            int barUsed = (int) ((1 - daylysed) * 80); 
            if (barUsed > 80) {
                barUsed = 80;
            }
            if (barUsed < 3) {
                barUsed = 3;
            }

            ViewGroup.LayoutParams params = usageBar.getLayoutParams();
            params.height = helper.dpToPx(barUsed);
            usageBar.setLayoutParams(params);
            
            int barColor = getResources().getColor(R.color.traffic_bar_normal);
        	int fontColor = getResources().getColor(R.color.traffic_text_normal);
            if (percent <= 20) {
            	barColor = getResources().getColor(R.color.traffic_bar_warning);
            	fontColor = getResources().getColor(R.color.traffic_text_warning);
            }
            
            // The checks run in order, so at 5% or less the critical colors overwrite the warning
            // ones.
            if (percent <= 5) {
            	barColor = getResources().getColor(R.color.traffic_bar_critical);
            	fontColor = getResources().getColor(R.color.traffic_text_critical);
            }
            usageBar.setBackgroundColor(barColor);
            remainingText.setTextColor(fontColor);
        }

        try{
            // Clear bar chart
            dateLabelsLayout.removeAllViews();
            barsLayout.removeAllViews();
            
            int curDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Calendar cal = Calendar.getInstance();
            int maxDate = cal.getActualMaximum(Calendar.DATE);
            int billingDueDay = preferences.getDueDay();
            int montToInit = cal.get(Calendar.MONTH)+1;
            // The billing period starts on the due day, capped to the month's last day. If today
            // is before that start, the period began last month, so the calendar steps back one
            // month. Example: with due day 10 and today 5 March, 5 < 10, so the period starts on
            // 10 February.
            if (cal.get(Calendar.DATE) < (billingDueDay > maxDate ? maxDate : billingDueDay)){
                cal.add(Calendar.MONTH, -1);
                maxDate = cal.getActualMaximum(Calendar.DATE);
                montToInit = cal.get(Calendar.MONTH)+1;
            }
            List<DayUsage> dayList = new ArrayList<DayUsage>();
            TrafficDataStore dataStore = TrafficDataStore.getInstance(activity15);
            SQLiteDatabase db = dataStore.getDatabase();
            Calendar cur = Calendar.getInstance();
            int curMonth = cur.get(Calendar.MONTH) + 1;
            int todayOfMonth = cur.get(Calendar.DAY_OF_MONTH);
            
            // First part of the period: from the start day to the end of the starting month. A day
            // gets data only if it is not in the future. Every day counts when the starting month
            // is an earlier month; otherwise only days up to today count. Today's value comes live
            // from the preferences, and other days come from the store under their month-day key.
            for (int i = billingDueDay>maxDate?maxDate:billingDueDay; i <= maxDate; i++) {
                long dayValue = 0;
                if (i <= todayOfMonth || montToInit != curMonth){
                    if (todayOfMonth == i){
                        dayValue = preferences.getGprsDayUsed();
                    }else{
                        TimedKeyItem keyItem = dataStore.getRecord(String.format("%02d%02d", montToInit, i));
                        // The record's timestamp field is used as the day's byte count; a missing
                        // record counts as 0.
                        dayValue = keyItem!=null?keyItem.timestamp:0;
                    }                
                }
                DayUsage dayUsage = new DayUsage(this);
                dayUsage.month = montToInit;
                dayUsage.day = i;
                dayUsage.usedBytes = dayValue;
                
                dayList.add(dayUsage);
                
            }
            // Second part of the period: days 1 up to, but not including, the capped due day of
            // the following month. In the example, 1 to 9 March follow 19 February columns, 28 in
            // all, and only 1 to 5 March can have data. When the period started this month, these
            // days all lie in the future and stay 0.
            cal.add(Calendar.MONTH, 1);
            montToInit = cal.get(Calendar.MONTH) + 1;
            maxDate = cal.getActualMaximum(Calendar.DATE);
            
            for (int i = 1; i < (billingDueDay>maxDate?maxDate:billingDueDay); i++) {
                long dayValue = 0;
                if (montToInit == curMonth && i <= todayOfMonth){
                    if (todayOfMonth == i){
                        dayValue = preferences.getGprsDayUsed();
                    }else{
                        TimedKeyItem keyItem = dataStore.getRecord(String.format("%02d%02d", montToInit, i));
                        dayValue = keyItem!=null?keyItem.timestamp:0;
                    }                
                }
                DayUsage dayUsage = new DayUsage(this);
                dayUsage.month = montToInit;
                dayUsage.day = i;
                dayUsage.usedBytes = dayValue;
                
                dayList.add(dayUsage);
                
            }
            TrafficDataStore.closeDatabase(db);
            
            dailyMax = 0;
            for (int i = 0; i < dayList.size(); i++){
                DayUsage dayUsage = dayList.get(i);
                if (dayUsage.usedBytes > dailyMax){
                    dailyMax = dayUsage.usedBytes;
                }
            }
            
            preferences.getGprsDayUsed();
            
            int lowUsageColor = getResources().getColor(R.color.daily_usage_normal);
            int highUsageColor = getResources().getColor(R.color.daily_usage_over_quota);
            
            long gprsMonthUsed = preferences.getGprsMonthUsed();
            long gprsMonthQuota = preferences.getGprsMonthQuota() * 1024 * 1024;    // quota, MB to bytes

            // A reset day of 0 selects the plain cumulative coloring below. Otherwise coloring
            // starts counting from that day, and data is added before comparing.
            int day = preferences.getResetGprsMonthUsedDay();
            long data = preferences.getResetGprsMonthUsedData();

            long gprsTotal = 0;
            // set once the gprs reset day has been reached
            boolean resetDayReached = false;
            
            int curDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            // Colors each column by its running total against the quota. With no reset day, a day
            // turns high once the total so far passes the quota, and today also turns high when
            // the month counter is over quota. With no quota set, every bar stays low. Example: a
            // 100 MB quota and days of 40, 40 and 30 MB give totals 40, 80 and 110, so the third
            // bar is high.
            for (int i = 0; i < dayList.size(); i++){
                DayUsage dayUsage = dayList.get(i);

                if (day == 0){
                    // not set gprs reset day                                     
                    gprsTotal += dayUsage.usedBytes;
                    if ((gprsTotal <= gprsMonthQuota && (dayUsage.day != curDate || gprsMonthUsed <= gprsMonthQuota)) || gprsMonthQuota == 0)
                        dayUsage.color = lowUsageColor;
                    else{
                        dayUsage.color = highUsageColor;
                    }
                } else if (resetDayReached) {
                    // After the reset day, count the usage on top of the reset amount
                    gprsTotal += dayUsage.usedBytes;
                    if (data + gprsTotal > gprsMonthQuota && gprsMonthQuota != 0){
                        dayUsage.color = highUsageColor;
                    } else {
                        dayUsage.color = lowUsageColor;
                    }
                } else if (dayUsage.day == day) {
                    // The reset day itself starts the accumulation
                    gprsTotal += dayUsage.usedBytes;
                    // The matching day opens the accumulation in both branches. Days before it
                    // never add to gprsTotal and stay low.
                    if (data + gprsTotal > gprsMonthQuota && gprsMonthQuota != 0){
                        dayUsage.color = highUsageColor;
                        resetDayReached = true;
                    } else {
                        dayUsage.color = lowUsageColor;
                        resetDayReached = true;
                    }
                } else {
                    // Bar is still in low usage color
                    dayUsage.color = lowUsageColor;
                }
            }
            
            for (int i = 0; i < dayList.size(); i++) {
                DayUsage dayUsage = dayList.get(i);
                int month = dayUsage.month;
                int iDay = dayUsage.day;
                
                // Add the day label
                TextView daytext = new TextView(activity15);
                // The label reads month.day, for example 3.5 for 5 March.
                daytext.setText(month+"."+iDay);
                daytext.setTextSize(10);
                daytext.setTextColor(getResources().getColor(R.color.date_label_text));
                daytext.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
                dateLabelsLayout.addView(daytext, colParams);

                /*
                 * Add a new column for each day.
                 * The column consists of a text label with the amount used that day,
                 * and below it a colored bar showing visually how much was used.
                 */
                long bytesUsed = dayUsage.usedBytes;
                int color = dayUsage.color;
                
                // Calculate how many pixels tall to make the bar
                int barHeight;
                // Zero days skip the scaling, so an all-zero period, where dailyMax is 0, never
                // reaches the division.
                if ((float) bytesUsed == 0f) {
                    barHeight = 0;
                } else {
                    // Scales so that dailyMax maps to 100 dp. Example: if 100 dp is 200 px, a
                    // dailyMax of 50 MB and a 10 MB day give 40 px.
                    float pixelsPerByte = (float) helper.dpToPx(100f) / dailyMax;
                    barHeight = (int) ((float) bytesUsed * pixelsPerByte);
                    // If there was any data used, always make the bar at least 1 pixel tall
                    if (barHeight == 0) {
                        barHeight = 1;
                    }
                }
                
                // Create the column label, displayed above the bar
                String text;
                // Picks the largest fitting binary unit. Examples: 1572864 bytes shows 1.5M, 2048
                // shows 2K and 500 shows 500B.
                if (bytesUsed >= 1073741824){
                    String temp = new DecimalFormat("##.#").format((double) bytesUsed / 1073741824);
                    text = temp + "G";
                }else if(bytesUsed >= 1048576){
                    String temp = new DecimalFormat("##.#").format((double) bytesUsed / 1048576f);
                    text = temp + "M";
                }else if(bytesUsed >= 1024){
                    String temp = new DecimalFormat("##").format(bytesUsed / 1024f);
                    text = temp + "K";
                }else {
                    text = bytesUsed + "B";
                }
                RelativeLayout relLayout = new RelativeLayout(activity15);
                relLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                TextView textView = new TextView(activity15);
                textView.setTextSize(10);
                textView.setTextColor(color);
                textView.setGravity(Gravity.CENTER);
                textView.setText(text);
                
                // Create the bar to show usage graphically
                View barView = new View(activity15);
                barView.setBackgroundColor(color);
                // The id lets the label be placed ABOVE the bar. Each column is its own
                // RelativeLayout, so index ids do not clash; 0 would mean no anchor, hence i + 1.
                barView.setId(i + 1);
                
                RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, barHeight);
                barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relLayout.addView(barView,barParams);
                // Days whose bar has zero height get no amount label, only the empty column.
                if (barHeight > 0){
                    RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textViewParams.bottomMargin = 5;
                    textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    textViewParams.addRule(RelativeLayout.ABOVE, barView.getId());
                    relLayout.addView(textView, textViewParams);
                }
                relLayout.setBackgroundResource(R.drawable.usage_bar_column_bg);
                LinearLayout.LayoutParams colParams2 = new LinearLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);
                colParams2.gravity = Gravity.BOTTOM;
                barsLayout.addView(relLayout, colParams2);
                    
                // Marks today's column for ScrollRunnable.
                if (iDay == curDay){
                    todayIndex = i;
                }                
            }
        }catch(Exception e){
            // Any failure while building the chart is logged at debug level. Columns added before
            // the failure stay, and the scroll below is still posted.
            AppLog.logger.debug(LOG_TAG, e.getMessage(), e);
        }
        
        // Posting queues the scroll on the UI thread so it runs after this call returns and uses
        // the todayIndex just set.
        barScroll.post(new ScrollRunnable(this));
    }
    
    @Override
    public void onStart() {
        AppLog.logger.debug(LOG_TAG, "onViewTabChangedIn");
        // Broadcasts an update-notification action each time the view is started.
        Intent intent = new Intent("com.alvinix.pimsecure_lib.traffic_update_notification");
        activity15.sendBroadcast(intent);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        
    }
    
    /** Recalculates today's and this month's gprs usage from the stored records */
    private void accumulateUsage(){
        // Sums received plus sent gprs bytes over the records that have gprs traffic, counting
        // only the first such record for each uid.
        TrafficDataStore dataStore = TrafficDataStore.getInstance(activity15);
    	List<TrafficRecord> records = dataStore.getRecords();
        Set<String> keys = new HashSet<String>();
        long gprsTotal = 0;
    	for(int i=0; i<records.size(); i++){
    		TrafficRecord record = records.get(i);
    		if (record!=null && (record.gprsRx>0 || record.gprsTx>0)){
    			if (keys.contains(String.valueOf(record.uid)))
                    continue;
                else {
                    keys.add(String.valueOf(record.uid));
                    gprsTotal += record.gprsRx +
                    		record.gprsTx;
                }
            }
    	}
        
        // A month counter of 0 is seeded with the total. Otherwise it grows by the change since
        // the last stored day total. Example: with day 30 MB, month 200 MB and a new total of 45
        // MB, month becomes 215 MB. The difference must be taken before setGprsDayUsed below
        // overwrites the day value.
        if (preferences.getGprsMonthUsed() == 0){
            preferences.setGprsMonthUsed(gprsTotal);
        } else {
            long diff = gprsTotal - preferences.getGprsDayUsed();
            long actual = preferences.getGprsMonthUsed();
            preferences.setGprsMonthUsed(actual + diff);
        }
        
        preferences.setGprsDayUsed(gprsTotal);
    }
    
	@Override
	public void onViewClicked(View view) {
		
	}

    @Override
    public void onMenuItemSelected(MenuItem menuitem) {
        
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateMenu(Menu menu) {
        // Clear the default menus
        menu.clear();
        
        return true;
    }

    @Override
    public boolean canClose() {
        return false;
    }

    @Override
    public ListView getListView() {
        return null;
    }

}
