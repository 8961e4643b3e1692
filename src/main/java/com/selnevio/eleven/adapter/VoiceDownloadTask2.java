/*
 * Downloads a voice message in the background, records its local path in the message database and
 * plays the file on the main thread. Because onVoiceDownloaded stores the path in the FileEntry,
 * later taps in VoiceClickListener2 take the local-file branch.
 */
package com.selnevio.eleven.adapter;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.AudioUtils;
import com.selnevio.eleven.utils.LogUtils;

import java.io.File;

class VoiceDownloadTask2 extends AsyncTask{
	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because execute is called with a String[], which Java passes on as the
		// varargs array itself.
		return downloadVoice((String[])params);
	}
	
	protected String downloadVoice(String... params) {
		//创建语音存储路径
		File file = new File(PathConfig.voiceDir);
		// The voice directory, with any missing parents, is created before the download writes
		// into it.
		if (!file.exists()) 
			file.mkdirs();
		//下载语音文件
		String voicePath = params[0];
		String audiotmpPath = AudioUtils.downloadAudio(voicePath, PathConfig.voiceDir, "775");
		
		// The returned path is written to attachment_local; a failed download gives null, and the
		// column keeps its empty default.
		if (audiotmpPath != null) {
			ElevenApplication.database.updateMessageField(
						message.getFileId(),
						ElevenApplication.userId,
						message.getFileStatus(),
						"attachment_local",
						audiotmpPath);
		}
		
		return audiotmpPath;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread. A null result skips playback and leaves the row's icons
		// untouched.
		onVoiceDownloaded((String)result);
	}
	
	protected void onVoiceDownloaded(String result) {
		super.onPostExecute(result);

		//播放语音文件
		if (result != null) {
			LogUtils.logInfo("ChatAdapter", "下载语音结束-----------------"+result);
			
			// Storing the path makes later taps play the local file instead of downloading it
			// again.
			message.setFilePath(result);
			
			this.adapter.setVoiceIdleIcon(holder, message);
			this.adapter.startVoiceAnimation(holder);
			this.adapter.playFile(result);
			this.adapter.setPlayerCompletion(holder, message);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo("ChatAdapter", "开始下载语音-----------------");
	}

	public VoiceDownloadTask2(ChatAdapter adapter, ChatViewHolder holder, FileEntry message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}
	
	ChatViewHolder holder;
	FileEntry message;
	final ChatAdapter adapter;
}
