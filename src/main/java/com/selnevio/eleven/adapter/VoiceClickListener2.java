/*
 * Toggles playback of a chat voice message on tap. It marks the message read, then either stops
 * the current playback or starts this one from a local file, from a non-HTTP URL played directly,
 * or from an HTTP URL fetched by VoiceDownloadTask2. It shares the adapter's loading flag and
 * selectedPosition with PlaybackCompletionListener, which resets them when playback ends.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

class VoiceClickListener2 implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		ElevenApplication.database.markVoiceRead(ElevenApplication.userId, message.getFileId(), message.getFileStatus());
		
		// Messages with file flags 21 and speed 2 hide holder.divider on tap, and the file count
		// is then zeroed.
		if (message.getFileFlags() == 21 && message.getFileSpeed() == 2) {
			this.holder.divider.setVisibility(View.GONE);
		}
		
		message.setFileCount(0);
		
		// While loading is set and selectedPosition is not 999, any tap stops the current
		// playback, even a tap on another row, and selectedPosition keeps its value.
		if (this.adapter.loading && this.adapter.selectedPosition != 999) {
			
			if (this.adapter.animation != null) 
				this.adapter.animation.stop();
			
	        this.adapter.stopPlayer();
			
			this.adapter.setVoiceStopIcon(holder, message);
			this.adapter.loading = false;
		}else {
			
			
			// Any earlier playback is stopped before this row takes over the shared loading state
			// and position.
			this.adapter.stopPlayer();
			
			this.adapter.loading = true;
			this.adapter.selectedPosition = position;
			
			// A non-empty local path is played at once; otherwise the URL decides how the file is
			// played.
			if (StringUtils.isNotEmpty(message.getFilePath())) {
				
				LogUtils.logInfo(tag, "文件在本地");
				
				this.adapter.setVoiceIdleIcon(holder, message);
				this.adapter.startVoiceAnimation(holder);
				
				this.adapter.playFile(message.getFilePath());
				
				this.adapter.setPlayerCompletion(holder, message);
				
			}else {//下载并播放语音
				
				LogUtils.logInfo(tag, "holder.imVoice-------" +String.valueOf(this.holder.voiceIcon));
				
				final String voiceFile = message.getFileUrl();
				
				if (StringUtils.isNotEmpty(voiceFile)) {
					LogUtils.logInfo(tag, "voiceFile------"+voiceFile);
					if (voiceFile.contains("http://")) {
						//开始下载文件
						final VoiceDownloadTask2 task = new VoiceDownloadTask2(this.adapter, holder, message);
						task.execute(new String[]{voiceFile});
					} else {
						this.adapter.setVoiceIdleIcon(holder, message);
						this.adapter.startVoiceAnimation(holder);
						
						this.adapter.playFile(voiceFile);
						
						this.adapter.setPlayerCompletion(holder, message);
					}
				}
			}
		}

	}

	VoiceClickListener2(ChatAdapter adapter, FileEntry message, ChatViewHolder holder, int position) {

		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
		this.position = position;
	}
	
	private final FileEntry message;
	private final ChatViewHolder holder;
	private final int position;
	
	final ChatAdapter adapter;
	
	private final String tag = "ChatAdapter";
}
