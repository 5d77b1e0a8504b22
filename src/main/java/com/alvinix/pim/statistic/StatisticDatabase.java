/*
 * Opens the single SQLite file named statistic at version 1 and creates its two tables, each keyed
 * by an integer time column. BehaviorStatistic pairs time with an integer bid, and ResultStatistic
 * pairs it with a text result. getInstance hands out one shared helper, built from whichever
 * context reaches it first.
 */
package com.alvinix.pim.statistic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StatisticDatabase extends SQLiteOpenHelper
{
    protected static final byte lock[] = { };
    protected static Integer count = 0;
    private static StatisticDatabase instance;
    protected static String databaseName = "statistic";
    private static int databaseVersion = 1; // Database version.

    private StatisticDatabase(Context context)
    {
        super(context, databaseName, null, databaseVersion);
    }

    public static StatisticDatabase getInstance(Context context)
    {
        if (instance == null)
            instance = new StatisticDatabase(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // if not exists lets onCreate run against a file that already holds either table without
        // failing. Because time is the primary key, two rows with the same time value cannot
        // coexist in one table.
        db.execSQL("create table if not exists "
                + " BehaviorStatistic " + // BehaviorStatistic Table
                "(" + 
                "time integer primary key,"+
                "bid integer " +

                ");");

        db.execSQL("create table if not exists "
                + " ResultStatistic " + // ResultStatistic Table
                "(" + 
                "time integer primary key,"+
                "result varchar " +

                ");");
    }

    /**
     * With no migration here, raising databaseVersion leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Do nothing.
    }

}
