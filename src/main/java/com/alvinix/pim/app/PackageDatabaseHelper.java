/*
 * Reads and writes per-package flags in the tb_package table, where rows are matched by
 * packageName and carry integer isKilled and isProtected columns, and checks rows in the
 * scannedApks table. The public methods pass a fixed column name and value to three private
 * helpers: queryPackageNames fills a set, queryPackagesInto fills a caller's map, and updateFlag
 * updates or inserts a row. Each method opens the database through getStaticReadableDatabase or
 * getStaticWritableDatabase and passes it to closeDatabase afterwards; errors are printed or
 * swallowed, and the partial result is returned.
 */
package com.alvinix.pim.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.DbConfig;
import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.NameKey;

import java.util.HashMap;
import java.util.HashSet;

public final class PackageDatabaseHelper extends PimDatabaseHelper
{
  public PackageDatabaseHelper(Context context)
  {
    super(context, getMyDatabaseName(), null, DbConfig.VERSION);
  }

  public final HashSet<String> getKilledPackages()
  {
    // Returns the package names of rows whose isKilled is 1.
    return queryPackageNames("isKilled", String.valueOf(1));
  }

  public final HashSet<String> getProtectedPackages()
  {
    return queryPackageNames("isProtected", String.valueOf(1));
  }

  public final HashMap<String, NameKey> fillProtectedPackages(HashMap<String, NameKey> map)
  {
    queryPackagesInto("isProtected", String.valueOf(1), map);
    return map;
  }

  /**
   * column is concatenated into the selection rather than bound, so it must be a column name; only
   * value goes through the ? argument. Duplicate names collapse in the set, and on an error the
   * names read so far are returned.
   */
  private HashSet<String> queryPackageNames(String column, String value)
  {
    HashSet names = new HashSet();
    SQLiteDatabase db = getStaticReadableDatabase();
    Object cursor = null;
    try
    {
      String[] columns = { "packageName" };
      StringBuilder temp = new StringBuilder();
      temp.append(column).append(" = ?"); 
      cursor = db.query("tb_package", columns, temp.toString(), new String[] { value }, null, null, null);
      if (cursor != null)
      {
        if (((Cursor)cursor).moveToFirst())
        {
          do
          {
            if (((Cursor)cursor).isAfterLast())
              break;
            names.add(((Cursor)cursor).getString(0));
            AppLog.debug("PackageDatabaseHelper", ((Cursor)cursor).getString(0));
          }
          while (((Cursor)cursor).moveToNext());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
    	if ((cursor != null) && (!((Cursor)cursor).isClosed()))
    		((Cursor)cursor).close();
    }
    // Runs after the cursor is closed, on both the success path and the caught-exception path.
    closeDatabase(db);
    return names;
  }

  /**
   * Adds to the map rather than replacing it: existing entries stay, and a name read again gets a
   * fresh NameKey built from that name.
   */
  private void queryPackagesInto(String column, String value, HashMap<String, NameKey> map)
  {
    SQLiteDatabase db = getStaticReadableDatabase();
    Object cursor = null;
    try
    {
      String[] columns = { "packageName" };
      StringBuilder temp = new StringBuilder();
      temp.append(column).append(" = ?");
      cursor = db.query("tb_package", columns, temp.toString(), new String[] { value }, null, null, null);
      if (cursor != null)
      {
        if (((Cursor)cursor).moveToFirst())
        {
          do
          {
            if (((Cursor)cursor).isAfterLast())
              break;
            map.put(((Cursor)cursor).getString(0), new NameKey(((Cursor)cursor).getString(0)));
            AppLog.debug("PackageDatabaseHelper", ((Cursor)cursor).getString(0));
          }
          while (((Cursor)cursor).moveToNext());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if ((cursor != null) && (!((Cursor)cursor).isClosed()))
        ((Cursor)cursor).close();
    }
    closeDatabase(db);
  }

  public final void markKilled(String packageName)
  {
    updateFlag(packageName, "isKilled", 1);
  }
  public final void clearKilled(String packageName)
  {
    updateFlag(packageName, "isKilled", 0);
  }

  /**
   * Upsert for one flag column. When a row exists, every column of the first matching row is
   * copied as a string into values and the chosen column is overwritten, so the update writes the
   * whole row back with one field changed. Otherwise a row holding only packageName and that
   * column is inserted. Example: markKilled("a.b") with no row inserts packageName=a.b,
   * isKilled=1.
   */
  private void updateFlag(String packageName, String column, int flag)
  {
    SQLiteDatabase db = getStaticWritableDatabase();
    ContentValues values = new ContentValues();
    Cursor cursor = null;
    try
    {
      cursor = db.query("tb_package", null, "packageName=?", new String[] { packageName }, null, null, null);
      if (cursor.moveToFirst())
      {
        int i = 0;
        while (true)
        {
          if (i >= cursor.getColumnCount())
            break;
          values.put(cursor.getColumnName(i), cursor.getString(i));
          i++;
        }
        values.put(column, Integer.valueOf(flag));
        db.update("tb_package", values, "packageName=?", new String[] { packageName });
      }
      else
      {
        values.put("packageName", packageName);
        values.put(column, Integer.valueOf(flag));
        db.insert("tb_package", null, values);
      }
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    finally
    {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    closeDatabase(db);
  }

  public final void markProtected(String packageName)
  {
    updateFlag(packageName, "isProtected", 1);
  }
  public final void clearProtected(String packageName)
  {
    updateFlag(packageName, "isProtected", 0);
  }

  public final void markPartiallyProtected(String packageName)
  {
    // Stores 2, a third state beside 1 and 0; only refreshProtected reads it back.
    updateFlag(packageName, "isProtected", 2);
  }

  /**
   * Fills map with packages whose isProtected is 2, then those with 1, without clearing it first;
   * fillProtectedPackages reads only the rows with 1.
   */
  public final void refreshProtected(HashMap<String, NameKey> map)
  {
    queryPackagesInto("isProtected", String.valueOf(2), map);
    queryPackagesInto("isProtected", String.valueOf(1), map);
  }

  /**
   * True when scannedApks holds at least one row for the name; any failure, including a query
   * error, gives false.
   */
  public final boolean isApkScanned(String packageName)
  {
    boolean scanned;
    SQLiteDatabase db = getStaticReadableDatabase();
    Cursor cursor = null;
    try
    {
      String[] columns = { "packageName" };
      cursor = db.query("scannedApks", columns, "packageName = ?", new String[] { String.valueOf(packageName) }, null, null, null);
      scanned = cursor.getCount() > 0;
    }
    catch (Exception e)
    {
      scanned = false;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    closeDatabase(db);
    return scanned;
  }
}
