/*
 * Traffic-monitor screen showing today's and this month's mobile usage, the quota left as text,
 * percentage and colored bar, monthly Wi-Fi figures, and a scrollable chart of daily usage over
 * the current billing cycle. Figures come from the TrafficManager singleton and, for past days,
 * from TrafficHistoryDb. refreshView redraws everything; it runs from onResume and on each
 * traffic_updateview broadcast, through a receiver registered in onCreate and unregistered in
 * onDestroy. onResume first rolls the daily counter over when a new day has begun. The header
 * button and the no-quota button open TrafficSettingActivity, and the ranking row opens
 * TrafficRankingActivity.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.ActivityState;
import com.alvinix.common.traffic.ByteFormat;
import com.alvinix.common.traffic.DensityHelper;
import com.alvinix.common.traffic.TrafficHistoryDb;
import com.alvinix.common.traffic.TrafficManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.model.DailyUsage;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 流量监控主界面 */
@SuppressWarnings("deprecation")
public class TrafficMonitorActivity extends BaseUIActivity {

	private TextView dayUsedText;// 今日使用
	private TextView monthUsedText;// 本月使用
	private TextView monthRemainText;// 本月剩余
	private TextView wifiTimeMonthText;// wifi合计使用时间
	private TextView wifiMonthText;// wifi本月使用
	private TextView remainingText;// 剩余
	private TextView dueDayLabel;// 结算日标签
	private TextView dueDayValue;// 结算日期
	private TextView textAbove;
	private TextView textBelow;
	private LinearLayout monthRemainLayout;
	ButtonView setupQuotaButton;// 去设置
	private View headerView;
	HorizontalScrollView rankingScrollView;

	private DensityHelper dh;

	private LinearLayout gprsDateLayout;// GPRS流量的日期
	private LinearLayout gprsFlowLayout;// GPRS流量
	/**
	 * Position in the chart of the column whose day-of-month equals today's; refreshView scrolls
	 * the chart to it.
	 */
	int todayIndex;

	Context context;
	TrafficManager trafficStats;

	/**
	 * Pixel width of each chart column (28 dip). It is used for date labels and bars alike and to
	 * compute the scroll offset.
	 */
	int columnWidth;
	private int barWidth;// 柱状图的宽度(像素)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setHeaderTitle(R.string.wap_manage);
		this.titleBar.setInfoText(R.string.mainactivity_infobar_text);

		this.headerView = this.createNavigationView(ActivityState.createSettingHeaderItem());
		this.setViewVisibility(headerView.getId(), View.VISIBLE);

		dh = new DensityHelper(context);

		columnWidth = dh.dipToPx(28);
		barWidth = dh.dipToPx(12);

		this.trafficStats = TrafficManager.getInstance(context);

		// The layout is inflated and added to mainView here by hand; createContentView returns
		// null.
		View contentView = this.inflater.inflate(
				R.layout.layout_traffic_monitor, null);

		this.dayUsedText = (TextView) contentView
				.findViewById(R.id.gprs_used_for_day);
		this.monthUsedText = (TextView) contentView
				.findViewById(R.id.month_used);
		this.monthRemainText = (TextView) contentView
				.findViewById(R.id.month_remain);
		this.wifiTimeMonthText = (TextView) contentView
				.findViewById(R.id.wifi_used_time_for_month);
		this.wifiMonthText = (TextView) contentView
				.findViewById(R.id.wifi_used_for_month);
		this.remainingText = (TextView) contentView
				.findViewById(R.id.tv_remaining);
		this.dueDayLabel = (TextView) contentView.findViewById(R.id.tv_dueday);
		this.dueDayValue = (TextView) contentView
				.findViewById(R.id.tv_dueday_value);
		this.monthRemainLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_month_remaining);
		this.textBelow = (TextView) contentView.findViewById(R.id.item_textbelow);
		this.textAbove = (TextView) contentView.findViewById(R.id.item_textabove);
		
		this.setupQuotaButton = (ButtonView) contentView
				.findViewById(R.id.btn_setup_quota);
		this.setupQuotaButton.setOnClickListener(setupQuotaClickListener);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		this.mainView.addView(contentView, lp);

		this.gprsDateLayout = (LinearLayout) contentView
				.findViewById(R.id.GPRSDate);
		this.gprsFlowLayout = (LinearLayout) contentView
				.findViewById(R.id.GPRSFlowAndImage);

		// GPRSScrollView
		this.rankingScrollView = (HorizontalScrollView) contentView
				.findViewById(R.id.srollGPRSView);
		
		// Paired with unregisterReceiver in onDestroy; each broadcast with this action calls
		// refreshView.
		IntentFilter ift = new IntentFilter("com.alvinix.pimsecure.traffic_updateview");
		this.registerReceiver(trafficReceiver, ift);
		
		LinearLayout layoutRanking = (LinearLayout) contentView.findViewById(R.id.layout_ranking);
		layoutRanking.setClickable(true);
		layoutRanking.setOnClickListener(rankingClickListener);

	}
	
	private View.OnClickListener rankingClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(TrafficMonitorActivity.this, TrafficRankingActivity.class);
			TrafficMonitorActivity.this.startActivity(intent);
			
		}
		
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(trafficReceiver);
	}

	/**
	 * Rebuilds all figures and the chart from current TrafficManager values. A quota of 0 means
	 * none is set: the remaining text shows not_set in red, the due day, percentage and bar are
	 * hidden, and the setup button is shown.
	 */
	final void refreshView() {
		long fullFlow = this.trafficStats.getMonthUsed();
		// The quota is stored in MB, so 30 MB becomes 30 × 1024 × 1024 = 31457280 bytes.
		long quotaBytes = trafficStats.getQuotaMb() * 1024L * 1024L;
		long hasUsedItem = this.trafficStats.getDayUsed();
		long wifiUsedMonth = trafficStats.getMonthWifiTime();
		long wifiFlowMonth = trafficStats.getMonthWifiUsed();
	
		int accountingDate = trafficStats.getAccountDay();

		String dayUsedPage = ByteFormat.format(hasUsedItem, true);
		this.dayUsedText.setText(dayUsedPage);// 本日使用流量

		String monthUsedPage = ByteFormat.format(fullFlow, true);
		this.monthUsedText.setText(monthUsedPage);// 本月使用流量

		if (quotaBytes == 0) {
			monthRemainText.setText(R.string.not_set);
		} else {
			// A negative remainder means usage passed the quota. The label switches to overflow
			// and the excess is shown as a positive amount, e.g. 32 MB used of 30 MB shows 2 MB.
			long restFlow = quotaBytes - fullFlow;
			if (restFlow < 0) {
				String hasOverflow = ByteFormat.format(Math.abs(restFlow), true);
				remainingText.setText(R.string.overflow);
				monthRemainText.setText(hasOverflow);// 超出
			} else {
				String restFlowPage = ByteFormat.format(restFlow, true);
				remainingText.setText(R.string.hint_month_remain);
				monthRemainText.setText(restFlowPage);// 本月剩余
			}
		}

		if (quotaBytes == 0) {
			dueDayLabel.setVisibility(View.GONE);
			dueDayValue.setVisibility(View.GONE);
		} else {
			dueDayLabel.setVisibility(View.VISIBLE);
			dueDayValue.setVisibility(View.VISIBLE);
			dueDayValue.setText(String.valueOf(accountingDate));// 结算日期
		}

		String wifiUsedMonthPage = ByteFormat.format(wifiUsedMonth, true);
		wifiTimeMonthText.setText(wifiUsedMonthPage);// wifi时间计费

		String wifiFlowMonthPage = ByteFormat.format(wifiFlowMonth, true);
		wifiMonthText.setText(wifiFlowMonthPage);// wifi字节计费

		this.setupQuotaButton.setVisibility(quotaBytes == 0 ? View.VISIBLE
				: View.GONE);

		if (quotaBytes == 0) {
			textAbove.setVisibility(View.GONE);
			textBelow.setVisibility(View.GONE);
			monthRemainLayout.setVisibility(View.GONE);
			int textColor = getResources().getColor(R.color.traffic_text_red);
			monthRemainText.setTextColor(textColor);
		} else {
			textAbove.setVisibility(View.VISIBLE);
			textBelow.setVisibility(View.VISIBLE);
			monthRemainLayout.setVisibility(View.VISIBLE);

			// percent is the truncated share of the quota still left, floored at 0. For example,
			// 24 MB used of 30 MB gives ratio 0.8 and percent 20, while 29 MB gives 96.67,
			// truncated to 96, so percent is 4.
			double percentDouble = ((double) fullFlow) / ((double) quotaBytes);
			int percent = 100 - (int) (100 * percentDouble);
			if (percent < 0) {
				percent = 0;
			}
			String text = String.format("%d%%", percent);
			textAbove.setText(text);// 百分比，最高位显示
			textBelow.setText(text);// 百分比，文本背景襯底部分显示

			// Bar height in dip is the unused fraction of 80, clamped to 3–80 so an exhausted or
			// overdrawn quota still shows a sliver. Ratio 0.8 gives 16 dip; ratio 1.1 gives -8,
			// raised to 3.
			int height = (int) ((1 - percentDouble) * 80);
			if (height > 80) {
				height = 80;
			}
			if (height < 3) {
				height = 3;
			}

			ViewGroup.LayoutParams lp = this.monthRemainLayout
					.getLayoutParams();
			lp.height = dh.dipToPx(height);

			// 设定各种颜色
			this.monthRemainLayout.setLayoutParams(lp);// 高度
			int bgColor = getResources().getColor(R.color.traffic_bg_green);// 剩余流量标签背景
			int textColor = getResources().getColor(R.color.traffic_text_green);// 剩余流量标签字体
			// Green by default, yellow at 20% or less, red at 5% or less; the second test
			// overrides the first, so 4% ends red.
			if (percent <= 20) {
				bgColor = getResources().getColor(R.color.traffic_bg_yellow);
				textColor = getResources().getColor(R.color.traffic_text_yellow);
			}
			if (percent <= 5) {
				bgColor = getResources().getColor(R.color.traffic_bg_red);
				textColor = getResources().getColor(R.color.traffic_text_red);
			}
			this.monthRemainLayout.setBackgroundColor(bgColor);
			monthRemainText.setTextColor(textColor);
		}

		// Chart building. Any exception here is logged at debug level and leaves the chart as far
		// as it got, while the scroll post below still runs.
		try {
			this.gprsDateLayout.removeAllViews();
			this.gprsFlowLayout.removeAllViews();

			// 横向goscroll设定
			List<DailyUsageItem> usageList = new ArrayList<DailyUsageItem>();
			Calendar ca = Calendar.getInstance();
			int today = ca.get(Calendar.DAY_OF_MONTH);

			Calendar startCalendar = Calendar.getInstance();
			int daysInMonth = startCalendar.getActualMaximum(Calendar.DATE);
			int accountDay = this.trafficStats.getAccountDay();
			int startMonth = startCalendar.get(Calendar.MONTH) + 1;
			int todayDate = startCalendar.get(Calendar.DATE);

			// 以结算日为起点开始查询历史数据
			if (todayDate < ((accountDay > daysInMonth) ? daysInMonth : accountDay)) {
				// Today falls before this month's account day (capped to the month's length), so
				// the cycle began in the previous month. With account day 15 on 10 March, the
				// cycle is 15 Feb to 14 Mar.
				startCalendar.add(Calendar.MONTH, -1);// 前一个月
				daysInMonth = startCalendar.getActualMaximum(Calendar.DATE);
				startMonth = startCalendar.get(Calendar.MONTH) + 1;
			}

			TrafficHistoryDb hdb = new TrafficHistoryDb(this);
			hdb.open();

			Calendar current = Calendar.getInstance();
			int nowMonth = current.get(Calendar.MONTH) + 1;
			int nowDate = current.get(Calendar.DATE);

			// First part of the cycle runs from the account day (capped to the start month's
			// length) to that month's last day. Days after today in the current month stay 0, and
			// today takes the live getDayUsed value. Other days are read from the history table
			// under a month-day key such as "0215", or are 0 when no record exists.
			for (int date = (accountDay > daysInMonth) ? daysInMonth
					: accountDay; date <= daysInMonth; date++) {
				long bytes = 0L;
				if (date > nowDate && startMonth == nowMonth) {
					
				} else {
					if (nowDate == date) {
						bytes = this.trafficStats.getDayUsed();
					} else {
						String keyRecord = String.format("%02d%02d", startMonth, date);
						DailyUsage du = hdb.getRecord(keyRecord);
						if (du != null) {
							bytes = du.bytes;
						}
					}
				}
				DailyUsageItem item = new DailyUsageItem(this);
				item.month = startMonth;
				item.day = date;
				item.bytes = bytes;
				usageList.add(item);
			}

			// Second part runs from day 1 to the day before the account day in the following
			// month. Only days of the current month up to today get data, so when the cycle
			// started this month this whole part stays 0. In the 15 Feb example, 1–10 Mar are
			// filled and 11–14 Mar are 0.
			startCalendar.add(Calendar.MONTH, 1); // 下一个月
			startMonth = startCalendar.get(Calendar.MONTH) + 1;
			daysInMonth = startCalendar.getActualMaximum(Calendar.DATE);
			for (int date = 1; date < ((accountDay > daysInMonth) ? daysInMonth : accountDay); date++) {
				long bytes = 0L;
				if (startMonth != nowMonth || date > nowDate) {
				
				} else {
					if (nowDate == date) {
						bytes = this.trafficStats.getDayUsed();
					} else {
						String keyRecord = String.format("%02d%02d", startMonth, date);
						DailyUsage du = hdb.getRecord(keyRecord);
						if (du != null) {
							bytes = du.bytes;
						}
					}
				}
				DailyUsageItem item = new DailyUsageItem(this);
				item.month = startMonth;
				item.day = date;
				item.bytes = bytes;
				usageList.add(item);
			}

			// The largest day of the cycle sets the full bar height in the drawing loop below.
			this.maxBytes = 0L;
			for (int i = 0; i < usageList.size(); i++) {
				DailyUsageItem du = usageList.get(i);
				if (du.bytes > this.maxBytes) {
					this.maxBytes = du.bytes;
				}
			}
			trafficStats.getDayUsed();

			// 设定颜色
			int okColor = getResources().getColor(R.color.traffic_blue_shape);
			int dueColor = getResources().getColor(R.color.traffic_red_shape);

			long restFlow = this.trafficStats.getMonthUsed();
			long fullQuota = this.trafficStats.getQuotaMb() * 1024L * 1024L;
			int adjustDay = this.trafficStats.getAdjustDay();
			long initValue = this.trafficStats.getAdjustValue();

			// Colors each day by cumulative usage against the quota, and a zero quota makes every
			// day ok. Without an adjust day (0), a day turns red once the running sum exceeds the
			// quota, and the day matching today's day-of-month also turns red when getMonthUsed
			// exceeds it. With an adjust day, earlier days stay ok, and summing starts at that day
			// on top of getAdjustValue. For example, with adjust value 25 MB, quota 30 MB and 3 MB
			// per day, the adjust day is ok at 28 MB and the next day is red at 31 MB.
			long sum = 0;
			boolean isSetAccountDay = false;
			Calendar calendar = Calendar.getInstance();
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < usageList.size(); i++) {
				DailyUsageItem du = usageList.get(i);
				if (adjustDay == 0) {
					sum += du.bytes;
					if ((sum <= fullQuota
							&& (du.day != currentDay || restFlow <= fullQuota)) || (fullQuota == 0)) {
						du.color = okColor;
					} else {
						du.color = dueColor;
					}
				} else {
					if (isSetAccountDay) {
						sum += du.bytes;
						if ((initValue + sum) <= fullQuota || (fullQuota == 0)) {
							du.color = okColor;
						} else {
							du.color = dueColor;
						}
					} else if (du.day == adjustDay) {
						isSetAccountDay = true;
						sum += du.bytes;
						if ((initValue + sum) <= fullQuota || (fullQuota == 0)) {
							du.color = okColor;
						} else {
							du.color = dueColor;
						}
					} else {
						du.color = okColor;
					}
				}
			}

			hdb.close();

			// Each day becomes a column of width columnWidth: a "month.day" label in
			// gprsDateLayout and a bar in gprsFlowLayout, so both rows line up by index.
			for (int i = 0; i < usageList.size(); i++) {
				DailyUsageItem du = usageList.get(i);
				int month = du.month;
				int date = du.day;
				TextView tv = new TextView(this);
				StringBuilder sb = new StringBuilder();
				sb.append(month);
				sb.append(".");
				sb.append(date);

				tv.setText(sb.toString());// 横向

				tv.setTextSize(10);
				tv.setTextColor(getResources().getColor(R.color.black));
				tv.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(
						this.columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				this.gprsDateLayout.addView(tv, dateLayoutParams);// 横向

				long bytes = du.bytes;
				int color = du.color;

				// Bar height in pixels scales bytes against maxBytes onto dipToPx(80), so a day
				// with half of maxBytes gets half that height. Any nonzero day is at least 1
				// pixel; a zero day has height 0 and gets no amount label.
				int H = 0;
				if (bytes == 0) {
					H = 0;
				} else {
					H = (int) (bytes * ((float) dh.dipToPx(80) / this.maxBytes));
					if (H == 0) {
						H = 1;// 最小高度为1
					}
				}

				String flowStr;
				// Amount label: from 1 MiB up, one decimal plus "M" (1572864 bytes gives "1.5M");
				// from 1 KiB up, whole KB plus "K" (3072 gives "3K"); otherwise raw bytes plus
				// "B".
				if (bytes >= 1024 * 1024) {
					DecimalFormat df1 = new DecimalFormat("##.#");
					String mb = String.valueOf(df1.format((double) bytes
							/ (1024 * 1024)));
					flowStr = new StringBuilder(mb).append("M").toString();
				} else if (bytes >= 1024) {
					DecimalFormat df2 = new DecimalFormat("##");
					String kb = String.valueOf(df2.format((float) bytes / 1024));
					flowStr = new StringBuilder(kb).append("K").toString();
				} else {
					String b = String.valueOf(bytes);
					flowStr = new StringBuilder(b).append("B").toString();
				}

				RelativeLayout rl = new RelativeLayout(this);
				rl.setGravity(Gravity.CENTER | Gravity.BOTTOM);

				TextView bytesStr = new TextView(this);
				bytesStr.setTextSize(10);
				bytesStr.setTextColor(color);
				bytesStr.setGravity(Gravity.CENTER);
				bytesStr.setText(flowStr);

				final View view = new View(this);
				view.setBackgroundColor(color);// 设定柱子颜色
				// 设定柱子半透明
				view.getBackground().setAlpha(200);
				// Each bar gets a positive id, distinct per column, so the amount label can sit
				// above it through the ABOVE rule.
				view.setId(i + 1);
				
				// 柱状图
				RelativeLayout.LayoutParams dailyFlowParams = new RelativeLayout.LayoutParams(
						barWidth, H);
				dailyFlowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				dailyFlowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rl.addView(view, dailyFlowParams);// div

				if (H > 0) {
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					rlp.bottomMargin = 5;
					rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					rlp.addRule(RelativeLayout.ABOVE, view.getId());
					rl.addView(bytesStr, rlp);// span
				}

				// 设定背景图片
				int bgId = R.drawable.traffic_bar_bg;
				rl.setBackgroundResource(bgId);

				LinearLayout.LayoutParams flowLayoutParams = new LinearLayout.LayoutParams(
						this.columnWidth, LinearLayout.LayoutParams.FILL_PARENT);
				flowLayoutParams.gravity = Gravity.BOTTOM;
				this.gprsFlowLayout.addView(rl, flowLayoutParams);

				// Matched by day-of-month only; if no column matches, todayIndex keeps its
				// previous value.
				if (du.day == today) {
					this.todayIndex = i;
				}
			}
		} catch (Exception e) {
			final String TRAFFICMONITOR = "TrafficMonitorActivity";
			Log.d(TRAFFICMONITOR, e.getMessage(), e);
		}

		// 滚动到当日的柱子
		this.rankingScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the scroll runs after the new columns are laid out. Today's column
				// ends at the left edge; index 5 scrolls by five column widths.
				rankingScrollView.scrollTo(todayIndex * columnWidth, 0);
			}
		});

	}

	private BroadcastReceiver trafficReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshView();
		}

	};

	/**
	 * Largest daily byte count in the current cycle, recomputed by each refreshView before the
	 * bars are scaled.
	 */
	private long maxBytes = 0L;

	private View.OnClickListener setupQuotaClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TrafficMonitorActivity.this,
					TrafficSettingActivity.class);
			TrafficMonitorActivity.this.startActivity(intent);
		}

	};

	@Override
	public void onResume() {
		super.onResume();

		// Day rollover, skipped while monitoring is disabled. If the stored record day ("MMdd")
		// differs from today's key, the day counter is saved under the old key, inserting or
		// updating its history row. Then the counter and base are zeroed and today's key is
		// stored. The reset happens even when the database write throws, since that exception is
		// only logged.
		if (!trafficStats.isDisabled()) {
			Calendar nowCalendar = Calendar.getInstance();
			int month = nowCalendar.get(Calendar.MONTH) + 1;
			int day = nowCalendar.get(Calendar.DAY_OF_MONTH);
			String key = String.format("%02d%02d", month, day);
			String dbKey = trafficStats.getRecordDay();
			if (!dbKey.equals(key)) {
				try {
					long dbBytes = trafficStats.getDayUsed();

					TrafficHistoryDb hdb = new TrafficHistoryDb(
							 this);
					hdb.open();
					if (hdb.getRecord(dbKey) == null) {
						hdb.insertRecord(dbKey, dbBytes);
					} else {
						hdb.updateRecord(dbKey, dbBytes);
					}
					hdb.close();

				} catch (Exception e) {
					Log.e("TrafficMonitorActivity", e.getMessage(), e);
				}

				trafficStats.setDayUsed(0);
				trafficStats.setDayBase(0);
				trafficStats.setRecordDay(key);
			}
		}
		// Runs on every resume, after any rollover, so today's counter is already reset when
		// drawn.
		refreshView();
	}

	@Override
	public void onNavigationBarItemClick(View v) {
	}

	@Override
	public void onHeadViewClick(View v) {
		Intent intent = new Intent(this, TrafficSettingActivity.class);
		this.startActivity(intent);
	}

	@Override
	public final List createNavigationItems() {
		return null;
	}

	@Override
	public final int getDefaultIndex() {
		return 3;
	}

	@Override
	public final View createContentView() {
		return null;
	}
}
