/*
 * Resets a voice row when playback ends: it stops the animation, shows the stop icon, clears
 * loading and sets selectedPosition to 999. The next tap in VoiceClickListener2 then starts
 * playback instead of stopping it.
 */
package com.selnevio.eleven.adapter;

import android.media.MediaPlayer;

import com.selnevio.eleven.model.FileEntry;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
    public void onCompletion(MediaPlayer play) {
		this.adapter.animation.stop();
		this.adapter.setVoiceStopIcon(this.holder, this.message);
		this.adapter.loading = false;
		this.adapter.selectedPosition = 999;
    }
	
    PlaybackCompletionListener(ChatAdapter adapter, ChatViewHolder holder, FileEntry message) {
    	this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	private final ChatViewHolder holder;
	private final FileEntry message;
	
	final ChatAdapter adapter;
}
