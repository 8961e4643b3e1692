/*
 * Resets a voice row when its playback ends. It stops the animation, shows the stopped drawable
 * and returns the adapter to the not-playing state (position 999), so the next click starts
 * playback again.
 */
package com.selnevio.eleven.adapter;

import android.media.MediaPlayer;

import com.selnevio.eleven.model.FileEntry;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatAdapter2 adapter;
    private final ChatItemHolder holder;
    private final FileEntry message;

    VoiceCompletionListener(ChatAdapter2 adapter, ChatItemHolder holder, FileEntry message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // The player is not released here; stopVoice does that before the next playback.
        adapter.voiceAnimation.stop();
        adapter.setVoiceBackground(holder, message);
        adapter.playing = false;
        adapter.playingPosition = 999;
    }
}
