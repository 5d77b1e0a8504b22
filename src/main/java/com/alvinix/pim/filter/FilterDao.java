/*
 * Owns the filter SQLite database and every read and write on its five tables: black list, white
 * list, keywords, and the logs of blocked messages and calls. open() must run before any other
 * method, because it creates the helper and the writable handle every method uses; close()
 * releases them. Phone numbers are matched in Java by scanning a whole list and comparing with
 * PrivateCommunicator.isSameNumber, and the upsert methods use that to keep a number off both
 * lists at once. Block times are stored as "yyyy-MM-dd HH:mm:ss" text and turned into epoch
 * milliseconds when a log entry is copied into the system SMS store or call log.
 */
package com.alvinix.pim.filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import com.alvinix.pim.privatespace.CallLogObserver;
import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.LabeledItem;
import com.alvinix.pimsecure_lib.item.RuleItem;
import com.alvinix.pimsecure_lib.item.SimpleItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拦截管理数据层
 */
public final class FilterDao {

  /**
   * Used to build the database helper and to reach the system content resolver for the call log
   * and SMS writes.
   */
  private final Context context;

  /** 拦截管理数据库Helper */
  private FilterDbHelper dbHelper;
  /** 拦截管理数据库 */
  private SQLiteDatabase database;

  /**
   * 构造函数
   * @param context
   */
  public FilterDao(Context context) {
    this.context = context;
  }

  /**
   * 打开数据库
   * @return 拦截管理数据层
   */
  public FilterDao open() {
    dbHelper = new FilterDbHelper(context);
    // getWritableDatabase creates the tables through FilterDbHelper.onCreate on first use, and
    // rebuilds them through onUpgrade when the stored version is older.
    database = dbHelper.getWritableDatabase();
    return this;
  }

  /**
   * 关闭数据库
   */
  public void close() {
    // Closing the helper also closes the handle held in database, so no other method may be called
    // until open() runs again.
    dbHelper.close();
  }

  /********************************************************************************************************************
   * 黑白名单管理
   *******************************************************************************************************************/

  /**
   * 获得黑名单条目数
   * @return 黑名单数
   */
  public int countBlack() {
    // count(*) always yields exactly one row, so the zero default only stands if the cursor cannot
    // be positioned; the other count methods follow the same pattern.
    String countSql = "select count(*) from filter_black";
    Cursor cursor = database.rawQuery(countSql, null);

    int count = 0;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 获得白名单条目数
   * @return 白名单数
   */
  public int countWhite() {
    String countSql = "select count(*) from filter_white";
    Cursor cursor = database.rawQuery(countSql, null);

    int count = 0;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 删除黑名单
   * @param id 拦截信息ID
   * @return true：删除成功
   *         false：删除失败
   */
  public boolean deleteBlack(int id) {
    // The id is an int, so concatenating it into the where clause cannot break the SQL; the result
    // is true when at least one row was removed and false for an unknown id.
    String deleteStr = "_id=" + id;
    boolean retValue = (database.delete("filter_black", deleteStr, null) > 0);
    return retValue;
  }

  /**
   * 插入某条记录至黑名单
   * @param number 号码
   * @param name 姓名
   * @param call 拦截电话
   * @param sms 拦截短信
   */
  public long insertBlack(String number, String name, int call, int sms) {
    // insert returns the new row id or -1 on failure, and upsertBlack tests that value against 0;
    // a null name is stored as "".
    ContentValues initialValues = new ContentValues();
    initialValues.put("number", number);
    initialValues.put("name", (name == null) ? "" : name);
    initialValues.put("call", call);
    // So on API level 19 and above every black list row written here has sms 0, and
    // FilterSmsCheck.matchesFilter's black list rule, which needs sms 1, never fires for such
    // rows.
    initialValues.put("sms", (ComodoPimApplication.sdkVersion >= 19) ? 0 : sms);     // Android 4.4 系统禁用短信拦截
    return database.insert("filter_black", null, initialValues);
  }

  /**
   * 插入或更新黑名单
   * <p>如果白名单中已经存在插入号码，不插入该号码至黑名单；否则，按<pre>插入或更新黑名单</pre>原则插入。
   * <pre>
   * 插入或更新黑名单：
   * 1.查询黑名单中是否已存在待插入号码。
   * 2.如果已经存在该号码，更新黑名单中该号码的拦截设置;如果不存在，把黑名单中新增该号码。
   * </pre>
   * @param number 号码
   * @param name 姓名
   * @param call 拦截电话
   * @param sms 拦截短信
   * @return true：插入成功
   *         false：插入失败
   */
  public boolean upsertBlack(String number, String name, int call, int sms) {
    boolean retValue = false;
    // The white list wins: a number that is already white listed is never added to the black list,
    // and the method returns false.
    if (findWhiteByNumber(number) == null) {
      CodedItem item = findBlackByNumber(number);
      if (item == null) {
        if (0 < insertBlack(number, name, call, sms)) {
          retValue = true;
        }
      }
      else {
        // The update keeps the stored spelling of the number (item.value) and replaces only name,
        // call and sms, so re-adding a number that isSameNumber equates with a stored entry
        // refreshes that entry in place.
        retValue = updateBlack(item.code2, item.value, name, call, sms);
      }
    }
    return retValue;
  }

  /**
   * 获取Cursor对象
   * @return Cursor对象
   */
  public Cursor queryBlack() {
    // The caller owns the returned cursor and must close it; rows come newest first by _id.
    return database.query("filter_black", null, null, null, null, null, "_id desc");
  }

  /**
   * 根据拦截信息ID获得黑名单
   * @param id 拦截信息ID
   * @return 单个黑名单CodedItem
   */
  public CodedItem findBlackById(long id) {
    CodedItem result = null;
    String sql = "_id=" + id;
    // _id is the primary key, so at most one row matches; the result stays null when none does.
    Cursor cursor = database.query(true, "filter_black", null, sql, null, null, null, null, null);
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      result = new CodedItem();
      // Field mapping shared by the black list readers: code2 holds _id, value the number, count
      // the call flag and level the sms flag.
      result.code2 = cursor.getInt(cursor.getColumnIndex("_id"));
      result.value = cursor.getString(cursor.getColumnIndex("number"));
      result.name = cursor.getString(cursor.getColumnIndex("name"));
      result.count = cursor.getInt(cursor.getColumnIndex("call"));
      result.level = cursor.getInt(cursor.getColumnIndex("sms"));
    }
    cursor.close();
    return result;
  }

  /**
   * 更新某个黑名单
   * @param id 拦截信息ID
   * @param number 号码
   * @param name 姓名
   * @param call 拦截电话
   * @param sms 拦截短信
   * @return true：更新成功
   *         false：更新失败
   */
  public boolean updateBlack(int id, String number, String name, int call, int sms) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("number", number);
    initialValues.put("name", (name == null) ? "" : name);
    initialValues.put("call", call);
    initialValues.put("sms", (ComodoPimApplication.sdkVersion >= 19) ? 0 : sms);   // Android 4.4 系统禁用短信拦截
    String updateStr = "_id=" + id;
    return database.update("filter_black", initialValues, updateStr, null) > 0;
  }

  /**
   * 更新拦截电话
   * @param id 拦截信息ID
   * @param call 拦截电话
   * @return true：更新成功
   *         false：更新失败
   */
  public boolean updateBlackCall(int id, int call) {
    ContentValues initialValues = new ContentValues();
    // Only the call column is written; number, name and sms keep their values.
    initialValues.put("call", call);
    String updateStr = "_id=" + id;
    return database.update("filter_black", initialValues, updateStr, null) > 0;
  }

  /**
   * 更新拦截短信
   * @param id 拦截信息ID
   * @param sms 拦截短信
   * @return true：更新成功
   *         false：更新失败
   */
  public boolean updateBlackSms(int id, int sms) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("sms", (ComodoPimApplication.sdkVersion >= 19) ? 0 : sms);   // Android 4.4 系统禁用短信拦截
    String updateStr = "_id=" + id;
    return database.update("filter_black", initialValues, updateStr, null) > 0;
  }

  /**
   * 获取Cursor对象
   * @return Cursor对象
   */
  public Cursor queryWhite() {
    return database.query("filter_white", null, null, null, null, null, "_id desc");
  }

  /**
   * 根据拦截信息ID获得白名单
   * @param id 拦截信息ID
   * @return 单个白名单CodedItem
   */
  public CodedItem findWhiteById(long id) {
    CodedItem result = null;
    String sql = "_id=" + id;
    Cursor cursor = database.query(true, "filter_white", null, sql, null, null, null, null, null);
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      result = new CodedItem();
      result.code2 = cursor.getInt(cursor.getColumnIndex("_id"));
      result.value = cursor.getString(cursor.getColumnIndex("number"));
      String name = cursor.getString(cursor.getColumnIndex("name"));
      // A null name becomes "" so callers can use it without a null check, unlike findBlackById,
      // which passes the stored value through.
      result.name = (name == null) ? "" : name;
    }
    cursor.close();
    return result;
  }

  /**
   * 更新某个白名单
   * @param id 拦截信息ID
   * @param number 号码
   * @param name 姓名
   * @return true：更新成功
   *         false：更新失败
   */
  public boolean updateWhite(int id, String number, String name) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("number", number);
    initialValues.put("name", (name == null) ? "" : name);
    String updateStr = "_id=" + id;
    return database.update("filter_white", initialValues, updateStr, null) > 0;
  }

  /**
   * 删除白名单
   * @param id 拦截信息ID
   * @return true：删除成功
   *         false：删除失败
   */
  public boolean deleteWhite(int id) {
    String deleteStr = "_id=" + id;
    boolean retValue = (database.delete("filter_white", deleteStr, null) > 0);
    return retValue;
  }

  /**
   * 插入某条记录至白名单
   * @param number 号码
   * @param name 姓名
   */
  public long insertWhite(String number, String name) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("number", number);
    initialValues.put("name", (name == null) ? "" : name);
    return database.insert("filter_white", null, initialValues);
  }

  /**
   * 插入或更新白名单
   * <p>如果黑名单中已经存在插入号码，不插入该号码至白名单；否则，按<pre>插入或更新白名单</pre>原则插入。
   * <pre>
   * 插入或更新白名单：
   * 1.查询白名单中是否已存在待插入号码。
   * 2.如果已经存在该号码，更新白名单中该号码的拦截设置;如果不存在，把白名单中新增该号码。
   * </pre>
   * @param number 号码
   * @param name 姓名
   * @return true：插入成功
   *         false：插入失败
   */
  public boolean upsertWhite(String number, String name) {
    boolean retValue = false;
    // Mirror of upsertBlack: a number already on the black list is refused, so these two methods
    // never put one number on both lists.
    if (findBlackByNumber(number) == null) {
      CodedItem item = findWhiteByNumber(number);
      if (item == null) {
        if (0 < insertWhite(number, name)) {
          retValue = true;
        }
      }
      else {
        // Only the name changes; the stored spelling of the number is kept.
        retValue = updateWhite(item.code2, item.value, name);
      }
    }
    return retValue;
  }

  /**
   * 删除关键字
   * @param id 拦截信息ID
   * @return true：删除成功
   *         false：删除失败
   */
  public boolean deleteKeyword(int id) {
    String deleteStr = "_id=" + id;
    return (database.delete("filter_keyword", deleteStr, null) > 0);
  }

  /********************************************************************************************************************
   * 关键字管理
   *******************************************************************************************************************/

  /**
   * 获得关键字条目数
   * @return 关键字数
   */
  public int countKeyword() {
    String countSql = "select count(*) from filter_keyword";
    Cursor cursor = database.rawQuery(countSql, null);

    int count = 0;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 获取Cursor对象
   * @return Cursor对象
   */
  public Cursor queryKeyword() {
    return database.query("filter_keyword", null, null, null, null, null, "_id desc");
  }

  /**
   * 插入某条记录至关键字
   * @param keyword 关键字
   */
  public long insertKeyword(String keyword) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("keyword", keyword);
    return database.insert("filter_keyword", null, initialValues);
  }

  /**
   * 添加关键字
   * @param keyword 关键字
   */
  public boolean addKeyword(String keyword) {
    // The order of the checks matters: the insert runs only when no row holds exactly this text,
    // so duplicates are skipped and the result is true only for a newly added keyword.
    if (findKeyword(keyword) == null && 0 < insertKeyword(keyword)) {
      return true;
    }
    return false;
  }


  /**
   * 根据拦截信息ID获得单个关键字
   * @param id 拦截信息ID
   * @return 单个关键字SimpleItem
   */
  public SimpleItem findKeywordById(long id) {
    // Unlike findKeyword, this returns an empty SimpleItem instead of null when the id is unknown,
    // so a null check cannot tell whether the row exists.
    SimpleItem result = new SimpleItem();
    String sql = "_id=" + id;
    Cursor cursor = database.query(true, "filter_keyword", null, sql, null, null, null, null, null);
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      result.code3 = cursor.getInt(cursor.getColumnIndex("_id"));
      result.name = cursor.getString(cursor.getColumnIndex("keyword"));
    }
    cursor.close();
    return result;
  }

  /**
   * 根据关键字查询对应某个关键字
   * @param keyword 关键字
   * @return 单个关键字SimpleItem
   */
  public SimpleItem findKeyword(String keyword) {
    SimpleItem result = null;
    String sql = "keyword=?";
    // The keyword is bound as an argument rather than concatenated, so quotes in user text are
    // matched literally, using SQLite's default exact, case-sensitive comparison.
    Cursor cursor = database.query(true, "filter_keyword", null, sql, new String[] { keyword }, null, null, null, null);
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      result = new SimpleItem();
      result.code3 = cursor.getInt(cursor.getColumnIndex("_id"));
      result.name = cursor.getString(cursor.getColumnIndex("keyword"));
    }
    cursor.close();
    return result;
  }

  /**
   * 更新关键字
   * @param id 拦截信息ID
   * @param keyword 关键字
   * @return true：更新成功
   *         false：更新失败
   */
  public boolean updateKeyword(int id, String keyword) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("keyword", keyword);
    String updateStr = "_id=" + id;
    return database.update("filter_keyword", initialValues, updateStr, null) > 0;
  }

  /********************************************************************************************************************
   * 短信拦截管理
   *******************************************************************************************************************/

  /**
   * 获得短信拦截记录数
   * @param all true：全部记录；false：仅未读记录
   * @return 短信拦截记录数
   */
  public int countSmsBlock(boolean all) {
    // With all false the query becomes "select count(*) from filter_smsblock where isread=0",
    // which counts only entries not yet marked read.
    String countSql = "select count(*) from filter_smsblock" + (all ? "" : " where isread=0");
    Cursor cursor = database.rawQuery(countSql, null);

    int count = 0;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 插入某条记录至短信拦截
   * @param sender 短信发件人
   * @param content 短信内容
   * @param blockTime 拦截时间
   */
  public long insertSmsBlock(String sender, String content, String blockTime) {
    ContentValues initialValues = new ContentValues();
    // New entries start unread; markSmsRead and markAllSmsRead later set isread to 1.
    initialValues.put("isread", 0);
    initialValues.put("sender", sender);
    initialValues.put("content", content);
    initialValues.put("blocktime", blockTime);
    return database.insert("filter_smsblock", null, initialValues);
  }

  /**
   * 获取Cursor对象
   * @return Cursor对象
   */
  public Cursor querySmsBlock() {
    // Sorting the blocktime text gives chronological order because the fixed-width "yyyy-MM-dd
    // HH:mm:ss" format puts the largest unit first.
    return database.query("filter_smsblock", null, null, null, null, null, "blocktime desc");
  }

  /**
   * 删除单条日志
   * @param id 拦截信息ID
   * @return true:删除成功
   *         false：删除失败
   */
  public boolean deleteSmsBlock(int id) {
    String deleteStr = "_id=" + id;
    return (database.delete("filter_smsblock", deleteStr, null) > 0);
  }

  /********************************************************************************************************************
  * 通话拦截管理
  *******************************************************************************************************************/

  /**
   * 获得电话拦截记录数
   * @param all true：全部记录；false：仅未读记录
   * @return 电话拦截记录数
   */
  public int countCallBlock(boolean all) {
    String countSql = "select count(*) from filter_callblock" + (all ? "" : " where isread=0");
    Cursor cursor = database.rawQuery(countSql, null);

    int count = 0;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 插入某条记录至电话拦截
   * @param sender 来电发件号码
   * @param blockTime 拦截时间
   * @param type 拦截类型
   */
  public long insertCallBlock(String sender, String blockTime, int type) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("isread", 0);
    // type is the column countCallBlockFrom filters on with type=1.
    initialValues.put("type", type);
    initialValues.put("sender", sender);
    initialValues.put("blocktime", blockTime);
    return database.insert("filter_callblock", null, initialValues);
  }

  /**
   * 获取Cursor对象
   * @return Cursor对象
   */
  public Cursor queryCallBlock() {
    return database.query("filter_callblock", null, null, null, null, null, "blocktime desc");
  }

  /**
   * 获得单个号码的电话拦截记录数
   * @param number 单个号码
   */
  public int countCallBlockFrom(String number) {
    // Unlike findBlackByNumber, this compares sender by exact string equality, so an entry stored
    // in another number format is not counted; only rows of type 1 count.
    String countSql = "select count(*) from filter_callblock where sender=? and type=1";
    Cursor cursor = database.rawQuery(countSql, new String[] { String.valueOf(number) });

    int count = 0;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 删除单条日志
   * @param id 拦截信息ID
   * @return true:删除成功
   *         false：删除失败
   */
  public boolean deleteCallBlock(int id) {
    String deleteStr = "_id=" + id;
    return (database.delete("filter_callblock", deleteStr, null) > 0);
  }

  /********************************************************************************************************************
   * 通用方法
   *******************************************************************************************************************/

  /**
   * 根据号码判断号码是否在白名单列表中
   * @param inComingNum 待查询的号码
   * @return CodedItem 白名单匹配项
   */
  public CodedItem findWhiteByNumber(String inComingNum) {
    CodedItem result = null;
    // There is no where clause: every white list row is read and compared in Java, because
    // isSameNumber, not SQL text equality, decides whether two numbers match.
    Cursor cursor = database.query(true, "filter_white", null, null, null, null, null, null, null);
    if (cursor.moveToFirst()) {
      for (; !cursor.isAfterLast(); cursor.moveToNext()) {
        CodedItem item = new CodedItem();
        item.code2 = cursor.getInt(cursor.getColumnIndex("_id"));
        item.value = cursor.getString(cursor.getColumnIndex("number"));
        item.name = cursor.getString(cursor.getColumnIndex("name"));
        AppLog.debug("FilterDao", "FilterDao.ItemBlackWhiteListHolder()");
        // The loop does not stop at a match, so when several rows match, the last one in cursor
        // order is returned.
        if (PrivateCommunicator.isSameNumber(item.value, inComingNum)) {
          result = item;
        }
      }
    }
    cursor.close();
    return result;
  }

  /**
   * 根据号码判断号码是否在黑名单列表中
   * @param inComingNum 待查询的号码
   * @return CodedItem 黑名单匹配项
   */
  public CodedItem findBlackByNumber(String inComingNum) {
    CodedItem result = null;
    // Same full scan as findWhiteByNumber, also returning the last matching row, with the call and
    // sms flags copied into count and level.
    Cursor cursor = database.query(true, "filter_black", null, null, null, null, null, null, null);
    if (cursor.moveToFirst()) {
      for (; !cursor.isAfterLast(); cursor.moveToNext()) {
        CodedItem item = new CodedItem();
        item.code2 = cursor.getInt(cursor.getColumnIndex("_id"));
        item.value = cursor.getString(cursor.getColumnIndex("number"));
        item.name = cursor.getString(cursor.getColumnIndex("name"));
        item.count = cursor.getInt(cursor.getColumnIndex("call"));
        item.level = cursor.getInt(cursor.getColumnIndex("sms"));
        AppLog.debug("FilterDao", "FilterDao.fetch_black()");
        if (PrivateCommunicator.isSameNumber(item.value, inComingNum)) {
          result = item;
        }
      }
    }
    cursor.close();
    return result;
  }

  /**
   * 将短信拦截信息置为”已读“状态
   * @param id 拦截信息ID
   */
  public void markSmsRead(int id) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("isread", 1);
    String updateStr = "_id=" + id;
    // An unknown id updates nothing, and nothing is reported back.
    database.update("filter_smsblock", initialValues, updateStr, null);
  }

  /**
   * 将所有短信拦截信息置为”已读“状态
   */
  public void markAllSmsRead() {
    ContentValues initialValues = new ContentValues();
    initialValues.put("isread", 1);
    // A null where clause updates every row in the table; markAllCallRead does the same for call
    // entries.
    database.update("filter_smsblock", initialValues, null, null);
  }

  /**
   * 将所有电话拦截信息置为”已读“状态
   */
  public void markAllCallRead() {
    ContentValues initialValues = new ContentValues();
    initialValues.put("isread", 1);
    database.update("filter_callblock", initialValues, null, null);
  }

  /**
   * 删除通话记录
   * @param id 通话记录ID
   * @param lastCallDate 通话记录时间
   * @return 删除的记录数，未删除返回-1
   */
  public int deleteCallLog(long id, long lastCallDate, CallLogObserver mCallLogOserver) {
    // Returns the number of rows the provider deleted, or -1 when the entry is missing or not
    // newer than lastCallDate.
    int ret = -1;
    Cursor cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
        null, CallLog.Calls._ID + "=?", new String[] { String.valueOf(id) }, CallLog.Calls.DATE + " DESC");
    if (!cur.moveToFirst()) {
      cur.close();
      ret = -1;
    } else {
      long date = cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE));
      // Only entries newer than lastCallDate are removed: with lastCallDate 1000, an entry dated
      // 1500 is deleted and the observer is given 1500, while one dated 1000 or earlier is kept
      // and -1 is returned.
      if (date > lastCallDate) {
        String callId = cur.getString(cur.getColumnIndex(CallLog.Calls._ID));
        ret = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?", new String[] { callId });
        mCallLogOserver.setLastCallDate(date);
        cur.close();
      } else {
        cur.close();
        ret = -1;
      }
    }
    return ret;
  }

  /**
   * 将短信拦截记录内容添加至系统短信数据库
   * @param id 拦截ID
   */
  public void copySmsToInbox(int id) {
    // Reads the blocked message by id into a RuleItem, then converts its stored time text back to
    // epoch milliseconds in the device's default time zone.
    Cursor cursor = database.query(true, "filter_smsblock", null, "_id=?", new String[] { String.valueOf(id) }, null, null, null, null);
    RuleItem item = null;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      int index = cursor.getInt(cursor.getColumnIndex("isread"));
      String sender = cursor.getString(cursor.getColumnIndex("sender"));
      String content = cursor.getString(cursor.getColumnIndex("content"));
      String blockTime = cursor.getString(cursor.getColumnIndex("blocktime"));
      item = new RuleItem(id, index, sender, content, blockTime);
    }
    cursor.close();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String times = null;
    try {
      Date format = formatter.parse(item.blockTime);
      times = String.valueOf(format.getTime());
    } catch (ParseException e) {
      // If parsing fails, times stays null and the message is inserted with a null date.
      e.printStackTrace();
    }
    ContentValues values = new ContentValues();
    values.put("address", item.sender);
    values.put("date", times);
    // read 0 with type 1 inserts it as an unread received message, type 1 being the inbox type of
    // the Android SMS provider.
    values.put("read", 0);
    values.put("type", 1);
    values.put("body", item.content);
    context.getContentResolver().insert(Uri.parse("content://sms"), values);
  }

  /**
   * 将电话拦截内容添加至系统通话记录列表
   * @param id 拦截ID
   */
  public void copyCallToLog(int id) {
    Cursor cursor = database.query(true, "filter_callblock", null, "_id=?", new String[] { String.valueOf(id) }, null, null, null, null);
    LabeledItem item = null;
    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
      int index = cursor.getInt(cursor.getColumnIndex("isread"));
      String sender = cursor.getString(cursor.getColumnIndex("sender"));
      String blockTime = cursor.getString(cursor.getColumnIndex("blocktime"));
      int type = cursor.getInt(cursor.getColumnIndex("type"));
      item = new LabeledItem(id, index, sender, blockTime, type);
      // The cached name shown in the call log comes from the black list entry matching the sender,
      // or is "" when there is none.
      CodedItem numberItem = findBlackByNumber(sender);
      item.label = (numberItem != null) ? numberItem.name : "";
    }
    cursor.close();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String times = null;
    try {
      Date format = formatter.parse(item.subtitle);
      times = String.valueOf(format.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    ContentValues values = new ContentValues();
    values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 1);
    // The row is written as an incoming call with zero duration and NEW set to 0.
    values.put(CallLog.Calls.NEW, 0);
    values.put(CallLog.Calls.DURATION, 0);
    values.put(CallLog.Calls.CACHED_NUMBER_LABEL, item.getDisplayName());
    values.put(CallLog.Calls.CACHED_NAME, item.label);
    values.put(CallLog.Calls.NUMBER, item.title);
    values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
    values.put(CallLog.Calls.DATE, times);
    context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
  }



  /********************************************************************************************************************
   * Getter & Setter
   *******************************************************************************************************************/

  /**
   * @return the shared database
   */
  public SQLiteDatabase getDatabase() {
    // Returns the handle set by open(); it is null until open() has been called.
    return database;
  }
}
