/*
 * Performs UI updates for YoChatActivity, chosen by the message code. Codes 10, 11 and 112 bind or
 * refresh the adapter and scroll to the last row. Code 12 reads newer messages from the database
 * and then posts 10. Code 13 picks a microphone level image. Code 14 stops recording at the length
 * limit and posts 31, which sends the recorded audio file. Codes 18 and 19 reset the input panel,
 * and 19 may also clear the chat records. Work chained through the activity's uiHandler runs as 12
 * then 10, and 14 then 31.
 */
package com.selnevio.eleven.activity.callback;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.ChatAdapter2;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class YoChatHandler extends Handler {

    final YoChatActivity activity;

    YoChatHandler(YoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:// 新消息
                // The adapter is created on the first new-message update; later updates only
                // refresh it.
                if (activity.listAdapter == null) {
                    activity.listAdapter = new ChatAdapter2(
                            activity.context3, activity.messages,
                            activity.otherUid, activity.chatSession, activity.resources, activity.imageLoader, activity.displayOptions);
                    activity.messageList.setAdapter(activity.listAdapter);
                } else {
                    activity.listAdapter.refresh();
                }
                // Scrolling to getCount brings the newest message into view.
                activity.messageList.setSelection(activity.listAdapter.getCount());
                break;
            case 11:
                // Code 11 requires an existing adapter; unlike 10, it never creates one.
                activity.listAdapter.refresh();
                activity.messageList.setSelection(activity.listAdapter.getCount());
                break;
            case 12:
                // Code 12 requires at least one loaded message, because the last one's send time
                // is the cutoff for the query of newer rows.
                FileEntry entry1 = activity.messages.get(activity.messages.size() - 1);
                boolean canLoad = false;
                long getTime = entry1.getSendTime();
                Cursor cursor = ElevenApplication.database.queryYoMessagesAfter(ElevenApplication.userId, activity.chatId, getTime);
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        // 一旦开始读取，即使中途出错也刷新列表
                        canLoad = true;
                        while (cursor.moveToNext()) {
                            FileEntry entry = new FileEntry();
                            entry.setCcid(cursor.getInt(cursor.getColumnIndex("ccid")));
                            entry.setContent(cursor.getString(cursor.getColumnIndex("content")));

                            // Rows sent by the current user get type 20 and the user's own avatar;
                            // all others get type 21 and the other user's avatar.
                            if (cursor.getInt(cursor.getColumnIndex("from_uid")) == ElevenApplication.userId) {
                                entry.setMessageType(20);
                                entry.setAvatar(activity.selfAvatar);
                            } else {
                                entry.setMessageType(21);
                                entry.setAvatar(activity.otherAvatar);
                            }
                            entry.setSendSuccess(cursor.getInt(cursor.getColumnIndex("message_send_success")));
                            entry.setFromUid(cursor.getInt(cursor.getColumnIndex("from_uid")));
                            entry.setType(cursor.getInt(cursor
                                    .getColumnIndex("type")));
                            entry.setSendTime(cursor.getInt(cursor.getColumnIndex("send_time")));
                            entry.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                            entry.setAttachmentLocal(cursor.getString(cursor.getColumnIndex("attachment_local")));
                            activity.messages.add(entry);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Message 10 is posted only when rows were found, so the list is refreshed and
                // scrolled once, after all rows are added.
                if (canLoad) {
                    activity.uiHandler.sendEmptyMessage(10);
                }
                break;
            case 13:
                // msg.obj must be an Integer. For example, 35 falls in the range above 33 up to 36
                // and shows ic_mike_detail_33; any value of 20 or less, including negatives, shows
                // the default image.
                int progressRecord = (Integer) msg.obj;
                if (progressRecord <= 20) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_default);
                }
                // 20-30
                else if (20 < progressRecord && progressRecord <= 30) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_20);
                }
                // 30-33
                else if (30 < progressRecord && progressRecord <= 33) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_30);
                }
                // 33-36
                else if (33 < progressRecord && progressRecord <= 36) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_33);
                }
                // 36-40
                else if (36 < progressRecord && progressRecord <= 40) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_36);
                }
                // 40-43
                else if (40 < progressRecord && progressRecord <= 43) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_40);
                }
                // 43-46
                else if (43 < progressRecord && progressRecord <= 46) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_43);
                }
                // 46以上
                else if (46 < progressRecord) {
                    activity.detailIcon.setImageResource(R.drawable.ic_mike_detail_46);
                }
                break;
            case 14:// 录音达到上限自动发送消息
                // 语音录取定时器取消
                if (activity.refreshTimer != null) {
                    activity.refreshTimer.cancel();
                    activity.refreshTimer = null;
                }
                // unreadCount2 guards the auto-send: the block runs only while it is 0 and sets it
                // to 1 at once, so a second code 14 does nothing.
                if (activity.unreadCount2 == 0) {
                    activity.unreadCount2 = 1;
                    activity.detailLayout.setVisibility(View.GONE);
                    ToastUtils.showToast(activity.context3, "录音长度已达上限");
                    activity.stopRecording();
                    // The pending task is told to stop and is cleared before message 31 triggers
                    // the send.
                    if (activity.pendingTask != null) {
                        activity.pendingTask.requestStop();
                        activity.pendingTask = null;
                    }
                    activity.uiHandler.sendEmptyMessage(31);
                }
                break;
            case 18:
                activity.smileButton.setVisibility(View.VISIBLE);
                activity.extraButton.setVisibility(View.GONE);
                activity.voicePanel.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);
                activity.addMoreButton.setVisibility(View.VISIBLE);
                activity.keyboardButton.setVisibility(View.GONE);
                break;
            case 19:
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                // pendingIndex is reloaded from this chat's like_flag every time code 19 runs.
                activity.pendingIndex = ElevenApplication.database.getChatInt(activity.chatId, ElevenApplication.userId, "like_flag");
                // If sending is true or like_flag is 1, only the panel is reset; otherwise the
                // chat records are also reset through resetChatRecords.
                if (activity.sending || activity.pendingIndex == 1) {
                    activity.smileButton.setVisibility(View.VISIBLE);
                    activity.extraButton.setVisibility(View.GONE);
                    activity.voicePanel.setVisibility(View.GONE);
                    activity.popupLayout.setVisibility(View.GONE);
                    activity.addMoreButton.setVisibility(View.VISIBLE);
                    activity.keyboardButton.setVisibility(View.GONE);
                } else {
                    if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                        activity.confirmDialog.dismiss();
                    }
                    activity.smileButton.setVisibility(View.VISIBLE);
                    activity.extraButton.setVisibility(View.GONE);
                    activity.voicePanel.setVisibility(View.GONE);
                    activity.popupLayout.setVisibility(View.GONE);
                    activity.addMoreButton.setVisibility(View.VISIBLE);
                    activity.keyboardButton.setVisibility(View.GONE);
                    // 删除联系人
                    activity.resetChatRecords(ElevenApplication.userId, activity.chatId, activity.otherUid);
                    LogUtils.logInfo("YoChatActivity", "你没有like对方需删除mChatId----" + activity.chatId);
                }
                LogUtils.logInfo("YoChatActivity", "mBoolLike----" + activity.sending + "---------likeFlag---" + activity.pendingIndex);
                break;
            case 31:
                // retryCount2 is set to 60 before SendMessageTask is built with 2, an empty string
                // and the audio file's string form.
                activity.retryCount2 = 60;
                SendMessageTask task2 = new SendMessageTask(activity, 2, "", activity.audioFile
                        .toString());
                task2.execute(new String[]{""});
                break;
            case 50:
                // Splits pendingCount into minutes and seconds; for example, 125 gives 2 and 5.
                int voiceMin = activity.pendingCount / 60;
                int voiceSec = activity.pendingCount % 60;
                break;
            case 112:
                // Unlike 10, code 112 always builds a new adapter over the current messages and
                // drops the old one.
                activity.listAdapter = null;
                activity.listAdapter = new ChatAdapter2(activity.context3, activity.messages,
                        activity.otherUid, activity.chatSession, activity.resources, activity.imageLoader, activity.displayOptions);
                activity.messageList.setAdapter(activity.listAdapter);
                activity.messageList.setSelection(activity.listAdapter.getCount());
                break;
            default:
                break;

        }
    }

}
