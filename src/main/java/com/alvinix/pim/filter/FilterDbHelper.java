/*
 * Creates and versions the SQLite database named "data" that FilterDao reads and writes, which
 * holds the five filter tables. SQLiteOpenHelper is given version 2; it calls onCreate for a new
 * database and onUpgrade when an existing one has a lower version.
 */
package com.alvinix.pim.filter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 拦截管理数据库Helper类
 */
final class FilterDbHelper extends SQLiteOpenHelper {
  /**
   * 构造函数
   * @param context
   */
  FilterDbHelper(Context context) {
    super(context, "data", null, 2);
  }

  /**
   * 创建表
   * @param db 拦截管理数据库
   */
  @Override
  public void onCreate(SQLiteDatabase db) {

    // 黑名单
    db.execSQL("create table filter_black(_id integer primary key autoincrement, number text not null, name text, call int, sms int);");
    // 白名单
    db.execSQL("create table filter_white(_id integer primary key autoincrement, number text not null, name text);");
    // 关键字
    db.execSQL("create table filter_keyword(_id integer primary key autoincrement, keyword text);");
    // 短信拦截
    db.execSQL("create table filter_smsblock(_id integer primary key autoincrement, isread integer, sender text not null, content text, blocktime timestamp not null);");
    // 电话拦截
    db.execSQL("create table filter_callblock(_id integer primary key autoincrement, isread integer, type integer, sender text not null, blocktime timestamp not null);");
  }

  /**
   * 当DB版本改变时，重新建表
   * @param db SQLiteDatabase对象
   * @param oldVersion 旧版本号
   * @param newVersion 新版本号
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An upgrade drops all five tables and onCreate recreates them empty, so every list entry,
    // keyword and block log stored under the older version is lost.
    db.execSQL("DROP TABLE IF EXISTS filter_black");
    db.execSQL("DROP TABLE IF EXISTS filter_white");
    db.execSQL("DROP TABLE IF EXISTS filter_keyword");
    db.execSQL("DROP TABLE IF EXISTS filter_smsblock");
    db.execSQL("DROP TABLE IF EXISTS filter_callblock");
    onCreate(db);
  }

}
