/*
 * Runs a one-to-one chat screen: it loads stored messages for the current chat from the local
 * database into the shared messages list, switches the input bar between text, voice, emoji and
 * attachment panels, and sends text and image messages through SendMessageTask. A broadcast
 * receiver registered in onCreate, a 5-second polling timer started in onResume and the
 * YoChatHandler carry updates back to the screen. onCreate must wire the views and create the
 * messages list before the first load, and onStop cancels the timer that the next onResume
 * recreates. Static references to the screen are set while it is visible and cleared in onPause
 * and onDestroy.
 */
package com.selnevio.eleven.activity.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseYoChatActivity;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.ui.blur.GalleryImageSaver;
import com.selnevio.eleven.service.ChatService;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class YoChatActivity extends BaseYoChatActivity implements View.OnClickListener {
	private InputDialog firstPanel;
	private InputDialog secondPanel;
	private YoChatReceiver chatReceiver;
	Context context3;
	private final String tag25 = "YoChatActivity";
	Activity activeActivity = null;
	int pendingIndex;
	int pendingCount;
	long firstMessageTime;
	long lastMessageTime;
	private String imageFileName = "";
	private String imagePath = "";
	/**
	 * Directory for captured chat images; handleCapturedImage builds each image path by appending
	 * the file name to it.
	 */
	public static final String imageDir = PathConfig.chatPhotoDir;
	/**
	 * Points at this screen only between onResume and onPause, and also from onCreate, so other
	 * code can tell whether a chat screen is in front.
	 */
	public static YoChatActivity current = null;
	int loadState = 0;
	AmplitudeThread pendingTask = null;
	InputMethodManager inputMethodManager2;
	int pageSize = 60;
	/** 0 while recording, 1 stopped at the 60 s cap, 2 released by the user */
	int recordState = 0;
	/** Length of the last voice clip in seconds */
	int recordSeconds = 0;
	int unreadCount2 = 0;
	int retryCount2;
	Handler uiHandler;
	String clientId = null;
	String clientIdXg = null;
	
	/**
	 * The handler is built here with a reference to this activity, so any message queued before
	 * the views exist would reach an unready screen; the first messages are only sent after
	 * onCreate wires the views.
	 */
	public YoChatActivity() {
		context3 = this;
		chatReceiver = null;
		this.firstPanel = null;
		this.secondPanel = null;
		uiHandler = new YoChatHandler(this);					
	}
	
	private void handleCapturedImage(final Intent data) throws IOException {
		// The name is the arithmetic sum of epoch seconds and the user id, not a concatenation: at
		// 1000 s with user id 7 the file is "1007.jpg".
		imageFileName = String.valueOf((System.currentTimeMillis() / 1000L + ElevenApplication.userId))	+ ".jpg";
		imagePath = imageDir + imageFileName;
		final File imageFile = FileUtils.createFile(imageDir, imageFileName);
		GalleryImageSaver.saveImage(context3, data, imageFile);
		// Type 3 sends the saved file by its local path with an empty body; text messages use type
		// 1.
		new SendMessageTask(this, 3, "", imagePath).execute("");
	}
	
	/**
	 * The flag only picks which handler message follows the load: onNewIntent passes true after
	 * switching to another chat (112), and every other caller passes false (10).
	 */
	private void loadMessages(Cursor cur, Boolean flag) {
		readMessagesFromCursor(cur, false);
		if (flag) {
			uiHandler.sendEmptyMessage(112);
		} else {
			uiHandler.sendEmptyMessage(10);
		}
	}
	
	/**
	 * Reads every row into a FileEntry and prepends the batch to messages, which must already
	 * exist because checkLogin creates it. The cursor is always closed here, so callers must not
	 * touch it afterwards.
	 */
	void readMessagesFromCursor(Cursor cur, boolean flag) {
		ArrayList<FileEntry> tempArr = new ArrayList<FileEntry>();
		try {
			cur.moveToFirst();
			for(;;) {
				if(!cur.isAfterLast()) {
					FileEntry fe = new FileEntry();
					fe.setCcid(cur.getInt(cur.getColumnIndex("ccid")));
					fe.setChatId(cur.getInt(cur.getColumnIndex("chatid")));
					LogUtils.logInfo(tag25, "此条消息发送的uid=====" + cur.getInt(cur.getColumnIndex("from_uid")));
					int from_uid = cur.getInt(cur.getColumnIndex("from_uid"));
					fe.setFromUid(from_uid);
					// Own messages use view type 20 and take the other party's avatar only when
					// the row type is 20; incoming messages use view type 21, the other avatar and
					// a voice-read flag.
					if (from_uid == ElevenApplication.userId) {
						fe.setViewType(20);
						int type = cur.getInt(cur.getColumnIndex("type"));
						if (type == 20) {
							fe.setAvatar(otherAvatar);
						} else {
							fe.setAvatar(selfAvatar);
						}
					} else {
						fe.setViewType(21);
						fe.setAvatar(otherAvatar);
						fe.setVoiceReadFlag(cur.getInt(cur.getColumnIndex("voice_read_flag")));
					}
					fe.setSendSuccess(cur.getInt(cur.getColumnIndex("message_send_success")));
					fe.setType(cur.getInt(cur.getColumnIndex("type")));
					fe.setContent(cur.getString(cur.getColumnIndex("content")));
					LogUtils.logInfo("wdd", "content-------" + cur.getString(cur.getColumnIndex("content")));
					fe.setAttachmentLocal(cur.getString(cur.getColumnIndex("attachment_local")));
					fe.setAttachment(cur.getString(cur.getColumnIndex("attachment")));
					fe.setSendTime(cur.getInt(cur.getColumnIndex("send_time")));
					fe.setSendMilliTime(cur.getInt(cur.getColumnIndex("send_milli_time")));
					// Inserting each row at index 0 leaves tempArr in the reverse of cursor order:
					// rows A, B, C become C, B, A.
					tempArr.add(0, fe);
					cur.moveToNext();
					continue;
				}
				LogUtils.logInfo("wdd","tempArr.size(390-------"+tempArr.size());
				// Rows are added only after the loop ends, so an exception on any row drops the
				// whole batch and leaves messages unchanged.
				messages.addAll(0, tempArr);
				LogUtils.logInfo("YoChatActivity","messages.size(394-------"+messages.size());							
				break;	
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(cur != null) {
				cur.close();
			}
		}
	}

	// Runs the check task every 5 seconds
	private void initImageLoader() {
		if (pollTimer == null) {
			pollTimer = new Timer();
		}
		pollTimer.schedule(new CidCheckTask(this), 5000L, 5000L);
	}

	/**
	 * Must run before any loadMessages call, since it replaces messages with a new empty list and
	 * wires every input control to this activity's onClick.
	 */
	private void checkLogin() {
		ElevenApplication.yoChatActivity = this;
		messages = new ArrayList<FileEntry>();
		inputMethodManager2 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		moreIcon.setOnClickListener(new RightTopClickListener(this));
		messageList.setXListViewListener(new YoChatRefreshListener(this)); 
		messageList.setPullLoadEnable(false);
		addMoreButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		smileButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);
		messageInput.setOnClickListener(this);
		messageInput.setFocusable(true);
		messageInput.requestFocus();
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		voiceIcon.setOnClickListener(this);
		keyboardIcon.setOnClickListener(this);
		sendIcon.setOnClickListener(this);
		gridView.setOnItemClickListener(new AttachMenuClickListener(this));
	}
	
	/**
	 * Registers one receiver for four actions; the receiver is created once and reused, and
	 * onDestroy unregisters it.
	 */
	private void openMainActivity() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.selnevio.eleven.yo.chat.refresh");
		localIntentFilter.addAction("com.selnevio.eleven.yo.chat.unread.message");
		localIntentFilter.addAction("com.selnevio.eleven.yo.getcontent");
		localIntentFilter.addAction("com.selnevio.eleven.hascontent");
		if (this.chatReceiver == null) {
			this.chatReceiver = new YoChatReceiver(this);
		}
		registerReceiver(this.chatReceiver, localIntentFilter);
	}
	
	/**
	 * Removes the failed entry at index before re-sending, so index must be a valid position in
	 * messages at the time of the call.
	 */
	public void resendMessage(int t, String body, String contentlocal, int index, String content, boolean res) {
		messages.remove(index);
		new SendMessageTask(this, t, body, contentlocal, content, res).execute("");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			// Codes 20 and 21 both return an image; an IOException while saving is printed and no
			// message is sent.
			case 20:
			case 21:
				addMoreButton.setVisibility(View.VISIBLE);
				keyboardButton.setVisibility(View.GONE);
				if (data != null) {
					LogUtils.logInfo("YoChatActivity","data----" + data.getDataString());
					try {
						handleCapturedImage(data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			// Reloads the chat only if another screen has set flagU, and clears the flag first so
			// the reload happens once.
			case 2:
				if (ElevenApplication.flagU) {
					ElevenApplication.flagU = false;
					loadChatInfo();
					titleView.setText(otherName);
					Cursor cur = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
					if (messages != null) {
						if (messages.size() > 0) {
							messages.clear();
						}
					}
					loadMessages(cur, false);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Empty input is ignored; the field is cleared before the send task starts.
		case R.id.icon_send_message:
			String textContent = messageInput.getText().toString();
			if (StringUtils.isNotEmpty(textContent)) {
				messageInput.setText("");
				new SendMessageTask(this, 1, textContent, "").execute("");
			}
			break;
		// Hides the keyboard and opens the attachment panel, swapping the add button for the
		// keyboard button. The right-hand icon then shows send when text is present, or voice when
		// the field is empty and chatId is non-zero.
		case R.id.button_add_more:
			inputMethodManager2.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
			smilePanel.setVisibility(View.GONE);
			addMorePanel.setVisibility(View.VISIBLE);
			addMoreButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.GONE);
			if (chatId != 0) {
				smileButton.setVisibility(View.VISIBLE);
			}
			if (StringUtils.isNotEmpty(messageInput.getText().toString())) {
				voiceIcon.setVisibility(View.GONE);
				keyboardIcon.setVisibility(View.GONE);
				sendIcon.setVisibility(View.VISIBLE);
			} else {
				if (chatId != 0) {
					voiceIcon.setVisibility(View.VISIBLE);
					keyboardIcon.setVisibility(View.GONE);
					sendIcon.setVisibility(View.GONE);
				}
			}
			break;
		// Replaces the text field with the hold-to-talk button and closes both panels.
		case R.id.icon_add_voice:
			inputMethodManager2.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
			voiceIcon.setVisibility(View.GONE);
			keyboardIcon.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.VISIBLE);
			messageInput.setVisibility(View.GONE);
			smilePanel.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			smileButton.setVisibility(View.VISIBLE);
			addMorePanel.setVisibility(View.GONE);
			addMoreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			break;
		case R.id.icon_open_keyboard:
			// hideSoftInputFromWindow returns false when no keyboard was shown, and
			// toggleSoftInput then opens it, so this pair acts as a keyboard toggle.
			if (!inputMethodManager2.hideSoftInputFromWindow(messageInput.getWindowToken(), 0)) {
				inputMethodManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			voiceButton.setVisibility(View.GONE);
			messageInput.setVisibility(View.VISIBLE);
			voiceIcon.setVisibility(View.VISIBLE);
			keyboardIcon.setVisibility(View.GONE);
			break;
		// Tapping the text field closes any open panel and restores the send or voice icon
		// according to the current text.
		case R.id.chat_input_text:
			LogUtils.logInfo("YoChatActivity", "点击文本输入框");
			LogUtils.logInfo("YoChatActivity", "smilePanel.isShown()----" + smilePanel.isShown());
			LogUtils.logInfo("YoChatActivity", "addMorePanel.isShown()----" + addMorePanel.isShown());
			if (smilePanel.isShown()) {
				smilePanel.setVisibility(View.GONE);
			}
			if (addMorePanel.isShown()) {
				addMorePanel.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(messageInput.getText().toString())) {
				voiceIcon.setVisibility(View.GONE);
				sendIcon.setVisibility(View.VISIBLE);
			} else {
				voiceIcon.setVisibility(View.VISIBLE);
				sendIcon.setVisibility(View.GONE);
			}
			extraButton.setVisibility(View.GONE);
			smileButton.setVisibility(View.VISIBLE);
			break;
		// Opens the emoji panel; if the voice button was showing, the text field comes back so
		// emoji can be typed.
		case R.id.button_add_smile:
			inputMethodManager2.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
			addMorePanel.setVisibility(View.GONE);
			smilePanel.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.VISIBLE);
			smileButton.setVisibility(View.GONE);
			addMoreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			if (voiceButton.getVisibility() == View.VISIBLE) {
				voiceButton.setVisibility(View.GONE);
				messageInput.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(messageInput.getText().toString())) {
					voiceIcon.setVisibility(View.GONE);
					keyboardIcon.setVisibility(View.GONE);
					sendIcon.setVisibility(View.VISIBLE);
				} else {
					voiceIcon.setVisibility(View.VISIBLE);
					keyboardIcon.setVisibility(View.GONE);
					sendIcon.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.button_send_message:
			smilePanel.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			smileButton.setVisibility(View.VISIBLE);
			if (!inputMethodManager2.hideSoftInputFromWindow(messageInput.getWindowToken(), 0)) {
				inputMethodManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		// Closes the attachment panel and brings back the text field if voice input was active;
		// the voice icon is shown only when chatId is non-zero.
		case R.id.button_open_keyboard:
			addMorePanel.setVisibility(View.GONE);
			if (!inputMethodManager2.hideSoftInputFromWindow(messageInput.getWindowToken(), 0)) {
				inputMethodManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			addMoreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			if (voiceButton.getVisibility() == View.VISIBLE) {
				voiceButton.setVisibility(View.GONE);
				messageInput.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(messageInput.getText().toString())) {
					voiceIcon.setVisibility(View.GONE);
					keyboardIcon.setVisibility(View.GONE);
					sendIcon.setVisibility(View.VISIBLE);
				} else {
					if (chatId != 0) {
						voiceIcon.setVisibility(View.VISIBLE);
						keyboardIcon.setVisibility(View.GONE);
						sendIcon.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both push client ids are read from the key-value store each time the screen is created.
		clientId = ElevenApplication.database.getValue("client_id");
		clientIdXg = ElevenApplication.database.getValue("client_id_xg");
		current = this;
		ElevenApplication.yoChatActivity = this;
		checkLogin();
		openMainActivity();
		
		//本地从数据库获取消息数据
		Cursor cursor = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
		if (messages != null) {
			if (messages.size() > 0) {
				messages.clear();
			}
		}
		loadMessages(cursor, false);
		if (messages == null) {
			messages = new ArrayList<FileEntry>();
		}
		
		new UpdateYoChatTask(this).execute("");
		// Marks the first resume after creation, so onResume skips a second UpdateYoChatTask
		// unless it was opened from a push or TopicListViewActivity.
		closing = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatReceiver != null) {
			unregisterReceiver(chatReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
		// Cancels the timer field, while onStop already cancels pollTimer.
		if (timer != null) {
			timer.cancel();
		}

		// ChatService is stopped when this screen is destroyed.
		Intent localIntent = new Intent(context3, ChatService.class);
		stopService(localIntent);
		ElevenApplication.yoChatActivity = null;
		// Drops this activity from the app's ActivityStack after all references to it are cleared.
		ActivityStack.remove(this);
		System.gc();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// fromClass feeds the source check in onResume.
		if (bundle != null && bundle.containsKey("where")) {
			fromClass = bundle.getString("where");
			fromClass = fromClass;
		}
		if (bundle != null && bundle.containsKey("biType") && bundle.containsKey("biValue")) {
			ActionLogUtils.logAction(bundle.getInt("biType"), bundle.getInt("biValue"));
		}
		// Mark as read
		ElevenApplication.database.markYoChatRead(ElevenApplication.userId, chatId);
		
		// A chatid equal to the open chat keeps the current list; a different one reloads title
		// and messages and posts message 112 instead of 10.
		if (bundle != null && bundle.containsKey("chatid")) {
			int temp = bundle.getInt("chatid");
			if (temp != chatId) {
				chatId = temp;
				setChatId(chatId);
				loadChatInfo();
				titleView.setText(otherName);
				Cursor cursor = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
				if (messages != null) {
					if (messages.size() > 0) {
						messages.clear();
					}
				}
				loadMessages(cursor, true);
				enabled = true;
				LogUtils.logInfo("YoChatActivity", "348-----------------371---------");				
			}
		}
		LogUtils.logInfo("YoChatActivity", "348--------------------------");
		// Runs for every new intent, whether or not the chat changed.
		new UpdateYoChatTask(this).execute("");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing both static references while paused means code that checks them treats the chat
		// as not on screen.
		ElevenApplication.yoChatActivity = null;
		if (current != null) {
			current = null;
		}
		// Any recording in progress is stopped when the screen leaves the foreground.
		stopRecording();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.yoChatActivity = this;
		current = this;
		activeActivity = this;
		// Clears the chat notification with id -10 now that the chat is visible.
		SystemServiceUtils.cancelNotification(context3, -10);
		addMoreButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.GONE);	
		LogUtils.logInfo("YoChatActivity", "fromClass----"+fromClass);
		LogUtils.logInfo("YoChatActivity", "fromClass----"+fromClass);
		// On the first resume after onCreate closing is still true, so with no source set no
		// update runs; every later resume has closing false and always updates.
		if (StringUtils.isNotEmpty(this.fromClass) && (this.fromClass.equals("push") || this.fromClass.equals("TopicListViewActivity")) || !closing) {
			new UpdateYoChatTask(this).execute("");
		}
		closing = false;
		if (ElevenApplication.flagU) {
			ElevenApplication.flagU = false;
			loadChatInfo();
			titleView.setText(otherName);
			Cursor cursor = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
			if (messages != null) {
				if (messages.size() > 0) {
					messages.clear();
				}
			}
			loadMessages(cursor, false);
		}
		// Re-creates the poll timer that onStop cancelled.
		initImageLoader();
		
		String text = "";
		int temp = ElevenApplication.database.countUnread(ElevenApplication.userId, chatId);
		LogUtils.logInfo("YoChatActivity", "temp------" + temp);
		// Adds the database unread count to the one already shown: "聊天(2)" with 3 new unread gives
		// "聊天(5)". With none new, an existing label is rewritten unchanged and an empty one hides
		// the view.
		if (temp > 0) {
			actionText.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(actionText.getText().toString())) {
				// strip the "聊天(" prefix and the closing ")" to get the current count
				String text2 = actionText.getText().toString().substring(3, actionText.getText().toString().length() - 1);
				int u = Integer.parseInt(text2) + temp;
				text = "聊天" + "(" + u + ")";
				actionText.setText(text);
			} else {
				text = "聊天" + "(" + temp + ")";
				actionText.setText(text);
			}
		} else {
			if (StringUtils.isNotEmpty(actionText.getText().toString())) {
				actionText.setVisibility(View.VISIBLE);
				// With no new unread messages the shown count is parsed back and rewritten as it
				// was.
				String text2 = actionText.getText().toString().substring(3, actionText.getText().toString().length() - 1);
				int u = Integer.parseInt(text2);
				text = "聊天" + "(" + u + ")";
				actionText.setText(text);
			} else {
				actionText.setVisibility(View.GONE);
				actionText.setText("");
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.logInfo(tag25, "---------------onStop---------------");
		// Clearing the label makes the next onResume start the count from the database value
		// alone.
		actionText.setText("");
		if (activeActivity != null) {
			activeActivity = null;
		}	
		
		stopRecording();
		// Voice playback in the list is stopped along with recording.
		listAdapter.stopVoice();
		if (pollTimer != null) {
			// Nulling after cancel lets initImageLoader build a fresh Timer on the next resume.
			pollTimer.cancel();
			pollTimer =  null;
		}
	}
}
