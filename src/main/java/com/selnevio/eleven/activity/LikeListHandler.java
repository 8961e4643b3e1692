/*
 * Drives the like-list screen through messages. Message 20 slides in the notice view and asks
 * handler2 to send 21 four seconds later; 21 slides the notice out and hides it. Message 17
 * rebuilds chatList from the database and refreshes the list view. The rebuild reads three cursors
 * in a fixed order: chats create the entries, last messages fill preview text, time and type, and
 * unread counts fill the rating, each matched to an entry by chat id.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.TogetherLikeAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.TrackInfo;
import com.selnevio.eleven.utils.StringUtils;

class LikeListHandler extends Handler {

	final ChatListLikeActivity likeListActivity;

	LikeListHandler(ChatListLikeActivity likeListActivity) {
		this.likeListActivity = likeListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			likeListActivity.noticeView.setVisibility(View.VISIBLE);
			Animation an_in = AnimationUtils.loadAnimation(likeListActivity.context,
					R.anim.auto_notice_in);
			likeListActivity.noticeView.startAnimation(an_in);
			likeListActivity.handler2.sendEmptyMessageDelayed(21, 4000L);
			break;
		case 21:
			Animation an_out = AnimationUtils.loadAnimation(likeListActivity.context,
					R.anim.auto_notice_out);
			likeListActivity.noticeView.startAnimation(an_out);
			likeListActivity.noticeView.setVisibility(View.GONE);
			break;
		case 17:
			Cursor chatCur = ElevenApplication.database.queryChats(ElevenApplication.userId);
			Cursor lastCur = ElevenApplication.database.queryLastMessages(ElevenApplication.userId);
			Cursor unReadCur = ElevenApplication.database.queryUnreadCounts(ElevenApplication.userId);
			if (likeListActivity.chatList.size() > 0) {
				likeListActivity.chatList.clear();
			}
			if (chatCur.getCount() > 0) {
				try {
					while (chatCur.moveToNext()) {
						TrackInfo item = new TrackInfo();
						item.setTrackId(chatCur.getInt(chatCur.getColumnIndex("chatid")));
						item.setTrackTitle(chatCur.getString(chatCur.getColumnIndex("avatar")));
						item.setTrackArtist(chatCur.getString(chatCur.getColumnIndex("chat_name")));
						// The bitrate field holds the other party's uid: create_uid when someone
						// else created the chat, otherwise another_uid.
						if (chatCur.getInt(chatCur.getColumnIndex("create_uid")) != ElevenApplication.userId) {
							item.setBitrate(chatCur.getInt(chatCur.getColumnIndex("create_uid")));
						} else {
							item.setBitrate(chatCur.getInt(chatCur.getColumnIndex("another_uid")));
						}
						likeListActivity.chatList.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (chatCur != null) {
						chatCur.close();
					}
				}
			} else {
				chatCur.close();
			}
			// A robot entry with id 0 is always inserted at the front after the chat rows. It is
			// named from the robort_name preference, or a default when that value is empty.
			TrackInfo item = new TrackInfo();
			item.setTrackId(0);
			item.setTrackTitle("robort");
			SharedPreferences sharedpreferences = likeListActivity.context.getSharedPreferences("robort_name",Context.MODE_PRIVATE);
			String name = sharedpreferences.getString("robort_name", "");
			if(StringUtils.isNotEmpty(name)){
				item.setTrackArtist(name);
			}else{
			item.setTrackArtist("不聊会死君(Robot)");
			}
			likeListActivity.chatList.add(0, item);

			if (lastCur.getCount() > 0) {
				try {
					while (lastCur.moveToNext()) {
						int chatId = 0;
						chatId = lastCur.getInt(lastCur.getColumnIndex("chatid"));
						// Each row is compared with every entry by id, so all entries with that
						// chat id receive the row's values.
						for (int i = 0; i < likeListActivity.chatList.size(); i++) {
							if (likeListActivity.chatList.get(i).getTrackId() == chatId) {
								likeListActivity.chatList.get(i).setTrackPath(
										lastCur.getString(lastCur.getColumnIndex("content")));
								likeListActivity.chatList.get(i).setDuration(
										lastCur.getInt(lastCur.getColumnIndex("send_time")));
								likeListActivity.chatList.get(i).setSize(
										lastCur.getInt(lastCur.getColumnIndex("type")));
								// Rating is reset to 0 here and only afterwards overwritten by the
								// unread pass below. Running the two passes in the other order
								// would wipe out the unread counts.
								likeListActivity.chatList.get(i).setRating(0);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (lastCur != null) {
						lastCur.close();
					}
				}
			} else {
				lastCur.close();
			}
			// Chats with no unread row keep the rating set above, which is 0 for chats that had a
			// last message.
			if (unReadCur.getCount() > 0) {
				while (unReadCur.moveToNext()) {
					int chatId = 0;
					chatId = unReadCur.getInt(unReadCur.getColumnIndex("chatid"));
					for (int i = 0; i < likeListActivity.chatList.size(); i++) {
						if (likeListActivity.chatList.get(i).getTrackId() == chatId) {
							likeListActivity.chatList.get(i).setRating(
									unReadCur.getInt(unReadCur.getColumnIndex("num_unread")));
						}
					}
				}
			}
			unReadCur.close();
			// The adapter is created and bound only once. Later rebuilds just notify it, because
			// chatList is cleared and refilled in place rather than replaced.
			if (likeListActivity.adapter == null) {
				if (likeListActivity.chatList.size() > 0) {
					likeListActivity.adapter = new TogetherLikeAdapter(
							likeListActivity.context,likeListActivity.displayOptions,likeListActivity.chatList);
					likeListActivity.likeListView.setAdapter(likeListActivity.adapter);
				} else {
					likeListActivity.adapter = new TogetherLikeAdapter(
							likeListActivity.context,likeListActivity.displayOptions,likeListActivity.buildChatList());
					likeListActivity.likeListView.setAdapter(likeListActivity.adapter);
				}
			} else {
				likeListActivity.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
