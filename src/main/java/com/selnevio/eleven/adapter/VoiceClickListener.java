/*
 * Toggles voice playback for a chat row. Each click first marks the voice read in the database and
 * clears the message's count. If playback is active, the click stops it; otherwise it plays the
 * local path, plays a non-http URL directly, or downloads through VoiceDownloadTask first.
 * Playback state lives in the adapter's playing and playingPosition fields, which all rows share.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

class VoiceClickListener implements View.OnClickListener {
    final ChatAdapter2 adapter;
    private final FileEntry message;
    private final ChatItemHolder holder;
    private final int position;

    VoiceClickListener(ChatAdapter2 adapter, FileEntry message, ChatItemHolder holder, int position) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        ElevenApplication.database.markYoVoiceRead(
            ElevenApplication.userId,
            message
                .getFileId(),
            message.getFileStatus());

        if (message.getFileFlags() == 21) //接受的语音
        {
            if (message.getFileSpeed() == 2)
                holder.rootView.setVisibility(View.GONE);
        }

        // A count of 0 keeps the left row's rootView hidden on later binds, since
        // bindContentByType shows it only at 1.
        message.setFileCount(0);

        // A click on any row takes this branch while playing, so a second tap stops playback
        // rather than switching rows; only playing goes false, and playingPosition is left as it
        // is.
        if (adapter.playing && adapter.playingPosition != 999) {
            if (adapter.voiceAnimation != null) adapter.voiceAnimation.stop();  //录音动画停止
            adapter.stopVoice();  //杀掉播放进程
            adapter.setVoiceBackground(holder, message);    //语音flag处理
            adapter.playing = false;
        } else {
            adapter.stopVoice();  //杀掉播放进程
            // playing is set before the source is known; with neither a path nor a URL nothing
            // plays, and the next click takes the stop branch.
            adapter.playing = true;
            adapter.playingPosition = position;
            // 有本地文件，直接播放

            if (StringUtils.isNotEmpty(message.getFilePath())) {
                LogUtils.logInfo("YoChatAdapter", "文件在本地");
                // Order matters: the idle drawable must be set before startVoiceAnimation casts
                // it, and the completion listener needs the player that playVoice creates.
                adapter.setStaticVoiceBackground(holder, message);  //语音flag处理start
                adapter.startVoiceAnimation(holder);
                adapter.playVoice(message.getFilePath());  //播放本地文件
                adapter.setVoiceCompletionListener(holder, message);
            } else {
                LogUtils.logInfo("YoChatAdapter",
                    "holder.imVoice-------" + holder.sendFailIcon);
                // 下载声音文件
                String voiceFile = message.getFileUrl();

                if (StringUtils.isNotEmpty(voiceFile)) {
                    LogUtils.logInfo("YoChatAdapter", "voiceFile------" + voiceFile);
                    if (voiceFile.contains("http://")) {
                        VoiceDownloadTask downloadTask = new VoiceDownloadTask(adapter, holder, message);
                        downloadTask.execute(voiceFile);
                    } else {
                        adapter.setStaticVoiceBackground(holder, message);  //语音flag处理start
                        adapter.startVoiceAnimation(holder);

                        adapter.playVoice(voiceFile);  //播放本地文件
                        adapter.setVoiceCompletionListener(holder, message);
                    }
                }
            }
        }
    }
}
