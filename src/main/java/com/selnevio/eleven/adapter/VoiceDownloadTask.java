/*
 * Downloads a voice file off the UI thread into the voice directory and records the local path on
 * the message's database row. On success it plays the file on the UI thread with the same start
 * sequence as a local file.
 */
package com.selnevio.eleven.adapter;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.AudioUtils;
import com.selnevio.eleven.utils.LogUtils;

import java.io.File;

class VoiceDownloadTask extends
         AsyncTask<String, Integer, String> {
    final ChatAdapter2 adapter;
    ChatItemHolder holder;
    FileEntry message;

    public VoiceDownloadTask(ChatAdapter2 adapter, ChatItemHolder holder, FileEntry messageModel) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = messageModel;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = params[0];

        File PathLocal = new File(
            PathConfig.voiceDir);
        // The directory is created if missing, before the download writes into it.
        if (!PathLocal.exists()) {
            PathLocal.mkdirs();
        }

        String voiceAbPath = AudioUtils.downloadAudio(url.toString(),
            PathConfig.voiceDir, "775");

        // A failed download gives null, and attachment_local keeps its empty default.
        if (voiceAbPath != null) {
            // The row is identified by file id, user id and getFileStatus, the same values
            // VoiceClickListener passes when marking the voice read.
            ElevenApplication.database.updateYoMessageField(message.getFileId(),
                ElevenApplication.userId, message.getFileStatus(), "attachment_local",
                voiceAbPath);
        }
        return voiceAbPath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtils.logInfo("YoChatAdapter", "开始下载语音-----------------");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // onPostExecute runs on the UI thread; on null nothing plays, and the adapter's playing
        // flag stays as VoiceClickListener set it.
        if (result != null) {
            LogUtils.logInfo("YoChatAdapter", "下载语音结束-----------------" + result);

            // Setting the path makes later clicks on this message play the local file without
            // downloading again.
            message.setFilePath(result);
            adapter.setStaticVoiceBackground(holder, message);

            adapter.startVoiceAnimation(holder);
            adapter.playVoice(result);
            adapter.setVoiceCompletionListener(holder, message);
        }
    }
}
