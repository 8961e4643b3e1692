package com.selnevio.eleven.activity;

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
import com.selnevio.eleven.dialog.MessageDialog2;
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
	
	/** The name of this class */
	private final String logTag = "ChatActivity";
	/** Directory for chat photos */
	public static final String imageDir = PathConfig.chatPhotoDir;
	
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
	
	/** Cursor of the stored history read again when the chat ends; readMessages closes it. */
	Cursor pendingCursor = null;
	/** totalProgress when the greeting or the last message was shown (the 30 s tips). */
	int tenMinProgress = 0;
	/** Truth questions sent since the last sync (at most 4). */
	int truthQuestionCount = 0;
	boolean isReceiving = false;
	/** The chat menu of the top bar (like / rename, leave, profile, report). */
	TriangleDetailPopup popupMenu = null;
	MessageDialog2 truthDialog = null;

	boolean beanTipShown = false;
	InputDialog pendingModelA = null;
	InputDialog pendingModelB = null;
	private ChatBroadcastReceiver chatReceiver = null;
	
	private void handlePhotoIntent(Intent data) throws IOException {
	    // The name is epoch seconds followed by the user id, e.g. seconds 1234 and user 56 give
	    // "123456.jpg". Two photos picked in the same second get the same name.
	    photoFileName = System.currentTimeMillis() / 1000 + ElevenApplication.userId + ".jpg";
		photoPath = imageDir + photoFileName;
		
		File destination = FileUtils.createFile(imageDir, photoFileName);
		
		GalleryImageSaver.saveImage(context, data, destination);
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
			chatAdapter = new ChatAdapter(context, messageList, otherUid, partnerProfile, resources);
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
	void readMessages(Cursor cursor, boolean repeatFlag) {
		// The cursor is always closed here, even on failure, so a cursor can be read only once. If
		// any row throws, the error is printed and none of the rows read so far are added.
		ArrayList<FileEntry> messageDataList = new ArrayList<FileEntry>();
		try {
			// Read all rows of the cursor
			cursor.moveToFirst();
			// An empty cursor is already after last once moveToFirst runs, so nothing is added.
			while (!cursor.isAfterLast()) {
				FileEntry messageModel = new FileEntry();
				
				messageModel.setFileId(cursor.getInt(cursor.getColumnIndex("ccid")));
				messageModel.setFileStatus(cursor.getInt(cursor.getColumnIndex("chatid")));
				
				LogUtils.logInfo(this.logTag, "此条消息发送的uid=====" + cursor.getInt(cursor.getColumnIndex("from_uid")));
				int fromUid = cursor.getInt(cursor.getColumnIndex("from_uid"));
				messageModel.setFileProgress(fromUid);
				if (fromUid == ElevenApplication.userId) {
					// This is a message sent out by the user
					messageModel.setFileFlags(20);
					int messageStatus = cursor.getInt(cursor.getColumnIndex("type"));
					// Type 20 messages carry the other party's avatar
					if (messageStatus == 20) {
						messageModel.setFileHash(partnerAvatar);
					} else {
						messageModel.setFileHash(myAvatar);
					}
				} else {
					// This is a message sent out by the other party
					messageModel.setFileFlags(21); 
					messageModel.setFileHash(partnerAvatar);
					// This is for voice message read
					messageModel.setFileCount(cursor.getInt(cursor.getColumnIndex("voice_read_flag")));
				}
				
				// Set field message_send_success_or_fail
				messageModel.setFileRetries(cursor.getInt(cursor.getColumnIndex("message_send_success_or_fail")));
				// Set message type
				messageModel.setFileSpeed(cursor.getInt(cursor.getColumnIndex("type")));
				// Set message content
				messageModel.setFileName(cursor.getString(cursor.getColumnIndex("content")));
				LogUtils.logInfo(logTag, "历史内容====="+cursor.getString(cursor.getColumnIndex("content")));
				// Set local image path
				LogUtils.logInfo(logTag, "本地图片====="+cursor.getString(cursor.getColumnIndex("attachment_local")));
				messageModel.setFilePath(cursor.getString(cursor.getColumnIndex("attachment_local")));
				// Set server image path
				LogUtils.logInfo(logTag, "服务器图片====="+cursor.getString(cursor.getColumnIndex("attachment")));
				messageModel.setFileUrl(cursor.getString(cursor.getColumnIndex("attachment")));
				// Set send time
				messageModel.setFileBytes((long) cursor.getInt(cursor.getColumnIndex("send_time")));
				messageModel.setFileMode(cursor.getInt(cursor.getColumnIndex("send_milli_time")));
				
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
	 * partnerProfile is null. A birthday that doesn't start with four digits makes parseInt throw.
	 */
	private void addProfileMessage() {
		if (partnerProfile != null) {
			Calendar curCal = Calendar.getInstance();
			int currentYear = curCal.get(Calendar.YEAR);
			String birthday = partnerProfile.getGrade();
			int age = 0;
			if (birthday != null) {
				int birthdayYear = Integer.parseInt(birthday.substring(0, 4));
				// Age is the year difference only, without month or day, so it can be one higher
				// than the real age.
				age = currentYear - birthdayYear;
			}
			String locationResult = ElevenApplication.database.getRegionName(partnerProfile.getProvince(), partnerProfile.getCity());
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
					profile = new StringBuilder().append(partnerProfile.getNickname()).append(".").append(partnerProfile.getGender()).append(".").append(age).append(".").append(otherEmotion).toString();
				} else {
					profile = new StringBuilder().append(partnerProfile.getNickname()).append(".").append(partnerProfile.getGender()).append(".").append(age).toString();
				}
			} else {
				if (StringUtils.isNotEmpty(otherEmotion)) {
					profile = new StringBuilder().append(partnerProfile.getNickname()).append(".").append(partnerProfile.getGender()).append(".").append(otherEmotion).toString();
				} else {
					profile = new StringBuilder().append(partnerProfile.getNickname()).append(".").append(partnerProfile.getGender()).toString();
				}
			}
			
			FileEntry messageModel = new FileEntry();
			messageModel.setFileSpeed(20);
			messageModel.setFileFlags(20);
			// Here the time is 50 s in the past, but the stored copy below uses 20 s. The greeting
			// in onCreate uses the same two offsets.
			messageModel.setFileBytes(System.currentTimeMillis() / 1000 - 50);
			messageModel.setFileId(-20); // Assume this id is -20
			// Set the chatter's avatar URL
			messageModel.setFileHash(partnerProfile.getAvatar());
			LogUtils.logInfo(this.logTag, "mOtherPersonalInfoModel.getAvatar()----" + partnerProfile.getAvatar());
			// Display user information
			messageModel.setFileMime(profile);
			// Display the tags
			messageModel.setFileName(partnerProfile.getTags());
			messageList.add(messageModel);
			
			if (chatAdapter == null) {
				chatAdapter = new ChatAdapter(context, messageList, otherUid, partnerProfile, resources);
				messageListView.setAdapter(chatAdapter);
			} else {
				chatAdapter.notifyDataSetChanged();
			}
			
			// ccid -20 marks the card in storage. Seconds are cast to int, and the milli part is
			// the current millisecond remainder, 0 to 999.
			ElevenApplication.database.saveTipMessage(ElevenApplication.userId, -20, chatId, partnerProfile.getTags(), 20, (int) (System.currentTimeMillis() / 1000 - 20), (int) (System.currentTimeMillis() % 1000));
		}
	}
	
	/** Schedule the refresh task every five seconds */
	private void startPeriodicCheck() {
		// The timer is reused if present, and each call adds another task to it. Calling this
		// twice runs two refreshes every 5 s. onDestroy nulls the timer because a cancelled Timer
		// rejects new tasks.
		if (scheduleTimer == null) {
            scheduleTimer = new Timer();
        }
        scheduleTimer.schedule(new ChatRefreshTask(this), 5000, 5000);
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
		addMoreButton.setOnClickListener(ChatActivity.this);
		keyboardButton.setOnClickListener(ChatActivity.this);
		smileButton.setOnClickListener(ChatActivity.this);
		extraButton.setOnClickListener(ChatActivity.this);
		inputEditText.setOnClickListener(ChatActivity.this);
		inputEditText.setFocusable(true);
		inputEditText.requestFocus();

		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		voiceIcon.setOnClickListener(ChatActivity.this);
		keyboardIcon.setOnClickListener(ChatActivity.this);
		sendIcon.setOnClickListener(ChatActivity.this);
		// Clear history is wired only when chatId is 0.
		if (chatId == 0) {
		    deleteIcon.setOnClickListener(new ClearHistoryClickListener(this));
		}
		// Action menu
		popupMenu = new TriangleDetailPopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, R.layout.horizontal_icon_text_item);
		gridView.setOnItemClickListener(new ChatItemClickListener(this));
	}
	
	/**
	 * Stops a recording in progress when the screen goes away.
	 */
	void pauseChat() {
		if (secondTimer != null) {
			secondTimer.cancel();
			secondTimer = null;
		}
		if (chatHelper != null) {
			chatHelper.stopSampling();
			chatHelper = null;
		}
		releaseRecorder();
		voicePanel.setVisibility(View.GONE);
	}

	/**
	 * check if you have likes to other, if you not find each other, followed by
	 * prompt single Acton
	 */
	private void checkLikeAndPrompt() {
		// Copies remainingTime. The chat ends only when it is exactly 0.
		totalProgress = (int) remainingTime;
		// Only when the countdown has ended
		if (chatId != 0 && chatId != -ElevenApplication.userId && (totalProgress == 0) && !chatEnabled) {
			likeFlag = ElevenApplication.database.getChatInt(chatId, ElevenApplication.userId, "like_flag");
			// Ends the chat only with no match and like_flag other than 1. Otherwise
			// BothLikeCheckTask decides.
			if (!isMatched && likeFlag != 1) {
				if (resultDialog != null && resultDialog.isShowing()) {
					resultDialog.dismiss();
				}
				// Hide the popup menu
				if (popupMenu != null) {
					popupMenu.dismissPopup();
				}
				smileButton.setVisibility(View.VISIBLE);
				extraButton.setVisibility(View.GONE);
				faceLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				addMoreButton.setVisibility(View.VISIBLE);
				keyboardButton.setVisibility(View.GONE);
				// Hide the popup menu
				if (popupMenu != null) {
					popupMenu.dismissPopup();
				}
				if (tipDialog != null && tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				
				// Prompt message
				if (activity != null) {
					resultDialog = new MatchResultDialog(context, R.style.match_dialog, "11分11秒结束了/n再见陌生人");
					resultDialog.setListener(ChatActivity.this);
					resultDialog.setCanceledOnTouchOutside(false);
					resultDialog.show();
					resultDialog.showState(5);
					// loadMessages closes pendingCursor, so it can be loaded once only.
					loadMessages(pendingCursor);
				}
				clearChatRecords(ElevenApplication.userId, chatId, otherUid);
				LogUtils.logInfo(this.logTag, "你没有like对方需删除mChatId----" + chatId);
			} else {
				// Check whether both sides like each other
				BothLikeCheckTask bothLikeCheckTask = new BothLikeCheckTask(this);
				bothLikeCheckTask.execute(new String[] { String.valueOf(chatId) });
			}
		}
	}
	
	/**
	 * Needs popupMenu, which initViews creates, so it must run after initViews.
	 */
	final void setupActionMenu() {
		// Displays an action menu at the top of the chat space
		validPeriod = ElevenApplication.database.getChatInt(chatId, ElevenApplication.userId, "valid_period");
		// valid_period -1 offers rename in place of like. like_flag 1 picks the liked icon and
		// also changes likeButton.
		if (validPeriod == -1) {
			popupMenu.addItem(new IconTextItem(ChatActivity.this, "给他改名", colorResolver.getDrawableId("icon_rename")));
		} else {
			likeFlag = ElevenApplication.database.getChatInt(chatId, ElevenApplication.userId, "like_flag");
			if (likeFlag == 1) {
				popupMenu.addItem(new IconTextItem(ChatActivity.this, "like TA", R.drawable.like_face));
				likeButton.setImageResource(R.drawable.bth_the_girl_ilike);
			} else {
				popupMenu.addItem(new IconTextItem(ChatActivity.this, "like TA", R.drawable.like_male));
			}
		}
		popupMenu.addItem(new IconTextItem(ChatActivity.this, "失联了", colorResolver.getDrawableId("icon_excuseme")));
		popupMenu.addItem(new IconTextItem(ChatActivity.this, "看详情", colorResolver.getDrawableId("icon_detail")));
		popupMenu.addItem(new IconTextItem(ChatActivity.this, "举报", colorResolver.getDrawableId("icon_report")));
		
		popupMenu.setItemSelectListener(new ChatMenuListener(this));
	}
	
	private void registerChatReceiver() {
		IntentFilter chatFilter = new IntentFilter();
		chatFilter.addAction("cn.example.action.broadcast");
		chatFilter.addAction("cn.example.action.service");
		chatFilter.addAction("com.selnevio.eleven.quit.chat");
		chatFilter.addAction("com.selnevio.eleven.report.lbs");
		chatFilter.addAction("com.selnevio.eleven.hascontent");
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
				addMoreButton.setVisibility(View.VISIBLE);
				keyboardButton.setVisibility(View.GONE);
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
		case R.id.activity_chat_add_btn:
			LogUtils.logInfo(this.logTag, "聊天对象id为" + otherUid);
			LogUtils.logInfo(this.logTag, "聊天者的id为" + chatId);
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

			faceLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.VISIBLE);
			addMoreButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.GONE);
			// With chatId 0 the more button and send buttons keep their current state.
			if(chatId != 0){
			    smileButton.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
				voiceIcon.setVisibility(View.GONE);
				keyboardIcon.setVisibility(View.GONE);
				sendIcon.setVisibility(View.VISIBLE);
			} else {
			    if(chatId != 0){
			        voiceIcon.setVisibility(View.VISIBLE);
			        keyboardIcon.setVisibility(View.GONE);
			        sendIcon.setVisibility(View.GONE);
			    }
			}
			break;
		case R.id.activity_chat_voice_btn:
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			voiceIcon.setVisibility(View.GONE);
			keyboardIcon.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.VISIBLE);
			inputEditText.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			smileButton.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.GONE);
			addMoreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			break;
		case R.id.activity_chat_keyboard_btn:
			// 不显示录音按钮,显示文本输入框
			moreLayout.setVisibility(View.GONE);
			// If hiding reports nothing was hidden, the keyboard is toggled instead, which opens
			// it.
			if (!inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0)) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			addMoreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			if (voiceButton.getVisibility() == View.VISIBLE) {
				voiceButton.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
					voiceIcon.setVisibility(View.GONE);
					keyboardIcon.setVisibility(View.GONE);
					sendIcon.setVisibility(View.VISIBLE);
				} else {
				    if(chatId != 0){
				        voiceIcon.setVisibility(View.VISIBLE);
				        keyboardIcon.setVisibility(View.GONE);
				        sendIcon.setVisibility(View.GONE);
				    }
				}
			}

			break;
		case R.id.activity_chat_extra_btn:
			faceLayout.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			smileButton.setVisibility(View.VISIBLE);
			// 隐藏软键盘
			if (!inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0)) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.activity_chat_smiley_btn:
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			// Show the face panel
			moreLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.VISIBLE);
			smileButton.setVisibility(View.GONE);

			addMoreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			if (voiceButton.getVisibility() == View.VISIBLE) {
				voiceButton.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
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
		case R.id.activity_chat_edit_text:
			LogUtils.logInfo(this.logTag, "点击文本输入框");
			LogUtils.logInfo(this.logTag, "mRelativeLayoutFace.isShown()----" + faceLayout.isShown());
			LogUtils.logInfo(this.logTag, "mRelativeLayoutGridViewPhoto.isShown()----" + moreLayout.isShown());
			if(faceLayout.isShown()){
				faceLayout.setVisibility(View.GONE);
			}
			if(moreLayout.isShown()){
				moreLayout.setVisibility(View.GONE);
			}
			
			// chatId 0 always shows the disabled send button, whatever the text.
			if(chatId == 0){
			    voiceIcon.setVisibility(View.GONE);
			    sendIcon.setVisibility(View.VISIBLE);
			}else{
			    if (StringUtils.isNotEmpty(inputEditText.getText().toString())) {
			        voiceIcon.setVisibility(View.GONE);
			        sendIcon.setVisibility(View.VISIBLE);
			    } else {
			        voiceIcon.setVisibility(View.VISIBLE);
			        sendIcon.setVisibility(View.GONE);
			    }
			    extraButton.setVisibility(View.GONE);
			    smileButton.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.activity_chat_send_btn:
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
		case R.id.activity_chat_keyboard_btn_2:
			if (!inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0)) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			voiceButton.setVisibility(View.GONE);
			inputEditText.setVisibility(View.VISIBLE);
			voiceIcon.setVisibility(View.VISIBLE);
			keyboardIcon.setVisibility(View.GONE);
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
		if(!chatEnabled){
		    checkLikeAndPrompt();
		    loadTipList();
		}
		
		registerChatReceiver();
		
		// Loaded after initViews replaced messageList, so the history fills a fresh list.
		Cursor cursor = ElevenApplication.database.queryChatPage(ElevenApplication.userId, chatId, 0L, 0);
        
        if (messageList != null && messageList.size() > 0) {
            messageList.clear();
        }
        loadMessages(cursor);
		if (messageList == null) {
			messageList = new ArrayList<FileEntry>();
		}
		// Add the user profile message
		if (!chatEnabled && (messageList == null || messageList.size() == 0) && chatId > 0) {
			addProfileMessage();
		} 
		
		// After a profile card the list is not empty, so the greeting appears only when
		// partnerProfile was null.
		if (!chatEnabled && messageList.size() == 0 && chatId > 0) {
			FileEntry messageModel = new FileEntry();
			messageModel.setFileSpeed(10);
			messageModel.setFileFlags(20);
			messageModel.setFileBytes(System.currentTimeMillis() / 1000 - 50);
			messageModel.setFileId(-1); //指定id
			messageModel.setFileName("聊天已经开始了，快和Ta打个招呼吧~");
			messageList.add(messageModel);
			
			ElevenApplication.database.saveTipMessage(ElevenApplication.userId, -1, chatId, "聊天已经开始了，快和Ta打个招呼吧~", 
			        10, 
			        (int) (System.currentTimeMillis() / 1000 - 20), (int) (System.currentTimeMillis() % 1000));
			
			// Message 51 after 30 seconds
			messageHandler.sendEmptyMessageDelayed(51, 30000);
			// Used as the reference point for the 30-second check in onClick.
			tenMinProgress = totalProgress;
		}
		// The periodic refresh runs only for a non-zero chatId. onDestroy cancels it.
		if(chatId != 0){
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
        // timer is cancelled but kept. scheduleTimer is also nulled so startPeriodicCheck
        // builds a new one.
        if (timer != null) {
            timer.cancel();
        }
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer = null;
        }
        // Release the adapter's image cache
        chatAdapter.imageLoader.clearMemoryCache();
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
        // A new intent only updates where and logs BI values. The BI action is logged only
        // when both keys are present.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("where")) {
                // The source of the entry
                this.where = bundle.getString("where");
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
		// Marked read only for a non-zero chatId. Notifications for chatId and -5 are always
		// cleared.
		if(chatId != 0){
			    ElevenApplication.database.markChatRead(ElevenApplication.userId, chatId);
		}
		
		ElevenApplication.chatActivity = this;
		activity = this;
		// Clear notification bar messages
		SystemServiceUtils.cancelNotification(context, chatId);
		SystemServiceUtils.cancelNotification(context, -5);
		
		addMoreButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.GONE);
		
		new ChatContentSyncTask(this).execute("");
		
		// Chat with limited countdown
		if (chatId > 0 && !chatEnabled) {
			// Once the end time has passed, remainingTime is clamped to 1, never 0 or negative.
			// Example: end 1000 and now 990 give 10.
			if (System.currentTimeMillis() / 1000 >= stopTime) {
				remainingTime = 1;
			} else {
				remainingTime = stopTime - System.currentTimeMillis() / 1000;
			}

			totalProgress = (int) remainingTime;
			LogUtils.logInfo("countdown", "mTotalProgress=====" + totalProgress);
			
			// The old timer is cancelled first, so repeated resumes keep a single 1 s countdown.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new CountdownTask(this), 1000, 1000);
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
		if (resultDialog != null && resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
		pauseChat();
		// chatAdapter is always set by loadMessages in onCreate before this runs.
		chatAdapter.stopPlayer();
	}

}
