/*
 * Bridges the white list table to the CursorHolder contract: getCursor returns every white list
 * row, newest _id first, and setCursor merges the current row back in through
 * FilterDao.upsertWhite.
 */
package com.alvinix.pim.filter;

import android.database.Cursor;

import com.alvinix.pim.sbackup.task.CursorHolder;

/**
 * 白名单管理适配器
 */
public final class WhiteListAdapter implements CursorHolder {

  /** 白名单名单数据访问 */
  final FilterDao dao;

  /**
   * Holder构造函数
   * @param dao 白名单数据访问
   */
  public WhiteListAdapter(FilterDao dao) {
    this.dao = dao;
  }

  /**
   * @see com.alvinix.pim.sbackup.task.CursorHolder#getCursor()
   */
  @Override
  public Cursor getCursor() {
    return dao.queryWhite();
  }

  /**
   * @see com.alvinix.pim.sbackup.task.CursorHolder#setCursor(android.database.Cursor)
   */
  @Override
  public void setCursor(Cursor cursor) {
    String number = cursor.getString(cursor.getColumnIndex("number"));
    String name = cursor.getString(cursor.getColumnIndex("name"));
    // A number already on the black list is skipped, and a number matching an existing white list
    // entry only has its name updated.
    dao.upsertWhite(number, name);
  }
}
