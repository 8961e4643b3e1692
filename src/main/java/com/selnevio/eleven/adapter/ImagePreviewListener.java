/*
 * Opens ImageBrowserActivity on a tapped chat image with every uploaded image of the conversation,
 * starting at the tapped one. When the tapped message has no URL yet, it shows an uploading toast
 * instead.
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

class ImagePreviewListener implements View.OnClickListener {
	
	@Override
	public void onClick(View zoom) {
		
		if (StringUtils.isNotEmpty(((FileEntry)this.adapter.messages.get(this.position)).getFileUrl())) {
			Intent intent = new Intent(adapter.context, ImageBrowserActivity.class);
			ArrayList<String> models = new ArrayList<String>();
			int targetPosition = 0;
			// Collects, in message order, the large-image name of each message with file speed 3
			// and a non-empty URL. targetPosition becomes the index of the last entry whose URL
			// equals this message's: messages [text, A, B] tapped on B give [large(A), large(B)]
			// and position 1. It stays 0 when nothing matches.
			for (int i = 0; i < this.adapter.messages.size(); i++) {
				FileEntry cm = (FileEntry) this.adapter.messages.get(i);
				if (cm.getFileSpeed() == 3 && cm.getFileUrl() != null&& !cm.getFileUrl().equals("")) {
					models.add(StringUtils.toLargeImageName(cm.getFileUrl()));
					if (message.getFileUrl() != null
						&& message.getFileUrl().equals(cm.getFileUrl())) {
						targetPosition = models.size() - 1;
					}
				}
			}
			intent.putStringArrayListExtra("photos", models);
			intent.putExtra("position", targetPosition);
			adapter.context.startActivity(intent);
		} else {
			// The "uploading" toast is offset by a quarter of the screen height, for example 480
			// px on a 1920 px screen.
			ToastUtils.showToastAtOffset(adapter.context, "正在上传中...", (int)(ElevenApplication.screenHeight * 0.25));
		}
	}

	public ImagePreviewListener(ChatAdapter adapter, FileEntry message, int position) {

		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}
	
	FileEntry message;
	int position;
	final ChatAdapter adapter;
}
