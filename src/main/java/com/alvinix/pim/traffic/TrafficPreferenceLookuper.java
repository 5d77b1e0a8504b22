/*
 * Process-wide store for traffic settings and counters, kept in the private SharedPreferences file
 * "NetworkData". One instance, created on the first getInstance call, holds the preferences and
 * one shared Editor. Each setter writes one key, commits synchronously and returns commit's
 * result; each getter reads its key with its own default. clearData zeroes the usage counters and
 * reset markers but leaves quotas, flags and logs untouched.
 */
package com.alvinix.pim.traffic;

import android.content.Context;
import android.content.SharedPreferences;

public class TrafficPreferenceLookuper {

	private final static String TAG = "TrafficPreferenceLookuper";

	private static final String KEY_TRAFFIC_ISRUN = "traffic_isrun";
	private static final String KEY_TRAFFIC_ISSHOW = "traffic_isshow";

	private static final String KEY_TRAFFIC_GPRS_MONTH_QUOTA = "traffic_gprs_month_quota";
	private static final String KEY_TRAFFIC_GPRS_MONTH_QUOTA_REMINDER = "traffic_gprs_month_quota_reminider";


	private static final String KEY_TRAFFIC_DUE_DAY = "traffic_due_day";
	private static final String KEY_TRAFFIC_DAILY_QUOTA = "traffic_daily_quota";

	private static final String KEY_TRAFFIC_DUE_DAY_LOG = "traffic_due_day_log";
	private static final String KEY_TRAFFIC_DUE_MONTH_LOG = "traffic_due_month_log";
	private static final String KEY_TRAFFIC_GPRS_DAILY_QUOTA_LOG = "traffic_gprs_daily_quota_log";
	private static final String KEY_TRAFFIC_GPRS_MONTH_QUOTA_LOG = "traffic_gprs_month_quota_log";
	private static final String KEY_TRAFFIC_GPRS_MONTH_NOT_REMIND_LOG = "traffic_gprs_month_not_remind_log";

	private static final String KEY_TRAFFIC_GPRS_DAY_USED = "traffic_gprs_day_used";
	private static final String KEY_TRAFFIC_GPRS_MONTH_USED = "traffic_gprs_month_used";
	private static final String KEY_TRAFFIC_WIFI_DAY_USED = "traffic_wifi_day_used";
	private static final String KEY_TRAFFIC_WIFI_MONTH_USED = "traffic_wifi_month_used";

	private static final String KEY_TRAFFIC_GPRS_ISOPEN = "traffic_reset_gprs_isopen";
	private static final String KEY_TRAFFIC_GPRS_RESET_MONTH_USED_DAY = "traffic_reset_gprs_month_used_day";
	private static final String KEY_TRAFFIC_GPRS_RESET_MONTH_USED_DATA = "traffic_reset_gprs_month_used_data";

	private static final String KEY_TRAFFIC_WIFI_ISOPEN = "traffic_reset_wifi_isopen";

	private static final String KEY_TRAFFIC_WIFI_UIDS = "traffic_wifi_uids";
	private static final String KEY_TRAFFIC_GPRS_UIDS = "traffic_gprs_uids";


	private SharedPreferences mSpSettingInfo;
	/**
	 * One editor is created once and reused by every setter; each put is committed at once, so no
	 * change stays pending after a call.
	 */
	private SharedPreferences.Editor mEditor;

	private Context mContext;


	private static TrafficPreferenceLookuper mInstance ;
	/**
	 * The class lock ensures only one instance is created even when threads race. The context from
	 * the first call is kept, and later contexts are ignored.
	 */
	public static TrafficPreferenceLookuper getInstance(Context context) {
		synchronized (TrafficPreferenceLookuper.class) {
			if (mInstance == null) {
				mInstance = new TrafficPreferenceLookuper(context);
			}
			return mInstance;
		}
	}

	private TrafficPreferenceLookuper(Context context) {
		mContext = context;
		mSpSettingInfo = mContext.getSharedPreferences
				("NetworkData", Context.MODE_PRIVATE );

		mEditor = mSpSettingInfo.edit();

	}

	public boolean getIsRun() {
		// Returns false until setIsRun is called.
		return mSpSettingInfo.getBoolean(KEY_TRAFFIC_ISRUN, false);
	}
	public boolean setIsRun(boolean val) {
		// commit writes to disk synchronously and returns false when the write fails.
		boolean ret = mEditor.putBoolean(KEY_TRAFFIC_ISRUN, val).commit();
		return ret;
	}

	public boolean getIsShow() {
		// Defaults to true when never set, unlike the run flag.
		return mSpSettingInfo.getBoolean(KEY_TRAFFIC_ISSHOW, true);
	}
	public boolean setIsShow(boolean val) {
		boolean ret = mEditor.putBoolean(KEY_TRAFFIC_ISSHOW, val).commit();
		return ret;
	}

	public boolean setGprsMonthQuota(long val) {
		boolean ret = mEditor.putLong(KEY_TRAFFIC_GPRS_MONTH_QUOTA, val).commit();
		return ret;
	}
	public long getGprsMonthQuota() {
		return mSpSettingInfo.getLong(KEY_TRAFFIC_GPRS_MONTH_QUOTA, 0);
	}

	public boolean setGprsMonthQuotaReminder(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_GPRS_MONTH_QUOTA_REMINDER, val).commit();
		return ret;
	}
	public int getGprsMonthQuotaReminder() {
		// Defaults to 90 when never set.
		return mSpSettingInfo.getInt(KEY_TRAFFIC_GPRS_MONTH_QUOTA_REMINDER, 90);
	}

	public boolean setDueDay(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_DUE_DAY, val).commit();
		return ret;
	}

	public int getDueDay() {
		// Defaults to 1 when never set.
		return mSpSettingInfo.getInt(KEY_TRAFFIC_DUE_DAY, 1);
	}

	public boolean setDueDayLog(String val) {
		boolean ret = mEditor.putString(KEY_TRAFFIC_DUE_DAY_LOG, val).commit();
		return ret;
	}
	public String getDueDayLog() {
		// Returns an empty string when never set.
		return mSpSettingInfo.getString(KEY_TRAFFIC_DUE_DAY_LOG, "");
	}

	public boolean setDueMonthLog(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_DUE_MONTH_LOG, val).commit();
		return ret;
	}
	public int getDueMonthLog() {
		// Most numeric keys here default to 0 when unset.
		return mSpSettingInfo.getInt(KEY_TRAFFIC_DUE_MONTH_LOG, 0);
	}


	public boolean setDailyQuota(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_DAILY_QUOTA, val).commit();
		return ret;
	}
	public int getDailyQuota() {
		return mSpSettingInfo.getInt(KEY_TRAFFIC_DAILY_QUOTA, 0);
	}


	public boolean setGprsMonthUsed(long val) {
		boolean ret = mEditor.putLong(KEY_TRAFFIC_GPRS_MONTH_USED, val).commit();
		return ret;
	}
	public long getGprsMonthUsed() {
		return mSpSettingInfo.getLong(KEY_TRAFFIC_GPRS_MONTH_USED, 0);
	}

	public boolean setResetGprsMonthUsedDay(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_GPRS_RESET_MONTH_USED_DAY, val).commit();
		return ret;
	}
	public int getResetGprsMonthUsedDay() {
		// Defaults to 0, which clearData also writes back.
		return mSpSettingInfo.getInt(KEY_TRAFFIC_GPRS_RESET_MONTH_USED_DAY, 0);
	}

	public boolean setResetGprsMonthUsedData(long val) {
		boolean ret = mEditor.putLong(KEY_TRAFFIC_GPRS_RESET_MONTH_USED_DATA, val).commit();
		return ret;
	}
	public long getResetGprsMonthUsedData() {
		return mSpSettingInfo.getLong(KEY_TRAFFIC_GPRS_RESET_MONTH_USED_DATA, 0);
	}



	public boolean setGprsDayUsed(long val) {
		boolean ret = mEditor.putLong(KEY_TRAFFIC_GPRS_DAY_USED, val).commit();
		return ret;
	}
	public long getGprsDayUsed() {
		return mSpSettingInfo.getLong(KEY_TRAFFIC_GPRS_DAY_USED, 0);
	}

	public boolean setWifiMonthUsed(long val) {
		boolean ret = mEditor.putLong(KEY_TRAFFIC_WIFI_MONTH_USED, val).commit();
		return ret;
	}
	public long getWifiMonthUsed() {
		return mSpSettingInfo.getLong(KEY_TRAFFIC_WIFI_MONTH_USED, 0);
	}

	public boolean setWifiDayUsed(long val) {
		boolean ret = mEditor.putLong(KEY_TRAFFIC_WIFI_DAY_USED, val).commit();
		return ret;
	}
	public long getWifiDayUsed() {
		return mSpSettingInfo.getLong(KEY_TRAFFIC_WIFI_DAY_USED, 0);
	}



	public boolean setGprsDailyQuotaLog(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_GPRS_DAILY_QUOTA_LOG, val).commit();
		return ret;
	}
	public int getGprsDailyQuotaLog() {
		return mSpSettingInfo.getInt(KEY_TRAFFIC_GPRS_DAILY_QUOTA_LOG, 0);
	}

	public boolean setGprsMonthQuotaLog(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_GPRS_MONTH_QUOTA_LOG, val).commit();
		return ret;
	}
	public int getGprsMonthQuotaLog() {
		// Defaults to -1, so an unset log can be told apart from a stored 0.
		return mSpSettingInfo.getInt(KEY_TRAFFIC_GPRS_MONTH_QUOTA_LOG, -1);
	}

	public boolean setGprsMonthNotRemindLog(int val) {
		boolean ret = mEditor.putInt(KEY_TRAFFIC_GPRS_MONTH_NOT_REMIND_LOG, val).commit();
		return ret;
	}
	public int getGprsMonthNotRemindLog() {
		// Defaults to -1, like the month quota log.
		return mSpSettingInfo.getInt(KEY_TRAFFIC_GPRS_MONTH_NOT_REMIND_LOG, -1);
	}

	public boolean getGprsIsOpen() {
		return mSpSettingInfo.getBoolean(KEY_TRAFFIC_GPRS_ISOPEN, false);
	}
	public boolean setGprsIsOpen(boolean val) {
		boolean ret = mEditor.putBoolean(KEY_TRAFFIC_GPRS_ISOPEN, val).commit();
		return ret;
	}
	public boolean getWifiIsOpen() {
		return mSpSettingInfo.getBoolean(KEY_TRAFFIC_WIFI_ISOPEN, false);
	}
	public boolean setWifiIsOpen(boolean val) {
		boolean ret = mEditor.putBoolean(KEY_TRAFFIC_WIFI_ISOPEN, val).commit();
		return ret;
	}

	public String getWifiUids() {
		// Returns an empty string when never set; the format of the stored list is left to
		// callers.
		return mSpSettingInfo.getString(KEY_TRAFFIC_WIFI_UIDS, "");
	}
	public boolean setWifiUids(String uids) {
		boolean ret = mEditor.putString(KEY_TRAFFIC_WIFI_UIDS, uids).commit();
		return ret;
	}

	public String getGprsUids() {
		return mSpSettingInfo.getString(KEY_TRAFFIC_GPRS_UIDS, "");
	}
	public boolean setGprsUids(String uids) {
		boolean ret = mEditor.putString(KEY_TRAFFIC_GPRS_UIDS, uids).commit();
		return ret;
	}

	/**
	 * Each call commits separately, so a failed write partway leaves the earlier keys zeroed; the
	 * return values are ignored.
	 */
	public void clearData() {
		setGprsDayUsed(0);
		setGprsMonthUsed(0);
		setWifiDayUsed(0);
		setWifiMonthUsed(0);
		setResetGprsMonthUsedDay(0);
		setResetGprsMonthUsedData(0);
	}

	public boolean getIsSaveRunKey() {
		// Reports whether the run flag was ever stored; getIsRun cannot tell, because it returns
		// false both when the key is unset and when false is stored.
		return mSpSettingInfo.getAll().keySet().contains(KEY_TRAFFIC_ISRUN);
	}


}
