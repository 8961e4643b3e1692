/*
 * Turns an alarm on or off when a switch in SystemSettingActivity changes. Turning it off disables
 * the voice and vibrate switches and cancels the alarm. Turning it on enables both switches and
 * sets the VibratorUtils flags, then schedules an alarm one minute before the CountDownUtils
 * session start, if that moment is still ahead.
 */
package com.selnevio.eleven.activity;

import android.widget.CompoundButton;

import com.selnevio.eleven.utils.AlarmHelper;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.VibratorUtils;

class ClockSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SystemSettingActivity activity;

	ClockSwitchListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// These three logs only trace the start time, the milliseconds left and the computed
		// delay; they change no state.
		LogUtils.logInfo("Clock", "CountDownUtils.getCountDownTime()----" + CountDownUtils.getSessionStartTime());
		LogUtils.logInfo("Clock",
				"CountDownUtils.getCountDownTime()----" + (CountDownUtils.getSessionStartTime() - System.currentTimeMillis()));
		LogUtils.logInfo("Clock",
				"1111111111----" + ((CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000 - 60));
		if (isChecked == false) {
			LogUtils.logInfo("Clock", "闹钟关----");
			activity.sbVoiceSetting.setEnabled(false);
			activity.sbVibrateSetting.setEnabled(false);
			AlarmHelper.cancelAlarm(activity.mContext, AlarmHelper.getAlarmManager(activity.mContext));
		} else {
			LogUtils.logInfo("Clock", "闹钟开----");
			activity.sbVoiceSetting.setEnabled(true);
			activity.sbVibrateSetting.setEnabled(true);
			VibratorUtils.vibrationPaused = true;
			VibratorUtils.vibrationEnabled = true;
			// The delay is the whole seconds until session start minus 60, cast from long to int.
			// For example, a start 10 minutes away gives 600000 / 1000 - 60 = 540 seconds.
			int delaySeconds = (int) ((CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000 - 60);
			// When the start is 60 seconds or less away, or already past, no alarm is scheduled,
			// though the switches stay enabled.
			if (delaySeconds > 0) {
				AlarmHelper.scheduleAlarmWithToast(activity.mContext, AlarmHelper.getAlarmManager(activity.mContext), delaySeconds,
						true, 1);
			}
		}
	}
}
