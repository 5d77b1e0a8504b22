/*
 * Builds one set of every number on the white list and the black list, as stored, for the
 * FilterSetProvider contract.
 */
package com.alvinix.pim.filter;

import android.content.Context;
import android.database.Cursor;

import com.alvinix.pim.FilterSetProvider;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 拦截列表数字提供类
 */
public final class ListedNumbersProvider extends FilterSetProvider implements Serializable {
  /**
   * 获得HashSet<String>类
   * @param context 上下文对象
   * @return HashSet<String>类
   */
  @Override
  public HashSet<String> getFilterSet(Context context) {
    HashSet<String> retValue = new HashSet<String>();
    FilterDao dao = new FilterDao(context);
    dao.open();

    // 生成白名单
    Cursor cursor = dao.queryWhite();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        String value = cursor.getString(cursor.getColumnIndex("number"));
        // Numbers are added as stored text without normalising, so two spellings of one number
        // both appear, while exact duplicates across the two lists collapse into one set entry.
        retValue.add(value);
        cursor.moveToNext();
      }
    }
    cursor.close();

    // 生成黑名单
    cursor = dao.queryBlack();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        String value = cursor.getString(cursor.getColumnIndex("number"));
        retValue.add(value);
        cursor.moveToNext();
      }
    }
    cursor.close();
    dao.close();
    return retValue;
  }
}
