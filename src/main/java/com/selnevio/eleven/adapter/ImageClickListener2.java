/*
 * Opens the image browser from a tapped chat picture. It passes the large-image names of the image
 * messages that have a URL, plus the index of the tapped one. A message without a URL yet gets an
 * uploading toast instead.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.ImageBrowserActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.ArrayList;

class ImageClickListener2 implements View.OnClickListener {
    final ChatAdapter2 adapter;
    FileEntry message;
    int position;

    public ImageClickListener2(ChatAdapter2 adapter, FileEntry messageModel, int position) {
        this.adapter = adapter;
        this.message = messageModel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The URL test reads the message at the stored position in the adapter list, not the
        // captured message.
        if (StringUtils.isNotEmpty(((FileEntry) adapter.messages.get(position)).getFileUrl())) {
            Intent intent = new Intent(adapter.context, ImageBrowserActivity.class);
            ArrayList<String> urls = new ArrayList<String>();
            int flag = 0;
            // Only type 3 messages with a non-empty URL enter the list. For messages [image A,
            // text, image B, image C] with B tapped, urls holds the large names of A, B and C, and
            // flag is 1. With duplicate URLs the last match wins; with no match flag stays 0.
            for (int i = 0; i < adapter.messages.size(); i++) {
                if (((FileEntry) adapter.messages.get(i)).getFileSpeed() == 3 && ((FileEntry) adapter.messages.get(i)).getFileUrl() != null && !((FileEntry) adapter.messages.get(i)).getFileUrl().equals("")) {
                    urls.add(StringUtils.toLargeImageName(((FileEntry) adapter.messages.get(i)).getFileUrl()));
                    if (message.getFileUrl() != null && message.getFileUrl().equals(((FileEntry) adapter.messages.get(i)).getFileUrl())) {
                        flag = urls.size() - 1;
                    }
                }
            }

            intent.putStringArrayListExtra("photos", urls);
            intent.putExtra("position", flag);
            adapter.context.startActivity(intent);
        } else {
            // The toast is offset by a quarter of the screen height.
            ToastUtils.showToastAtOffset(adapter.context, "正在上传中...", (int) (ElevenApplication.screenHeight * 0.25));
        }
    }
}
