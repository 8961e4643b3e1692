/*
 * Handler that refreshes a ChatImgView on message code 0: the view prepares its image, its bitmap
 * is replaced by ChatImgView.processBitmap(bitmap, 12), and the result is set as the view's image.
 */
package com.selnevio.eleven.custom.view;

import android.os.Handler;
import android.os.Message;

class ChatImageHandler extends Handler {
    final ChatImgView chatImageView;

    ChatImageHandler(ChatImgView view) {
        super();
        chatImageView = view;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 0 fall through the switch and do nothing.
        switch (msg.what) {
            case 0:
                chatImageView.prepareImage(chatImageView.image);
                chatImageView.bitmap = ChatImgView.processBitmap(chatImageView.bitmap, 12);

                //视图改变
                chatImageView.setImageBitmap(chatImageView.bitmap);
                break;
        }
    }
}
