/*
 * Applies the chat screen's UI updates on the handler's thread, choosing the action from
 * Message.what. The actions refresh or extend the message list, swap the recording-volume icon,
 * stop and send voice recordings, add tip rows, format the remaining-time label, and end or settle
 * the chat (18 and 19). The handler keeps no state of its own: every case reads and writes fields
 * of the ChatActivity passed to the constructor. Some cases chain on: 14 queues 31 on the
 * activity's messageHandler, and 17, 19 and 31 start background tasks. Only case 10 creates
 * chatAdapter here; cases 11, 12, 51, 52 and 53 expect it to exist already.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BothLikeCheckTask;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class ChatHandler extends Handler{
	
	final ChatActivity activity;
	
	/**
	 * Uses Handler's no-argument constructor, so messages run on the Looper of the thread that
	 * builds this handler; the view changes below need that to be the main thread.
	 */
	ChatHandler(ChatActivity activity){
		this.activity=activity;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Builds the adapter on first use from the activity's list, partner uid, profile and
		// resources, then refreshes it and scrolls to the end by selecting position getCount().
		case 10:
			if (activity.chatAdapter == null) {
				activity.chatAdapter = new ChatAdapter(
						activity.context,
						activity.messageList, activity.otherUid,
						activity.partnerProfile, activity.resources);
			}
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageListView.setSelection(activity.chatAdapter
					.getCount());
			break;
		// Does the same refresh and scroll as case 10, but calls chatAdapter without creating it.
		case 11:
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageListView.setSelection(activity.chatAdapter
					.getCount());
			break;
		case 12:
			// Loads rows newer than the last shown message and appends them. The last entry's
			// getFileBytes is the query's lower bound; rows this case adds get that value from
			// send_time.
			boolean hasFileInHistory = false;
			FileEntry h = (FileEntry) activity.messageList
					.get(activity.messageList.size() - 1);
			long time = h.getFileBytes();
			Cursor cursor = ElevenApplication.database
					.queryMessagesAfter(
							ElevenApplication.userId,
							activity.chatId, time);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						// rows read before a failure are still shown
						hasFileInHistory = true;
						while (cursor.moveToNext()) {
							// ccid goes to id, content to name, type to speed, send_time to bytes,
							// attachment to url, attachment_local to path, and the send status to
							// retries. from_uid is stored in progress and also picks flags 20 with
							// myAvatar for the user's own rows, or 21 with partnerAvatar
							// otherwise.
							h = new FileEntry();
							h.setFileId(cursor.getInt(cursor
									.getColumnIndex("ccid")));
							h.setFileName(cursor.getString(cursor
									.getColumnIndex("content")));
							if (cursor
									.getInt(cursor
											.getColumnIndex("from_uid")) == ElevenApplication.userId) {
								h.setFileFlags(20);
								h.setFileHash(activity.myAvatar);
							} else {
								h.setFileFlags(21);
								h.setFileHash(activity.partnerAvatar);
							}
							h.setFileRetries(cursor.getInt(cursor
									.getColumnIndex("message_send_success_or_fail")));
							h.setFileProgress(cursor.getInt(cursor
									.getColumnIndex("from_uid")));
							h.setFileSpeed(cursor.getInt(cursor
									.getColumnIndex("type")));
							h.setFileBytes(cursor.getInt(cursor
									.getColumnIndex("send_time")));
							h.setFileUrl(cursor.getString(cursor
									.getColumnIndex("attachment")));
							h.setFilePath(cursor.getString(cursor
									.getColumnIndex("attachment_local")));
							activity.messageList.add(h);
						}
					} else {
						hasFileInHistory = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			// Refreshes and scrolls only when the query returned rows, so an empty result leaves
			// the list and scroll position as they were.
			if (hasFileInHistory){
				activity.chatAdapter.notifyDataSetChanged();
				activity.messageListView.setSelection(activity.chatAdapter
						.getCount());
			}
			break;
		case 13:
			// msg.obj must be an Integer, since it is unboxed and a null or other type throws.
			// Each band picks one of eight icons: 35 falls in 33 to 36 and shows record_volume_4,
			// and anything above 46 shows record_volume_8.
			int volume = (Integer) msg.obj;
			if (volume <= 20) {
				activity.recordIcon
						.setImageResource(R.drawable.record_volume_1);
			} else if (20<volume&& volume<=30) {
				activity.recordIcon
						.setImageResource(R.drawable.record_volume_2);
			}else if (30<volume&&volume<=33) {
				activity.recordIcon
				.setImageResource(R.drawable.record_volume_3);
			 }else if (33<volume&&volume<=36) {
					activity.recordIcon
					.setImageResource(R.drawable.record_volume_4);
			 }else if (36<volume&&volume<=40) {
					activity.recordIcon
					.setImageResource(R.drawable.record_volume_5);
			 }else if (40<volume&&volume<=43) {
					activity.recordIcon
					.setImageResource(R.drawable.record_volume_6);
			 }else if (43<volume&&volume<=46) {
					activity.recordIcon
					.setImageResource(R.drawable.record_volume_7);
			 }else if (46<volume) {
					activity.recordIcon
					.setImageResource(R.drawable.record_volume_8);
			 }
			break;
		// A later 14 finds the timer already gone. The recordState check lets only the first message
		// with state 0 stop recording and release chatHelper. The send itself is queued as code 31 on
		// messageHandler.
		case 14:
			if (activity.secondTimer != null) {
				activity.secondTimer.cancel();
				activity.secondTimer = null;
			}
			if (activity.recordState == 0) {
				activity.recordState = 1;
				activity.voicePanel.setVisibility(View.GONE);
				ToastUtils.show(activity.context, "\u5f55\u97f3\u957f\u5ea6\u5df2\u8fbe\u4e0a\u9650");
				activity.releaseRecorder();
				if (activity.chatHelper != null) {
					activity.chatHelper.stopSampling();
					activity.chatHelper = null;
				}
				activity.messageHandler.sendEmptyMessage(31);
			}
			break;
		case 31:
			// Sets pendingMessages to 60 before sending the recorded voiceFile path through
			// SendMessageTask with type 2 and an empty text argument.
			activity.pendingMessages = 60;
			new SendMessageTask(activity, 2, "",
					activity.voiceFile.toString()).execute(new String[] { "" });
			break;
		case 51:
			// Adds a local tip row with id -2 and saves the same text to the database, backdated
			// 50 seconds. At currentTimeMillis 5,000,123 the entry gets 4950, and saveTipMessage
			// gets 4950 and 123 (millis % 1000). The clock is read separately for the entry and
			// for the save, so the two can differ. Unlike case 53, the list is not scrolled.
			FileEntry entry = new FileEntry();
			entry.setFileSpeed(10);
			entry.setFileFlags(20);
			entry.setFileBytes(System.currentTimeMillis() / 1000 - 50);
			entry.setFileId(-2);
			entry.setFileName("30s\u5185\u4e0d\u8bf4\u8bdd\u5bb9\u6613\u88ab\u8e22\u54e6~");
			activity.messageList.add(entry);
			activity.chatAdapter.notifyDataSetChanged();
			ElevenApplication.database.saveTipMessage(
					ElevenApplication.userId,
					-2, activity.chatId,
					"30s\u5185\u4e0d\u8bf4\u8bdd\u5bb9\u6613\u88ab\u8e22\u54e6~",
					10, (int) (System
							.currentTimeMillis() / 1000 - 50),
					(int) (System.currentTimeMillis() % 1000));
			break;
		case 53:
			LogUtils.debug("ChatActivity", "\u5ba2\u670d\u63d0\u793a\ue6e4~");
			// Appends a tip row with id 1 and speed 15 that copies its time from the last message
			// in the list. It is shown and scrolled to but not saved, unlike the -2 and -3 tips.
			entry = new FileEntry();
			entry.setFileSpeed(15);
			entry.setFileFlags(20);
			entry.setFileBytes(Long
					.valueOf(
							((FileEntry) activity.messageList
									.get(activity.messageList.size() - 1))
									.getFileBytes()).longValue());
			entry.setFileId(1);
			entry.setFileName("\u5c0f\u4f19\u4f34\u9976\u4e86\u5076\u5427\uff0c\u51cc\u666812:00~8:00\u662f\u7f8e\u5bb9\u89c9\u65f6\u95f4\uff0c\u53ef\u4ee5\u7ed9\u6211\u7559\u8a00\u54e6~");
			activity.messageList.add(activity.messageList.size(), entry);
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageListView.setSelection(activity.chatAdapter.getCount());
			break;
		case 17:
			// Starts ChatContentSyncTask in the background with a single empty string argument.
			new ChatContentSyncTask(activity).execute(new String[] { "" });
			break;
		case 18:
			// Closes an open result dialog, shows idleView and contentView, and hides the loading,
			// empty, bottom and hint views. It then dismisses actionDialog and calls exitChat
			// unless the activity is already finishing.
			if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
				activity.resultDialog.dismiss();
			}

			activity.idleView.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);

			activity.emptyView.setVisibility(View.GONE);
			activity.bottomView.setVisibility(View.GONE);
			activity.contentView.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.GONE);

			if (activity.actionDialog != null) {
				activity.actionDialog.dismiss();
			}
			
			if (!activity.isFinishing()) {
				activity.exitChat();
			}
			break;
		case 19:
			// A nonzero chatId equal to ElevenApplication.kickedChatId is handled as a kick and
			// skips the like logic; chatId 0 never counts as kicked.
			if (activity.chatId != 0 && ElevenApplication.kickedChatId == activity.chatId) {
				activity.handleKickedChat();
			} else {
				// While waitDialog is showing, the message is dropped by return, so nothing below
				// runs, including the final log line.
				if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
					return;
				}
				if (activity.actionDialog != null) {
					activity.actionDialog.dismiss();
				}
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				// like_flag is reread from the database on each message. Either a flag of 1 or the
				// in-memory hasLiked leads to the both-like check, which passes the chat id as a
				// string to BothLikeCheckTask.
				activity.likeFlag = ElevenApplication.database.getChatInt(activity.chatId, ElevenApplication.userId, "like_flag");
				if(activity.hasLiked || activity.likeFlag == 1){
					activity.idleView.setVisibility(View.VISIBLE);
					activity.loadingView.setVisibility(View.GONE);

					activity.emptyView.setVisibility(View.GONE);
					activity.bottomView.setVisibility(View.GONE);
					activity.contentView.setVisibility(View.VISIBLE);
					activity.hintLayout.setVisibility(View.GONE);
					BothLikeCheckTask matchCheck = new BothLikeCheckTask(activity);
					matchCheck.execute(new String[] { activity.chatId + "" });
				} else {
					if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
						activity.resultDialog.dismiss();
					}
					if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}

					activity.idleView
							.setVisibility(View.VISIBLE);
					activity.loadingView.setVisibility(View.GONE);

					activity.emptyView.setVisibility(View.GONE);
					activity.bottomView.setVisibility(View.GONE);
					activity.contentView.setVisibility(View.VISIBLE);
					activity.hintLayout.setVisibility(View.GONE);

					if (activity.actionDialog != null) {
						activity.actionDialog.dismiss();
					}

					if (activity.stayDialog != null) {
						activity.stayDialog.dismiss();
					}

					// The result dialog, shown in state 5, and the countdown appear only when
					// activity.activity is non-null, but the chat records are cleared either way.
					if (activity.activity != null) {
						activity.resultDialog = new MatchResultDialog(
								activity.context,
								R.style.MessageDialogBase,
								"11\u520611\u79d2\u7ed3\u675f\u4e86/n\u518d\u89c1\u964c\u751f\u4eba");
						activity.resultDialog.setListener(activity);
						activity.resultDialog.setCanceledOnTouchOutside(false);
						activity.resultDialog.show();
						activity.resultDialog
								.showState(5);

						activity.showCountdown(activity.countdownSeconds);
					}
					activity.clearChatRecords(ElevenApplication.userId, activity.chatId, activity.otherUid);
					LogUtils.debug(
							"ChatActivity", "你没有like对方需删除mChatId----"
									+ activity.chatId);
				}
				LogUtils.debug("ChatActivity", "mBoolLike----" + activity.hasLiked + "---------likeFlag---" + activity.likeFlag);
			}
			break;
		case 52:
			LogUtils.debug("ChatActivity", "`````````````````339");
			entry = new FileEntry();
			entry.setFileSpeed(10);
			entry.setFileFlags(20);
			entry.setFileBytes(System.currentTimeMillis() / 1000 - 50);
			entry.setFileId(-3);
			entry.setFileName("\u5bf9\u65b9\u53ef\u80fd\u6b63\u5728\u8f93\u5165\uff0c\u4f60\u53ef\u4ee5\u7b49\u7b49Ta\u54e6~");
			activity.messageList.add(entry);
			activity.chatAdapter.notifyDataSetChanged();

			ElevenApplication.database.saveTipMessage(
					ElevenApplication.userId, -3,
					activity.chatId,
					"\u5bf9\u65b9\u53ef\u80fd\u6b63\u5728\u8f93\u5165\uff0c\u4f60\u53ef\u4ee5\u7b49\u7b49Ta\u54e6~",
					10, (int) (System
							.currentTimeMillis() / 1000 - 50),
					(int) (System.currentTimeMillis() % 1000));
			break;
		case 50:
			// Formats totalProgress seconds as minutes and two-digit seconds: 125 gives m 2, s 5
			// and the text 02：05, and 605 gives 10：05. Minutes below 10 get a leading zero, and at
			// minute 0 the text turns red. Only the m >= 10, s >= 10 branch uses an ASCII colon;
			// the others use a full-width one.
			int m = activity.totalProgress / 60;
			int s = activity.totalProgress % 60;
			if (m >= 10) {
				if (s >= 10) {
					activity.subtitleMiddle.setText(new StringBuilder(String
							.valueOf(m)).append(":").append(s).toString());
				} else {
					activity.subtitleMiddle.setText(new StringBuilder(String
							.valueOf(m)).append("：0").append(s).toString());
				}
			} else {
				if (m == 0) {
					activity.subtitleMiddle.setTextColor(Color.RED);
				}
				if (s >= 10) {
					activity.subtitleMiddle.setText("0" + m + "：" + s);
				} else {
					activity.subtitleMiddle.setText("0" + m + "：0" + s);
				}
			}
			break;
		default:
			break;
		}
	}
}
