/*
 * Schedules and cancels system alarms that broadcast to AlarmReceiver with the alarm id as the
 * "AlarmCode" extra. Each alarm's PendingIntent uses the alarm id as its request code, so
 * scheduling the same id again replaces the earlier entry, and stopAlarm can rebuild a matching
 * PendingIntent to cancel it. The trigger time comes from getTimeInMillis, which parses the stored
 * date, hour and minute and moves a time already passed to the next day.
 */
package com.quaretra.pendulumclock.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import com.quaretra.pendulumclock.object.AlarmObject;
import com.quaretra.pendulumclock.receiver.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmUtilsManager {
	
	private static AlarmManager alarmManager;
	private static PendingIntent pendingIntent;
	
	public static void startNewAlarm(Context context, AlarmObject alarmObject) {
		Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
		alarmIntent.putExtra("AlarmCode", alarmObject.getId());
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this id and refreshes its
		// extras instead of creating a second one.
		pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarmObject.getId(), 
				alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Before API 19 set is exact; from 19 on set may be batched, so setExact is used. The
		// alarm fires one second after the computed time.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, getTimeInMillis(alarmObject) + DateUtils.SECOND_IN_MILLIS, pendingIntent);
		} else {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, getTimeInMillis(alarmObject) + DateUtils.SECOND_IN_MILLIS, pendingIntent);
		}	
		Log.i("TB", "intentttt!!!!!");
	}
	
	public static void startRepeatedAlarm(Context context, AlarmObject alarmObject) {
		Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
		alarmIntent.putExtra("AlarmCode", alarmObject.getId());
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarmObject.getId(), 
				alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// Repeats every 24 hours from the first trigger; from API 19 the inexact variant lets
			// the system shift each firing.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, getTimeInMillis(alarmObject), 
					DateUtils.DAY_IN_MILLIS, pendingIntent);
		} else {
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, getTimeInMillis(alarmObject), 
					DateUtils.DAY_IN_MILLIS, pendingIntent);
		}		
		Log.i("TB", "star repeat daily");
	}
	
	public static void stopAlarm(Context context, AlarmObject alarmObject) {
		Intent stopAlarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
		stopAlarmIntent.putExtra("AlarmCode", alarmObject.getId());
		// Matches the scheduled PendingIntent because the request code and target are the same;
		// extras are not part of the match.
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarmObject.getId(),
				stopAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.cancel(mPendingIntent);
		Log.i("TB", "Stop Alarm");
	}
	
	public static String dateCreated(Calendar calendar) {
		// Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded.
		return calendar.get(Calendar.DATE) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.YEAR);
	}
	
	// Alarm time in millis; a time already passed is moved to the next day.
	private static long getTimeInMillis(AlarmObject alarmObject) {
		long time = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		long timeNow = calendar.getTimeInMillis();
		try {				
			SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			// Hour 7 and minute 0 give "7:0", and the line below appends "0" to make "7:00".
			String dateString = alarmObject.getDate() + " " + alarmObject.getHour() + ":" + alarmObject.getMinute();
			if(alarmObject.getMinute() == 0) {
				dateString += "0";
			}
			Date dateAlarm = myFormat.parse(dateString);
			calendar.setTime(dateAlarm);
			time = calendar.getTimeInMillis();
			// With the time now 09:30 and an alarm for 07:00 on today's or an earlier date, days are
			// added until the alarm moves to 07:00 tomorrow.
			if(timeNow - time > 0) {
				while(timeNow - calendar.getTimeInMillis() > 0) {
					calendar.add(Calendar.DATE, 1);
				}
				Log.i("TB", "timeLess=" + String.valueOf(calendar.getTimeInMillis()));
				time = calendar.getTimeInMillis();
			} else {
				Log.i("TB", "time=" + time);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, the method returns 0.
		return time;
	}
}
