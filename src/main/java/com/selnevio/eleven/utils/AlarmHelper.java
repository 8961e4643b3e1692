/*
 * Schedules and cancels one-shot broadcasts to AlarmReceiver through a lazily cached AlarmManager.
 * Each schedule call first cancels the BC_ACTION alarm, then sets an RTC_WAKEUP alarm a given
 * number of seconds ahead. scheduleAlarmWithToast sends BC_ACTION with a count extra and can show
 * a toast.
 */
package com.selnevio.eleven.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selnevio.eleven.receive.AlarmReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmHelper {

	/**
	 * Cached on the first getAlarmManager call, from the context passed then.
	 */
	public static AlarmManager alarmManager = null;

	public static AlarmManager getAlarmManager(Context context) {
		if (alarmManager == null)
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		return alarmManager;
	}
	
	/**
	 * Cancel removes an alarm only if the pending intent matches the scheduled one in action,
	 * component and request code 0; extras take no part in that match.
	 */
	public static void cancelAlarm(Context context,AlarmManager alarmManager){
		if (alarmManager == null)
			alarmManager = getAlarmManager(context);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("com.selnevio.eleven.action.BC_ACTION");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		alarmManager.cancel(pendingIntent);
	}

	public static void scheduleDelayedAlarm(Context context,
			AlarmManager alarmManager, int seconds) {
		// Only the BC_ACTION alarm is cancelled; an alarm with this method's own action is instead
		// replaced when set is called with a matching pending intent.
		cancelAlarm(context,alarmManager);
		if (alarmManager == null)
			alarmManager = getAlarmManager(context);
		
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("com.selnevio.eleven.action.main.sliding.anim");
		PendingIntent sender = PendingIntent
				.getBroadcast(context, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Changing the time zone leaves the instant unchanged, so the trigger is simply now plus
		// the seconds; for example 60 fires one minute ahead.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.add(Calendar.SECOND, seconds);
		long targetAt = calendar.getTimeInMillis();
		alarmManager.set(AlarmManager.RTC_WAKEUP, targetAt, sender);
	}

	public static void scheduleAlarmWithToast(Context context,
			AlarmManager alarmManager, int num, boolean isToast, int isOpen) {
		cancelAlarm(context, alarmManager);

		Intent intent;
		PendingIntent sender;

		if (alarmManager == null)
			alarmManager = getAlarmManager(context);

		// count is "2" when isOpen is 2 and "1" for any other value.
		if (isOpen == 2) {
			intent = new Intent(context, AlarmReceiver.class);
			intent.setAction("com.selnevio.eleven.action.BC_ACTION");
			intent.putExtra("count", isOpen + "");
			sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		} else {
			intent = new Intent(context, AlarmReceiver.class);
			intent.setAction("com.selnevio.eleven.action.BC_ACTION");
			intent.putExtra("count", "1");
			sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// num is in seconds; a negative value gives a time already past.
		calendar.add(Calendar.SECOND, num);
		long targetAt = calendar.getTimeInMillis();
		alarmManager.set(AlarmManager.RTC_WAKEUP, targetAt, sender);
		// The toast appears only after the alarm has been set.
		if (isToast)
			Toast.makeText(context, "闹铃已开!", Toast.LENGTH_LONG).show();
	}
}
