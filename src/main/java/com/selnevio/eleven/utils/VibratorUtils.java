/*
 * Caches the system Vibrator and wraps starting and cancelling a pattern vibration.
 */
package com.selnevio.eleven.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

	static public Vibrator vibrator = null;
	static public boolean vibrationEnabled = false;
	static public boolean vibrationPaused = false;

	public VibratorUtils()
	{
	}

	/**
	 * @Description 获取震动器
	 */
	static public Vibrator getVibrator(Context c)
	{
		// The first Context fetches the service; later calls return the cached instance and ignore
		// their argument.
		if(vibrator == null)
			vibrator = (Vibrator)c.getSystemService(Context.VIBRATOR_SERVICE);
		return vibrator;
	}

	/**
	 * @Description 取消震动
	 */
	static public void cancelVibrator(Vibrator vibrator)
	{
		vibrator.cancel();
	}

	/**
	 * @Description 震动，重复时从pattern下标1处开始循环
	 */
	static public void vibratePattern(Vibrator vibrator, long[] pattern, boolean isRepeat)
	{
		// Android reads index 0 as an initial delay, so looping from index 1 skips that delay; -1
		// plays once.
		vibrator.vibrate(pattern, isRepeat ? 1 : -1 );
	}
	
}
