/*
 * Reads and writes rows of the taskscheduler table, turning each row into an AlarmItem and back.
 * open() must run before any other method, because it is the only place that assigns the database
 * handle; close() releases it through the helper. Column and field names do not match one to one:
 * autorun holds snoozeMinutes, action holds ringtoneIndex, runtime holds timeCode, repeat holds
 * volume and runday holds repeatMask. Every read and write here uses that same mapping.
 * getNextTask and queryTasksByRuntime only select rows whose autorun column is 1.
 */
package com.alvinix.pim.scheduler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pimsecure_lib.item.AlarmItem;

import java.util.ArrayList;
import java.util.List;

public final class TaskSchedulerDao
{

    private final Context context;
    private TaskSchedulerDatabase dbHelper;
    private SQLiteDatabase db;

    public TaskSchedulerDao(Context context)
    {
        this.context = context;
    }

    /**
     * Creates a new helper on every call. Getting the writable database is what makes
     * SQLiteOpenHelper create or upgrade the schema on first access.
     */
    public TaskSchedulerDao open()
    {
        dbHelper = new TaskSchedulerDatabase(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        dbHelper.close();
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. _id is not set, so the
     * autoincrement key assigns it and task.slotKey is ignored.
     */
    public long insertTask(AlarmItem task)
    {

        ContentValues initialValues = new ContentValues();
        initialValues.put("label", task.label);
        initialValues.put("autorun", task.snoozeMinutes);
        initialValues.put("action", task.ringtoneIndex);
        initialValues.put("runtime", task.timeCode);
        initialValues.put("repeat", task.volume);
        initialValues.put("runday", task.repeatMask);
        return db.insert("taskscheduler", null, initialValues);
    }

    /**
     * True when at least one row with this _id was removed; an id with no row gives false.
     */
    public boolean deleteTask(int rowId)
    {
        return db.delete("taskscheduler", "_id=" + rowId, null) > 0;
    }

    /**
     * Returns every row and column in no set order; the caller owns the cursor and must close it.
     */
    public Cursor queryAllTasks()
    {
        return db.query("taskscheduler", null, null, null, null, null, null);
    }

    /**
     * Returns null when no row has this _id; the cursor is closed on both paths.
     */
    public AlarmItem getTask(int rowId)
    {

        AlarmItem ans = null;
        Cursor cursor = db.query(true, "taskscheduler", null, "_id=" + rowId, null,
                null, null, null, null);
        if ((cursor.moveToFirst()) && (!cursor.isAfterLast()))
        {
            ans = new AlarmItem();
            ans.slotKey = cursor.getInt(cursor.getColumnIndex("_id"));
            ans.label = cursor.getString(cursor.getColumnIndex("label"));
            ans.snoozeMinutes = cursor.getInt(cursor.getColumnIndex("autorun"));
            ans.ringtoneIndex = cursor.getInt(cursor.getColumnIndex("action"));
            ans.timeCode = cursor.getInt(cursor.getColumnIndex("runtime"));
            ans.volume = cursor.getInt(cursor.getColumnIndex("repeat"));
            ans.repeatMask = cursor.getInt(cursor.getColumnIndex("runday"));
        }
        cursor.close();
        return ans;
    }

    /**
     * Overwrites every column except _id; returns false when no row matched rowId.
     */
    public boolean updateTask(int rowId, AlarmItem task)
    {
        ContentValues args = new ContentValues();
        args.put("label", task.label);
        args.put("action", task.ringtoneIndex);
        args.put("autorun", task.snoozeMinutes);
        args.put("runtime", task.timeCode);
        args.put("repeat", task.volume);
        args.put("runday", task.repeatMask);
        return db.update("taskscheduler", args, "_id=" + rowId, null) > 0;
    }

    /**
     * Changes only the autorun column, which decides whether getNextTask and queryTasksByRuntime
     * see the row.
     */
    public boolean updateAutorun(int rowId, int autorun)
    {
        ContentValues args = new ContentValues();
        args.put("autorun", autorun);
        return db.update("taskscheduler", args, "_id=" + rowId, null) > 0;
    }

    // the next run task of the rest tasks
    public AlarmItem getNextTask(int baseTime)
    {

        // Returns the row with the smallest runtime strictly greater than baseTime. If no row is
        // later, it wraps to the smallest runtime overall, and it returns null when no row has
        // autorun=1.
        AlarmItem ans = null;
        AlarmItem firstTask = null;
        // Rows come sorted by runtime then _id, so ties resolve to the lowest _id.
        Cursor cursor = db.query("taskscheduler", null, "autorun=1", null, null, null,
                "runtime,_id", null);
        if (cursor.moveToFirst())
        {
            while (!cursor.isAfterLast())
            {
                AlarmItem task = new AlarmItem();
                task.slotKey = cursor.getInt(cursor.getColumnIndex("_id"));
                task.label = cursor.getString(cursor.getColumnIndex("label"));
                task.snoozeMinutes = cursor.getInt(cursor.getColumnIndex("autorun"));
                task.ringtoneIndex = cursor.getInt(cursor.getColumnIndex("action"));
                task.timeCode = cursor.getInt(cursor.getColumnIndex("runtime"));
                task.volume = cursor.getInt(cursor.getColumnIndex("repeat"));
                task.repeatMask = cursor.getInt(cursor.getColumnIndex("runday"));
                // firstTask keeps the earliest row, which is the fallback when baseTime is at or
                // past every runtime.
                if (firstTask == null || firstTask.timeCode > task.timeCode)
                    firstTask = task;
                // Because rows arrive in ascending order, the first row past baseTime is already
                // the minimum and later rows never replace it. Example: with runtimes 300, 600 and
                // 900, baseTime 600 picks 900, while baseTime 950 finds nothing and falls back to
                // 300.
                if (ans == null)
                {
                    if (baseTime < task.timeCode)
                    {
                        ans = task;
                    }
                }
                else if (task.timeCode < ans.timeCode)
                    ans = task;

                cursor.moveToNext();
            }
        }
        cursor.close();

        if (ans == null)
            ans = firstTask;

        return ans;
    }

    /**
     * Collects autorun=1 rows with exactly this runtime, skipping rows whose action is -1. Returns
     * an empty list when none match, in no set order.
     */
    public List<AlarmItem> queryTasksByRuntime(int runTime)
    {
        List<AlarmItem> list = new ArrayList<AlarmItem>();
        Cursor cursor = db.query("taskscheduler", null, "autorun=1 and action<>-1 and runtime=" + runTime, null, null, null, null, null);
        if (cursor.moveToFirst())
        {
            while (!cursor.isAfterLast())
            {
                AlarmItem task = new AlarmItem();
                task.slotKey = cursor.getInt(cursor.getColumnIndex("_id"));
                task.label = cursor.getString(cursor.getColumnIndex("label"));
                task.snoozeMinutes = cursor.getInt(cursor.getColumnIndex("autorun"));
                task.ringtoneIndex = cursor.getInt(cursor.getColumnIndex("action"));
                task.timeCode = cursor.getInt(cursor.getColumnIndex("runtime"));
                task.volume = cursor.getInt(cursor.getColumnIndex("repeat"));
                task.repeatMask = cursor.getInt(cursor.getColumnIndex("runday"));
                list.add(task);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
}
