/*
 * Handles delayed messages for BaseChatActivity on the handler's thread. What 52 appends a tip
 * entry to the visible list and saves the same tip to the database, unless the activity is hidden,
 * in which case any pending 52 messages are removed instead. What 54 closes the choice dialog if
 * it is still open and then submits a like, passing arg1 through. Other codes are ignored.
 */
package com.selnevio.eleven.baseactivity;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;

class ChatMessageHandler extends Handler {

    final BaseChatActivity a;

    ChatMessageHandler(BaseChatActivity baseChatActivity) {
        a = baseChatActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 52:
                // Adds a local hint that the other side may still be typing
                if (a.hidden) {
                    a.chatHandler.removeMessages(52);
                } else {
                    FileEntry fileentry2 = new FileEntry();
                    fileentry2.setFileSpeed(10);
                    fileentry2.setFileFlags(20);
                    // Stored in whole seconds, while the database copy splits the same clock into
                    // seconds and a millisecond remainder; for example 5123 ms gives 5 and 123.
                    fileentry2.setFileBytes(System.currentTimeMillis() / 1000L);
                    fileentry2.setFileId(-3);
                    fileentry2.setFileName("\u5BF9\u65B9\u53EF\u80FD\u6B63\u5728\u8F93\u5165\uFF0C\u4F60\u53EF\u4EE5\u7B49\u7B49ta\u54E6");
                    a.messageList.add(fileentry2);
                    a.chatAdapter.notifyDataSetChanged();
                    ElevenApplication.database.saveTipMessage(ElevenApplication.userId, -3, a.chatId, "\u5BF9\u65B9\u53EF\u80FD\u6B63\u5728\u8F93\u5165\uFF0C\u4F60\u53EF\u4EE5\u7B49\u7B49ta\u54E6", 10, (int) (System.currentTimeMillis() / 1000L), (int) (System.currentTimeMillis() % 1000L));
                }
                break;

            case 54:
                // Delayed close of the popup window
                if (a.choiceDialog.isShowing()) {
                    LogUtils.logInfo("BaseChatActivity", "收到延时消息,开始清除窗口");
                    a.choiceDialog.dismiss();
                    // Guarded by the isShowing check, so the like is submitted only when this
                    // delayed message is what actually dismissed the dialog.
                    a.submitLike(a.context, a.chatId, 0, message.arg1);
                }
                break;

            default:
                break;
        }
    }
}
