/*
 * Bridges the black list table to the CursorHolder contract: getCursor returns every black list
 * row, newest _id first, and setCursor merges the row the cursor is on back in through
 * FilterDao.upsertBlack.
 */
package com.alvinix.pim.filter;

import android.database.Cursor;

import com.alvinix.pim.sbackup.task.CursorHolder;

/**
 * 黑名单管理适配器
 */
public final class BlackListAdapter implements CursorHolder {

  /** 黑名单数据访问 */
  final FilterDao dao;

  /**
   * Holder构造函数
   * @param dao 黑名单数据访问
   */
  public BlackListAdapter(FilterDao dao) {
    this.dao = dao;
  }

  /**
   * @see com.alvinix.pim.sbackup.task.CursorHolder#getCursor()
   */
  @Override
  public Cursor getCursor() {
    return dao.queryBlack();
  }

  /**
   * @see com.alvinix.pim.sbackup.task.CursorHolder#setCursor(android.database.Cursor)
   */
  @Override
  public void setCursor(Cursor cursor) {
    String number = cursor.getString(cursor.getColumnIndex("number"));
    String name = cursor.getString(cursor.getColumnIndex("name"));
    int call = cursor.getInt(cursor.getColumnIndex("call"));
    int sms = cursor.getInt(cursor.getColumnIndex("sms"));
    // A number already on the white list is skipped, and a number matching an existing black list
    // entry updates that entry instead of adding a second one.
    dao.upsertBlack(number, name, call, sms);
  }
}
