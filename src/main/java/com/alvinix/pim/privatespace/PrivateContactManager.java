package com.alvinix.pim.privatespace;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;

/**
 * 操作私密联系人
 */
public final class PrivateContactManager {
	protected PrivateSpaceDatabase database;
	protected Context context;

	public PrivateContactManager(Context context) {
		Context previousContext = this.context;
		this.database = PrivateSpaceDatabase.getInstance();
		this.context = context;
	}


	public PrivateContactManager(PrivateSpaceDatabase ds, Context context) {
		this.database = ds;
		this.context = context;
	}

	/**
	 * 取得号码的thread id，返回已存在的thread id或新id。
	 */
	private int threadIdFor(String number) {
		int threadId = database.findThreadIdByAddress(number);
		if (threadId <= 0) {
			threadId = database.getNextThreadId();
		}
		return threadId;
	}

	/**
	 * 更新或添加联系人
	 */
	public final void addOrUpdateContact(String personName, String address) {
		Cursor cur = null;
		AppLog.AppLogger.i("PrivateContactManager", "addOrUpdatePrivateContact()");
		address = PrivateCommunicator.stripDashes(address);
		SQLiteDatabase readableDb = this.database.getStaticReadableDatabase();
		try {

			PrivateSpaceDatabase database = this.database;
			cur = database.find(readableDb, "tb_private_contact",
					new String[] { "name", "number" },
					"number = ?", new String[] {
							address }, null, null, null);
			if (cur.moveToFirst()) {
				String cmpName = cur.getString(cur
						.getColumnIndex("name"));
				String number = cur.getString(cur
						.getColumnIndex("number"));
				updateContact(personName, address, number);
			} else {
				AppLog.AppLogger.d("PrivateContactManager", "addNewPrivateContact()");
				ContentValues cv = new ContentValues();
				cv.put("name", personName);
				cv.put("number", address);
				cv.put("threadid",
						threadIdFor(address));
				this.database.save(cv, "tb_private_contact");
			}
		} catch (Exception e) {

		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		this.database.closeDatabase(readableDb);

	}

	/**
	 * 导出所有私密通话记录到系统通话记录中
	 */
	public final void exportAllContacts(Handler handler, int id,
			ActionCallback listener, WaitingDialog dialog) {
		new Thread(new ExportAllTask(this, handler, id, dialog, listener))
				.start();
	}

	/**
	 * 导出联系人(电话号码)私密通话记录到系统通话记录中
	 */
	public final void exportContact(Handler handler, String number,
			ActionCallback listener, WaitingDialog dialog) {
		new Thread(new ExportContactTask(this, number, handler, dialog,
				listener)).start();
	}

	/**
	 * 在后台线程中按thread id恢复私密短信，完成后显示结果
	 */
	public final void exportWithBroadcast(Handler handler, int threadId,
			ActionCallback callback, WaitingDialog dialog) {
		new Thread(new ExportWithBroadcastTask(this, threadId, handler, dialog,
				callback)).start();
	}

	/**
	 * 导入联系人文件(电话号码)
	 */
	public final void importFromFile(Handler handler, String number,
			String path, ActionCallback listener, WaitingDialog dialog) {
		new Thread(new ImportFileTask(this, number, path, handler, dialog,
				listener)).start();
	}

	/**
	 * 导入联系人手机短信文件
	 */
	public final void importFromFileWithBroadcast(Handler handler,
			String number, String path, ActionCallback listener, WaitingDialog dialog) {
		new Thread(new ImportFileWithBroadcastTask(this, number, path, handler,
				dialog, listener)).start();
	}

	public final boolean hasContact(String phone) {
		return this.database.isPrivateNumber(phone);
	}

	/**
	 * 在主线程中关闭对话框、通知监听器并显示结果提示
	 * 
	 * @param handler
	 *            消息处理器
	 * @param message
	 *            提示内容
	 * @param listener
	 *            完成后通知的监听器
	 * @param dialog
	 *            要关闭的对话框
	 */
	protected final void showResult(Handler handler, String message,
			ActionCallback listener, WaitingDialog dialog) {
		handler.post(new ResultToastTask(this, dialog, listener, message));
	}

	/**
	 * 联系人存在，则更新数据；号码未变时只更新名称
	 * 
	 * @param personNmae
	 *            联系人名称
	 * @param phone
	 *            联系人私密电话号码
	 * @param actionFlag
	 *            联系人原有号码
	 */
	public final void updateContact(String personNmae, String phone, String actionFlag) {
		ContentValues cv = new ContentValues();
		if (!phone.equals(actionFlag)) {
			cv.put("name", personNmae);
			cv.put("number", phone);
			cv.put("threadid", threadIdFor(phone));
		} else {
			cv.put("name", personNmae);
		}
		this.database.update(cv, "tb_private_contact",
				"number=?",
				new String[] { actionFlag });
	}

	/**
	 * 根据私密联系人号码删除联系人
	 * 
	 * @param phone
	 *            联系人号码
	 */
	public final void deleteContact(String phone) {
		this.database.removeBy("tb_private_contact",
				"number=?",
				new String[] { phone });
	}
}
