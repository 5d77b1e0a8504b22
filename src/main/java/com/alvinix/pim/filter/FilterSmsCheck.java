/*
 * Decides whether an incoming text message is blocked and, if so, records it. checkAndBlockSms
 * formats the receive time, asks matchesFilter, then saves the message to the SMS block log,
 * refreshes the app if the setting allows, and broadcasts the block. matchesFilter opens its own
 * FilterDao, so a blocked message opens the database once to decide and once more to save.
 */
package com.alvinix.pim.filter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 短信拦截检察类
 */
public final class FilterSmsCheck {
  private Context context;

  /**
   * 构造函数
   * @param context 上下文对象
   */
  public FilterSmsCheck(Context context) {
    this.context = context;
  }

  /**
   * 判断接到的短信是否是关键词短信，保存并且发出通知
   * @param sender 短信发件人号码
   * @param body 短信正文
   * @param timestamp 短信接受时间
   * @return true：是拦截短信
   *         false：非拦截短信
   */
  public boolean checkAndBlockSms(String sender, String body, long timestamp) {
    boolean blocked = false;
    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timestamp);
      // The time is written in the same "yyyy-MM-dd HH:mm:ss" local-time text that
      // FilterDao.copySmsToInbox parses back into milliseconds.
      String receivedTime = formatter.format(calendar.getTime());
      if (matchesFilter(sender, body)) {
        // 保存拦截的短信
        FilterDao dao = new FilterDao(context);
        dao.open();
        dao.insertSmsBlock(sender, body, receivedTime);
        dao.close();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // The setting defaults to true, so the refresh happens unless the user has turned it off.
        if (preference.getBoolean("setting_show_block", true)) {
          // 通知刷新
          ComodoPimApplication.refreshAll();
        }
        // 发送广播
        Intent messageIntent = new Intent("com.alvinix.action.Block_SMS_Receive");
        context.sendBroadcast(messageIntent);
        blocked = true;
      }
    } catch(Exception e) {
      // Any failure is logged and swallowed; blocked becomes true only after the save, the
      // optional refresh and the broadcast have all run.
      AppLog.error("FilterSmsCheck", e.toString(), e);
    }
    return blocked;
  }

  /**
   * 判断短信是否拦截
   * @param sender 短信发件人
   * @param body 短信内容
   * @return true:拦截该条短信
   */
  private boolean matchesFilter(String sender, String body) {
    boolean isFilter = false;
    FilterDao dao = null;
    try {
      dao = new FilterDao(context);
      dao.open();
      // A white listed sender is never blocked: neither the keywords nor the black list are
      // checked for it.
      CodedItem white = dao.findWhiteByNumber(sender);
      // 如果在白名单列表中就不处理
      if (white == null) {
        // 关键字的比较
        Cursor key_cursor = dao.queryKeyword();
        if (key_cursor.moveToFirst()) {
          for (; !key_cursor.isAfterLast(); key_cursor.moveToNext()) {
            String keyword = key_cursor.getString(key_cursor.getColumnIndex("keyword"));
            // A plain case-sensitive substring test; an empty keyword matches every body, because
            // indexOf("") returns 0.
            if (body.indexOf(keyword) >= 0) {
              isFilter = true;
              break;
            }
          }
        }
        // 黑名单列表中比较
        key_cursor.close();
        CodedItem result = dao.findBlackByNumber(sender);
        // A sender also matches when its black list entry has sms set to 1, whether or not a
        // keyword matched.
        if (result != null && result.level == 1) {
          isFilter = true;
        }
      }
    } catch(Exception e) {
      AppLog.error("FilterSmsCheck", e.toString(), e);
    } finally {
      if (dao != null) {
        dao.close();
      }
    }
    return isFilter;
  }
}
