/*
 * Creates and versions the SQLite file that holds the taskscheduler table read and written by
 * TaskSchedulerDao, currently at schema version 3.
 */
package com.alvinix.pim.scheduler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TaskSchedulerDatabase extends SQLiteOpenHelper
{

    TaskSchedulerDatabase(Context context)
    {
        super(context, "data_taskschedule", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table taskscheduler("
                + "_id integer primary key autoincrement, "
                + "label text, autorun int, action int not null, runtime int, repeat int, runday int);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only the step from 2 to 3 is handled: existing rows get the new repeat and runday
        // columns, set to 1 and 127. Any other version pair leaves the schema untouched.
        if (oldVersion == 2 && newVersion == 3)
        {
            db.execSQL("alter table taskscheduler add column repeat int;");
            db.execSQL("alter table taskscheduler add column runday int;");
            db.execSQL("update taskscheduler set repeat=1,runday=127;");
        }
    }
}
