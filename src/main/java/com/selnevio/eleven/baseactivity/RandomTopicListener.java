/*
 * Handles the random-topic button. Each click first records an action log row (type 12, value 1,
 * time in seconds) and an analytics event. It then picks one entry at random from the activity's
 * tipList and adds it to the chat list as a FileEntry. The topic is also stored as a message in
 * the database. Finally, the topic is removed from tipList, and the remaining topics are saved for
 * this user and chat so the same topic is not offered again.
 */
package com.selnevio.eleven.baseactivity;

import android.content.ContentValues;
import android.view.View;

import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.model.ItemInfo;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RandomTopicListener implements View.OnClickListener {
    final BaseChatActivity paramBaseChatActivity;

    /**
     * 聊天中的随机话题
     */

    RandomTopicListener(BaseChatActivity paramBaseChatActivity) {
        this.paramBaseChatActivity = paramBaseChatActivity;
    }

    @Override
    public void onClick(View paramView) {
        LogUtils.logInfo("BaseChatActivity", "随机话题");
        ContentValues cvtt = new ContentValues();
        cvtt.put("login_uid", Integer.valueOf(ElevenApplication.userId));
        cvtt.put("type", Integer.valueOf(12));
        cvtt.put("time", Long.valueOf(System.currentTimeMillis() / 1000L));
        cvtt.put("value", Integer.valueOf(1));
        ElevenApplication.database.insertActionLog(cvtt);
        MobclickAgent.onEvent(this.paramBaseChatActivity.context, "include_title_layout_random_left_btn");//“随机话题”点击总数
        // A null tipList and an empty one both end in a toast, each with its own wording, and
        // nothing is added to the chat.
        if (this.paramBaseChatActivity.tipList == null) {
            ToastUtils.showToast(this.paramBaseChatActivity.context, "已经没了，这么多话题都拯救不了你！");
        } else {
            // The message list is created on demand so that the add below never fails on a chat
            // with no loaded messages.
            if (null == this.paramBaseChatActivity.messageList) {
                this.paramBaseChatActivity.messageList = new ArrayList();
            }
            if (this.paramBaseChatActivity.tipList.size() > 0) {
                Random rd = new Random();
                // nextInt(size) gives an index from 0 to size-1; with 3 topics it returns 0, 1 or
                // 2.
                int position = rd.nextInt(this.paramBaseChatActivity.tipList.size());
                // Speed 10 matches the type value passed to insertTopicMessage below. The id and
                // name carry the topic's count and label, and bytes holds the current time in
                // whole seconds.
                FileEntry fileEntry = new FileEntry();
                fileEntry.setFileSpeed(10);
                fileEntry.setFileFlags(20);
                fileEntry.setFileBytes(System.currentTimeMillis() / 1000L);
                fileEntry.setFileId(((ItemInfo) this.paramBaseChatActivity.tipList.get(position)).getCount());
                fileEntry.setFileName(((ItemInfo) this.paramBaseChatActivity.tipList.get(position)).getLabel().toString());
                this.paramBaseChatActivity.messageList.add(fileEntry);
                // The adapter is created only if none exists, built on the same messageList field,
                // and then told to redraw.
                if (null == this.paramBaseChatActivity.chatAdapter) {
                    this.paramBaseChatActivity.chatAdapter = new ChatAdapter(this.paramBaseChatActivity.context, this.paramBaseChatActivity.messageList, this.paramBaseChatActivity.otherUid, this.paramBaseChatActivity.partnerProfile, this.paramBaseChatActivity.resources);
                }
                this.paramBaseChatActivity.chatAdapter.notifyDataSetChanged();
                // The time is split into whole seconds and the millisecond remainder, read from
                // two separate clock calls.
                ElevenApplication.database.insertTopicMessage(ElevenApplication.userId, ((ItemInfo) this.paramBaseChatActivity.tipList.get(position)).getCount(), this.paramBaseChatActivity.chatId, ((ItemInfo) this.paramBaseChatActivity.tipList.get(position)).getLabel().toString(), 10, (int) (System.currentTimeMillis() / 1000L), (int) (System.currentTimeMillis() % 1000L));
                // Removing the topic only after its index has been used for the entry and the
                // database row keeps all three reads pointing at the same topic.
                this.paramBaseChatActivity.tipList.remove(position);
                // The remaining topics are saved as a JSON array of {tid, content} objects. When
                // the last topic has just been used, an empty string is saved instead. For
                // example, 3 topics leave an array of 2 after one click.
                if (this.paramBaseChatActivity.tipList.size() > 0) {
                    JSONArray tempTopic = new JSONArray();
                    for (int i = 0; i < this.paramBaseChatActivity.tipList.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("tid", ((ItemInfo) this.paramBaseChatActivity.tipList.get(i)).getCount());
                            jsonObject.put("content", ((ItemInfo) this.paramBaseChatActivity.tipList.get(i)).getLabel());
                            tempTopic.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ElevenApplication.database.saveRemainingTopics(tempTopic.toString(), ElevenApplication.userId, this.paramBaseChatActivity.chatId);
                } else {
                    ElevenApplication.database.saveRemainingTopics("", ElevenApplication.userId, this.paramBaseChatActivity.chatId);
                }
            } else {
                LogUtils.logInfo("BaseChatActivity", "没有话题了");
                ToastUtils.showToast(this.paramBaseChatActivity.context, "没有新的话题了！");
            }
        }
    }
}
