/*
 * Keeps private contacts, call logs and SMS in three local tables and moves rows between those
 * tables and the system call log and SMS providers, all through one lazily created instance.
 * Import methods copy matching provider rows into a private table and then delete each one from
 * the provider. Restore methods do the reverse: they insert into the provider and then delete the
 * private row. Numbers are first prefiltered with a SQL LIKE on the last ten characters and then
 * matched with PrivateCommunicator.isSameNumber. Each method opens a database handle, reads
 * through a cursor closed in finally, and then calls closeDatabase; long moves hold a wake lock
 * and stop as soon as the passed dialog is no longer showing.
 */
package com.alvinix.pim.privatespace;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import com.alvinix.DbConfig;
import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.DatedItem;
import com.alvinix.pimsecure_lib.item.DetailItem;
import com.alvinix.pimsecure_lib.item.DurationItem;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TimedItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The central database helper for Private Contacts, Call Logs, and Messages.
 * This class handles direct table operations for reading, writing, and deleting
 * private data from the local SQLite database. It also manages cross-provider
 * operations to move data back and forth between the private vault and the
 * device's public providers.
 */
public final class PrivateSpaceDatabase extends PimDatabaseHelper {
	/**
	 * Application context passed in by getInstance; it supplies the resolver and is used again by
	 * getSystemSmsDates.
	 */
	private Context context;
	/**
	 * Every provider query, insert and delete in this class goes through this resolver.
	 */
	private ContentResolver resolver;

	// Singleton instance for the database helper
	private static PrivateSpaceDatabase instance;

	/**
	 * The instance is built on the first call from the application context, and later calls return
	 * that same object; there is no locking around the null check.
	 */
	public static PrivateSpaceDatabase getInstance() {
		if (instance == null) {
			instance = new PrivateSpaceDatabase(ComodoPimApplication.getContext());
		}
		return instance;
	}

	/**
	 * Provider URI used for SMS reads, inserts and deletes when moving messages in either
	 * direction.
	 */
	private static final Uri smsUri = Uri.parse("content://sms");

	// Standard columns for call logs to be inserted into the public provider
	private static HashSet<String> callLogColumns;
	/**
	 * Returns the static set filled by the constructor, so it is null until getInstance has
	 * created the instance.
	 */
	public static HashSet<String> getCallLogColumns() {
		return callLogColumns;
	}

	// Standard columns for SMS messages to be inserted into the public provider
	private static HashSet<String> smsColumns;

	/**
	 * The constructor is private, so both static column sets are filled when getInstance creates
	 * the instance. They act as whitelists: the copy loops keep only the cursor columns named
	 * here, so ids such as mid and _id never reach the target table.
	 */
	private PrivateSpaceDatabase(Context context) {
		super(context, getMyDatabaseName(), null, DbConfig.VERSION);

		// Initialize standard call log columns
		callLogColumns = new HashSet<String>();
		// These are the provider's call log columns that are carried across on import and on
		// restore.
		callLogColumns.add(CallLog.Calls.CACHED_NUMBER_TYPE);
		callLogColumns.add(CallLog.Calls.NEW);
		callLogColumns.add(CallLog.Calls.DURATION);
		callLogColumns.add(CallLog.Calls.CACHED_NUMBER_LABEL);
		callLogColumns.add(CallLog.Calls.CACHED_NAME);
		callLogColumns.add(CallLog.Calls.NUMBER);
		callLogColumns.add(CallLog.Calls.TYPE);
		callLogColumns.add(CallLog.Calls.DATE);

		// Initialize standard SMS columns
		smsColumns = new HashSet<String>();
		// These are the provider SMS columns. The private-only columns threadid, name and mid are
		// left out, so they are never pushed into the provider.
		smsColumns.add("address");
		smsColumns.add("date");
		smsColumns.add("read");
		smsColumns.add("status");
		smsColumns.add("type");
		smsColumns.add("body");

		// The context is stored after super() so that the resolver can be taken from it.
		this.context = context;
		resolver = this.context.getContentResolver();
	}

	/**
	 * finds the name associated with a private phone number.
	 */
	public final String findNameByNumber(String number, String[] candidates) {
		// Scans every private contact and stops at the first one whose number isSameNumber
		// matches. The result is null when no contact matches, and "" when a contact matches but
		// has no name, so callers can tell those two cases apart. If candidates is given it needs
		// at least two slots.
		Cursor cursor = null;
		SQLiteDatabase database = getStaticReadableDatabase();
		String name = null;
		String candidate = null;

		try {
			cursor = queryPrivateContacts(database);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					candidate = cursor.getString(cursor.getColumnIndex("number"));
					if (PrivateCommunicator.isSameNumber(number, candidate)) {
						name = cursor.getString(cursor.getColumnIndex("name"));
						// Mapping a null name to "" keeps the found-but-unnamed case from looking
						// like not-found.
						if (name == null) {
							name = "";
						}
						break;
					}
					cursor.moveToNext();
				}
			}

			// Slot 1 holds the last number read. With no match that is the last contact's number,
			// while slot 0 stays null.
			if (candidates != null) {
				candidates[0] = name;
				candidates[1] = candidate;
			}

			AppLogger.log("PrivateSpaceDatabaseHelper", "name is " + name);
		} catch (Exception ex) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// The empty catch swallows failures in the scan, so the method still closes the database
		// and returns whatever name held at that point.
		closeDatabase(database);
		return name;
	}

	/**
	 * resolves the thread ID associated with a private phone number.
	 */
	private Integer findOrCreateThreadId(final String number) {
		// For every contact whose number matches, reads its threadid, and when that is null
		// allocates a new id and stores it on that row. The loop does not break, so with several
		// matching contacts the id from the last one is returned. The result is null when no
		// contact matches.
		Cursor cursor = null;
		AppLogger.log("PrivateSpaceDatabaseHelper", "checkThreadIdInPrivateContact()");
		SQLiteDatabase database = getStaticReadableDatabase();
		Integer threadId = null;

		try {
			cursor = queryPrivateContacts(database);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String storedNumber = cursor.getString(cursor.getColumnIndex("number"));
					String mid = cursor.getString(cursor.getColumnIndex("mid"));
					AppLogger.log("PrivateSpaceDatabaseHelper", "PrivateSpaceDatabase.checkThreadIdInPrivateContact()");
					if (PrivateCommunicator.isSameNumber(number, storedNumber)) {
						// The isNull check is needed because getInt on a NULL column returns 0,
						// which would look like a real thread id.
						threadId = cursor.isNull(cursor.getColumnIndex("threadid")) ? null : Integer.valueOf(cursor.getInt(cursor.getColumnIndex("threadid")));
						if (threadId == null) {
							AppLogger.log("PrivateSpaceDatabaseHelper", "This address has no threadid: " + number);
							// The new id is one more than the highest threadid found in either the
							// contact or the SMS table. For example, contact max 4 and SMS max 7
							// give 8.
							threadId = getNextThreadId();
							ContentValues values = new ContentValues();
							values.put("threadid", threadId);
							// The update is keyed by mid so only this contact row changes, even if
							// another contact has a matching number.
							update(values, "tb_private_contact", "mid=?", new String[] { mid });
						}
					}
					cursor.moveToNext();
				}
			}

			AppLogger.log("PrivateSpaceDatabaseHelper", "threadid is " + threadId);
		} catch (Exception ex) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		closeDatabase(database);
		return threadId;
	}

	/**
	 * removes call log entries from the private database for a given number.
	 */
	public final void deleteCallLogByNumber(String number) {
		// Concatenating with "" makes the bind argument a String. A null number becomes the text
		// "null", so it only matches rows holding that text.
		removeBy("tb_private_call_log", "number = ?", new String[] { "" + number });
	}

	/**
	 * removes a single call log entry from the private database by its ID.
	 */
	public final void deleteCallLogByMid(int mid) {
		// The int mid is turned into a String because selection arguments must be strings.
		removeBy("tb_private_call_log", "mid = ?", new String[] { "" + mid });
	}

	/**
	 * removes SMS messages from the private database for a given thread ID.
	 */
	public final int deleteSmsByThreadId(int threadid) {
		// Returns whatever removeBy reports for the rows deleted from the thread.
		return removeBy("tb_private_sms", "threadid = ?", new String[] { "" + threadid });
	}

	/**
	 * moves call log entries from the private database back to the public system database.
	 */
	public final int moveCallLogToSystem(String number, Dialog dialog) {
		// Copies each private call log row for the exact number into the provider and then deletes
		// it locally by mid. If the dialog is dismissed partway, the remaining rows stay private.
		// The returned count includes every row handled before the stop.
		Cursor cursor = null;
		SQLiteDatabase database = getStaticWritableDatabase();
		int exportCount = 0;

		try {
			// The wake lock is taken inside try and released in finally, so it is released even
			// when the loop throws.
			PimUtils.acquireWakeLock();
			// mid is selected only for the local delete. It is not in callLogColumns, so it is
			// never copied to the provider.
			cursor = database.query("tb_private_call_log", new String[] { "mid", CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.NEW, CallLog.Calls.DURATION,
					CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE }, "number=?",
					new String[] { number }, null, null, null);

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// Checking the dialog on every row lets the user cancel the move by dismissing
					// it.
					if (!dialog.isShowing()) {
						break;
					}
					ContentValues values = new ContentValues();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String columnName = cursor.getColumnName(i);
						if (callLogColumns.contains(columnName)) {
							values.put(columnName, cursor.getString(i));
						}
					}
					// Overrides the copied NEW value with false, so restored calls are not flagged
					// as new in the system call log.
					values.put(CallLog.Calls.NEW, Boolean.valueOf(false));
					// The row is counted before the insert. If the insert throws, that row is
					// already counted and the exception ends the whole loop.
					exportCount++;
					insertSystemCallLog(values);
					// The local delete runs only after the insert call returns, so an insert that
					// throws leaves this row private.
					database.delete("tb_private_call_log", "mid=?", new String[] { cursor.getString(cursor.getColumnIndex("mid")) });
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			PimUtils.releaseWakeLock();
		}

		closeDatabase(database);
		return exportCount;
	}

	/**
	 * restores a single call log entry (by ID) back to the public system database.
	 */
	public final int restoreCallLogByMid(int mid, Dialog dialog) {
		// Looks up one call log row by mid, restores it to the provider, and returns the number of
		// matched rows. That is 0 when the mid is absent or an exception occurs, since the
		// exception is swallowed.
		Cursor cursor = null;
		SQLiteDatabase database = getStaticWritableDatabase();
		int restoreCount = 0;

		try {
			cursor = database.query("tb_private_call_log", new String[] { "mid", CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.NEW, CallLog.Calls.DURATION,
					CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE }, "mid=?",
					new String[] { "" + mid }, null, null, null);

			if (cursor.moveToFirst()) {
				// The count is the number of matched rows, taken before the loop. The delete by
				// mid runs only after the entry has been inserted.
				restoreCount = cursor.getCount();
				while (!cursor.isAfterLast()) {
					// Dismissing the dialog before the first row leaves the entry private, but the
					// count already taken is still returned.
					if (!dialog.isShowing()) {
						break;
					}
					ContentValues values = new ContentValues();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String columnName = cursor.getColumnName(i);
						if (callLogColumns.contains(columnName)) {
							values.put(columnName, cursor.getString(i));
						}
					}
					// The insert runs first. The delete then goes through deleteCallLogByMid and
					// removeBy rather than through this cursor's database handle.
					insertSystemCallLog(values);
					deleteCallLogByMid(mid);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		closeDatabase(database);
		return restoreCount;
	}

	/**
	 * moves SMS messages from the private database back to the public system database.
	 */
	public final int restoreSmsByThreadId(int threadid, Dialog dialog) {
		// The start time is used only for the elapsed-milliseconds log at the end.
		Date startTime = new Date();
		Cursor cursor = null;
		SQLiteDatabase database = getStaticWritableDatabase();
		int restoreCount = 0;

		try {
			PimUtils.acquireWakeLock();
			cursor = database.query("tb_private_sms", new String[] { "mid", "address", "date", "read", "status", "type", "body" }, "threadid=?",
					new String[] { "" + threadid }, null, null, null);

			if (cursor.moveToFirst()) {
				// The provider's SMS dates are loaded once, before the loop. A private message
				// whose date already exists in the provider is treated as already restored and is
				// only deleted locally.
				HashSet<Long> systemDates = getSystemSmsDates();
				while (!cursor.isAfterLast()) {
					if (!dialog.isShowing()) {
						break;
					}

					// The count is raised first and lowered on failure. For example, three rows
					// where one duplicate's delete fails give 2.
					restoreCount++;
					long date = cursor.getLong(cursor.getColumnIndex("date"));

					// This is the duplicate branch. No insert happens, and only a failed local
					// delete lowers the count.
					if (systemDates.contains(date)) {
						if (!deleteSmsRow(database, cursor, "mid=?", "mid")) {
							restoreCount--;
						}
					} else {
						// Only the whitelisted smsColumns are copied, so threadid, name and mid
						// stay out of the provider row.
						ContentValues values = new ContentValues();
						for (int i = 0; i < cursor.getColumnCount(); i++) {
							String columnName = cursor.getColumnName(i);
							if (smsColumns.contains(columnName)) {
								values.put(columnName, cursor.getString(i));
							}
						}

						try {
							// A null Uri from insert keeps the private row, and that row still
							// counts in restoreCount.
							if (resolver.insert(smsUri, values) != null) {
								// The boolean from deleteSmsRow is ignored here, so a failed
								// delete after a successful insert does not change the count.
								deleteSmsRow(database, cursor, "mid=?", "mid");
							} else {
								AppLogger.log("PrivateSpaceDatabaseHelper", "saveToSystemSMS return null.");
							}
						} catch (Exception ex) {
							AppLogger.log("PrivateSpaceDatabaseHelper", ex.getMessage());
							AppLogger.log("PrivateSpaceDatabaseHelper", "Exception when save to system or delete from private");
							ex.printStackTrace();
							// Any exception from the insert or the delete cancels this row's
							// contribution to the count.
							restoreCount--;
						}
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			PimUtils.releaseWakeLock();
		}

		Date endTime = new Date();
		// Logs the elapsed time of the whole restore in milliseconds.
		AppLogger.log("time", "exportSMSLogSystem: " + (endTime.getTime() - startTime.getTime()));
		closeDatabase(database);
		return restoreCount;
	}

	/**
	 * Deletes the private SMS rows matching whereClause, with the bind value read from the
	 * cursor's current row in idColumn. Returns false only when an exception is thrown; deleting
	 * zero rows still returns true.
	 */
	private static boolean deleteSmsRow(SQLiteDatabase database, final Cursor cursor, String whereClause, String idColumn) {
		boolean success = true;
		try {
			database.delete("tb_private_sms", whereClause, new String[] { cursor.getString(cursor.getColumnIndex(idColumn)) });
		} catch (Exception ex) {
			AppLogger.log("PrivateSpaceDatabaseHelper", ex.getMessage());
			AppLogger.log("PrivateSpaceDatabaseHelper", "Exception when save to system or delete from private");
			ex.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Collects the date of every provider SMS into a set, so equal dates collapse into one entry.
	 * The cursor starts before the first row, so the first read throws and is swallowed, and
	 * moveToNext then reaches row 0. Later per-row read failures are skipped the same way.
	 */
	private HashSet<Long> getSystemSmsDates() {
		HashSet<Long> dates = new HashSet<Long>();
		Cursor systemCursor = context.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
		while (!systemCursor.isAfterLast()) {
			try {
				dates.add(Long.valueOf(systemCursor.getLong(systemCursor.getColumnIndex("date"))));
			} catch (Exception ex) {
			}
			systemCursor.moveToNext();
		}
		systemCursor.close();
		return dates;
	}

	/**
	 * provides a list of potential addresses (raw strings) that match a phone number.
	 */
	private HashSet<String> getCandidateAddresses(String number) {
		// Returns each distinct raw address form in the provider that matches the number. For
		// example, "+15551234567" is reduced to "5551234567", which finds "555-123-4567" after its
		// dashes are removed. isSameNumber then confirms each hit.
		Cursor cursor = null;
		AppLogger.log("PrivateSpaceDatabaseHelper", "getCandidateAddress()");

		String normalizedNumber = lastDigits(number);
		HashSet<String> addresses = new HashSet<String>();

		try {
			// The LIKE on the dash-stripped address is only a coarse filter. Its hits are then
			// checked one by one against isSameNumber.
			cursor = resolver.query(smsUri, new String[] { "distinct(address)" }, "replace(address,'-','') like ?", new String[] { "%" + normalizedNumber + "%" },
					null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String candidate = cursor.getString(0);
					if (PrivateCommunicator.isSameNumber(candidate, number)) {
						addresses.add(candidate);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		cursor.close();
		return addresses;
	}

	/**
	 * Keeps only the last ten characters when the input is longer; shorter input is returned
	 * unchanged. For example, "+15551234567" (12 characters) becomes "5551234567". No characters
	 * are stripped, so dashes count toward the ten, and a null input throws.
	 */
	private static String lastDigits(String input) {
		String normalized = input;
		int length = normalized.length();
		if (length > 10) {
			normalized = normalized.substring(length - 10, normalized.length());
		}
		return normalized;
	}

	/**
	 * finds the next available thread ID from both private contact and SMS tables.
	 */
	public final int getNextThreadId() {
		// Computes the next id as max(threadid)+1 for the contact table and for the SMS table, and
		// returns the larger of the two. A table whose findMax cursor has no row contributes 1.
		// For example, contact max 3 and SMS max 5 give 4 and 6, so the result is 6.
		Cursor cursor = null;
		SQLiteDatabase database = getStaticReadableDatabase();
		// The value stays -1 only if the first query throws. It is returned as -1 only if the
		// second query also throws before the comparison.
		int contactThreadId = -1;

		try {
			cursor = findMax(database, "tb_private_contact", "threadid");
			if (cursor.moveToFirst()) {
				if (cursor.isAfterLast()) {
					contactThreadId = 1;
				} else {
					contactThreadId = cursor.getInt(0) + 1;
				}
			} else {
				contactThreadId = 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		try {
			cursor = findMax(database, "tb_private_sms", "threadid");
			int smsThreadId;
			if (cursor.moveToFirst() && !cursor.isAfterLast()) {
				smsThreadId = cursor.getInt(0) + 1;
			} else {
				smsThreadId = 1;
			}

			// Taking the larger value means the new id is above every threadid in both tables, so
			// no existing thread can share it.
			if (contactThreadId < smsThreadId) {
				contactThreadId = smsThreadId;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		closeDatabase(database);
		return contactThreadId;
	}

	/**
	 * retrieves all call log entries stored in the private database.
	 */
	public final void loadPrivateCallLog(List<ListItem> summaries, List<List<ListItem>> details, boolean markAsRead) {
		// Groups private call logs by number, ordered by _id descending. For each group a second
		// query builds DurationItems ordered by date descending. Summaries get one DatedItem per
		// group, and details get one list per group whose detail query returned rows.
		AppLogger.log("PrivateSpaceDatabaseHelper", "getPrivateCallLog(groups, childs)");

		// The lists are cleared first, so a failure partway leaves them holding only the groups
		// built so far.
		summaries.clear();
		details.clear();
		ListItem.resetDateTimeFormat();

		SQLiteDatabase database = getStaticReadableDatabase();
		Cursor summaryCursor = null;
		Cursor detailCursor = null;

		try {
			summaryCursor = find(database, "tb_private_call_log", new String[] { "mid", "_id", CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DURATION,
					CallLog.Calls.DATE, "count(*)" }, null, null, CallLog.Calls.NUMBER, null, "_id desc");

			if (summaryCursor.moveToFirst()) {
				// lastCallType is declared outside the loop, so a group with no detail rows keeps
				// the previous group's type.
				int lastCallType = -1;
				while (!summaryCursor.isAfterLast()) {
					int unreadCount = 0;
					long lastDate = 0L;
					String number = summaryCursor.getString(summaryCursor.getColumnIndex(CallLog.Calls.NUMBER));

					// With markAsRead, every row of the number has read set to 1 before the detail
					// query runs, so unreadCount comes out 0 for that group.
					if (markAsRead) {
						markCallLogsRead(number);
					}

					// The previous group's detail cursor is closed before it is reopened for this
					// number.
					if (detailCursor != null && !detailCursor.isClosed()) {
						detailCursor.close();
					}
					detailCursor = find(database, "tb_private_call_log", new String[] { "mid", CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE, "read" },
							"number=?", new String[] { number }, null, null, CallLog.Calls.DATE + " desc");

					if (detailCursor.moveToFirst()) {
						// The detail rows are newest first, so this takes the type of the most
						// recent call.
						lastCallType = detailCursor.getInt(detailCursor.getColumnIndex(CallLog.Calls.TYPE));

						List<ListItem> detailList = new ArrayList<ListItem>();
						while (!detailCursor.isAfterLast()) {
							int readStatus = detailCursor.getInt(detailCursor.getColumnIndex("read"));
							// Only missed calls not yet marked read (read != 1) count as unread.
							if (detailCursor.getInt(detailCursor.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.MISSED_TYPE && readStatus != 1) {
								unreadCount++;
							}

							int type = detailCursor.getInt(detailCursor.getColumnIndex(CallLog.Calls.TYPE));
							long date = detailCursor.getLong(detailCursor.getColumnIndex(CallLog.Calls.DATE));
							int duration = detailCursor.getInt(detailCursor.getColumnIndex(CallLog.Calls.DURATION));

							DurationItem item = new DurationItem(date, type, duration, number);
							// Column 0 of the detail query is mid, so the item keeps its row id as
							// order.
							item.order = detailCursor.getInt(0);
							detailList.add(item);
							detailCursor.moveToNext();

							// This tracks the newest date. With date descending it is the first
							// row's date.
							if (lastDate < date) {
								lastDate = date;
							}
						}
						details.add(detailList);
					}

					// The name lookup opens its own database handle for each group. It yields null
					// when no private contact matches.
					String name = findNameByNumber(number, (String[]) null);
					// count(*) from the grouped query is the number of call log rows for this
					// number.
					int count = summaryCursor.getInt(summaryCursor.getColumnIndex("count(*)"));
					summaries.add(new DatedItem(name, count, lastDate, number, unreadCount, lastCallType));
					summaryCursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (summaryCursor != null && !summaryCursor.isClosed()) {
				summaryCursor.close();
			}
			if (detailCursor != null && !detailCursor.isClosed()) {
				detailCursor.close();
			}
		}
		closeDatabase(database);
	}

	/**
	 * retrieves all phone numbers stored in the private contact space.
	 */
	public final HashSet<String> getPrivateNumbers() {
		// Returns the raw stored number strings, not normalized. Contacts with identical strings
		// collapse into one entry.
		HashSet<String> numbers = new HashSet<String>();
		SQLiteDatabase database = getStaticReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = queryPrivateContacts(database);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					numbers.add(cursor.getString(cursor.getColumnIndex("number")));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		closeDatabase(database);
		return numbers;
	}

	/**
	 * retrieves all contact entries stored in the private contact space.
	 */
	public final void loadPrivateContacts(List<ListItem> contacts) {
		contacts.clear();
		SQLiteDatabase database = getStaticReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = queryPrivateContacts(database);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// Each contact becomes a KeyValueItem of mid, name and number, in the table's
					// default row order.
					contacts.add(new KeyValueItem(cursor.getInt(cursor.getColumnIndex("mid")), cursor.getString(cursor.getColumnIndex("name")), cursor
							.getString(cursor.getColumnIndex("number"))));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		closeDatabase(database);
	}

	/**
	 * retrieves a list of all private SMS threads, summarized by thread ID.
	 */
	public final void loadPrivateSmsThreads(List<ListItem> summaries) {
		// Builds one DetailItem per threadid. Each thread needs two extra queries: one for its
		// unread count and one for its latest message.
		summaries.clear();
		SQLiteDatabase database = getStaticWritableDatabase();
		Cursor cursor = null;
		try {
			// In this grouped query SQLite takes the non-aggregated columns such as address from
			// one row of each group, so the address used for the name lookup is one of the
			// thread's addresses.
			cursor = find(database, "tb_private_sms", new String[] { "address", "name", "date", "threadid", "body", "count(*)" }, null, null, "threadid",
					null, "date desc");

			if (cursor.moveToFirst()) {
				ListItem.resetDateTimeFormat();
				AppLogger.log("PrivateSpaceDatabaseHelper", "cursor move to first success");
				while (!cursor.isAfterLast()) {
					cursor.getString(cursor.getColumnIndex("name"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					// Dashes are stripped before the contact lookup. A null or empty name falls
					// back to the raw address.
					String displayName = findNameByNumber(PrivateCommunicator.stripDashes(address), (String[]) null);

					if (displayName == null || displayName.equals("")) {
						displayName = address;
					}

					int threadId = cursor.getInt(cursor.getColumnIndex("threadid"));
					int smsCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
					int unreadCount = 0;
					Cursor unreadCursor = null;
					try {
						// Counts only the messages of this thread whose read flag is exactly 0.
						unreadCursor = find(database, "tb_private_sms", new String[] { "count(*)" }, "threadid=? and read=?", new String[] { threadId + "", "0" },
								null, null, null);
						if (unreadCursor.moveToFirst()) {
							unreadCount = unreadCursor.getInt(0);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (unreadCursor != null && !unreadCursor.isClosed()) {
							unreadCursor.close();
						}
					}

					Long lastDate = Long.valueOf(0L);
					String lastBody = "";
					Cursor bodyCursor = null;
					try {
						// The limit is appended through the orderBy argument, so only the newest
						// message's date and body are read.
						bodyCursor = find(database, "tb_private_sms", new String[] { "date", "body" }, "threadid=?", new String[] { threadId + "" }, null, null,
								"date desc limit 1");
						if (bodyCursor.moveToFirst()) {
							lastDate = Long.valueOf(bodyCursor.getLong(bodyCursor.getColumnIndex("date")));
							lastBody = bodyCursor.getString(bodyCursor.getColumnIndex("body"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (bodyCursor != null && !bodyCursor.isClosed()) {
							bodyCursor.close();
						}
					}

					summaries.add(new DetailItem(displayName, smsCount, lastDate, lastBody, address, unreadCount, threadId));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		closeDatabase(database);
	}

	/**
	 * retrieves all SMS messages for a specific thread ID and marks them as read in the private database.
	 */
	public final void loadSmsForThread(List<ListItem> details, int threadId) {
		// A threadId of 0 or below leaves the list empty without opening the database. Otherwise
		// messages are listed oldest first, and afterwards every message in the thread is marked
		// read.
		details.clear();
		if (threadId > 0) {
			SQLiteDatabase database = getStaticReadableDatabase();
			Cursor cursor = null;
			String displayName = null;

			try {
				cursor = find(database, "tb_private_sms", new String[] { "body", "date", "type", "name", "address" }, "threadid=?",
						new String[] { String.valueOf(threadId) }, null, null, "date asc");
				if (cursor.moveToFirst()) {
					ListItem.resetDateTimeFormat();
					while (!cursor.isAfterLast()) {
						Long date = Long.valueOf(cursor.getLong(cursor.getColumnIndex("date")));
						String body = cursor.getString(cursor.getColumnIndex("body"));
						int type = cursor.getInt(cursor.getColumnIndex("type"));
						String address = cursor.getString(cursor.getColumnIndex("address"));

						// The lookup is repeated only while it keeps returning null. Once it
						// returns a name or "", that value is reused for every later row.
						if (displayName == null) {
							displayName = findNameByNumber(PrivateCommunicator.stripDashes(address), (String[]) null);
						}

						TimedItem item;
						// A found name labels the items; a null or empty name falls back to each
						// message's own address.
						if (displayName != null) {
							if (!displayName.equals("")) {
								item = new TimedItem(body, date, type, displayName);
							} else {
								item = new TimedItem(body, date, type, address);
							}
						} else {
							item = new TimedItem(body, date, type, address);
						}

						AppLogger.log("PrivateSpaceDatabaseHelper", "" + type);
						details.add(item);
						cursor.moveToNext();
					}
				}

				// Setting read to 1 for the whole thread makes loadPrivateSmsThreads report 0
				// unread for it afterwards. This runs only when the read loop did not throw.
				database = getStaticWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("read", Integer.valueOf(1));
				database.update("tb_private_sms", values, "threadid=?", new String[] { threadId + "" });
				closeDatabase(database);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * retrieves the private thread ID associated with a given phone number.
	 */
	public final int findThreadIdByAddress(String number) {
		// Scans distinct threadid and address pairs in threadid order and returns the threadid of
		// the first address that isSameNumber matches. That makes it the lowest matching threadid,
		// or -1 when none matches.
		SQLiteDatabase database = getStaticReadableDatabase();
		Cursor cursor = null;
		int threadId = -1;
		try {
			cursor = database.query("tb_private_sms", new String[] { "distinct(threadid)", "address" }, null, null, null, null, "threadid");
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String address = cursor.getString(cursor.getColumnIndex("address"));
					AppLogger.log("PrivateSpaceDatabaseHelper", "PrivateSpaceDatabase.checkThreadIdByAddress()");
					if (PrivateCommunicator.isSameNumber(address, number)) {
						threadId = cursor.getInt(0);
						break;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		closeDatabase(database);
		return threadId;
	}

	/**
	 * retrieves the private thread ID associated with a given phone number.
	 */
	public final int getThreadId(String number) {
		// Delegates to findOrCreateThreadId and unboxes its Integer result to int. This may
		// allocate a new thread id and store it on the contact.
		return findOrCreateThreadId(number);
	}

	/**
	 * imports call log entries from the public system database into the private database.
	 */
	final int importCallLogs(String number, String newName, Dialog dialog) {
		// Finds provider call log numbers whose dash-stripped form contains the last ten
		// characters, confirms each with isSameNumber, and imports that exact raw number's calls.
		// Candidate rows are not distinct, so a repeated number is imported on its first visit;
		// later visits find its provider rows already deleted and add 0. Returns -1 on any
		// exception.
		Cursor candidateCursor = null;
		int importCount = 0;

		try {
			PimUtils.acquireWakeLock();
			String lastDigits = lastDigits(number);
			AppLogger.log("PrivateSpaceDatabaseHelper", "getCandidateAddress()");
			Uri callLogUri = CallLog.Calls.CONTENT_URI;
			candidateCursor = resolver.query(callLogUri, new String[] { "number" }, "replace(number,'-','') like ?", new String[] { "%" + lastDigits + "%" }, null);
			if (candidateCursor.moveToFirst()) {
				while (!candidateCursor.isAfterLast()) {
					if (!dialog.isShowing()) {
						break;
					}
					String candidate = candidateCursor.getString(0);
					AppLogger.log("PrivateSpaceDatabaseHelper", "PrivateSpaceDatabase.importPrivateCallLog()");

					// Dashes are stripped from the provider number before comparing, to mirror the
					// dash-stripped LIKE filter above.
					if (PrivateCommunicator.isSameNumber(PrivateCommunicator.stripDashes(candidate), number)) {
						importCount += importCallLogEntry(candidate, newName, number, dialog);
					}
					candidateCursor.moveToNext();
				}
			}
			// The cursor is closed inside try, and the finally check skips a second close.
			candidateCursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// -1 tells the caller the import failed, and any count gathered before the failure is
			// dropped.
			importCount = -1;
		} finally {
			if (candidateCursor != null && !candidateCursor.isClosed()) {
				candidateCursor.close();
			}
			PimUtils.releaseWakeLock();
		}
		return importCount;
	}

	/**
	 * Moves every provider call whose number equals rawNumber exactly into the private table, then
	 * deletes that call from the provider by _id. Each copy is stored under normalizedNumber and
	 * newName, so all spellings of one number group together in the number=? queries used
	 * elsewhere.
	 */
	private int importCallLogEntry(String rawNumber, String newName, String normalizedNumber, Dialog dialog) {
		Cursor cursor = null;
		int importCount = 0;

		try {
			Uri callLogUri = CallLog.Calls.CONTENT_URI;
			String[] projection = { "_id", CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.NEW, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NUMBER_LABEL,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE };
			cursor = resolver.query(callLogUri, projection, "number=?", new String[] { rawNumber }, null);

			if (cursor.moveToFirst()) {
				SQLiteDatabase database = getStaticWritableDatabase();
				while (!cursor.isAfterLast()) {
					if (!dialog.isShowing()) {
						break;
					}
					importCount++;
					ContentValues values = new ContentValues();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String columnName = cursor.getColumnName(i);
						// The provider's own number column is skipped because normalizedNumber
						// replaces it below.
						if (callLogColumns.contains(columnName) && !columnName.equals(CallLog.Calls.NUMBER)) {
							values.put(columnName, cursor.getString(i));
						}
					}
					// read=1 keeps imported missed calls out of the unread count in
					// loadPrivateCallLog.
					values.put("read", Integer.valueOf(1));
					values.put(CallLog.Calls.CACHED_NAME, newName);
					values.put(CallLog.Calls.NUMBER, normalizedNumber);

					(!database.isOpen() ? getStaticWritableDatabase() : database).insert("tb_private_call_log", null, values);
					// The provider row is deleted by its _id after the local insert call.
					resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { cursor.getString(cursor.getColumnIndex("_id")) });
					cursor.moveToNext();
				}
				// closeDatabase is reached only when the provider cursor had rows, because the
				// handle is opened inside that branch.
				closeDatabase(database);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return importCount;
	}

	/**
	 * imports SMS messages from the public system database into the private database.
	 */
	public final int importSms(String number, String newName, PreferenceDialog dialog) {
		// Every address spelling found for the number is imported under one thread id, so messages
		// from "555-1234" and "5551234" join the same private thread. The loop stops once the
		// dialog is dismissed.
		Date startTime = new Date();
		int importCount = 0;
		try {
			PimUtils.acquireWakeLock();
			HashSet<String> candidateAddresses = getCandidateAddresses(number);
			Iterator<String> iterator = candidateAddresses.iterator();
			// The id is read or allocated once, before any message is moved, so every entry
			// imported by this call shares it.
			int currentThreadId = getThreadId(number);
			while (iterator.hasNext() && dialog.isShowing()) {
				importCount += importSmsEntry(iterator.next(), newName, currentThreadId, dialog);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			PimUtils.releaseWakeLock();
		}
		Date endTime = new Date();
		AppLogger.log("time", "importPrivateSMS: " + (endTime.getTime() - startTime.getTime()));
		return importCount;
	}

	/**
	 * Copies provider SMS rows whose address equals rawAddress, adding name and threadid and
	 * keeping the raw address. A provider row is deleted only when the local insert returned a row
	 * id. The count includes rows whose insert failed.
	 */
	private int importSmsEntry(String rawAddress, String newName, int currentThreadId, PreferenceDialog dialog) {
		Cursor cursor = null;
		int importCount = 0;

		try {
			PimUtils.acquireWakeLock();
			String[] projection = { "_id", "address", "date", "read", "status", "type", "body" };
			cursor = resolver.query(smsUri, projection, "address=?", new String[] { rawAddress }, null);

			if (cursor.moveToFirst()) {
				SQLiteDatabase database = getStaticWritableDatabase();
				while (!cursor.isAfterLast()) {
					if (!dialog.isShowing()) {
						break;
					}
					importCount++;
					ContentValues values = new ContentValues();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String columnName = cursor.getColumnName(i);
						if (smsColumns.contains(columnName)) {
							values.put(columnName, cursor.getString(i));
						}
					}

					values.put("name", newName);
					values.put("threadid", Integer.valueOf(currentThreadId));
					values.put("address", rawAddress);

					// SQLiteDatabase.insert returns -1 on failure. The handle is reopened if it
					// has been closed in the meantime.
					long rowId = (!database.isOpen() ? getStaticWritableDatabase() : database).insert("tb_private_sms", null, values);
					if (rowId != -1L) {
						resolver.delete(smsUri, "_id=?", new String[] { cursor.getString(cursor.getColumnIndex("_id")) });
					} else {
						AppLogger.log("PrivateSpaceDatabaseHelper", "return -1 when save as private");
					}
					cursor.moveToNext();
				}
				closeDatabase(database);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			PimUtils.releaseWakeLock();
		}
		return importCount;
	}

	/**
	 * checks if a given phone number is already registered in the private space.
	 */
	public final boolean isPrivateNumber(String number) {
		// Matches only on exact string equality with the stored number. Unlike the isSameNumber
		// lookups, "555-1234" and "5551234" are different here.
		Cursor cursor = null;
		SQLiteDatabase database = getStaticReadableDatabase();
		boolean exists = false;

		try {
			cursor = database.query("tb_private_contact", new String[] { "mid" }, "number=?", new String[] { number }, null, null, null);
			exists = cursor.moveToFirst();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		closeDatabase(database);
		return exists;
	}

	/**
	 * Uses date as the duplicate key: any private call log row with the same date blocks the
	 * insert, even one for another number. Errors are swallowed silently, and the caller supplies
	 * the open database.
	 */
	public static void insertCallLogIfAbsent(ContentValues values, SQLiteDatabase database) {
		Cursor cursor = null;
		try {
			cursor = database.query("tb_private_call_log", new String[] { "_id" }, "date=?", new String[] { values.getAsString("date") }, null, null, null);
			if (cursor.getCount() == 0) {
				database.insert("tb_private_call_log", null, values);
			}
		} catch (Exception ex) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Uses the same date-based duplicate rule for SMS. An existing message with the same date,
	 * from any address, blocks the insert.
	 */
	public static void insertSmsIfAbsent(ContentValues values, SQLiteDatabase database) {
		Cursor cursor = null;
		try {
			cursor = database.query("tb_private_sms", new String[] { "date" }, "date=?", new String[] { values.getAsString("date") }, null, null, null);
			if (cursor.getCount() == 0) {
				database.insert("tb_private_sms", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	public final void saveSms(ContentValues values) {
		// Stores the values through the inherited save, without the date check that
		// insertSmsIfAbsent applies.
		save(values, "tb_private_sms");
	}

	private void insertSystemCallLog(ContentValues values) {
		// The Uri returned by the provider is discarded, so callers cannot tell whether the insert
		// succeeded.
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}

	/**
	 * marks all call log entries for a given number as read/seen in the private database.
	 */
	public final void markCallLogsRead(String number) {
		// Sets read and new to 1 on every private call log row whose number matches exactly. It
		// then rereads the read column only to log each value.
		SQLiteDatabase database = getStaticWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("read", Integer.valueOf(1));
		values.put("new", Integer.valueOf(1));
		database.update("tb_private_call_log", values, "number=?", new String[] { number });

		Cursor cursor = null;
		try {
			cursor = database.query("tb_private_call_log", new String[] { "read" }, "number=?", new String[] { number }, null, null, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					int columnCount = cursor.getColumnCount();
					for (int i = 0; i < columnCount; i++) {
						String columnName = cursor.getColumnName(i);
						String value = cursor.getString(i);
						AppLogger.log("PrivateSpaceDatabaseHelper", columnName + ":" + value);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		closeDatabase(database);
	}

	/**
	 * retrieves contact names and numbers associated with a specific thread ID.
	 */
	public final void getContactNamesByThreadId(int threadid, String[] names) {
		// Writes name into slot 0 and number into slot 1 for each contact with this threadid, so
		// the last matching row wins. The array is left untouched when nothing matches and must
		// have at least two slots.
		SQLiteDatabase database = getStaticReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("tb_private_contact", null, "threadid=?", new String[] { threadid + "" }, null, null, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String number = cursor.getString(cursor.getColumnIndex("number"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					names[1] = number;
					names[0] = name;
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		closeDatabase(database);
	}

	// Queries every row of the private SMS table.
	static Cursor queryPrivateSms(SQLiteDatabase database) {
		// The caller owns the returned cursor and must close it.
		return database.query("tb_private_sms", null, null, null, null, null, null);
	}

	// Queries every row of the private call log table.
	static Cursor queryPrivateCallLog(SQLiteDatabase database) {
		return database.query("tb_private_call_log", null, null, null, null, null, null);
	}

	/**
	 * Returns every column of every contact in default order. Callers in this class iterate it and
	 * close it in their own finally blocks.
	 */
	static Cursor queryPrivateContacts(SQLiteDatabase database) {
		return database.query("tb_private_contact", null, null, null, null, null, null);
	}
}
