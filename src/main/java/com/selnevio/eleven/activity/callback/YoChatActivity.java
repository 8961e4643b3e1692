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

/**
 * Chat screen for a single chat id. It loads stored messages, sends text and images, polls every 5
 * seconds while visible, and listens for four refresh, unread, content and quit broadcasts.
 */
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
	public static final String imageDir = PathConfig.chatPhotoDir;
	public static YoChatActivity current = null;
	int loadState = 0;
	AmplitudeThread pendingTask = null;
	InputMethodManager inputMethodManager2;
	int pageSize = 60;
	int unreadCount2 = 0;
	int retryCount2;
	Handler uiHandler;
	String clientId = null;
	String clientIdXg = null;
	
	public YoChatActivity() {
		context3 = this;
		chatReceiver = null;
		this.firstPanel = null;
		this.secondPanel = null;
		// The handler is created in the constructor, so it exists before onCreate loads any
		// messages.
		uiHandler = new YoChatHandler(this);					
	}
	
	private void handleCapturedImage(final Intent data) throws IOException {
		// The seconds since the epoch and the user id are added as numbers, not joined. For
		// example, 1000 s and id 5 give "1005.jpg". Two captures in the same second by the same
		// user get the same name.
		imageFileName = String.valueOf((System.currentTimeMillis() / 1000L + ElevenApplication.userId))	+ ".jpg";
		imagePath = imageDir + imageFileName;
		final File imageFile = FileUtils.createFile(imageDir, imageFileName);
		GalleryImageSaver.saveImage(context3, data, imageFile);
		// Type 3 sends an image file by path. Typed text is sent as type 1.
		new SendMessageTask(this, 3, "", imagePath).execute("");
	}
	
	private void loadMessages(Cursor cur, Boolean flag) {
		readMessagesFromCursor(cur, false);
		// The flag chooses which message the handler gets: 112 when called from onNewIntent, and
		// 10 from the other callers.
		if (flag) {
			uiHandler.sendEmptyMessage(112);
		} else {
			uiHandler.sendEmptyMessage(10);
		}
	}
	
	private void readMessagesFromCursor(Cursor cur, boolean flag) {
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
					// Rows sent by this user get view type 20; every other row gets view type 21.
					if (from_uid == ElevenApplication.userId) {
						fe.setViewType(20);
						int type = cur.getInt(cur.getColumnIndex("type"));
						// A row of type 20 shows the other side's avatar even when this user sent
						// it.
						if (type == 20) {
							fe.setAvatar(otherAvatar);
						} else {
							fe.setAvatar(selfAvatar);
						}
					} else {
						fe.setViewType(21);
						fe.setAvatar(otherAvatar);
						// The voice read flag is read only for messages from the other side.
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
					// Inserting each row at the front reverses the cursor order: rows A, B, C
					// become [C, B, A].
					tempArr.add(0, fe);
					cur.moveToNext();
					continue;
				}
				LogUtils.logInfo("wdd","tempArr.size(390-------"+tempArr.size());
				// The batch goes in front of the messages already held, so a later batch sits
				// above the earlier one. With [D, E] held, the result is [C, B, A, D, E].
				mArrayListChatMessageModels.addAll(0, tempArr);
				LogUtils.logInfo("YoChatActivity","mArrayListChatMessageModels.size(394-------"+mArrayListChatMessageModels.size());							
				break;	
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor is closed here even when reading fails, so callers must not use it after
			// passing it in.
			if(cur != null) {
				cur.close();
			}
		}
	}

	// Runs the check task every 5 seconds
	private void initImageLoader() {
		// The timer is reused only when it is still live; after onStop it is null.
		if (pollTimer == null) {
			pollTimer = new Timer();
		}
		// onStop cancels the timer and sets it to null, so each resume builds a new Timer. A
		// cancelled Timer does not accept new tasks.
		pollTimer.schedule(new CidCheckTask(this), 5000L, 5000L);
	}

	private void checkLogin() {
		ElevenApplication.yoChatActivity = this;
		// The message list is created here, before any cursor is read into it.
		mArrayListChatMessageModels = new ArrayList<FileEntry>();
		inputMethodManager2 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		mImageViewRightTop.setOnClickListener(new RightTopClickListener(this));
		mListViewYochat.setXListViewListener(new YoChatRefreshListener(this)); 
		mListViewYochat.setPullLoadEnable(false);
		mImageButtonAddMore.setOnClickListener(this);
		mImageButtonKeyboard.setOnClickListener(this);
		mImageButtonSmile.setOnClickListener(this);
		mImageButtonChatMessageExtra.setOnClickListener(this);
		mTextViewChatContent.setOnClickListener(this);
		mTextViewChatContent.setFocusable(true);
		mTextViewChatContent.requestFocus();
		mButtonSendSound.setOnTouchListener(new VoiceRecordTouchListener(this));
		mImageViewVoice.setOnClickListener(this);
		mImageViewKeyboard.setOnClickListener(this);
		mImageViewSend.setOnClickListener(this);
		mGridViewPhoto.setOnItemClickListener(new AttachMenuClickListener(this));
	}
	
	private void openMainActivity() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.selnevio.eleven.yo.chat.refresh");
		localIntentFilter.addAction("com.selnevio.eleven.yo.chat.unread.message");
		localIntentFilter.addAction("com.selnevio.eleven.yo.getcontent");
		localIntentFilter.addAction("com.selnevio.eleven.quit.chat");
		// The same receiver is kept across calls. onDestroy unregisters it, and only when it is
		// not null.
		if (this.chatReceiver == null) {
			this.chatReceiver = new YoChatReceiver(this);
		}
		registerReceiver(this.chatReceiver, localIntentFilter);
	}
	
	/**
	 * The entry is removed before the send starts, so index must be a valid position in the
	 * current list.
	 */
	public void resendMessage(int t, String body, String contentlocal, int index, String content, boolean res) {
		mArrayListChatMessageModels.remove(index);
		new SendMessageTask(this, t, body, contentlocal, content, res).execute("");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is ignored unless the result is RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			// Request codes 20 and 21 both deliver an image that is saved and sent. A null data
			// intent is skipped.
			case 20:
			case 21:
				mImageButtonAddMore.setVisibility(View.VISIBLE);
				mImageButtonKeyboard.setVisibility(View.GONE);
				if (data != null) {
					LogUtils.logInfo("YoChatActivity","data----" + data.getDataString());
					try {
						handleCapturedImage(data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				// The flag is cleared before reloading, so one set of the flag causes one reload.
				// onResume follows the same rule.
				if (ElevenApplication.flagU) {
					ElevenApplication.flagU = false;
					loadChatInfo();
					mTextViewTitle.setText(otherName);
					Cursor cur = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
					if (mArrayListChatMessageModels != null) {
						if (mArrayListChatMessageModels.size() > 0) {
							mArrayListChatMessageModels.clear();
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
		case R.id.ask_send_click:
			String textContent = mTextViewChatContent.getText().toString();
			if (StringUtils.isNotEmpty(textContent)) {
				// The input is cleared before the task starts. Empty text is not sent.
				mTextViewChatContent.setText("");
				new SendMessageTask(this, 1, textContent, "").execute("");
			}
			break;
		case R.id.ask_IB_attach_menu_menu:
			inputMethodManager2.hideSoftInputFromWindow(mTextViewChatContent.getWindowToken(), 0);
			mRelativeLayoutFace.setVisibility(View.GONE);
			mRelativeLayoutGridViewPhoto.setVisibility(View.VISIBLE);
			mImageButtonAddMore.setVisibility(View.GONE);
			mImageButtonKeyboard.setVisibility(View.VISIBLE);
			mImageButtonChatMessageExtra.setVisibility(View.GONE);
			// The smile and voice buttons are shown only when a chat id is set.
			if (chatId != 0) {
				mImageButtonSmile.setVisibility(View.VISIBLE);
			}
			if (StringUtils.isNotEmpty(mTextViewChatContent.getText().toString())) {
				mImageViewVoice.setVisibility(View.GONE);
				mImageViewKeyboard.setVisibility(View.GONE);
				mImageViewSend.setVisibility(View.VISIBLE);
			} else {
				if (chatId != 0) {
					mImageViewVoice.setVisibility(View.VISIBLE);
					mImageViewKeyboard.setVisibility(View.GONE);
					mImageViewSend.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.ask_IV_face_menu:
			inputMethodManager2.hideSoftInputFromWindow(mTextViewChatContent.getWindowToken(), 0);
			mImageViewVoice.setVisibility(View.GONE);
			mImageViewKeyboard.setVisibility(View.VISIBLE);
			mButtonSendSound.setVisibility(View.VISIBLE);
			mTextViewChatContent.setVisibility(View.GONE);
			mRelativeLayoutFace.setVisibility(View.GONE);
			mImageButtonChatMessageExtra.setVisibility(View.GONE);
			mImageButtonSmile.setVisibility(View.VISIBLE);
			mRelativeLayoutGridViewPhoto.setVisibility(View.GONE);
			mImageButtonAddMore.setVisibility(View.VISIBLE);
			mImageButtonKeyboard.setVisibility(View.GONE);
			break;
		case R.id.ask_voice_keyboard_menu:
			// Hiding returns false when there was no keyboard to hide. The toggle then brings the
			// keyboard up.
			if (!inputMethodManager2.hideSoftInputFromWindow(mTextViewChatContent.getWindowToken(), 0)) {
				inputMethodManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			mButtonSendSound.setVisibility(View.GONE);
			mTextViewChatContent.setVisibility(View.VISIBLE);
			mImageViewVoice.setVisibility(View.VISIBLE);
			mImageViewKeyboard.setVisibility(View.GONE);
			break;
		case R.id.ask_input:
			LogUtils.logInfo("YoChatActivity", "点击文本输入框");
			LogUtils.logInfo("YoChatActivity", "mRelativeLayoutFace.isShown()----" + mRelativeLayoutFace.isShown());
			LogUtils.logInfo("YoChatActivity", "mRelativeLayoutGridViewPhoto.isShown()----" + mRelativeLayoutGridViewPhoto.isShown());
			if (mRelativeLayoutFace.isShown()) {
				mRelativeLayoutFace.setVisibility(View.GONE);
			}
			if (mRelativeLayoutGridViewPhoto.isShown()) {
				mRelativeLayoutGridViewPhoto.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(mTextViewChatContent.getText().toString())) {
				mImageViewVoice.setVisibility(View.GONE);
				mImageViewSend.setVisibility(View.VISIBLE);
			} else {
				mImageViewVoice.setVisibility(View.VISIBLE);
				mImageViewSend.setVisibility(View.GONE);
			}
			mImageButtonChatMessageExtra.setVisibility(View.GONE);
			mImageButtonSmile.setVisibility(View.VISIBLE);
			break;
		case R.id.ask_smile_menu:
			inputMethodManager2.hideSoftInputFromWindow(mTextViewChatContent.getWindowToken(), 0);
			mRelativeLayoutGridViewPhoto.setVisibility(View.GONE);
			mRelativeLayoutFace.setVisibility(View.VISIBLE);
			mImageButtonChatMessageExtra.setVisibility(View.VISIBLE);
			mImageButtonSmile.setVisibility(View.GONE);
			mImageButtonAddMore.setVisibility(View.VISIBLE);
			mImageButtonKeyboard.setVisibility(View.GONE);
			if (mButtonSendSound.getVisibility() == View.VISIBLE) {
				mButtonSendSound.setVisibility(View.GONE);
				mTextViewChatContent.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(mTextViewChatContent.getText().toString())) {
					mImageViewVoice.setVisibility(View.GONE);
					mImageViewKeyboard.setVisibility(View.GONE);
					mImageViewSend.setVisibility(View.VISIBLE);
				} else {
					mImageViewVoice.setVisibility(View.VISIBLE);
					mImageViewKeyboard.setVisibility(View.GONE);
					mImageViewSend.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.ask_message_extar:
			mRelativeLayoutFace.setVisibility(View.GONE);
			mImageButtonChatMessageExtra.setVisibility(View.GONE);
			mImageButtonSmile.setVisibility(View.VISIBLE);
			// The same rule applies here: if nothing was hidden, the toggle shows the keyboard.
			if (!inputMethodManager2.hideSoftInputFromWindow(mTextViewChatContent.getWindowToken(), 0)) {
				inputMethodManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.ask_keyboard_menu:
			mRelativeLayoutGridViewPhoto.setVisibility(View.GONE);
			// The same rule applies here: if nothing was hidden, the toggle shows the keyboard.
			if (!inputMethodManager2.hideSoftInputFromWindow(mTextViewChatContent.getWindowToken(), 0)) {
				inputMethodManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			mImageButtonAddMore.setVisibility(View.VISIBLE);
			mImageButtonKeyboard.setVisibility(View.GONE);
			if (mButtonSendSound.getVisibility() == View.VISIBLE) {
				mButtonSendSound.setVisibility(View.GONE);
				mTextViewChatContent.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(mTextViewChatContent.getText().toString())) {
					mImageViewVoice.setVisibility(View.GONE);
					mImageViewKeyboard.setVisibility(View.GONE);
					mImageViewSend.setVisibility(View.VISIBLE);
				} else {
					if (chatId != 0) {
						mImageViewVoice.setVisibility(View.VISIBLE);
						mImageViewKeyboard.setVisibility(View.GONE);
						mImageViewSend.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clientId = ElevenApplication.database.getValue("client_id");
		clientIdXg = ElevenApplication.database.getValue("client_id_xg");
		current = this;
		ElevenApplication.yoChatActivity = this;
		checkLogin();
		openMainActivity();
		
		//本地从数据库获取消息数据
		Cursor cursor = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
		if (mArrayListChatMessageModels != null) {
			if (mArrayListChatMessageModels.size() > 0) {
				mArrayListChatMessageModels.clear();
			}
		}
		loadMessages(cursor, false);
		// checkLogin has already created the list. This keeps it non-null even if that step
		// changes.
		if (mArrayListChatMessageModels == null) {
			mArrayListChatMessageModels = new ArrayList<FileEntry>();
		}
		
		new UpdateYoChatTask(this).execute("");
		// This must be the last step of onCreate so that only the first onResume sees closing as
		// true.
		closing = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatReceiver != null) {
			unregisterReceiver(chatReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
		if (timer != null) {
			timer.cancel();
		}

		// ChatService is stopped when this screen is destroyed. The field cleared below is
		// ElevenApplication.chatActivity, not yoChatActivity.
		Intent localIntent = new Intent(context3, ChatService.class);
		stopService(localIntent);
		ElevenApplication.chatActivity = null;
		ActivityStack.remove(this);
		System.gc();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("where")) {
			mWhereFrom = bundle.getString("where");
			fromClass = mWhereFrom;
		}
		if (bundle != null && bundle.containsKey("biType") && bundle.containsKey("biValue")) {
			ActionLogUtils.logAction(bundle.getInt("biType"), bundle.getInt("biValue"));
		}
		// Mark as read
		ElevenApplication.database.markYoChatRead(ElevenApplication.userId, chatId);
		
		if (bundle != null && bundle.containsKey("chatid")) {
			int temp = bundle.getInt("chatid");
			// The history is reloaded only when the intent names a different chat, and it is
			// flagged true so the handler gets 112 instead of 10.
			if (temp != chatId) {
				chatId = temp;
				setChatId(chatId);
				loadChatInfo();
				mTextViewTitle.setText(otherName);
				Cursor cursor = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
				if (mArrayListChatMessageModels != null) {
					if (mArrayListChatMessageModels.size() > 0) {
						mArrayListChatMessageModels.clear();
					}
				}
				loadMessages(cursor, true);
				enabled = true;
				LogUtils.logInfo("YoChatActivity", "348-----------------371---------");				
			}
		}
		LogUtils.logInfo("YoChatActivity", "348--------------------------");
		new UpdateYoChatTask(this).execute("");
	}

	@Override
	protected void onPause() {
		super.onPause();
		ElevenApplication.yoChatActivity = null;
		// current and ElevenApplication.yoChatActivity point at this activity only between
		// onResume and onPause.
		if (current != null) {
			current = null;
		}
		stopRecording();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.yoChatActivity = this;
		current = this;
		activeActivity = this;
		// The notification with id -10 is cancelled on every resume.
		SystemServiceUtils.cancelNotification(context3, -10);
		mImageButtonAddMore.setVisibility(View.VISIBLE);
		mImageButtonKeyboard.setVisibility(View.GONE);	
		LogUtils.logInfo("YoChatActivity", "fromClass----"+fromClass);
		LogUtils.logInfo("YoChatActivity", "mWhereFrom----"+mWhereFrom);
		// The first onResume after onCreate skips this update because onCreate has already started
		// one. It still runs when the screen was opened from "push" or "TopicListViewActivity".
		// Every later resume runs it, because closing is reset below.
		if (StringUtils.isNotEmpty(this.fromClass) && (this.fromClass.equals("push") || this.fromClass.equals("TopicListViewActivity")) || !closing) {
			new UpdateYoChatTask(this).execute("");
		}
		closing = false;
		if (ElevenApplication.flagU) {
			ElevenApplication.flagU = false;
			loadChatInfo();
			mTextViewTitle.setText(otherName);
			Cursor cursor = ElevenApplication.database.queryYoMessages(ElevenApplication.userId, chatId, 0L, 0);
			if (mArrayListChatMessageModels != null) {
				if (mArrayListChatMessageModels.size() > 0) {
					mArrayListChatMessageModels.clear();
				}
			}
			loadMessages(cursor, false);
		}
		initImageLoader();
		
		String text = "";
		int temp = ElevenApplication.database.countUnread(ElevenApplication.userId, chatId);
		LogUtils.logInfo("YoChatActivity", "temp------" + temp);
		// The unread count is added to the number already on the label, so it grows on each resume
		// until onStop clears the text.
		if (temp > 0) {
			mTextViewActionLabel.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(mTextViewActionLabel.getText().toString())) {
				// strip the "聊天(" prefix and the closing ")" to get the current count
				String text2 = mTextViewActionLabel.getText().toString().substring(3, mTextViewActionLabel.getText().toString().length() - 1);
				int u = Integer.parseInt(text2) + temp;
				text = "聊天" + "(" + u + ")";
				mTextViewActionLabel.setText(text);
			} else {
				text = "聊天" + "(" + temp + ")";
				mTextViewActionLabel.setText(text);
			}
		} else {
			if (StringUtils.isNotEmpty(mTextViewActionLabel.getText().toString())) {
				mTextViewActionLabel.setVisibility(View.VISIBLE);
				String text2 = mTextViewActionLabel.getText().toString().substring(3, mTextViewActionLabel.getText().toString().length() - 1);
				int u = Integer.parseInt(text2);
				text = "聊天" + "(" + u + ")";
				mTextViewActionLabel.setText(text);
			} else {
				mTextViewActionLabel.setVisibility(View.GONE);
				mTextViewActionLabel.setText("");
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.logInfo(tag25, "---------------onStop---------------");
		// The label is cleared so the next resume counts up from the unread total alone.
		mTextViewActionLabel.setText("");
		if (activeActivity != null) {
			activeActivity = null;
		}	
		
		stopRecording();
		listAdapter.release();
		// The timer is set to null after cancelling so initImageLoader builds a new one.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer =  null;
		}
	}
}
