/*
 * Keeps a single wakeup alarm armed for the next scheduled task. Every broadcast re-arms the alarm
 * through scheduleAlarm, and only the alarm's own delivery, recognised by its missing action,
 * starts a ScheduleTask thread. scheduleAlarm asks TaskSchedulerDao for the next task after the
 * current time code and sets the alarm for that hour and minute, today or tomorrow. cancelAlarm
 * removes the alarm by rebuilding the same PendingIntent.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.AlarmItem;

import java.util.Calendar;
import java.util.Date;

public class TaskScheduleReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.AppLogger.info( "TaskScheduleReceiver", "TaskSchedule onReceive" + intent.getAction() );
		// The alarm intent built in scheduleAlarm carries no action, so a null action means the
		// task time has come; broadcasts with an action only re-arm the alarm below.
		if ( intent.getAction() == null ) {
			AppLog.AppLogger.info( "TaskScheduleReceiver", String.format( "TaskSchedule onReceive -> %s", DateFormat.format( "yyyy-MM-dd kk:mm", Calendar.getInstance() ) ) );
			// The task runs on its own thread, so onReceive returns without waiting for it.
			new Thread(new ScheduleTask(this, context) ).start();
		}
		
		scheduleAlarm( context );
	}

	public final static void scheduleAlarm( Context context ) {

		Date dt = new Date();
		// Hours and minutes packed as digits, e.g. 14:05 gives 1405; this is the form compared
		// with AlarmItem.timeCode below.
		int now = Integer.valueOf( DateFormat.format( "kkmm", dt ).toString() );
		
		AlarmItem nextItem = null;
		try {
			TaskSchedulerDao dao = new TaskSchedulerDao( context );
			dao.open();
			// If opening or querying fails, the error is logged, nextItem stays null and no alarm
			// is set.
			nextItem = dao.getNextTask( now );
			dao.close();
		}
		catch(Exception e) {
			AppLog.AppLogger.error( "TaskScheduleReceiver", e.getMessage(), e );
		}
		
		if ( nextItem != null ) {
			Calendar time = Calendar.getInstance();
			time.set( Calendar.HOUR_OF_DAY, nextItem.getHour() );
			time.set( Calendar.MINUTE, nextItem.getMinute() );
			time.set( Calendar.SECOND, 0 );
			
			// the task time has already passed today, so schedule it for tomorrow
			if ( nextItem.timeCode <= now ) {
				// Calendar is lenient by default, so the last day of a month plus one rolls into
				// the next month. For example, now 1405 and timeCode 0900 gives 09:00 tomorrow.
				time.set( Calendar.DAY_OF_MONTH, time.get( Calendar.DAY_OF_MONTH ) + 1 );
			}
			
			Intent bintent = new Intent( context, TaskScheduleReceiver.class );
			// Request code 0 and an action-less intent to this receiver; setting an alarm with an
			// equal PendingIntent replaces the earlier one, so at most one task alarm is pending.
			PendingIntent piIntent = PendingIntent.getBroadcast( context, 0, bintent, 0 );
			AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
			alarmManager.set( AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), piIntent);
			
			AppLog.AppLogger.info( "TaskScheduleReceiver", String.format( "TaskSchedule register -> %s,%04d,%d,%s", nextItem.label, nextItem.timeCode, nextItem.ringtoneIndex, DateFormat.format( "yyyy-MM-dd kk:mm", time ) ) );
		}
	}
	
	/**
	 * Builds a PendingIntent equal to the one in scheduleAlarm so that AlarmManager.cancel matches
	 * and removes that alarm.
	 */
	public final static void cancelAlarm( Context context ) {
		Intent bintent = new Intent( context, TaskScheduleReceiver.class );
		PendingIntent pi = PendingIntent.getBroadcast( context, 0, bintent, 0 );
		AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		alarmManager.cancel( pi );
		
		AppLog.AppLogger.info( "TaskScheduleReceiver", "TaskSchedule cancel" );
	}
	
}
