package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.alvinix.pim.CallLogStack;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.ui.view.MessageDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screens phone state changes: blocks hidden or non-contact callers when those settings are on,
 * blocks blacklisted numbers with the ringer muted, and offers to blacklist short calls. State is
 * static because each broadcast may reach a new receiver instance.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

	private Context 					context;
	private AudioManager 				audioManager;
	/**
	 * Kept across broadcasts: RINGING sets these fields and IDLE reads and then clears them.
	 */
	static private boolean 				ringing = false;
	private static long					ringStartMillis = 0L;
	private static long					offHookMillis = 0L;
	static private String				incomingNumber = null;
	private static boolean				numberKnown = true;
	/**
	 * -1 means no ring volume was muted and nothing needs restoring.
	 */
	private static int 					savedVolume = -1;
	private static Calendar 			c_getPhoneCallTime = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ComodoPimApplication.getContext());

		// Nothing runs until the disclaimer has been accepted.
		if(sharedPreferences.getBoolean("is_accept_disclaimer", false) && intent.getAction().equals("android.intent.action.PHONE_STATE"))
		{
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			AppLogger.info("firewall", "State: " + state); 

			if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) 
			{
				ringing = true;
				ringStartMillis = System.currentTimeMillis();
				incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

				// A 13-character number keeps its last 11 characters.
				if (incomingNumber != null && incomingNumber.length()==13){
					incomingNumber = incomingNumber.substring(2);
					numberKnown = true;
				}
				else if (incomingNumber != null){
					numberKnown = true;
				}
				else{
					// A missing number becomes the literal "unknown", which the private-number
					// check below matches.
					incomingNumber = "unknown";
					numberKnown = false;
				}

				if (sharedPreferences.getBoolean("private_number_block_settings", false) && "unknown".equalsIgnoreCase(incomingNumber)){
					endCall();
					return;
				}

				// Junk-call mode ends every call from a non-contact number and logs it with type
				// 1. It returns before the blacklist path further down.
				if (sharedPreferences.getBoolean("junkcall_block_switch", false) && !PimUtils.containsContactNumber(context, incomingNumber)){
					endCall();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Calendar c = Calendar.getInstance();
					String dt = sdf.format(c.getTime());
					FilterDao filterDao = new FilterDao(context);
					try {
						filterDao.open();
						filterDao.insertCallBlock(incomingNumber, dt, 1);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						filterDao.close();
					}

					if (sharedPreferences.getBoolean("setting_show_block", true)){
						ComodoPimApplication.refreshAll();
					}

					//Refresh Call log fragment
					Intent callLogRefreshIntent = new Intent("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH");
					context.sendBroadcast(callLogRefreshIntent);
					return;
				}
			}

			else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) 
			{
				// Lets IDLE tell an answered call from one that only rang.
				offHookMillis = System.currentTimeMillis();

			}
			else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) 
			{
				if (ringing){
					// An answered call under 15 seconds, or an unanswered one that rang over 4
					// seconds, triggers the blacklist offer. This needs a known number that is not
					// whitelisted, not a contact, not already blocked, and the offer must be
					// enabled.
					if (offHookMillis > 0){
						if(System.currentTimeMillis() - offHookMillis < 15000 && !isPrivateNumber(incomingNumber) && !isInContacts(incomingNumber) && !PimUtils.containsContactNumber(context, incomingNumber)){

							MessageDialog messageDialog = new MessageDialog(context);
							if (!messageDialog.isBlocked(incomingNumber) && numberKnown && sharedPreferences.getBoolean("blacklist_import", true)){
								messageDialog.show(incomingNumber);
							}
						}
					}
					else{
						if (System.currentTimeMillis() - ringStartMillis > 4000 && !isPrivateNumber(incomingNumber) && !isInContacts(incomingNumber) && !PimUtils.containsContactNumber(context, incomingNumber)){
							MessageDialog messageDialog = new MessageDialog(context);
							if (!messageDialog.isBlocked(incomingNumber) && numberKnown && sharedPreferences.getBoolean("blacklist_import", true)){
								messageDialog.show(incomingNumber);
							}
						}
					}
				}
				// Reset so that a later IDLE without a RINGING shows no dialog.
				ringing = false;
				offHookMillis = 0L;
				incomingNumber = null;
			}


			// This local shadows the static field, which was just set to null on IDLE. It reads
			// the raw extra again, without the 13-character trimming.
			String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

			if (incomingNumber != null) {
				String number = incomingNumber;

				AppLogger.debug("firewall", "Incomng Number: " + number);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar c = Calendar.getInstance();
				String dt = sdf.format(c.getTime());

				if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
				{
					if (incomingNumber != null){
						CallLogStack.push(incomingNumber);
					}
					c_getPhoneCallTime = Calendar.getInstance();
					FilterDao filterDao = new FilterDao(this.context);
					boolean isBlocked = false;
					filterDao.open();

					// A whitelist entry overrides the blacklist, and only blacklist entries with
					// count 1 are blocked.
					if(filterDao.findWhiteByNumber(number) == null)
					{
						CodedItem codedItem = filterDao.findBlackByNumber(number);
						if (codedItem != null && 
								codedItem.count == 1)
						{								
							isBlocked = true;
						}
					}
					filterDao.close();

					if(isBlocked)
					{
						// Clear any earlier saved volume so that OFFHOOK or IDLE restores only
						// what this call muted.
						savedVolume = -1;

						int currvolume = 0;
						currvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
						int orgvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

						// A zero ring volume is left alone and is not saved.
						if(currvolume>0){
							AppLogger.debug("firewall", "CurrVolume : " + currvolume);
							savedVolume = currvolume;
							audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
							AppLogger.debug("firewall", "Set CurrVolume : " + 0);
						}

						endCall ();

						audioManager.setStreamVolume(AudioManager.STREAM_RING, orgvolume, 0);

						FilterDao insertDao = new FilterDao(context);
						try {
							insertDao.open();
							insertDao.insertCallBlock(number, dt, 0);
						} catch (Exception e) {
							e.printStackTrace();
						} finally{
							insertDao.close();
						}

						if (sharedPreferences.getBoolean("setting_show_block", true)){
							ComodoPimApplication.refreshAll();
						}

						//Refresh Call log fragment
						Intent callLogRefreshIntent = new Intent("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH");
						context.sendBroadcast(callLogRefreshIntent);

						return;
					}     
				}

				else if (state.equalsIgnoreCase( TelephonyManager.EXTRA_STATE_OFFHOOK )){
					if (savedVolume != -1){
						audioManager.setStreamVolume(AudioManager.STREAM_RING, savedVolume, 0);
						AppLogger.debug("firewall", "Set CurrVolume : " + savedVolume);
					}
				}

				else if (state.equalsIgnoreCase( TelephonyManager.EXTRA_STATE_IDLE )) 
				{
					if (savedVolume != -1){
						audioManager.setStreamVolume(AudioManager.STREAM_RING, savedVolume, 0);
						AppLogger.debug("firewall", "Set CurrVolume : " + savedVolume);
						savedVolume = -1;
					}

					// An IDLE within 4 seconds of the last RINGING, from a non-whitelisted number,
					// is logged with type 1. Blacklisted numbers, contacts and junk-call mode are
					// excluded.
					if( c_getPhoneCallTime != null && c.getTimeInMillis() - c_getPhoneCallTime.getTimeInMillis() < 4000 &&
							!isPrivateNumber(number) ){

						boolean isBlocked = false;

						FilterDao filterDao = new FilterDao(this.context);

						filterDao.open();
						isBlocked = (filterDao.findBlackByNumber(number)!=null);
						filterDao.close();

						if (!isBlocked && !isInContacts(number) && !PimUtils.containsContactNumber(context, number) && !sharedPreferences.getBoolean("junkcall_block_switch", false)){

							FilterDao insertDao = new FilterDao(context);
							int blockTime = 0;
							try {
								insertDao.open();
								insertDao.insertCallBlock(number, dt, 1);
								blockTime = insertDao.countCallBlockFrom(number);
							} catch (Exception e) {
								e.printStackTrace();
							} finally{
								insertDao.close();
							}

							if (sharedPreferences.getBoolean("blacklist_import", true)){
								// The app refresh runs only from the second logged call onward.
								// blockTime stays 0 if the insert fails.
								if (blockTime > 1){
									ComodoPimApplication.refreshAll();
								}
							}

							//Refresh Call log fragment
							Intent callLogRefreshIntent = new Intent("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH");
							context.sendBroadcast(callLogRefreshIntent);
						}
						// Returns whether or not a record was written.
						return;
					}
				}
			}
		}
	}

	/**
	 * "Private" here means the number has a whitelist entry.
	 */
	private boolean isPrivateNumber(String number){
		boolean isPrivate = false;
		FilterDao filterDao = new FilterDao(this.context);
		filterDao.open();
		isPrivate = (filterDao.findWhiteByNumber(number)!=null);
		filterDao.close();
		return isPrivate;
	}

	/**
	 * True when the private-space database has a name for the number. A null number is never
	 * looked up.
	 */
	private boolean isInContacts(String number){
		boolean isBlocked = false;
		if (number != null){
			String name = PrivateSpaceDatabase.getInstance().findNameByNumber(number, null);
			if (name != null){
				isBlocked = true;
			}
		}
		return isBlocked;
	}

	/**
	 * Ends the current call through getITelephony, reached by reflection. Any failure, including a
	 * missing method, is only logged.
	 */
	private void endCall(){
		try{
			TelephonyManager telephonyManager = (TelephonyManager) 
					context.getSystemService(Context.TELEPHONY_SERVICE);

			Class aClass = Class.forName(telephonyManager.getClass().getName());
			Method method = aClass.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
			Object telephonyService = method.invoke(telephonyManager);

			if(telephonyService != null){
				method = telephonyService.getClass().getDeclaredMethod("endCall");
				method.setAccessible(true);
				method.invoke(telephonyService);
			}
			else{
				AppLogger.info("IncomingCallReceiver","Telephony service is null, can't call endCall");
			}
		}catch(Exception e) { 
			AppLogger.info("IncomingCallReceiver", e.toString());
		}
	}


}
