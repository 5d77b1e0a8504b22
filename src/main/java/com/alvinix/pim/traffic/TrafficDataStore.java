package com.alvinix.pim.traffic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvinix.pimsecure_lib.item.TimedKeyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the traffic monitor: per-app counters keyed by package, and the mobile bytes
 * of each finished day keyed "MMdd".
 */
public final class TrafficDataStore extends SQLiteOpenHelper {
	private static final String DB_NAME = "traffic_data.db";
	private static final String APP_TABLE = "app_traffic";
	private static final String DAY_TABLE = "day_traffic";
	/** resetTraffic's type for the mobile counters (TrafficService.TRAFFIC_GPRS). */
	public static final int TYPE_GPRS = 0;
	/** resetTraffic's type for the Wi-Fi counters (TrafficService.TRAFFIC_WIFI). */
	public static final int TYPE_WIFI = 1;
	private static TrafficDataStore instance;

	private TrafficDataStore(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static synchronized TrafficDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new TrafficDataStore(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + APP_TABLE + " (package TEXT PRIMARY KEY, app_name TEXT, uid INTEGER, "
				+ "rx INTEGER, tx INTEGER, gprs_rx INTEGER, gprs_tx INTEGER, wifi_rx INTEGER, wifi_tx INTEGER, "
				+ "gprs_rx_total INTEGER, gprs_tx_total INTEGER, wifi_rx_total INTEGER, wifi_tx_total INTEGER)");
		db.execSQL("CREATE TABLE " + DAY_TABLE + " (day_key TEXT PRIMARY KEY, bytes INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The open database; the store's calls run on it, so a caller may wrap them in a transaction. */
	public synchronized SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	public static void closeDatabase(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public TrafficRecord getAppTraffic(String packageName) {
		Cursor c = getDatabase().query(APP_TABLE, null, "package = ?", new String[] { packageName }, null, null, null);
		try {
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	public void insertAppTraffic(String packageName, TrafficRecord record) {
		ContentValues values = toValues(record);
		values.put("package", packageName);
		getDatabase().insert(APP_TABLE, null, values);
	}

	public void updateAppTraffic(String packageName, TrafficRecord record) {
		getDatabase().update(APP_TABLE, toValues(record), "package = ?", new String[] { packageName });
	}

	/** Every app's record, most mobile traffic first. */
	public List<TrafficRecord> getRecords() {
		List<TrafficRecord> list = new ArrayList<TrafficRecord>();
		Cursor c = getDatabase().query(APP_TABLE, null, null, null, null, null, "gprs_rx + gprs_tx DESC");
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Zeroes the period counters of one network: TYPE_GPRS the mobile ones, any other the Wi-Fi ones. */
	public void resetTraffic(int type) {
		ContentValues values = new ContentValues();
		if (type == TYPE_GPRS) {
			values.put("gprs_rx", 0L);
			values.put("gprs_tx", 0L);
		} else {
			values.put("wifi_rx", 0L);
			values.put("wifi_tx", 0L);
		}
		getDatabase().update(APP_TABLE, values, null, null);
	}

	/** Drops every app record and day record. */
	public void clear() {
		SQLiteDatabase db = getDatabase();
		db.delete(APP_TABLE, null, null);
		db.delete(DAY_TABLE, null, null);
	}

	/** The day's record (its bytes in timestamp), or null. */
	public TimedKeyItem getRecord(String dayKey) {
		Cursor c = getDatabase().query(DAY_TABLE, new String[] { "bytes" }, "day_key = ?", new String[] { dayKey }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			TimedKeyItem item = new TimedKeyItem();
			item.key = dayKey;
			item.timestamp = c.getLong(0);
			return item;
		} finally {
			c.close();
		}
	}

	public void insertRecord(String dayKey, long bytes) {
		ContentValues values = new ContentValues();
		values.put("day_key", dayKey);
		values.put("bytes", bytes);
		getDatabase().insert(DAY_TABLE, null, values);
	}

	public void updateRecord(String dayKey, long bytes) {
		ContentValues values = new ContentValues();
		values.put("bytes", bytes);
		getDatabase().update(DAY_TABLE, values, "day_key = ?", new String[] { dayKey });
	}

	private static ContentValues toValues(TrafficRecord r) {
		ContentValues v = new ContentValues();
		v.put("app_name", r.appName);
		v.put("uid", r.uid);
		v.put("rx", r.rxBytes);
		v.put("tx", r.txBytes);
		v.put("gprs_rx", r.gprsRx);
		v.put("gprs_tx", r.gprsTx);
		v.put("wifi_rx", r.wifiRx);
		v.put("wifi_tx", r.wifiTx);
		v.put("gprs_rx_total", r.gprsRxTotal);
		v.put("gprs_tx_total", r.gprsTxTotal);
		v.put("wifi_rx_total", r.wifiRxTotal);
		v.put("wifi_tx_total", r.wifiTxTotal);
		return v;
	}

	private static TrafficRecord read(Cursor c) {
		TrafficRecord r = new TrafficRecord();
		r.packageName = c.getString(c.getColumnIndexOrThrow("package"));
		r.appName = c.getString(c.getColumnIndexOrThrow("app_name"));
		r.uid = c.getInt(c.getColumnIndexOrThrow("uid"));
		r.rxBytes = c.getLong(c.getColumnIndexOrThrow("rx"));
		r.txBytes = c.getLong(c.getColumnIndexOrThrow("tx"));
		r.gprsRx = c.getLong(c.getColumnIndexOrThrow("gprs_rx"));
		r.gprsTx = c.getLong(c.getColumnIndexOrThrow("gprs_tx"));
		r.wifiRx = c.getLong(c.getColumnIndexOrThrow("wifi_rx"));
		r.wifiTx = c.getLong(c.getColumnIndexOrThrow("wifi_tx"));
		r.gprsRxTotal = c.getLong(c.getColumnIndexOrThrow("gprs_rx_total"));
		r.gprsTxTotal = c.getLong(c.getColumnIndexOrThrow("gprs_tx_total"));
		r.wifiRxTotal = c.getLong(c.getColumnIndexOrThrow("wifi_rx_total"));
		r.wifiTxTotal = c.getLong(c.getColumnIndexOrThrow("wifi_tx_total"));
		return r;
	}
}
