/*
 * Static helpers shared by the services: contact-number lookups through the contacts provider, a
 * human-readable elapsed-time string, package checks and icons, a two-byte value read from a file,
 * and one process-wide screen-dim wake lock. Each method is independent. Most swallow exceptions
 * and return a default (false, null, -1 or an empty string) instead of throwing.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

public final class PimUtils {

	/**
	 * Scans every contact, runs a second phone query per contact, and compares each number with
	 * PrivateCommunicator.isSameNumber; any exception yields whatever result had been reached,
	 * false if no match yet.
	 */
	public static boolean containsContactNumber(Context context,String number) {
        boolean result=false;
		try{
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,null,null);
			String contact_id="";
			while(cursor.moveToNext()){
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor numCur=cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,"contact_id = "+contact_id, null, null);
				while(numCur.moveToNext()){
					String contact_number = numCur.getString(numCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					AppLogger.debug("Util", "Util.checkNumberIsInContacts()");
					if (PrivateCommunicator.isSameNumber(contact_number,number))
					{
						result = true;
						// The break leaves only the inner phone loop; the outer loop keeps
						// querying the remaining contacts, but result stays true.
						break;
					}

				}
				numCur.close();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Formats the gap as whole days, else whole hours, else whole minutes. E.g. diff = 90,061,000
	 * ms gives days 1, hours 25-24 = 1, minutes 1501-(60+1440) = 1, and the days string. A
	 * negative gap shows 0 minutes.
	 */
	public static String getTimeDiffText(Date previousDate, Date currentDate, Context context) {
		long diff = currentDate.getTime() - previousDate.getTime();
		long days = 0;
		long hours = 0;
		long minutes = 0;
		String text = "";
		if (diff < 0) {
			text = context.getString(R.string.time_diff_minutes, 0);
		} else {
			days = diff / (3600000L * 24L);
			hours = (diff / (3600000L)) - 24L * days;
			// Subtracts the minutes already counted by days and hours, so minutes ends in the
			// range 0 to 59.
			minutes = hours * 60L + 24L * days * 60L;
			minutes = (diff / (60000L)) - minutes;

			if (days > 0) {
				text = context.getString(R.string.time_diff_days, days);
			} else if (hours > 0) {
				text = context.getString(R.string.time_diff_hours, hours);
			} else if (minutes > 0) {
				text = context.getString(R.string.time_diff_minutes, minutes);
			} else {
				text = context.getString(R.string.time_diff_minutes, minutes);
			}
		}
		return text;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists apps removed but whose data was kept, so they count
		// as installed here.
		List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static Drawable getAppIcon(Context context, String packageName) {

		try {
			PackageManager manager = context.getPackageManager();
			Drawable icon = manager.getApplicationIcon(packageName);
			return icon;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Null when the package is not found.
		return null;
	}

	/**
	 * Returns -1 if the file is missing, shorter than 6 bytes, or unreadable; otherwise bytes 4
	 * and 5 as an unsigned little-endian 16-bit number.
	 */
	public static long readFileValue(String filePath) {
		long value = -1L;
		File file = new File(filePath);

		if (file.exists()) {
			byte[] data = new byte[6];
			BufferedInputStream buffer = null;
			try {
				buffer = new BufferedInputStream(new FileInputStream(file));
				int length = buffer.read(data, 0, 6);
				if (length == 6) {
					long first_byte = data[4];
					long second_byte = data[5];
					first_byte &= 0xFF;
					second_byte = (second_byte & 0xFF) << 8;
					// E.g. data[4] = 0x34 and data[5] = 0x12 give 0x34 + 0x1200 = 0x1234 = 4660;
					// the masks stop negative bytes from sign-extending, so the range is 0 to
					// 65535.
					value = first_byte + second_byte;
				}
			} catch (Exception ex) {

			} finally {
				if (buffer != null) {
					try {
						buffer.close();
					} catch (Exception ex) {
					}
				}
			}
		}
		return value;
	}

	/**
	 * The cursor must already sit on a contacts row with HAS_PHONE_NUMBER and _ID columns; returns
	 * an empty string when the contact has no number of the listed types or on error.
	 */
	public static String getContactNumber(Context context, Cursor cursor) {
		String number = "";
		try {
			String id = "";
			if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
				id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, null,Phone.CONTACT_ID + " = " + id, null, null);
				if (phones.moveToFirst()) {
					// Keep the last home, mobile, work or other number
					for (; !phones.isAfterLast(); phones.moveToNext()) {
						int index = phones.getColumnIndex(Phone.NUMBER);
						int typeindex = phones.getColumnIndex(Phone.TYPE);
						int phone_type = Integer.valueOf(phones.getInt(typeindex));
						switch (phone_type) {
						case Phone.TYPE_HOME:
						case Phone.TYPE_MOBILE:
						case Phone.TYPE_WORK:
						case Phone.TYPE_OTHER:
							number = phones.getString(index);
						}

					}
				}
				if (!phones.isClosed()) {
					phones.close();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return number;
	}
	
	/**
	 * Single process-wide lock shared by both synchronized methods below.
	 */
	private static PowerManager.WakeLock wakeLock;
	public static synchronized void acquireWakeLock()
	{
		// Acquiring only when none exists keeps repeated calls from stacking acquisitions, so one
		// releaseWakeLock call undoes them.
		if (wakeLock == null)
		{
			PowerManager pm = (PowerManager) ComodoPimApplication.getContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
			wakeLock.acquire();
		}
	}
	
	public static synchronized void releaseWakeLock()
	{
		if (wakeLock != null && wakeLock.isHeld())
		{
			// Nulling after release lets the next acquireWakeLock create and acquire a fresh lock.
			wakeLock.release();
			wakeLock = null;
		}
	}


}
