package com.alvinix.pim.statistic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

/**
 * Holds a writable handle on the statistic database.
 */
public final class StatisticRecorder
{

	private StatisticDatabase database;
	private SQLiteDatabase writableDatabase;;
	private Context context;
	private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
	
	public StatisticRecorder(Context context)
	{
		this.context=context;
		database=StatisticDatabase.getInstance(context);
		writableDatabase=database.getWritableDatabase();
	}
	
	public static long getDefaultTime()
	{
	    return 0L;
	}
}
