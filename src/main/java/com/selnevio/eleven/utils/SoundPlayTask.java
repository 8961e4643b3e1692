/*
 * Runnable that plays the sound stored under key 1 through AudioUtils.soundPool once, at full
 * volume and normal rate.
 */
package com.selnevio.eleven.utils;

import android.util.SparseIntArray;

class SoundPlayTask implements Runnable	//播放选择消息，提示
{
	
	private final SparseIntArray soundIds;
	
	SoundPlayTask(SparseIntArray soundIds)
	{
		this.soundIds = soundIds;
	}
	

	@Override
	public void run()
	{
		AudioUtils.soundPool.play(soundIds.get(1),
				1f, 1f, 1, 0, 1f);
	}

}
