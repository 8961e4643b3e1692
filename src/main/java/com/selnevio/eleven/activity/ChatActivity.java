package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseChatActivity;
import com.selnevio.eleven.baseactivity.BothLikeCheckTask;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.model.IconTextItem;
import com.selnevio.eleven.service.ChatService;
import com.selnevio.eleven.ui.blur.GalleryImageSaver;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.utils.TriangleDetailPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * Chat screen
 */
public class ChatActivity extends BaseChatActivity implements View.OnClickListener {
	
	Context context = this;
	/** The name of this class */
	private final String logTag = "ChatActivity";
	/** Directory for chat photos */
	public static final String imageDir = PathConfig.chatPhotoDir;
	
	Activity activity = null;
	
	InputMethodManager inputMethodManager;
	
	/** Image file name and path for photos sent in the chat */
	private String photoFileName = "";
	private String photoPath = "";
	
	int unreadCount = 0;

	/**************** voice record ****************/
	VoiceAmplitudeThread chatHelper = null;
	
	int maxDuration = 60;
	
	int recordState = 0;
	Handler messageHandler = new ChatHandler(this); 
	
	int totalProgress; // Remaining seconds of the countdown
	int likeFlag;
	int validPeriod;

	long lastSendTime = 0;
	long lastReceiveTime = 0;
	int pendingMessages = 0;

	String clientId = null;
	String clientIdXg = null;
	
	InputDialog pendingModelA = null;
	InputDialog pendingModelB = null;
	private ChatBroadcastReceiver chatReceiver = null;
	
	private void handlePhotoIntent(Intent data) throws IOException {
	    // The name is epoch seconds followed by the user id, e.g. seconds 1234 and user 56 give
	    // "123456.jpg". Two photos picked in the same second get the same name.
	    photoFileName = System.currentTimeMillis() / 1000 + ElevenApplication.userId + ".jpg";
		photoPath = imageDir + photoFileName;
		
		File destination = FileUtils.createFile(imageDir, photoFileName);
		
		GalleryImageSaver.saveToFile(context, data, destination);
		// Send the photo
		new SendMessageTask(this, 3, "", photoPath).execute("");
	}
	
	/**
	 * loadMessages (load history messages)
	 * 
	 * @param cursor
	 */
	private void loadMessages(Cursor cursor) {
		// Read messages from the result set, and add to the message list
		readMessages(cursor, false);
		
		// Create chat adapter if it doesn't exists, otherwise notify changes
		if (chatAdapter == null) {
			// Created on the first load only; later loads reuse the adapter and just notify it.
			chatAdapter = new ChatAdapter(context, messageList, targetId, otherProfile, selfProfile);
			messageListView.setAdapter(chatAdapter);
		} else {
			chatAdapter.notifyDataSetChanged();
		}
		// Show the last message
		messageListView.setSelection(chatAdapter.getCount());
	}
	
	/**
	 * readMessages (read history message)
	 * @param cursor current cursor
	 */
	private void readMessages(Cursor cursor, boolean repeatFlag) {
		// The cursor is always closed here, even on failure, so a cursor can be read only once. If
		// any row throws, the error is printed and none of the rows read so far are added.
		ArrayList<FileEntry> messageDataList = new ArrayList<FileEntry>();
		try {
			// Read all rows of the cursor
			cursor.moveToFirst();
			// An empty cursor is already after last once moveToFirst runs, so nothing is added.
			while (!cursor.isAfterLast()) {
				FileEntry messageModel = new FileEntry();
				
				messageModel.setCcid(cursor.getInt(cursor.getColumnIndex("ccid")));
				messageModel.setChatId(cursor.getInt(cursor.getColumnIndex("chatid")));
				
				LogUtils.logInfo(this.logTag, "此条消息发送的uid=====" + cursor.getInt(cursor.getColumnIndex("from_uid")));
				int fromUid = cursor.getInt(cursor.getColumnIndex("from_uid"));
				messageModel.setFromUid(fromUid);
				if (fromUid == ElevenApplication.userId) {
					// This is a message sent out by the user
					messageModel.setDirection(20);
					int messageStatus = cursor.getInt(cursor.getColumnIndex("type"));
					// Type 20 messages carry the other party's avatar
					if (messageStatus == 20) {
						messageModel.setAvatar(otherAvatar);
					} else {
						messageModel.setAvatar(selfAvatar);
					}
				} else {
					// This is a message sent out by the other party
					messageModel.setDirection(21); 
					messageModel.setAvatar(otherAvatar);
					// This is for voice message read
					messageModel.setVoiceReadFlag(cursor.getInt(cursor.getColumnIndex("voice_read_flag")));
				}
				
				// Set field message_send_success_or_fail
				messageModel.setSendStatus(cursor.getInt(cursor.getColumnIndex("message_send_success_or_fail")));
				// Set message type
				messageModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// Set message content
				messageModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
				LogUtils.logInfo(logTag, "历史内容====="+cursor.getString(cursor.getColumnIndex("content")));
				// Set local image path
				LogUtils.logInfo(logTag, "本地图片====="+cursor.getString(cursor.getColumnIndex("attachment_local")));
				messageModel.setLocalAttachment(cursor.getString(cursor.getColumnIndex("attachment_local")));
				// Set server image path
				LogUtils.logInfo(logTag, "服务器图片====="+cursor.getString(cursor.getColumnIndex("attachment")));
				messageModel.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
				// Set send time
				messageModel.setSendTime((long) cursor.getInt(cursor.getColumnIndex("send_time")));
				messageModel.setSendMilliTime(cursor.getInt(cursor.getColumnIndex("send_milli_time")));
				
				// Add this message to the list
				messageDataList.add(0, messageModel);
				cursor.moveToNext();
			}
			
			// The batch goes ahead of the messages already in the list.
			messageList.addAll(0, messageDataList);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Adds the profile card (type 20, ccid -20) to the list and the database. Does nothing when
	 * otherProfile is null. A birthday that doesn't start with four digits makes parseInt throw.
	 */
	private void addProfileMessage() {
		if (otherProfile != null) {
			Calendar curCal = Calendar.getInstance();
			int currentYear = curCal.get(Calendar.YEAR);
			String birthday = otherProfile.getBirthday();
			int age = 0;
			if (birthday != null) {
				int birthdayYear = Integer.parseInt(birthday.substring(0, 4));
				// Age is the year difference only, without month or day, so it can be one higher
				// than the real age.
				age = currentYear - birthdayYear;
			}
			String locationResult = ElevenApplication.database.getLocation(otherProfile.getProvince(), otherProfile.getCity());
			// Split on three spaces. The second part is used when present; otherwise the whole
			// string is used.
			String[] locEmotionArray = locationResult.split("   ");
			String otherEmotion;
			if (locEmotionArray.length > 1) {
				otherEmotion = locEmotionArray[1];
			} else {
				otherEmotion = locEmotionArray[0];
			}
			String profile = null;
			// Ages outside 1 to 99 are left out, including 0 when birthday is null. Fields are
			// joined with dots, and an empty otherEmotion is dropped.
			if (age > 0 && age < 100) {
				if (StringUtils.isNotEmpty(otherEmotion)) {
					profile = new StringBuilder().append(otherProfile.getNickname()).append(".").append(otherProfile.getGender()).append(".").append(age).append(".").append(otherEmotion).toString();
				} else {
					profile = new StringBuilder().append(otherProfile.getNickname()).append(".").append(otherProfile.getGender()).append(".").append(age).toString();
				}
			} else {
				if (StringUtils.isNotEmpty(otherEmotion)) {
					profile = new StringBuilder().append(otherProfile.getNickname()).append(".").append(otherProfile.getGender()).append(".").append(otherEmotion).toString();
				} else {
					profile = new StringBuilder().append(otherProfile.getNickname()).append(".").append(otherProfile.getGender()).toString();
				}
			}
			
			FileEntry messageModel = new FileEntry();
			messageModel.setType(20);
			messageModel.setDirection(20);
			// Here the time is 50 s in the past, but the stored copy below uses 20 s. The greeting
			// in onCreate uses the same two offsets.
			messageModel.setSendTime(System.currentTimeMillis() / 1000 - 50);
			messageModel.setCcid(-20); // Assume this id is -20
			// Set the chatter's avatar URL
			messageModel.setAvatar(otherProfile.getAvatar());
			LogUtils.logInfo(this.logTag, "mOtherPersonalInfoModel.getAvatar()----" + otherProfile.getAvatar());
			// Display user information
			messageModel.setProfileText(profile);
			// Display the tags
			messageModel.setContent(otherProfile.getTags());
			messageList.add(messageModel);
			
			if (chatAdapter == null) {
				chatAdapter = new ChatAdapter(context, messageList, targetId, otherProfile, selfProfile);
				messageListView.setAdapter(chatAdapter);
			} else {
				chatAdapter.notifyDataSetChanged();
			}
			
			// ccid -20 marks the card in storage. Seconds are cast to int, and the milli part is
			// the current millisecond remainder, 0 to 999.
			ElevenApplication.database.insertMessage(ElevenApplication.userId, -20, chatterId, otherProfile.getTags(), 20, (int) (System.currentTimeMillis() / 1000 - 20), (int) (System.currentTimeMillis() % 1000));
		}
	}
	
	/** Schedule the refresh task every five seconds */
	private void startPeriodicCheck() {
		// The timer is reused if present, and each call adds another task to it. Calling this
		// twice runs two refreshes every 5 s. onDestroy nulls the timer because a cancelled Timer
		// rejects new tasks.
		if (periodicTimer == null) {
            periodicTimer = new Timer();
        }
        periodicTimer.schedule(new ChatRefreshTask(this), 5000, 5000);
	}
	
	
	/**
	 * initViews (initialize views)
	 */
	private void initViews() {
		// Replaced on every creation, before onCreate loads the history into it.
		messageList = new ArrayList<FileEntry>();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton.setOnClickListener(new MoreMenuClickListener(this));
		messageListView.setXListViewListener(new ChatRefreshListener(this));
		messageListView.setPullLoadEnable(false);
		voiceToggle.setOnClickListener(ChatActivity.this);
		keyboardToggle.setOnClickListener(ChatActivity.this);
		moreButton.setOnClickListener(ChatActivity.this);
		faceButton.setOnClickListener(ChatActivity.this);
		inputEditText.setOnClickListener(ChatActivity.this);
		inputEditText.setFocusable(true);
		inputEditText.requestFocus();

		voiceRecordView.setOnTouchListener(new VoiceRecordTouchListener(this));
		sendButton.setOnClickListener(ChatActivity.this);
		recordButton.setOnClickListener(ChatActivity.this);
		disabledSendButton.setOnClickListener(ChatActivity.this);
		// Clear history is wired only when chatterId is 0.
		if (chatterId == 0) {
		    clearButton.setOnClickListener(new ClearHistoryClickListener(this));
		}
		// Action menu
		popupMenu = new TriangleDetailPopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, R.layout.horizontal_icon_text_item);
		actionGrid.setOnItemClickListener(new ChatItemClickListener(this));
	}
	
	/**
	 * check if you have likes to other, if you not find each other, followed by
	 * prompt single Acton
	 */
	private void checkLikeAndPrompt() {
		// Copies remainingTime. The chat ends only when it is exactly 0.
		totalProgress = (int) remainingTime;
		// Only when the countdown has ended
		if (chatterId != 0 && chatterId != -ElevenApplication.userId && (totalProgress == 0) && !isReadOnly) {
			likeFlag = ElevenApplication.database.getChatInt(chatterId, ElevenApplication.userId, "like_flag");
			// Ends the chat only with no match and like_flag other than 1. Otherwise
			// BothLikeCheckTask decides.
			if (!isMatched && likeFlag != 1) {
				if (matchDialog != null && matchDialog.isShowing()) {
					matchDialog.dismiss();
				}
				// Hide the popup menu
				if (popupMenu != null) {
					popupMenu.dismissPopup();
				}
				moreButton.setVisibility(View.VISIBLE);
				faceButton.setVisibility(View.GONE);
				faceLayout.setVisibility(View.GONE);
				photoLayout.setVisibility(View.GONE);
				voiceToggle.setVisibility(View.VISIBLE);
				keyboardToggle.setVisibility(View.GONE);
				// Hide the popup menu
				if (popupMenu != null) {
					popupMenu.dismissPopup();
				}
				if (tipDialog != null && tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
				if (pendingDialog != null) {
					pendingDialog.dismiss();
				}
				
				// Prompt message
				if (activity != null) {
					matchDialog = new MatchResultDialog(context, R.style.match_dialog, "11分11秒结束了/n再见陌生人");
					matchDialog.setListener(ChatActivity.this);
					matchDialog.setCanceledOnTouchOutside(false);
					matchDialog.show();
					matchDialog.showState(5);
					// loadMessages closes pendingCursor, so it can be loaded once only.
					loadMessages(pendingCursor);
				}
				notifyRemoved(ElevenApplication.userId, chatterId, targetId);
				LogUtils.logInfo(this.logTag, "你没有like对方需删除mChatId----" + chatterId);
			} else {
				// Check whether both sides like each other
				BothLikeCheckTask bothLikeCheckTask = new BothLikeCheckTask(this);
				bothLikeCheckTask.execute(new String[] { String.valueOf(chatterId) });
			}
		}
	}
	
	/**
	 * Needs popupMenu, which initViews creates, so it must run after initViews.
	 */
	final void setupActionMenu() {
		// Displays an action menu at the top of the chat space
		validPeriod = ElevenApplication.database.getChatInt(chatterId, ElevenApplication.userId, "valid_period");
		// valid_period -1 offers rename in place of like. like_flag 1 picks the liked icon and
		// also changes likeIcon.
		if (validPeriod == -1) {
			popupMenu.addItem(new IconTextItem(ChatActivity.this, "给他改名", resourceHelper.getDrawableId("icon_rename")));
		} else {
			likeFlag = ElevenApplication.database.getChatInt(chatterId, ElevenApplication.userId, "like_flag");
			if (likeFlag == 1) {
				popupMenu.addItem(new IconTextItem(ChatActivity.this, "like TA", R.drawable.like_face));
				likeIcon.setImageResource(R.drawable.bth_the_girl_ilike);
			} else {
				popupMenu.addItem(new IconTextItem(ChatActivity.this, "like TA", R.drawable.like_male));
			}
		}
		popupMenu.addItem(new IconTextItem(ChatActivity.this, "失联了", resourceHelper.getDrawableId("icon_excuseme")));
		popupMenu.addItem(new IconTextItem(ChatActivity.this, "看详情", resourceHelper.getDrawableId("icon_detail")));
		popupMenu.addItem(new IconTextItem(ChatActivity.this, "举报", resourceHelper.getDrawableId("icon_report")));
		
		popupMenu.setItemSelectListener(new ChatMenuListener(this));
	}
	
	private void registerChatReceiver() {
		IntentFilter chatFilter = new IntentFilter();
		chatFilter.addAction("cn.example.action.broadcast");
		chatFilter.addAction("cn.example.action.service");
		chatFilter.addAction("com.selnevio.eleven.quit.chat");
		chatFilter.addAction("com.selnevio.eleven.report.lbs");
		if (chatReceiver == null) {
			chatReceiver = new ChatBroadcastReceiver(this);
		}
		// Paired with unregisterReceiver in onDestroy. The receiver object is built once and
		// reused.
		registerReceiver(chatReceiver, chatFilter);
	}
	
	/**
	 * resendMessage (resend message)
	 * 
	 * @param messageType message type
	 * @param textContent text message
	 * @param photoFileName photo path
	 * @param position index of the message to remove
	 * @param voicePath voice path
	 * @param durationChanged flag passed to the send task
	 */
	public void resendMessage(int messageType, String textContent, String photoFileName, int position, String voicePath, boolean durationChanged) {
		// The old entry is removed before the new send is queued. position must be a valid index,
		// or remove throws IndexOutOfBoundsException.
		messageList.remove(position);
		new SendMessageTask(this, messageType, textContent, photoFileName, voicePath, durationChanged).execute("");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results that are not RESULT_OK are ignored. Codes 20 and 21 both deliver a picked photo.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 20:
			case 21:
				voiceToggle.setVisibility(View.VISIBLE);
				keyboardToggle.setVisibility(View.GONE);
				// With no intent data, codes 20 and 21 only reset the toggles and nothing is sent.
				if (data != null) {
					LogUtils.logInfo(logTag, "data----" + data.getDataString());
					try {
						handlePhotoIntent(data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case 100:
				// Refresh the user's own information
				ElevenApplication.refreshUserProfile();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_voice_toggle:
			LogUtils.logInfo(this.logTag, "聊天对象id为" + targetId);
			LogUtils.logInfo(this.logTag, "聊天者的id为" + chatterId);
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

			faceLayout.setVisibility(View.GONE);
			photoLayout.setVisibility(View.VISIBLE);
			voiceToggle.setVisibility(View.GONE);
			keyboardToggle.setVisibility(View.VISIBLE);
			faceButton.setVisibility(View.GONE);
			// With chatterId 0 the more button and send buttons keep their current state.
			if(chatterId != 0){
			    moreButton.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
				sendButton.setVisibility(View.GONE);
				recordButton.setVisibility(View.GONE);
				disabledSendButton.setVisibility(View.VISIBLE);
			} else {
			    if(chatterId != 0){
			        sendButton.setVisibility(View.VISIBLE);
			        recordButton.setVisibility(View.GONE);
			        disabledSendButton.setVisibility(View.GONE);
			    }
			}
			break;
		case R.id.chat_voice_record_button:
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			sendButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			voiceRecordView.setVisibility(View.VISIBLE);
			inputEditText.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
			faceButton.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
			voiceToggle.setVisibility(View.VISIBLE);
			keyboardToggle.setVisibility(View.GONE);
			break;
		case R.id.chat_keyboard_toggle:
			// 不显示录音按钮,显示文本输入框
			photoLayout.setVisibility(View.GONE);
			// If hiding reports nothing was hidden, the keyboard is toggled instead, which opens
			// it.
			if (!inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0)) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			voiceToggle.setVisibility(View.VISIBLE);
			keyboardToggle.setVisibility(View.GONE);
			if (voiceRecordView.getVisibility() == View.VISIBLE) {
				voiceRecordView.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
					sendButton.setVisibility(View.GONE);
					recordButton.setVisibility(View.GONE);
					disabledSendButton.setVisibility(View.VISIBLE);
				} else {
				    if(chatterId != 0){
				        sendButton.setVisibility(View.VISIBLE);
				        recordButton.setVisibility(View.GONE);
				        disabledSendButton.setVisibility(View.GONE);
				    }
				}
			}

			break;
		case R.id.chat_picture_toggle:
			faceLayout.setVisibility(View.GONE);
			faceButton.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
			// 隐藏软键盘
			if (!inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0)) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.chat_face_toggle:
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			// Show the face panel
			photoLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.VISIBLE);
			faceButton.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);

			voiceToggle.setVisibility(View.VISIBLE);
			keyboardToggle.setVisibility(View.GONE);
			if (voiceRecordView.getVisibility() == View.VISIBLE) {
				voiceRecordView.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
					sendButton.setVisibility(View.GONE);
					recordButton.setVisibility(View.GONE);
					disabledSendButton.setVisibility(View.VISIBLE);
					
				} else {
				    sendButton.setVisibility(View.VISIBLE);
		            recordButton.setVisibility(View.GONE);
		            disabledSendButton.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.chat_text_video_input:
			LogUtils.logInfo(this.logTag, "点击文本输入框");
			LogUtils.logInfo(this.logTag, "mRelativeLayoutFace.isShown()----" + faceLayout.isShown());
			LogUtils.logInfo(this.logTag, "mRelativeLayoutGridViewPhoto.isShown()----" + photoLayout.isShown());
			if(faceLayout.isShown()){
				faceLayout.setVisibility(View.GONE);
			}
			if(photoLayout.isShown()){
				photoLayout.setVisibility(View.GONE);
			}
			
			// chatterId 0 always shows the disabled send button, whatever the text.
			if(chatterId == 0){
			    sendButton.setVisibility(View.GONE);
			    disabledSendButton.setVisibility(View.VISIBLE);
			}else{
			    if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
			        sendButton.setVisibility(View.GONE);
			        disabledSendButton.setVisibility(View.VISIBLE);
			    } else {
			        sendButton.setVisibility(View.VISIBLE);
			        disabledSendButton.setVisibility(View.GONE);
			    }
			    faceButton.setVisibility(View.GONE);
			    moreButton.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.chat_send_button:
			String text = inputEditText.getText().toString();
			if (StringUtils.isNotEmpty(text)) {
				LogUtils.logInfo(this.logTag, "mTenMin-10----" + tenMinProgress + "--------mTotalProgress----" + totalProgress);

				// tenMinProgress is totalProgress at greeting time, so this holds in the first 30
				// s. Example: greeting at 600, send at 580 gives 570 <= 580, which cancels 51.
				// Sending at 560 keeps it.
				if (tenMinProgress - 30 <= totalProgress) {
					// Cancel the delayed message 51 scheduled in onCreate
					messageHandler.removeMessages(51);
				}
				// The field is cleared before the task starts, so the text is sent only once even
				// if the field is edited again.
				inputEditText.setText("");
				new SendMessageTask(this, 1, text, "").execute("");
			}
			break;
		case R.id.chat_record_cancel_input:
			if (!inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0)) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			voiceRecordView.setVisibility(View.GONE);
			inputEditText.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clientId = ElevenApplication.database.getValue("client_id");
		clientIdXg = ElevenApplication.database.getValue("client_id_xg");
		initViews();
		// Must follow initViews, which creates popupMenu.
		setupActionMenu();
		if(!isReadOnly){
		    checkLikeAndPrompt();
		    prepareChat();
		}
		
		registerChatReceiver();
		
		// Loaded after initViews replaced messageList, so the history fills a fresh list.
		Cursor cursor = ElevenApplication.database.queryMessages(ElevenApplication.userId, chatterId, 0L, 0);
        
        if (messageList != null && messageList.size() > 0) {
            messageList.clear();
        }
        loadMessages(cursor);
		if (messageList == null) {
			messageList = new ArrayList<FileEntry>();
		}
		// Add the user profile message
		if (!isReadOnly && (messageList == null || messageList.size() == 0) && chatterId > 0) {
			addProfileMessage();
		} 
		
		// After a profile card the list is not empty, so the greeting appears only when
		// otherProfile was null.
		if (!isReadOnly && messageList.size() == 0 && chatterId > 0) {
			FileEntry messageModel = new FileEntry();
			messageModel.setType(10);
			messageModel.setDirection(20);
			messageModel.setSendTime(System.currentTimeMillis() / 1000 - 50);
			messageModel.setCcid(-1); //指定id
			messageModel.setContent("聊天已经开始了，快和Ta打个招呼吧~");
			messageList.add(messageModel);
			
			ElevenApplication.database.insertMessage(ElevenApplication.userId, -1, chatterId, "聊天已经开始了，快和Ta打个招呼吧~", 
			        10, 
			        (int) (System.currentTimeMillis() / 1000 - 20), (int) (System.currentTimeMillis() % 1000));
			
			// Message 51 after 30 seconds
			messageHandler.sendEmptyMessageDelayed(51, 30000);
			// Used as the reference point for the 30-second check in onClick.
			tenMinProgress = totalProgress;
		}
		// The periodic refresh runs only for a non-zero chatterId. onDestroy cancels it.
		if(chatterId != 0){
		    startPeriodicCheck();
        }
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Unregister broadcast receiver
        if (chatReceiver != null) {
            unregisterReceiver(this.chatReceiver);
            LogUtils.logDebug("receive", "注销广播");
        }
        // countdownTimer is cancelled but kept. periodicTimer is also nulled so startPeriodicCheck
        // builds a new one.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (periodicTimer != null) {
            periodicTimer.cancel();
            periodicTimer = null;
        }
        // Release the adapter's image cache
        chatAdapter.imageLoader.clearCache();
        // Stop the chat service
        stopService(new Intent(context, ChatService.class));
        ElevenApplication.chatActivity = null;
        ActivityStack.getInstance();
        ActivityStack.removeActivity(this);
        System.gc();
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only updates whereSource and logs BI values. The BI action is logged only
        // when both keys are present.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("where")) {
                // The source of the entry
                this.whereSource = bundle.getString("where");
            }
            if (bundle.containsKey("biType") && bundle.containsKey("biValue")) {
                // Statistics BI action
                ActionLogUtils.logAction(bundle.getInt("biType"), bundle.getInt("biValue")); 
            }
        }
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// When invisible, the current activity is set to empty
		ElevenApplication.chatActivity = null;
		pauseChat();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Marked read only for a non-zero chatterId. Notifications for chatterId and -5 are always
		// cleared.
		if(chatterId != 0){
			    ElevenApplication.database.markChatRead(ElevenApplication.userId, chatterId);
		}
		
		ElevenApplication.chatActivity = this;
		activity = this;
		// Clear notification bar messages
		SystemServiceUtils.cancelNotification(context, chatterId);
		SystemServiceUtils.cancelNotification(context, -5);
		
		voiceToggle.setVisibility(View.VISIBLE);
		keyboardToggle.setVisibility(View.GONE);
		
		new ChatContentSyncTask(this).execute("");
		
		// Chat with limited countdown
		if (chatterId > 0 && !isReadOnly) {
			// Once the end time has passed, remainingTime is clamped to 1, never 0 or negative.
			// Example: end 1000 and now 990 give 10.
			if (System.currentTimeMillis() / 1000 >= endTimeSeconds) {
				remainingTime = 1;
			} else {
				remainingTime = endTimeSeconds - System.currentTimeMillis() / 1000;
			}

			totalProgress = (int) remainingTime;
			LogUtils.logInfo("countdown", "mTotalProgress=====" + totalProgress);
			
			// The old timer is cancelled first, so repeated resumes keep a single 1 s countdown.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
			}
			countdownTimer = new Timer();
			countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.logInfo(this.logTag, "---------------onStop---------------");
		// Clearing activity stops checkLikeAndPrompt from showing the end dialog while the screen
		// is hidden.
		if(activity != null){
			activity = null;
		}
		if (matchDialog != null && matchDialog.isShowing()) {
			matchDialog.dismiss();
		}
		pauseChat();
		// chatAdapter is always set by loadMessages in onCreate before this runs.
		chatAdapter.stopPlayer();
	}

}
