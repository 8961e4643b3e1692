/*
 * Runs a one-to-one "Yo" chat screen, and is the base the chat activity builds on. onCreate
 * registers the activity in ActivityStack, sets the layout and calls checkLogin; only with a
 * positive userId does it then run initImageLoader, readIntentExtras, loadChatInfo, initViews,
 * applyTheme and setupEmojiGrid, in that order, because each step reads fields filled by the one
 * before it. The chat identity (chatId, otherUid, selfAvatar, otherAvatar, otherName, chatSession)
 * comes from the local database, or from a YoDetailTask whose answer reaches onResult. Messages
 * are FileEntry objects whose file fields carry chat data, and voice notes use the shared recorder
 * field through prepareAudioFile, initRecorder, startRecording and stopRecording. handleBack saves
 * the typed draft, which initViews restores for the same chatId, and passes chatId back to the
 * caller or reopens MainSlidingMenu.
 */
package com.selnevio.eleven.baseactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.LoginActivity;
import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.activity.callback.StringCallback;
import com.selnevio.eleven.activity.callback.YoDetailTask;
import com.selnevio.eleven.activity.callback.YoResultSender;
import com.selnevio.eleven.adapter.ChatAdapter2;
import com.selnevio.eleven.adapter.IconTextAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.RadioChoiceDialog;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconBackspaceListener;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconClickListener;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconEditText;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconsFragment;
import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.AnalyticsUtils;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.MenuDataUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.database.BbsDao2;
import com.selnevio.eleven.utils.database.DbUtils;
import com.selnevio.eleven.xlistview.utils.XListView;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements StringCallback so that YoDetailTask, which loadChatInfo starts with this
 * activity as listener, can report its outcome through onResult. It implements the two emoji
 * listener interfaces so the emoji panel can send, insert or delete emojis in messageInput.
 */
@SuppressLint("HandlerLeak")
public class BaseYoChatActivity extends FragmentActivity implements
		StringCallback, EmojiconBackspaceListener,
		EmojiconClickListener {

	/** The context. */
	public Context context = this;

	/** 图显示参数. */
	public ImageLoader imageLoader = null;
	/**
	 * Built in initImageLoader: the stub drawable is shown for empty or failed URIs, images are
	 * cached on disk, and RGB_565 decoding uses two bytes per pixel instead of four.
	 */
	public DisplayImageOptions displayOptions = null;

	/** 主题色. */
	protected ThemeColorResolver themeHelper = null;

	public ChatAdapter2 listAdapter = null;
	/**
	 * Profile of the other participant, fetched with getFriendProfile once otherUid is known. It
	 * is set in loadChatInfo and again in onResult.
	 */
	public UserProfile2 chatSession = null;

	protected InputMethodManager inputMethodManager;

	/** view-top. */
	protected RelativeLayout rootLayout = null;
	public TextView titleView = null;

	protected ImageView moreIcon = null;
	protected ImageView detailsIcon = null;// 人物 个人资料图标
	protected ImageView titleButton = null;

	public TextView actionText = null;
	protected View dividerView = null;
	protected View spacerView = null;

	/** view-middle. */
	public XListView messageList = null;

	/** view-input. */
	protected RelativeLayout inputBar = null;
	public ImageButton addMoreButton = null;
	public ImageButton keyboardButton = null;
	public ImageButton smileButton = null;
	public ImageButton extraButton = null;
	public EmojiconEditText messageInput = null;

	public Button voiceButton = null;

	protected FrameLayout smilePanel = null;
	protected FrameLayout addMorePanel = null;

	public ImageView voiceIcon = null;
	public ImageView keyboardIcon = null;
	public ImageView sendIcon = null;

	public RelativeLayout voicePanel = null;

	/** view-extension. */
	protected GridView gridView = null;
	protected IconTextAdapter gridAdapter = null;

	/** The popup layout. */
	public RelativeLayout popupLayout = null;

	/** The detail layout. */
	public RelativeLayout detailLayout = null;

	/** The detail icon. */
	public ImageView detailIcon = null;

	/** chat-content. */
	public ArrayList<FileEntry> messages = null;
	/**
	 * Set by prepareAudioFile to a millisecond timestamp plus ".amr", so consecutive recordings
	 * get different names in PathConfig.voiceDir.
	 */
	protected String audioFileName = null;
	public File audioFile = null;
	public MediaRecorder recorder = null;
	public String selfAvatar = null;
	public String otherAvatar = null;
	/**
	 * Read from the "chatid" intent extra in readIntentExtras. It keys every database query, every
	 * task and every result Intent in this class.
	 */
	public int chatId = 0;
	/**
	 * Stays 0 until a binding row for another uid is read in loadChatInfo or onResult.
	 */
	public int otherUid = 0;
	protected long startTime = 0;
	protected String otherName = "";
	public boolean enabled = false;
	/**
	 * Cancelled and cleared by cancelTimer, and by readIntentExtras when it redirects to login.
	 */
	protected Timer timer = null;
	public Timer refreshTimer = null;
	protected Timer pollTimer = null;
	public boolean sending = false;
	private boolean loaded = false;
	public MessageDialog2 confirmDialog = null;
	protected MessageDialog2 alertDialog = null;
	protected MessageDialog2 warningDialog = null;
	protected MessageDialog2 noticeDialog = null;
	protected RadioChoiceDialog progressDialog = null;
	protected MessageDialog2 recordDialog = null;

	protected Dialog loadingDialog = null;
	protected int retryCount = 0;
	protected String fromClass;
	protected Dialog waitDialog = null;
	protected int counter = 0;
	protected int unreadCount = 0;
	public int lastPosition = 0;

	public boolean hasLoaded = false;
	public boolean visible = false;
	/**
	 * False from onResume until onStop, so a true value means the screen is no longer visible.
	 */
	protected boolean stopped = false;
	/**
	 * Set only when onResult receives "0000004". handleBack then returns this flag to the caller
	 * instead of saving the draft.
	 */
	public boolean timedOut = false;
	protected MessageDialog2 deletedDialog = null;

	// 防止连续点击
	protected long lastClickTime = 0;
	/**
	 * Together with lastClickTime, this throttles emoji sending in onEmojiClicked to one send per
	 * 1500 ms.
	 */
	protected long clickTime = 0;
	protected boolean closing = false;
	private boolean finished = false;

	public String pendingText;

	public Resources resources = null;

	private Handler handler = new ChatHandler(this);

	/**
	 * Instantiates a new base chat activity.
	 */
	public BaseYoChatActivity() {
	}

	/**
	 * Besides the display options, this fetches the InputMethodManager, and initViews fetches it
	 * again. imageLoader is the instance held by ElevenApplication, not a new one.
	 */
	private void initImageLoader() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).resetViewBeforeLoading(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ElevenApplication.imageLoader;
	}

	/**
	 * 检查是否登录
	 */
	private void checkLogin() {
		// Runs only when no user id is held in memory, and restores the login from the local
		// database.
		if (ElevenApplication.userId <= 0) {
			// The analytics configuration and both push services are started before the stored
			// login is looked up.
			MobclickAgent.updateOnlineConfig(this);
			PushManager.getInstance().initialize(getApplicationContext());
			XGPushManager.registerPush(this.getApplicationContext());

			DbUtils database = ElevenApplication.database;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("biType") && bundle.containsKey("biValue")) {
				ActionLogUtils.logAction(bundle.getInt("biType"), bundle.getInt("biValue"));
			}
			// An empty database gets the province and city tables before it is queried.
			if (database.isEmpty()) {
				database.insertTableData(BbsDao2.provinceTable,
						BbsDao2.provinceColumns, BbsDao2.provinceData);
				database.insertTableData(BbsDao2.cityTable,
						BbsDao2.cityColumns, BbsDao2.cityData);
			}
			// Only the first row of the stored-login cursor is read.
			Cursor cursor = database.queryLoginUser();
			try {
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToNext();
					ElevenApplication.userId = cursor.getInt(cursor
							.getColumnIndex("uid"));
					ElevenApplication.currentCity = cursor.getString(cursor
							.getColumnIndex("token"));
					ElevenApplication.userRank = ElevenApplication.database
							.getRank(ElevenApplication.userId);
					// The push heartbeat is 30 while now plus 100 ms lies inside the
					// CountDownUtils session window, and 240 otherwise. For example, with a window
					// start of 1000 and now at 950, 950 + 100 = 1050 counts as inside if it is
					// also at or below the end.
					long currentTimeMillis = System.currentTimeMillis();
					currentTimeMillis += 100;
					if (currentTimeMillis >= CountDownUtils.getSessionStartTime()
							&& currentTimeMillis <= CountDownUtils.getSessionEndTime()) {
						LogUtils.debug("BaseYoChatActivity", "个推心跳包-----------");
						PushManager.getInstance().setHeartbeatInterval(
								this.getApplicationContext(), 30);
					} else {
						LogUtils.debug("BaseYoChatActivity", "个推心跳包-----------");

						PushManager.getInstance().setHeartbeatInterval(
								this.getApplicationContext(), 240);
					}

				} else {

					// With no stored login this opens LoginAndRegisterActivity and finishes. The
					// return skips refreshUserProfile, and userId stays at or below 0, so onCreate
					// skips all further setup.
					Intent intent = new Intent(context,
							LoginAndRegisterActivity.class);
					context.startActivity(intent);
					finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (cursor != null) {
					cursor.close();
				}
			}
			ElevenApplication.refreshUserProfile();
		}
	}

	/**
	 * 页面跳转
	 */
	private void openMainActivity() {
		// Becomes true if any activity in ActivityStack is a MainSlidingMenu.
		boolean hasNextView = false;
		Intent intent;
		for (Activity a : ActivityStack.getActivities()) {
			if (a.getClass().equals(MainSlidingMenu.class)) {
				hasNextView = true;
			}
		}
		LogUtils.debug("BaseYoChatActivity", "hasNextView----" + hasNextView);
		// If a main screen exists, it is told about this chat through YoResultSender; otherwise
		// this chat is removed from the unread list.
		if (hasNextView) {
			ElevenApplication.currentPage = 1;
			YoResultSender.sendYoResult(chatId, false);
		} else {
			// The i-- after each remove rechecks the element that shifted into index i, so every
			// copy is removed. For chatId 7 and the list [7,7,3], the first pass gives [7,3], the
			// recheck gives [3], and 3 is kept.
			for (int i = 0; i < ElevenApplication.unreadYoIds.size(); i++) {
				int ChatId2 = ElevenApplication.unreadYoIds.get(i).intValue();
				if (ChatId2 == chatId) {
					ElevenApplication.unreadYoIds.remove(i);
					i--;
				}
			}
		}
		// 登录到主界面
		intent = new Intent(context, MainSlidingMenu.class);
		intent.putExtra("fromClass", "YoChatActivity");
		intent.putExtra("MainSlidingCurrentView", 1);
		intent.putExtra("yoId", chatId);// 跳转到主界面时
		intent.putExtra("fromPush", true);// 跳转到主界面时
		startActivity(intent);
		finish();
		// Called after finish so the zoom transition applies to leaving this screen.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public int getChatId() {
		return chatId;
	}

	/**
	 * Stores an outgoing message in FileEntry fields: fileStatus holds status, fileProgress the
	 * sender uid, fileSpeed messageType, fileBytes the send time in seconds, fileType emojiType,
	 * fileHash selfAvatar and filePath the local attachment. fileRetries is set twice, and the
	 * later call leaves it at 1.
	 */
	public FileEntry buildLocalMessage(String text, int messageType,
			String localAttachment, int emojiType, int status, int imageId) {
		FileEntry localMessage = new FileEntry();
		localMessage.setFileFlags(20);
		localMessage.setFileId(0);
		localMessage.setFileStatus(status);
		// For messageType 2 the text is the image id, matching buildMessageMap, which sends the id
		// as the content of type 2.
		if (messageType == 2) {
			localMessage.setFileName(imageId + "");
		} else {
			localMessage.setFileName(text);
		}
		localMessage.setFileProgress(ElevenApplication.userId);
		localMessage.setFileSpeed(messageType);
		localMessage.setFileBytes(System.currentTimeMillis() / 1000);
		localMessage.setFileRetries(0);
		localMessage.setFileType(emojiType);
		localMessage.setFileHash(selfAvatar);
		localMessage.setFileRetries(1);
		LogUtils.debug("BaseYoChatActivity", "localAttachment------"
				+ localAttachment);
		localMessage.setFilePath(localAttachment);
		return localMessage;
	}

	/**
	 * Build a chat message using JSON data.
	 * 
	 * @param jsonData
	 *            the json data
	 * @param status
	 *            the status
	 * @param avatar
	 *            the avatar
	 * @param bitmapFilePath
	 *            the bitmap file path
	 * @return ChatMessage the chat message
	 * @throws JSONException
	 *             the jSON exception
	 */
	public FileEntry buildMessageFromJson(JSONObject jsonData, int status,
			String avatar, String bitmapFilePath) throws JSONException {
		// Each JSON key is optional, and a missing key leaves the FileEntry default. The key ccid
		// goes to fileId, chatid to fileStatus, content to fileName, from_uid to fileProgress,
		// send_time to fileBytes and attachment to fileUrl. The status argument goes to fileSpeed,
		// the same field buildLocalMessage uses for the message type.
		FileEntry message = new FileEntry();
		message.setFileFlags(20);

		if (jsonData.has("ccid")) {
			// getInt throws JSONException if the key holds a value that cannot be read as a
			// number, and the exception reaches the caller.
			message.setFileId(jsonData.getInt("ccid"));
		}
		if (jsonData.has("chatid")) {
			message.setFileStatus(jsonData.getInt("chatid"));
		}
		if (jsonData.has("content")) {
			message.setFileName(jsonData.getString("content"));
		}
		if (jsonData.has("from_uid")) {
			message.setFileProgress(jsonData.getInt("from_uid"));
		}
		message.setFileSpeed(status);
		if (jsonData.has("send_time")) {
			message.setFileBytes((long) jsonData.getLong("send_time"));
		}
		if (jsonData.has("attachment")) {
			message.setFileUrl(jsonData.getString("attachment"));
		}
		message.setFileRetries(0);
		message.setFileHash(avatar);
		LogUtils.debug("BaseYoChatActivity", "upFile------" + bitmapFilePath);
		message.setFilePath(bitmapFilePath);
		return message;
	}

	/**
	 * Build a chat message map for notification broadcast.
	 * 
	 * @param chatType
	 *            the chat type
	 * @param sendTime
	 *            the send time
	 * @param localAttachment
	 *            the local attachment
	 * @param sessionId
	 *            the session id, not used
	 * @param chatId
	 *            the content for image messages
	 * @param recordFilePath
	 *            the content for other messages
	 * @return HashMap the message map
	 */
	public HashMap buildMessageMap(int chatType, double sendTime,
			String localAttachment, int sessionId, int chatId,
			String recordFilePath) {
		// The raw HashMap takes boxed values; sendTime is stored as a Double.
		HashMap map = new HashMap();
		map.put("from_uid", ElevenApplication.userId);
		map.put("name", ElevenApplication.getUserProfile().getName());
		map.put("type", chatType);
		map.put("send_time", sendTime);
		map.put("local_attachment", localAttachment);// 录音本地地址
		// Uses the field this.chatId. The parameter of the same name only supplies the content
		// when chatType is 2.
		map.put("chatid", this.chatId);// 聊天ID
		if (chatType == 2) {
			map.put("content", chatId);
		} else {
			map.put("content", recordFilePath);// 录音服务器路径
		}
		return map;
	}

	public void setChatId(int mChatId) {
		this.chatId = mChatId;
	}

	// 根据userid和chatid设置相关聊天记录为已读

	public void resetChatRecords(int loginUid, int chatid, int otherUid) {

		LogUtils.debug("BaseYoChatActivity", "loginUid-----" + loginUid
				+ "-----chatId----" + chatid);
		// Runs these database updates for the user and chat in this order, and then deletes the
		// friend-detail row of otherUid.
		ElevenApplication.database.resetMarks(loginUid, chatid);
		ElevenApplication.database.clearMarks(loginUid, chatid);
		ElevenApplication.database.setMarks(loginUid, chatid);
		ElevenApplication.database.deleteFriendDetail(loginUid, otherUid);
	}

	/**
	 * On emoji item clicked.
	 * 
	 * @param emojicon
	 *            the emojicon
	 * @param isDel
	 *            the is del
	 */
	@Override
	public void onEmojiClicked(Emojicon emojicon, boolean isDel) {
		// isDel true sends the emoji code as a message of type 5 through SendMessageTask; false
		// only inserts the emoji into messageInput. Example: after a send at 10000 ms, a tap at
		// 11200 is 1200 ms later and not over 1500, so it shows the toast. A tap at 11600 sends,
		// and lastClickTime becomes 11600.
		if (isDel) {
			clickTime = System.currentTimeMillis();
			// 想法是1秒内不能重复提交
			if (clickTime - lastClickTime > 1500) {
				lastClickTime = clickTime;
				new SendMessageTask(BaseYoChatActivity.this, 5, emojicon.getCode() + "", "")
						.execute("");
			} else {
				ToastUtils.show(context,"1秒内不可以重复发送");
			}
		} else {
			EmojiconsFragment.input(messageInput, emojicon);
		}
	}

	/**
	 * 进入单聊的接口回调
	 * 
	 * @param resultCode
	 *            the result code
	 */
	@Override
	public void onResult(String resultCode) {
		LogUtils.debug("BaseYoChatActivity", "resultCode-回调成功----" + resultCode);

		// "0" means the task succeeded: the binding rows are read again, the row with the own uid
		// gives selfAvatar, and any other row gives the other avatar, name and uid. With a null
		// cursor only the title is set, and chatSession is not refreshed.
		if (resultCode.equals("0")) {
			Cursor cursor = ElevenApplication.database.queryBinding(
					ElevenApplication.userId, chatId);
			try {
				if (cursor == null) {
					titleView.setText(otherName);
					return;
				}
				while (cursor.moveToNext()) {
					if (cursor.getInt(cursor.getColumnIndex("uid")) == ElevenApplication.userId) {
						selfAvatar = cursor.getString(cursor
								.getColumnIndex("avatar"));
					} else {
						otherAvatar = cursor.getString(cursor
								.getColumnIndex("avatar"));
						otherName = cursor.getString(cursor
								.getColumnIndex("name"));
						otherUid = cursor.getInt(cursor.getColumnIndex("uid"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			chatSession = ElevenApplication.database.getFriendProfile(
					ElevenApplication.userId, otherUid);
			titleView.setText(otherName);
			LogUtils.debug("BaseYoChatActivity", "mSelfAvatar----" + selfAvatar);
			LogUtils.debug("BaseYoChatActivity", "mOtherAvatar-----" + otherAvatar);
			LogUtils.debug("BaseYoChatActivity", "mOtherUid-----" + otherUid);
			LogUtils.debug("BaseYoChatActivity", "mOtherName----" + otherName);

		} else if (resultCode.equals("0000004")) {
			resetChatRecords(ElevenApplication.userId, chatId, otherUid);
			timedOut = true;
			if (ElevenApplication.yoChatActivity != null) {
				showDeletedDialog();
			}

		}

	}

	/**
	 * Remove a message from list by its type.
	 * 
	 * @param messages
	 *            the messages
	 * @param type
	 *            the type
	 */
	public void removeMessageById(ArrayList messages, int type) {
		// Removes only the first entry whose fileType equals type; the break ends the loop before
		// the shifted indexes matter. For types [5,2,5] and type 5, the list becomes [2,5].
		for (int i = 0; i < messages.size(); i++) {
			FileEntry chatMessage = (FileEntry) messages.get(i);
			if (chatMessage.getFileType() == type) {
				messages.remove(i);// 移除这一条
				break;
			}
		}
	}

	/**
	 * Set buttons clickable status.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public void setButtonsClickable(boolean enabled) {

		// Reads view fields that initViews binds, so it must be called after initViews.
		keyboardIcon.setClickable(enabled);

		smileButton.setClickable(enabled);

		addMoreButton.setClickable(enabled);

		titleButton.setClickable(enabled);

		detailsIcon.setClickable(enabled);
	}

	/**
	 * Prepare for recording a new audio data file.
	 */
	public void prepareAudioFile() {
		// The file is created before recording, and its path is what initRecorder expects as
		// recordFile.
		audioFileName = System.currentTimeMillis() + ".amr";
		audioFile = FileUtils
				.createFile(PathConfig.voiceDir, audioFileName);
	}

	/**
	 * Initialize the media recorder for recording.
	 * 
	 * @param recordFile
	 *            the record file
	 */
	public void initRecorder(String recordFile) {
		// MediaRecorder needs this order: audio source, then output format, then encoder and
		// output file, then prepare. Changing the order makes the setters throw
		// IllegalStateException.
		recorder = new MediaRecorder();
		// 封装：来自麦克
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 输出格式：
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(recordFile);

		// 准备
		try {

			// A failed prepare is printed, and the recorder is released and the field left null.
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Start recording audio data.
	 */
	public void startRecording() {
		// The null check also covers a recorder that failed in prepare and was released.
		if (recorder != null) {
			recorder.start();
		}
	}

	/**
	 * 初始化Bundle变量
	 */
	protected void readIntentExtras() {
		// A missing bundle leaves chatId at 0 and fromClass null, so handleBack then takes its
		// default branch.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {

			if (bundle.containsKey("chatid")) {
				this.chatId = bundle.getInt("chatid");

				setChatId(this.chatId);
			}

			if (bundle.containsKey("whereFrom")) {
				// fromClass picks the branch that handleBack takes.
				fromClass = bundle.getString("whereFrom");
			}
			LogUtils.debug("BaseYoChatActivity", "mChatId----341-------" + this.chatId);

			if (bundle != null && bundle.containsKey("biType") && bundle.containsKey("biValue")) {
				ActionLogUtils.logAction(bundle.getInt("biType"), bundle.getInt("biValue"));
			}

			// A user id of 0 sends the user to LoginActivity, finishes this screen and cancels the
			// timer.
			if(ElevenApplication.userId==0){

				Intent intent=new Intent(context,LoginActivity.class);

				startActivity(intent);
				finish();
				if (this.timer != null) {
					this.timer.cancel();
					this.timer = null;
				}
			}
		}

	}

	/**
	 * 从数据库读取或 向服务器请求聊天信息
	 */
	protected void loadChatInfo() {
		// countMarks gives the last update time in seconds, and three cases follow. With no
		// binding, the chat users are deleted and YoDetailTask is started. With a stored time
		// older than 86400 s, only the task is started; for example, now 1090000 minus 1000000
		// gives 90000 > 86400. Otherwise the binding rows fill the avatars, name and uid.
		setChatId(this.chatId);
		int singleChatUpdateTime = 0;
		try {
			// 获得chatid最后一次更新消息的时间。
			singleChatUpdateTime = ElevenApplication.database.countMarks(
					ElevenApplication.userId, chatId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long currentTime = (long) System.currentTimeMillis() / 1000;
		long timeDistance = currentTime - singleChatUpdateTime;
		LogUtils.debug("BaseYoChatActivity", "-System.currentTimeMillis()/1000-间隔时间---------"
				+ (long) System.currentTimeMillis() / 1000);

		LogUtils.debug("BaseYoChatActivity", "-(long)SingleChatUpdateTime-间隔时间---------"
				+ (long) singleChatUpdateTime);
		LogUtils.debug("BaseYoChatActivity", "--间隔时间---------" + timeDistance);
		if (!ElevenApplication.database.hasBinding(ElevenApplication.userId,
				chatId)) {// 第一种情况，数据库中没有该聊天信息
			LogUtils.debug("BaseYoChatActivity", "数据库中没有此条聊天信息-----------"
					+ !ElevenApplication.database.hasBinding(
							ElevenApplication.userId, chatId));
			// 直接删除talks表中与该chatid相关的数据
			ElevenApplication.database.deleteYoUsers(ElevenApplication.userId,
					chatId);
			// The task's outcome comes back through onResult, because this activity is set as its
			// listener.
			YoDetailTask yoDetailTask = new YoDetailTask(context);
			yoDetailTask.setListener(this);
			yoDetailTask.execute(new String[] { chatId + "" });
		} else if (singleChatUpdateTime != 0
				&& (timeDistance > (24 * 60 * 60))) {
			// 第二种情况，判断间隔时间，上次更新时间
			YoDetailTask yoDetailTask = new YoDetailTask(context);
			yoDetailTask.setListener(this);
			yoDetailTask.execute(new String[] { chatId + "" }); // 24h的
		} else {
			// 第三种情况，读取出bins表中与userid对应的数据的多个字段，用于送bins表中与对应chatid的数据
			LogUtils.debug("BaseYoChatActivity", "第三种情况--------------");
			Cursor cursor = ElevenApplication.database.queryBinding(
					ElevenApplication.userId, chatId);
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						if (cursor.getInt(cursor.getColumnIndex("uid")) == ElevenApplication.userId) {
							LogUtils.debug("BaseYoChatActivity",
									"avatar-------"
											+ cursor.getString(cursor
													.getColumnIndex("avatar")));
							selfAvatar = cursor.getString(cursor
									.getColumnIndex("avatar"));
						} else {
							otherAvatar = cursor.getString(cursor
									.getColumnIndex("avatar"));
							otherName = cursor.getString(cursor
									.getColumnIndex("name"));
							otherUid = cursor.getInt(cursor
									.getColumnIndex("uid"));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		LogUtils.debug("BaseYoChatActivity", "mSelfAvatar-----" + selfAvatar);
		LogUtils.debug("BaseYoChatActivity", "mOtherAvatar-----" + otherAvatar);
		LogUtils.debug("BaseYoChatActivity", "mOtherUid-----" + otherUid);
		LogUtils.debug("BaseYoChatActivity", "mOtherName-----" + otherName);
		LogUtils.debug("zz", "mOtherName" + otherName);
		// 进入单聊页面更新Marks字段
		ElevenApplication.database.markYoChatRead(ElevenApplication.userId,
				chatId);
		chatSession = ElevenApplication.database.getFriendProfile(
				ElevenApplication.userId, otherUid);

	}

	/**
	 * Initialize the UI components and views.
	 */

	@SuppressLint("NewApi")
	protected void initViews() {
		// The title falls back to a fixed text while otherName is empty, as it is when the task
		// path was taken; onResult sets the real name later.
		messages = new ArrayList();
		// 获取InputMethodManager对象
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		rootLayout = (RelativeLayout) this.findViewById(R.id.activity_layout);
		// caption
		titleView = (TextView) this.findViewById(R.id.chat_title_middle);
		if (StringUtils.isNotEmpty(otherName)) {
			titleView.setText(otherName);
		} else {
			titleView.setText("11分同学");
		}

		dividerView = (View) this.findViewById(R.id.chat_title_bar_divider);
		moreIcon = (ImageView) this.findViewById(R.id.icon_title_bar_more);
		detailsIcon = (ImageView) this.findViewById(R.id.yo_detail_title_bar);// 人物
		// 个人资料图标

		detailsIcon.setOnClickListener(new DetailClickListener(this));

		titleButton = (ImageView) this.findViewById(R.id.chat_title_back);
		actionText = (TextView) this.findViewById(R.id.chat_titlebar_complete);

		// The complete text and the back arrow share YoChatBackListener.
		actionText.setTextColor(this.getResources().getColor(R.color.orange));
		actionText.setOnClickListener(new YoChatBackListener(this));
		titleButton.setOnClickListener(new YoChatBackListener(this));

		// chat list view
		messageList = (XListView) this.findViewById(R.id.chat_message_list);
		messageList.setOnTouchListener(new InputTouchListener(this));

		titleButton.setVisibility(View.VISIBLE);
		// detailsIcon is hidden with moreIcon and then shown again, so it ends up visible and
		// moreIcon stays hidden.
		detailsIcon.setVisibility(View.GONE);
		moreIcon.setVisibility(View.GONE);

		detailsIcon.setVisibility(View.VISIBLE);
		// input bar
		inputBar = (RelativeLayout) this.findViewById(R.id.chat_input_bar);
		addMoreButton = (ImageButton) this.findViewById(R.id.button_add_more);
		keyboardButton = (ImageButton) this
				.findViewById(R.id.button_open_keyboard);
		smileButton = (ImageButton) this.findViewById(R.id.button_add_smile);
		extraButton = (ImageButton) this.findViewById(R.id.button_send_message);

		messageInput = (EmojiconEditText) this
				.findViewById(R.id.chat_input_text);
		// The watcher is attached before the saved draft is restored below, so it also sees that
		// restore.
		messageInput.addTextChangedListener(new InputTextWatcher(this));
		voiceButton = (Button) this.findViewById(R.id.voice_recording_button);
		voiceIcon = (ImageView) this.findViewById(R.id.icon_add_voice);
		keyboardIcon = (ImageView) this.findViewById(R.id.icon_open_keyboard);
		sendIcon = (ImageView) this.findViewById(R.id.icon_send_message);

		// popup dialog
		voicePanel = (RelativeLayout) this
				.findViewById(R.id.recording_container);
		gridView = (GridView) this.findViewById(R.id.panel_gridview);
		popupLayout = (RelativeLayout) this
				.findViewById(R.id.btpop);

		detailLayout = (RelativeLayout) this
				.findViewById(R.id.chat_list_yo_layout);
		detailIcon = (ImageView) this
				.findViewById(R.id.yo_male_icon);

		smilePanel = (FrameLayout) this.findViewById(R.id.smiley_container);
		addMorePanel = (FrameLayout) this.findViewById(R.id.extra_container);
		// 获取临时聊天信息
		SharedPreferences preferences = this.getSharedPreferences("chat_temp",
				MODE_PRIVATE);
		// This restores the draft kept by saveTempInput, only for the chat it was typed in.
		if (preferences.getString("temp_friend", "") != ""
				&& preferences.getInt("temp_chatid", 0) == chatId) {
			messageInput.setText(preferences.getString("temp_friend", ""));

		}

	}

	/**
	 * Apply the user's themes.
	 */

	protected void applyTheme() {
		// 主题色
		this.dividerView.setBackgroundColor(themeHelper
				.getThemeColor("chat_row_divider_color1"));
		// Needs the views from initViews and the themeHelper from onCreate.
		this.moreIcon.setImageResource(themeHelper.getThemeColorId("icon_more"));

		this.detailsIcon.setImageResource(themeHelper
				.getThemeColorId("icon_details"));
		// Only chatSkin 11 replaces the root background; any other value keeps the layout's own
		// background.
		if (10 !=ElevenApplication.chatSkin) {
			if (11 ==ElevenApplication.chatSkin) {
				this.rootLayout
						.setBackgroundResource(themeHelper
								.getThemeColorId("activity_chat_listview_bg"));

			}
		}

		this.messageInput.setTextColor(themeHelper.getThemeColor("chat_titlebar_text_middle_color"));

		this.addMoreButton
				.setImageResource(themeHelper.getThemeColorId("icon_add_more"));
		this.keyboardButton
				.setImageResource(themeHelper
						.getThemeColorId("icon_open_keyboard"));
		this.keyboardIcon.setImageResource(themeHelper
				.getThemeColorId("icon_open_keyboard"));
		this.smileButton.setImageResource(themeHelper
				.getThemeColorId("icon_add_smile"));
		this.sendIcon.setImageResource(themeHelper
				.getThemeColorId("icon_discusssend_dark"));
		this.voiceIcon.setImageResource(themeHelper
				.getThemeColorId("icon_add_voice"));
		this.voiceButton.setBackgroundResource(themeHelper
				.getThemeColorId("select_voice_icon"));
		this.voiceButton.setTextColor(themeHelper
				.getThemeColor("chat_titlebar_text_middle_color"));
		LogUtils.debug("BaseYoChatActivity", "按住说话按钮的文本颜色为"
				+ themeHelper.getThemeColor("chat_top_titlebar_bg_color"));
		this.popupLayout.setBackgroundColor(themeHelper
				.getThemeColor("activity_chat_buttom_popup_bg_color"));
		this.gridView.setBackgroundColor(themeHelper
				.getThemeColor("activity_chat_buttom_popup_bg_color"));

	}

	/**
	 * Setup the emoji grid.
	 */
	protected void setupEmojiGrid() {
		// The menu items depend on otherUid and chatId, so this must run after loadChatInfo.
		ArrayList list = MenuDataUtils.getMenuItems(otherUid, chatId, context);
		gridAdapter = new IconTextAdapter(context, list, false);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * Stop recording audio data.
	 */
	public void stopRecording() {
		// stop() throws a RuntimeException when called right after start with no data recorded.
		// The finally block releases the recorder and nulls it in every case.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * Nulling the field makes a second call a no-op.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * Save the temporary input data to preferences.
	 */
	protected void saveTempInput() {
		// 在跳转之前把输入框中的信息保存到本地
		SharedPreferences.Editor editor = this.getSharedPreferences(
				"chat_temp", MODE_PRIVATE).edit();
		// There is one draft slot shared by all chats. Storing chatId next to it lets initViews
		// restore the text only in the chat where it was typed, and commit writes synchronously
		// before the screen is left.
		editor.putString("temp_friend", messageInput.getText().toString());
		editor.putInt("temp_chatid", chatId);
		editor.commit();

	}

	/**
	 * 单聊返回按钮 如果是推送页面跳转来到单聊页面，还需要跳转到mainsilding页面，否则直接finish()
	 * 添加删除聊天方法，看从哪来的，执行不同的方法
	 */
	protected void handleBack() {
		LogUtils.debug("BaseYoChatActivity", "fromClass的值为" + fromClass);
		LogUtils.debug("BaseYoChatActivity", "mTimeOutChat的值为" + timedOut);

		// A deleted chat returns yoId with timeOut true and finishes, without saving the draft or
		// cancelling the timer.
		if (this.timedOut) {
			LogUtils.debug("BaseYoChatActivity", "backAction===================905===========需要删除聊天");
			Intent intent=new Intent();
			intent.putExtra("yoId", chatId);
			intent.putExtra("timeOut", timedOut);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			this.saveTempInput();
			// Only the "push" origin reopens the main screen; every other origin returns yoId as
			// an OK result, and the last two branches do the same.
			this.context = this;
			// 从推送页面，点击进入单聊页面
			if (fromClass != null && fromClass.equals("push")) {

				openMainActivity();
			} else if (fromClass != null
					&& fromClass.equals("TopicDetailActivity")) {

				Intent intent=new Intent();
				intent.putExtra("yoId", chatId);
				this.setResult(Activity.RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				// 把以前的回调结果传回去
			} else {

				Intent intent=new Intent();
				intent.putExtra("yoId", chatId);
				this.setResult(Activity.RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			// Reached after finish in the branches that saved the draft, so the timer stops when
			// the user leaves normally.
			this.cancelTimer();
		}
	}

	/**
	 * Show the dialog if chats are cleared.
	 */
	public void showDeletedDialog() {
		// The empty cancel text goes with a single confirm action, handled by
		// DialogResultListener.
		this.deletedDialog = new MessageDialog2(this.context,
				R.style.dialog_untran, "您已被对方删除，退出后会话将会消失！");

		deletedDialog.setTitleText("抱歉");
		deletedDialog.setConfirmText("知道了");
		deletedDialog.setListener(new DialogResultListener(this));
		deletedDialog.setCancelText("");
		deletedDialog.show();
	}

	/**
	 * 回调函数，在用户界面第一次被创建的时候
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets openMainActivity find other screens in ActivityStack.
		ActivityStack.getInstance().addActivity(this);// 管理活动
		setContentView(R.layout.activity_chat);
		// 用户上网统计分析
		AnalyticsUtils.init(context);
		this.themeHelper = new ThemeColorResolver(this.context.getResources());
		// checkLogin may start a login screen and finish this one, and the userId guard below then
		// skips the rest of the setup.
		this.checkLogin();

		if (ElevenApplication.userId > 0) {
			// 图显示参数
			this.initImageLoader();

			// 初始化变量
			this.readIntentExtras();

			// 从数据库读取或 向服务器请求聊天信息 先进入单聊先获取记录
			this.loadChatInfo();

			// 初始化UI
			this.initViews();

			// 应用主题
			this.applyTheme();

			// 初始化表情图标
			this.setupEmojiGrid();

		}

	}

	/**
	 * 表情面板点击函数一
	 * 
	 * @param v
	 *            the v
	 */
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Deletes from messageInput, the field bound in initViews.
		EmojiconsFragment.backspace(messageInput);
	}

	/**
	 * on keyDown
	 * 
	 * @param keyCode
	 *            the key code
	 * @param event
	 *            the up event
	 * @return true, if successful
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs handleBack, and super still receives the key afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回状态
			handleBack();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Ends the analytics page session that onResume starts.
		MobclickAgent.onPause(this.context);

	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this.context);
		LogUtils.debug("BaseYoChatActivity", "mchatId--onResume----" + this.chatId);
		// 再次聊天时更新chatid
		setChatId(this.chatId);
		this.context = this;
		stopped = false;

	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;

	}

}
