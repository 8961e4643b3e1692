/*
 * Opens the profile screen for the sender of a chat row when its avatar image is tapped. It passes
 * identifiers read from the row's FileEntry as extras and slides the new screen in from the right.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.model.FileEntry;

class AvatarClickListener implements View.OnClickListener {
    final ChatAdapter2 adapter;
    FileEntry message;

    public AvatarClickListener(ChatAdapter2 adapter, FileEntry messageModel) {
        this.adapter = adapter;
        this.message = messageModel;
    }

    @Override
    public void onClick(View v) {

        // The adapter's context must be an Activity, because it is cast to one to start the screen
        // for a result with request code 2.
        Intent intent = new Intent(adapter.context,
                PersonalInformationActivity.class);
        intent.putExtra("uid", message.getFileProgress());
        intent.putExtra("fromclass", "YoChatActivity");
        intent.putExtra("selfAvatar", message.getFileHash());
        intent.putExtra("chatId", message.getFileStatus());
        ((Activity) adapter.context).startActivityForResult(intent, 2);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.pushin_fromright, R.anim.pushout_toleft);
    }
}
