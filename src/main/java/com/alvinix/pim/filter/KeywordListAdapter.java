/*
 * Bridges the keyword table to the CursorHolder contract: getCursor returns all keywords newest
 * first, and setCursor adds the keyword in the current cursor row.
 */
package com.alvinix.pim.filter;

import android.database.Cursor;

import com.alvinix.pim.sbackup.task.CursorHolder;

/**
 * 关键字管理适配器
 */
public final class KeywordListAdapter implements CursorHolder {

  /** 关键字数据访问 */
  final FilterDao dao;

  /**
   * Holder构造函数
   * @param dao 关键字数据访问
   */
  public KeywordListAdapter(FilterDao dao) {
    this.dao = dao;
  }

  /**
   * @see com.alvinix.pim.sbackup.task.CursorHolder#getCursor()
   */
  @Override
  public Cursor getCursor() {
    return dao.queryKeyword();
  }

  /**
   * @see com.alvinix.pim.sbackup.task.CursorHolder#setCursor(android.database.Cursor)
   */
  @Override
  public void setCursor(Cursor cursor) {
    String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
    // addKeyword skips text that is already stored, so feeding in the same rows twice adds
    // nothing.
    dao.addKeyword(keyword);
  }
}
