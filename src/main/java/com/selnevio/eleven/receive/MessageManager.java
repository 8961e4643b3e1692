/*
 * Routes incoming push payloads, parsed as JSON, to one of several reactions: a system
 * notification, an in-app broadcast to whichever screen is alive, a local database write, or a
 * background task. handleMessage is the entry point. It drops payloads whose "r" id was seen
 * recently, reads the common fields, then branches on the numeric "type". Chat codes go to
 * notifyChatMessage or dispatchYoChat, and friend-request codes go to notifyFriendRequest. Which
 * branch runs depends on static activity references kept on ElevenApplication, so the same payload
 * can notify, broadcast or only store, depending on what is on screen. The NotificationManager
 * field is fetched inside handleMessage, so the notifying helpers expect handleMessage to have run
 * first.
 */
package com.selnevio.eleven.receive;

import com.selnevio.eleven.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MessageListActivity;
import com.selnevio.eleven.activity.SystemHomePagerActivity;
import com.selnevio.eleven.activity.UserDetailTask;
import com.selnevio.eleven.activity.WebViewNewUrlActivity;
import com.selnevio.eleven.activity.WebviewActivity;
import com.selnevio.eleven.activity.callback.NewYoMyRequestAndFriendRequestActivity;
import com.selnevio.eleven.activity.callback.YoChatActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.custom.view.MatchHintView;
import com.selnevio.eleven.topic.BbsSelfListActivity;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
	private final String tag = "MessageManager";
	
	/**
	 * Size of the duplicate-detection window. Only the last 10 "r" ids are remembered, so a repeat
	 * that arrives after ten newer ids is handled again.
	 */
	private final int maxRecentIds = 10;

	/**
	 * Stays null until handleMessage gets past its duplicate check and looks it up from the
	 * context; every notify call in this class reads this field.
	 */
	protected NotificationManager notificationManager = null;
	/**
	 * Counter bumped before most new notifications and passed to
	 * SystemServiceUtils.buildNotification. Some branches also use its current value as the notify
	 * id.
	 */
	protected int notificationId = 0;
	/**
	 * Raw list of Integer "r" ids in arrival order, oldest first, trimmed to maxRecentIds in
	 * handleMessage.
	 */
	private ArrayList recentIds = null;

	public MessageManager() {
		recentIds = new ArrayList();
	}
	
	// 收到一般无具体分发需求的聊天消息通知
	private void notifyChatMessage(Context context, int chatid, int from_uid,
			String content, int type, int send_time, int milli_time, int usage, int scene) {		
		LogUtils.logInfo(tag, "chatId-----+++" + chatid);

		LogUtils.logInfo(tag, "ElevenApplication.mCurrentChatid-----"
				+ ElevenApplication.currentChatId);
		// Three cases, keyed on which chat screens are alive. With neither alive it notifies and
		// stores a row. With only the yo chat screen alive it stores silently. Otherwise it only
		// broadcasts and writes no row here.
		if (ElevenApplication.chatActivity == null
				&& ElevenApplication.yoChatActivity == null) {
			// 当前页面不是ChatActivity/YoChatActivity也没有在MyYoActivity在后台

			this.notificationId++;
			Intent intent = new Intent();
			intent.setClass(context, ChatActivity.class);
			intent.putExtra("chatid", chatid);
			intent.putExtra("uid", from_uid);
			intent.putExtra("where", "push");
			intent.putExtra("noChatCountDown", "no");
			intent.putExtra("biType", usage);
			intent.putExtra("biValue", scene);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Notify is keyed by chatid, so a second message in the same chat replaces the first
			// notification, while other chats get their own entries.
			Notification n = SystemServiceUtils.buildNotification(context,
					R.drawable.notification_icon, "收到消息", "新消息", "你有一条新的聊天消息",
					intent, this.notificationId);
			this.notificationManager.notify(chatid, n);
			// A chatid of 0 still gets a notification, but no row and no badge broadcast.
			if (chatid != 0) {
				ContentValues cv = new ContentValues();
				cv.put("login_uid",
						ElevenApplication.userId);
				cv.put("chatid", chatid);
				cv.put("from_uid", from_uid);
				cv.put("content", content);
				// The stored type is the push code minus 90, so 91 becomes 1, 92 becomes 2, 93
				// becomes 3 and 95 becomes 5.
				cv.put("type", type-90);	
				cv.put("info_flag", 1);	
				cv.put("send_time", send_time);
				cv.put("send_milli_time", milli_time);
				cv.put("push_message", 1);

				ElevenApplication.database.insertChatMessage(cv);

				// The badges these broadcasts update belong to the menu screen.
				if (ElevenApplication.mainSlidingMenu != null) {
					// A chat id equal to the negated own user id (chatid -42 for userId 42) takes
					// the home-pager broadcast; every other chat id takes the match chat
					// broadcast.
					if (chatid == -ElevenApplication.userId) {
						LogUtils.logInfo(tag, "com.selnevio.eleven.system.homepager");
						Intent intent1 = new Intent();
						intent1.setAction("com.selnevio.eleven.system.homepager");
						intent1.setPackage(context.getPackageName());
						context.sendBroadcast(intent1);
					} else {
						LogUtils.logInfo(tag, "com.selnevio.eleven.match.chat.message");
						Intent intent2 = new Intent();
						intent2.setAction("com.selnevio.eleven.match.chat.message");
						intent2.setPackage(context.getPackageName());
						context.sendBroadcast(intent2);
					}
				}

			}
		} else if (ElevenApplication.chatActivity == null
				&& ElevenApplication.yoChatActivity != null) {
			// 当前页面不是ChatActivity/YoChatActivity有在MyYoActivity在后台
			ContentValues cv = new ContentValues();
			// Same row as in the first branch, but no notification is posted in this case.
			cv.put("login_uid",
					ElevenApplication.userId);
			cv.put("chatid", chatid);
			cv.put("from_uid", from_uid);
			cv.put("content", content);
			cv.put("type", type-90);	
			cv.put("info_flag", 1);	
			cv.put("send_time", send_time);
			cv.put("send_milli_time", milli_time);
			cv.put("push_message", 1);

			ElevenApplication.database.insertChatMessage(cv);
		} else {
			// 在ChatActivity或YoChatActivity
			Intent intent = new Intent();
			// The open chat screen is told the chat id by broadcast; this branch posts no
			// notification and inserts nothing.
			intent.setAction("cn.example.action.broadcast");
			intent.setPackage(context.getPackageName());
			intent.putExtra("chatId", chatid);
			context.sendBroadcast(intent);
		}
	}
	
	// 分发yo聊天推送
	private void dispatchYoChat(Context context, int chatid, int from_uid,
			String content, int type, int send_time, int milli_time,
			String contentFormat, String fromName, int usage, int scene) {
		// Recorded as unread before any branch, so the id is added even when the matching chat is
		// already on screen and only refreshes.
		ElevenApplication.unreadYoIds.add(chatid);
		if (ElevenApplication.yoChatActivity != null) {
			LogUtils.logInfo("dev",
					"YoChatActivity.mYoChatActivity.getmChatId()===="
							+ YoChatActivity.current.getChatId());
			LogUtils.logInfo("dev", "chatId====" + chatid);
			// Compared with the chat shown by YoChatActivity.current. The same chat refreshes in
			// place; a different chat gets an unread broadcast and sets hasUnreadYoMessage.
			if (YoChatActivity.current.getChatId() == chatid) {

				Intent intent = new Intent();
				intent.setAction("com.selnevio.eleven.yo.chat.refresh");
				intent.setPackage(context.getPackageName());
				intent.putExtra("chatId", chatid);
				context.sendBroadcast(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction("com.selnevio.eleven.yo.chat.unread.message");
				intent.setPackage(context.getPackageName());
				intent.putExtra("chatId", chatid);
				context.sendBroadcast(intent);
				ElevenApplication.hasUnreadYoMessage = true;
			}
		} else if (ElevenApplication.topicListActivity != null) {
			LogUtils.logInfo(
					tag,
					"当前页面时AppTopicListActivity,或者mTopicDetailActivity,开始处理新的聊天推送");
			// With a topic list screen alive, the message is forwarded by broadcast together with
			// the sender name, and no notification is posted.
			Intent intent1 = new Intent();
			intent1.setAction("com.selnevio.eleven.yo.chat");
			intent1.setPackage(context.getPackageName());
			intent1.putExtra("chatid", chatid);
			intent1.putExtra("type", type);
			intent1.putExtra("content", content);

			intent1.putExtra("from_name", fromName);
			context.sendBroadcast(intent1);
		} else { // mYoMyYoActivity在后台
			LogUtils.logInfo(tag, "mYoMyYoActivity在后台,开始处理新的聊天推送");

			// The same action is broadcast in this fallback, carrying send_time instead of
			// from_name.
			Intent intent = new Intent();
			intent.setAction("com.selnevio.eleven.yo.chat");
			intent.setPackage(context.getPackageName());
			intent.putExtra("chatid", chatid);
			intent.putExtra("type", type);
			intent.putExtra("content", content);
			intent.putExtra("send_time", send_time);
			context.sendBroadcast(intent);
			// A notification follows only when the yo list screen is gone too. Its fixed id -10
			// means all yo chats share one slot, each new message replacing the last, with
			// contentFormat as the visible text.
			if (ElevenApplication.yoMyYoActivity == null) {
				// 给信息提示
				this.notificationId++;
				Intent intent1 = new Intent();
				intent1.setClass(context, YoChatActivity.class);
				intent1.putExtra("uid", from_uid);
				intent1.putExtra("chatid", chatid);
				intent1.putExtra("whereFrom", "push");
				intent1.putExtra("biType", usage);
				intent1.putExtra("biValue", scene);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "收到消息", "新消息", contentFormat,
						intent1, this.notificationId);
				this.notificationManager.notify(-10, n);
			}

		}
	}

	// 对部分用户上报聊天推送的接收时间
	private void scheduleChatNotify(Context context, JSONObject payloadObject) {
		// Defaults of -1 make an absent field fail the checks below; in particular, a missing ccid
		// keeps the report from being sent.
		int toScheduleType = -1;
		int toScheduleChatId = -1;
		int toScheduleFromUid = -1;
		int toScheduleCcId = -1;
		int toScheduleSendTime = 0;
		int toScheduleReceivingTime = 0;
		try {
			if (payloadObject.has("type")) {
				toScheduleType = payloadObject.getInt("type");
			}
			if (payloadObject.has("chatid")) {
				toScheduleChatId = payloadObject.getInt("chatid");
			}
			if (payloadObject.has("from_uid")) {
				toScheduleFromUid = payloadObject.getInt("from_uid");
			}
			if (payloadObject.has("ccid")) {
				toScheduleCcId = payloadObject.getInt("ccid");
			}
			if (payloadObject.has("send_time")) {
				toScheduleSendTime = payloadObject.getInt("send_time");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reports only for user ids divisible by 10 (120 qualifies, 123 does not), only for chat
		// codes 91–95 and 61–65, and only with a non-negative ccid.
		if (((ElevenApplication.userId % 10 == 0)
				&& ((toScheduleType >= 91 && toScheduleType <= 95) 
						|| (toScheduleType >= 61 && toScheduleType <= 65))
				&& (toScheduleCcId >= 0))) {

			if (toScheduleSendTime <= 0) {
				toScheduleReceivingTime = 0;
			} else {

				// Receiving time is device seconds corrected by the profile's time difference:
				// 1000 device seconds with a diff of 5 gives 995. If that is earlier than
				// send_time, 0 is sent instead, as it is when send_time is missing or not
				// positive.
				toScheduleReceivingTime = (int) (System.currentTimeMillis() / 1000)
						- ElevenApplication.getUserProfile().getTimeDiff();
				if (toScheduleReceivingTime < toScheduleSendTime) {
					toScheduleReceivingTime = 0;
				}
			}
			// The task gets this manager, the context, the chat id, ccid, type and receiving time;
			// execute is called with an empty argument array.
			UploadCallbackTask upTask = new UploadCallbackTask(this, context,
					toScheduleChatId, toScheduleCcId, toScheduleType,
					toScheduleReceivingTime);
			upTask.execute(new String[0]);
		}
	}

	public void handleMessage(Context context, Intent notifyIntent,
			JSONObject payloadObject, Boolean isXG) {
		// 获取消息
		LogUtils.logInfo(tag, "收到消息，来自信鸽？" + isXG);
		LogUtils.logInfo(tag, "收到消息，payloadObject" + payloadObject);
		// r stays -1 when absent or unreadable, and a negative r skips duplicate detection
		// entirely.
		int r = -1;

		if (payloadObject != null) {
			// The receive-time report is scheduled before duplicate detection, so a repeated
			// payload still triggers it.
			if (isXG)
				scheduleChatNotify(context, payloadObject);

			if (this.recentIds == null) {
				this.recentIds = new ArrayList();
			}
			try {
				if (payloadObject.has("r")) {
					r = payloadObject.getInt("r");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (r >= 0) {
				// Scans newest to oldest. A match returns at once, so for a repeat nothing below
				// runs, not even the NotificationManager lookup.
				for (int i = this.recentIds.size() - 1; i >= 0; i--) {
					if (r == ((Integer) this.recentIds.get(i)).intValue()) {
						LogUtils.logInfo(tag, "消息重复，不处理");
						return;
					}
				}
				this.recentIds.add(Integer.valueOf(r));

				if (this.recentIds.size() > maxRecentIds) {
					// Removes the oldest entries down to maxRecentIds: with 11 ids, count is 0 and
					// only index 0 goes, leaving the newest 10. Walking from the highest index
					// down keeps the lower indexes valid while removing.
					int count = this.recentIds.size() - maxRecentIds - 1;
					for (int i = count; i >= 0; i--) {
						this.recentIds.remove(i);
					}
				}
			}

			// Fetched here, ahead of every branch, because each notify call below and in the
			// private helpers uses this field.
			this.notificationManager = ((NotificationManager) context
					.getSystemService("notification"));

			// Defaults for absent fields. All reads share one try, so a JSONException on one field
			// leaves that field and every field read after it at its default.
			int type = -1;
			int chatid = -1;
			int from_uid = 0;
			String content = "";
			String fromName = "";
			int send_time = 0;
			int milli_time = 0;

			try {
				if (payloadObject.has("type")) {
					type = payloadObject.getInt("type");
				}
				if (payloadObject.has("chatid")) {
					chatid = payloadObject.getInt("chatid");
				}
				if (payloadObject.has("from_uid")) {
					from_uid = payloadObject.getInt("from_uid");
				}
				if (payloadObject.has("content")) {
					content = payloadObject.getString("content");
				}

				if (payloadObject.has("send_time")) {
					send_time = payloadObject.getInt("send_time");
				}

				if (payloadObject.has("milli_time")) {
					milli_time = payloadObject.getInt("milli_time");
				}

				if (payloadObject.has("from_name")) {
					fromName = payloadObject.getString("from_name");
					LogUtils.logInfo(tag, "有from_name================" + fromName);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (type == 2) {
				LogUtils.logInfo(tag,
						"---------------------2-----------------------------content--"
								+ content);
				int mid = -1;

				String url = null;
				try {
					if (payloadObject.has("mid")) {
						mid = payloadObject.getInt("mid");
					}
					if (payloadObject.has("url")) {
						url = payloadObject.getString("url");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Posted only when neither the message list nor the news screen is alive. With a
				// non-empty url a tap opens the web view; otherwise it opens the message list.
				if (ElevenApplication.messageListActivity == null
						&& ElevenApplication.mNewsActivity == null) {
					// 不在MessageListActivity页面，给信息提示
					if (StringUtils.isNotEmpty(url)) {
						Intent intent = new Intent();
						intent.setClass(context, WebviewActivity.class);
						intent.putExtra("mid", mid);
						intent.putExtra("url", url);
						intent.putExtra("title", "精选新闻");
						intent.putExtra("where", "push");
						intent.putExtra("type", "2");
						// In this branch the caller's notifyIntent is replaced, so the passed-in
						// intent is never the one attached to the notification.
						notifyIntent = intent;
					} else {
						Intent intent = new Intent();
						intent.setClass(context, MessageListActivity.class);
						notifyIntent = intent;
					}

					notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Notification n = SystemServiceUtils.buildNotification(
							context, R.drawable.notification_icon, "新消息", "新消息",
							content, notifyIntent, this.notificationId);
					// Keyed by mid, so news items with different mids stack, and a payload without
					// mid uses id -1.
					this.notificationManager.notify(mid, n);

				}
			} else if (type == 3) {
				LogUtils.logInfo(tag,
						"---------------------3----------------------------content---"
								+ content);
				// Unlike type 2, this posts whichever screen is open. mid defaults to 0 and
				// doubles as the notify id, and url and mid are put on the intent only when
				// present.
				int mid = 0;
				Intent intent = new Intent();
				intent.setClass(context, WebviewActivity.class);
				try {
					if (payloadObject.has("mid")) {
						mid = payloadObject.getInt("mid");
						intent.putExtra("mid", mid);
					}
					if (payloadObject.has("url")) {
						String url = payloadObject.getString("url");
						intent.putExtra("url", url);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("where", "push");
				intent.putExtra("type", "3");
				notifyIntent = intent;
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "新消息", "新消息", content, notifyIntent,
						this.notificationId);
				this.notificationManager.notify(mid, n);
			} else if (type == 11) {
				// Types 11, 13, 14 and 15 use the current notificationId as the notify id without
				// bumping it, so each replaces the previous one until another path increments the
				// counter.
				Intent intent1 = new Intent(context, MainActivity.class);
				intent1.putExtra("biType", 11);
				intent1.putExtra("biValue", 11);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "新消息", "新消息", content, intent1,
						this.notificationId);
				this.notificationManager.notify(this.notificationId, n);
			} else if (type == 12) {
				// The target is chosen from stored chats: a positive first chat id opens that
				// chat, otherwise MainActivity opens. The same value, which may be 0 or negative,
				// becomes the notify id.
				int tempChatid = com.selnevio.eleven.application.ElevenApplication.database
						.getFirstChatId(com.selnevio.eleven.application.ElevenApplication.userId);
				LogUtils.logInfo(tag, "tempChatid-----" + tempChatid);
				Intent intent1;
				// 是否有匹配成功
				if (tempChatid > 0) {
					intent1 = new Intent(context, ChatActivity.class);
					intent1.putExtra("chatid", tempChatid);

				} else {
					intent1 = new Intent(context, MainActivity.class);
				}

				intent1.putExtra("biType", 11);
				intent1.putExtra("biValue", 12);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "新消息", "新消息", content, intent1,
						this.notificationId);
				this.notificationManager.notify(tempChatid, n);
			} else if (type == 13) {
				Intent intent1 = new Intent(context, MessageListActivity.class);
				intent1.putExtra("biType", 11);
				intent1.putExtra("biValue", 13);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "新消息", "新消息", content, intent1,
						this.notificationId);
				this.notificationManager.notify(this.notificationId, n);
			} else if (type == 14) {

				Intent intent1 = new Intent(context,
						SystemHomePagerActivity.class);
				intent1.putExtra("biType", 11);
				intent1.putExtra("biValue", 14);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "新消息", "新消息", content, intent1,
						this.notificationId);
				this.notificationManager.notify(this.notificationId, n);
			} else if (type == 15) {
				// Only the url from the payload is passed on; without a url the activity starts
				// with no extras from this branch.
				Intent intent1 = new Intent(context, WebViewNewUrlActivity.class);
				try {
					if (payloadObject.has("url")) {
						intent1.putExtra("url", payloadObject.getString("url"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils.buildNotification(context,
						R.drawable.notification_icon, "新消息", "新消息", content, intent1,
						this.notificationId);
				this.notificationManager.notify(this.notificationId, n);
			} else if (type == 91) {
				LogUtils.logInfo(tag, "文本信息");
				// Chat codes 91, 92, 93 and 95 go through notifyChatMessage with usage 11 and
				// scene equal to the code; 94 below is only logged.
				notifyChatMessage(context, chatid, from_uid, content, type,
						send_time, milli_time, 11, 91);
			} else if (type == 92) {
				LogUtils.logInfo(tag, "语音信息");
				notifyChatMessage(context, chatid, from_uid, content, type,
						send_time, milli_time, 11, 92);

			} else if (type == 93) {
				LogUtils.logInfo(tag, "图片信息");
				notifyChatMessage(context, chatid, from_uid, content, type,
						send_time, milli_time, 11, 93);
			} else if (type == 94) {
				LogUtils.logInfo(tag, "文件信息");
			} else if (type == 95) {
				LogUtils.logInfo(tag, "自定义表情消息");
				notifyChatMessage(context, chatid, from_uid, content, type,
						send_time, milli_time, 11, 95);
			} else if (type == 81) {
				LogUtils.logInfo(tag, "准备匹配");

				// A stored clock_setting of 1 suppresses this whole branch; the default 0 lets it
				// run.
				SharedPreferences mSharedPreferences = context
						.getSharedPreferences("setting_clock", context.MODE_PRIVATE);
				int clock_setting = mSharedPreferences.getInt("clock_setting",
						0);
				if (clock_setting != 1) {

					// Acts only while the home screen is in front; otherwise it just logs.
					if (ActivityStack.isDesktopOnTop(context)) {
						LogUtils.logInfo(tag, "在桌面上");
						WindowManager windowManager = (WindowManager) context
								.getSystemService(Context.WINDOW_SERVICE);

						// When Build.MODEL contains "MI", only the ringing notification is posted;
						// otherwise a floating MatchHintView is added as well.
						if (Build.MODEL.contains("MI")) {
							LogUtils.logInfo(tag, "是小米");
							this.notificationId++;
							Intent intent = new Intent(context,
									MainActivity.class);
							intent.putExtra("where", "push");
							intent.putExtra("noChatCountDown", "no");
							intent.putExtra("biType", 11);
							intent.putExtra("biValue", 81);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							Notification n = SystemServiceUtils
									.buildNotificationWithRingtone(context,
											R.drawable.notification_icon, content,
											content, "", intent,
											this.notificationId);
							this.notificationManager.notify(notificationId, n);
						} else {

							LogUtils.logInfo(tag, "不是小米");
							// Any earlier overlay is removed and cleared first, so at most one
							// MatchHintView stays attached to the window manager.
							if (ElevenApplication.matchHintView != null) {
								windowManager
										.removeView(ElevenApplication.matchHintView);
								ElevenApplication.matchHintView = null;
							}
							ElevenApplication.matchHintView = new MatchHintView(
									context, content);

							LayoutParams params = new LayoutParams();// 新建一个窗口参数类
							params = new WindowManager.LayoutParams();

							// On Android a TYPE_PHONE window needs the system alert window
							// permission; without it addView throws.
							params.type = WindowManager.LayoutParams.TYPE_PHONE; // 悬浮窗口类型
							params.format = 1;

							params.gravity = Gravity.CENTER_HORIZONTAL;// 水平居中
							windowManager.addView(ElevenApplication.matchHintView, params);
							this.notificationId++;
							Intent intent = new Intent(context,
									MainActivity.class);
							intent.putExtra("where", "push");
							intent.putExtra("noChatCountDown", "no");
							intent.putExtra("biType", 11);
							intent.putExtra("biValue", 81);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							Notification n = SystemServiceUtils
									.buildNotificationWithRingtone(context,
											R.drawable.notification_icon, content,
											content, "", intent,
											this.notificationId);
							this.notificationManager.notify(notificationId, n);
						}
					} else {
						LogUtils.logInfo(tag, "不在桌面上");
					}

				}
			} else if (type == 82) {
				LogUtils.logInfo(tag, "匹配成功");
				// In the foreground, only a live MainActivity is told, by broadcast; with none,
				// nothing happens beyond the log. In the background a notification with fixed id
				// -5 is posted, so repeated matches replace one another.
				if (SystemServiceUtils.isOwnAppOnTop(context)) {
					if (ElevenApplication.mainActivity == null) {
						LogUtils.logInfo(tag, "11111111");
					} else {

						
						LogUtils.logInfo(tag, "22222222");
						Intent intent1 = new Intent();
						intent1.setAction("com.selnevio.eleven.match.success");
						intent1.setPackage(context.getPackageName());
						intent1.putExtra("chatId", chatid);
						context.sendBroadcast(intent1);
					}
				} else {
					// 匹配成功
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("chatid", chatid);
					intent.putExtra("type", "82");
					intent.putExtra("noChatCountDown", "yes");
					intent.putExtra("biType", 11);
					intent.putExtra("biValue", 82);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Notification n = SystemServiceUtils.buildNotification(
							context, R.drawable.notification_icon, "收到消息", "匹配消息",
							"您已匹配成功！", intent, this.notificationId);
					this.notificationManager.notify(-5, n);
				}

			} else if (type == 83) {
				LogUtils.logInfo(tag, "别人不喜欢退出-------------" + type);
				// The static fields let screens opened later see that the partner left and from
				// which chat, in addition to the broadcast to screens already alive.
				ElevenApplication.partnerLeft = true;
				ElevenApplication.quitChatId = chatid;
				Intent intent1 = new Intent();
				intent1.setAction("com.selnevio.eleven.quit.chat");
				intent1.setPackage(context.getPackageName());
				intent1.putExtra("chatId", chatid);
				context.sendBroadcast(intent1);
			} else if (type == 84) {
				LogUtils.logInfo(tag, "位置改变收到推送------------------------" + type);
				String lat = null;
				String lng = null;
				int from_uid2 = 0;
				try {
					if (payloadObject.has("uid")) {
						from_uid2 = payloadObject.getInt("uid");
					}
					if (payloadObject.has("lng")) {
						lng = payloadObject.getString("lng");
					}
					if (payloadObject.has("lat")) {
						lat = payloadObject.getString("lat");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The location is stored first, under the payload's uid (0 when absent). Then at
				// most one screen is told: an open chat screen wins over the location screen, and
				// only the latter receives lat and lng.
				ElevenApplication.database.updateLocation(com.selnevio.eleven.application.ElevenApplication.userId,
						from_uid2, lat, lng);
				if (ElevenApplication.chatActivity != null) {
					Intent intent1 = new Intent();
					intent1.setAction("com.selnevio.eleven.report.lbs");
					intent1.setPackage(context.getPackageName());
					context.sendBroadcast(intent1);
				} else if (ElevenApplication.mLbsActivity != null) {
					Intent intent1 = new Intent();
					intent1.putExtra("lng", lng);
					intent1.putExtra("lat", lat);
					intent1.setAction("com.selnevio.eleven.change.lbs");
					intent1.setPackage(context.getPackageName());
					context.sendBroadcast(intent1);
				}

			} else if (type == 71 || type == 72) {
				// An open list screen just gets a refresh broadcast. Otherwise a notification with
				// fixed id -1 is posted and a row (read_flag 0, type 1, to_uid -10) is inserted
				// before the menu broadcast.
				if (ElevenApplication.bbsSelfListActivity != null) {
					Intent intent1 = new Intent();
					intent1.setAction("com.selnevio.eleven.bbs.self.list");
					intent1.setPackage(context.getPackageName());
					context.sendBroadcast(intent1);
				} else {
					this.notificationId++;
					Intent intent1 = new Intent();
					intent1.setClass(context, BbsSelfListActivity.class);
					int ntype = -1;
					try {
						if (payloadObject.has("type")) {
							// Re-reads the same type field, so the extra is 71 or 72 matching the
							// branch taken.
							ntype = payloadObject.getInt("type");
							intent1.putExtra("type", ntype);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					intent1.putExtra("fromClass", "push");
					intent1.putExtra("where", "push");
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Notification n = SystemServiceUtils.buildNotification(
							context, R.drawable.notification_icon, "新消息", "新消息",
							content, intent1, this.notificationId);
					this.notificationManager.notify(-1, n);

					ContentValues cv = new ContentValues();
					cv.put("read_flag", 0);
					cv.put("type", 1);
					cv.put("login_uid",
							ElevenApplication.userId);
					cv.put("to_uid", -10);
					ElevenApplication.database.insertChatMessage(cv);

					Intent intent2 = new Intent();
					intent2.setAction("com.selnevio.eleven.bbs.mainslidingmenu");
					intent2.setPackage(context.getPackageName());
					context.sendBroadcast(intent2);

				}

			} else if (type == 65) { // yochat表情消息
				LogUtils.logInfo(tag, "push收到推送，消息类型为65");
				// Yo chat codes 61, 62, 63 and 65 go to dispatchYoChat with usage 11 and scene
				// equal to the code; 64 is only logged.
				dispatchYoChat(context, chatid, from_uid, content, type,
						send_time, milli_time, "[表情]", fromName, 11, type);
			} else if (type == 64) {
				LogUtils.logInfo(tag, "push收到推送，消息类型为64");
			} else if (type == 63) { // yochat图片消息
				LogUtils.logInfo(tag, "push收到推送，消息类型为63");
				dispatchYoChat(context, chatid, from_uid, content, type,
						send_time, milli_time, "[图片]", fromName, 11, type);
			} else if (type == 61) { // yochat普通文本消息
				LogUtils.logInfo(tag, "push收到推送，消息类型为61");
				// The notification text prefixes the sender name: from_name "A" and content "hi"
				// give "A： hi". The other yo kinds use a fixed bracket label instead.
				String string = fromName + "： " + content;
				LogUtils.logInfo(tag, "chatId---" + chatid
						+ "----push收到普通文本信息，他的data为" + payloadObject.toString());
				dispatchYoChat(context, chatid, from_uid, content, type,
						send_time, milli_time, string, fromName, 11, type);

			} else if (type == 62) { // yochat语音消息
				LogUtils.logInfo(tag, "push收到推送，消息类型为62");
				dispatchYoChat(context, chatid, from_uid, content, type,
						send_time, milli_time, "[语音]", fromName, 11, type);
			} else if (type == 85 || type == 86) {
				LogUtils.logInfo(tag, "push收到推送，消息类型为" + type);
				int currentView = 0;// 0 表示在被请求页面，1表示在好友，跟当前页面index值相同，请注意修改。
				String notifyDialog = "";
				// 85 selects view index 0 and 86 index 1; the index travels to the request screen
				// either by broadcast or as a notification extra.
				if (type == 85) {
					notifyDialog = "您收到一条好友yo的请求!";
					currentView = 0;
				} else if (type == 86) {
					notifyDialog = "好友已同意您yo的请求!";
					currentView = 1;
				}
				notifyFriendRequest(context, notifyDialog, currentView, chatid);
			} else if (type == 21) { // 接口主动通知
				try {
					// getInt throws when "value" is missing, and that is caught below, so only an
					// explicit value of 1 starts the user detail refresh.
					if (payloadObject.getInt("value") == 1) {
						UserDetailTask ut = new UserDetailTask(context, true);
						ut.execute("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 收到friendRequest
	public void notifyFriendRequest(Context context, String string,
			int currentView, int chatId) {
		// Set before any branch, so the flag is raised whichever screen ends up handling the
		// event.
		ElevenApplication.hasNewFriendRequest = true;
		// The request screen itself gets the view index. An alive yo chat screen gets a friend
		// broadcast without the index. Otherwise the same friend broadcast goes out, plus a
		// notification when the yo list screen is gone too.
		if (ElevenApplication.currentActivity instanceof com.selnevio.eleven.activity.callback.NewYoMyRequestAndFriendRequestActivity) {
			Intent intent = new Intent();
			intent.setAction("com.selnevio.eleven.yo.request");
			intent.setPackage(context.getPackageName());
			intent.putExtra("currentView", currentView);
			context.sendBroadcast(intent);
		} else if (ElevenApplication.yoChatActivity != null) {
			Intent intent = new Intent();
			intent.setAction("com.selnevio.eleven.yo.friend");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} else { // mYoMyYoActivity在后台
			LogUtils.logInfo(tag, "mYoMyYoActivity在后台,开始处理新的好友请求推送");
			Intent intent = new Intent();
			intent.setAction("com.selnevio.eleven.yo.friend");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			if (ElevenApplication.yoMyYoActivity == null) {
				// 给信息提示
				this.notificationId++;
				Intent intent1 = new Intent();
				intent1.setClass(context,
						NewYoMyRequestAndFriendRequestActivity.class);
				intent1.putExtra("currentView", currentView);
				intent1.putExtra("fromClass", "push");
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification n = SystemServiceUtils
						.buildNotificationWithAlternateRingtone(context,
								R.drawable.notification_icon, "收到消息", "新消息", string,
								intent1, this.notificationId);
				// Fixed id -2 keeps a single friend-request notification, replaced by each new
				// one. It reads notificationManager, which only handleMessage assigns, so this
				// public method needs handleMessage to have run on this instance first.
				this.notificationManager.notify(-2, n);
			}

		}

	}
}
