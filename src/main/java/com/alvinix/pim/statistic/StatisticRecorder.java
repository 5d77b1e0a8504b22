package com.alvinix.pim.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds a writable handle on the statistic database.
 */
public final class StatisticRecorder
{

	private StatisticDatabase database;
	private SQLiteDatabase writableDatabase;;
	private Context context;
	private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
	// The recorder of the last created activity; record() writes through it.
	private static StatisticRecorder current;
	
	public StatisticRecorder(Context context)
	{
		this.context=context;
		database=StatisticDatabase.getInstance(context);
		writableDatabase=database.getWritableDatabase();
		current=this;
	}

	/**
	 * Records one user action in BehaviorStatistic, keyed by the current time (yyyyMMddHHmmss);
	 * a second action within the same second replaces the first. Callers give no behaviour id,
	 * so bid is 0.
	 */
	public static void record()
	{
		if (current == null)
			return;
		ContentValues values = new ContentValues();
		values.put("time", Long.parseLong(dateFormat.format(new Date())));
		values.put("bid", 0);
		current.writableDatabase.insertWithOnConflict("BehaviorStatistic", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public static long getDefaultTime()
	{
	    return 0L;
	}
}
