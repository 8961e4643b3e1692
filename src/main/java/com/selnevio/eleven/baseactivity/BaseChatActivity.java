/*
 * Runs one chat screen. On create it restores the logged-in user from the local database if memory
 * holds none, or else opens the login screen. It then reads the chat id and source screen from the
 * intent extras and loads the partner, the chat's validity and the avatars from the database.
 * After that it binds the views, applies the skin and builds the picker grid. Many fields are
 * public so that the listener, task and handler classes built with this activity can read and
 * change the shared chat state. The chat kind comes from chatId: 0 for the robot chat, minus the
 * user id for the service chat, anything else a partner chat that is either permanent
 * (chatEnabled) or time-limited. Leaving goes through saveTempInput and navigateBack or
 * backToMain, and ends in finishWithTransition.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PointF;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.igexin.sdk.PushManager;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.activity.VocationApproveSelectSchoolActivity;
import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.adapter.IconTextAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.chat.Callback;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.dialog.ChoiceListener;
import com.selnevio.eleven.dialog.MatchActionDialog;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.RadioChoiceDialog;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.model.ItemInfo;
import com.selnevio.eleven.model.TagInfo;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconEditText;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconsFragment;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.AnalyticsUtils;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.MenuDataUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.TimeWindowUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.utils.database.BbsDao2;
import com.selnevio.eleven.utils.database.DbUtils;
import com.selnevio.eleven.xlistview.utils.XListView;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the listener for the result dialog's choices and for
 * the emoji picker's clicks and backspace. It hands itself to many helper classes, which read and
 * write its fields directly.
 */
@SuppressLint("HandlerLeak")
public class BaseChatActivity extends FragmentActivity implements ChoiceListener,
		com.selnevio.eleven.rockerhieu.emojicon.OnEmojiconClickedListener, com.selnevio.eleven.rockerhieu.emojicon.ChatEmojiconBackspaceListener {
	/**
	 * Both start as this activity; navigateBack and onResume assign activity back to this before
	 * it is used to start screens or build dialogs.
	 */
	public Context activity = this;
	public Context context = this;

	private final String tag = "BaseChatActivity";
	/**
	 * indexOfReason looks labels up in this array by position, so the order of these nine entries
	 * is the index the rest of the code works with.
	 */
	private final String[] reasons = new String[] {
		"未设定", "没人说话", "回复太慢", "距离太远", "学校没我好", "不是本校", "星座不对", "聊不来", "其他"
	};
	
	public InputMethodManager inputMethodManager;
	
	/* 我的资源 */
	public ThemeColorResolver colorResolver = null;
	public Resources resources = null;
	
	/* 我的聊天界面 */
	public ChatAdapter chatAdapter = null;
	public UserProfile2 partnerProfile = null; //对方的资料
	
	public RelativeLayout topBar = null; //整个顶栏
	public TextView titleText = null;       //顶栏文本
	protected ImageView backIcon = null;    //顶栏返回图标
	protected ImageView detailsIcon = null; //顶栏详情图标
	public ImageView backButton = null;  //顶栏返回按钮
	public ImageView randomIcon = null;  //顶栏随机话题图标
	public ImageView deleteIcon = null;  //机器人删除聊天
	protected View headerView = null;
	
	public LinearLayout titleLayout = null; //底栏标题布局
	public RelativeLayout bottomBar = null;
	protected RelativeLayout topContainer = null;  //顶栏背景图
	protected LinearLayout rightLayout = null; //右侧文本图标布局

	public ImageView leftIcon = null;    //左图标
	public TextView kickText = null;
	public RelativeLayout kickLayout = null; 
	public ImageView likeButton = null;  //like按钮
	public ImageView rightIcon = null;   //右中图标
	public ImageView extraIcon = null;
	public TextView subtitleLeft = null;   //底栏文本（左）
	public TextView subtitleMiddle = null; //底栏文本（中）
	public TextView subtitleRight = null; //底栏文本（右）
	
	public RelativeLayout mapLayout = null;
	public TextView infoText = null;
	
	public boolean chatEnabled = false;  //是否长期有效
	public XListView messageListView = null;
	public RelativeLayout inputBar = null;
	public ImageButton addMoreButton = null; //加号按钮
	public ImageButton keyboardButton = null; //键盘按钮
	public ImageButton smileButton = null;    //笑脸按钮
	public ImageButton extraButton = null;    //额外按钮
	public EmojiconEditText inputEditText = null; //输入框
	public Button voiceButton = null;             //按住说话按钮
	public FrameLayout voicePanel = null;
	public FrameLayout robotPanel = null;

	public ImageView voiceIcon = null;   //麦克风按钮
	public ImageView keyboardIcon = null;//键盘按钮
	public ImageView sendIcon = null;    //发送按钮
	
	public RelativeLayout moreLayout = null;
	public GridView gridView = null;
	protected IconTextAdapter iconTextAdapter = null;
	public RelativeLayout bottomPanel = null;
	public RelativeLayout replyLayout = null;
	public ImageView replyIcon = null;
	
	public ArrayList<FileEntry> messageList = null; //消息列表
	protected String amrFileName = null;
	public File voiceFile = null;
	public MediaRecorder recorder = null;
	public String myAvatar = null;
	public String partnerAvatar = null;
	/**
	 * 0 means the robot chat and minus the user id means the service chat; any other value is a
	 * partner chat. loadChatInfo fills it from the "chatid" extra.
	 */
	public int chatId = 0;
	public int otherUid = 0;
	/**
	 * Epoch seconds at which a time-limited chat ends, read from chat_stop_time; set to 0 for
	 * permanent chats.
	 */
	public long stopTime = 0;
	
	public String partnerName = null;
	/**
	 * Seconds left in a time-limited chat, computed once in loadChatInfo and never below 1.
	 */
	public long remainingTime = 0;

	public ArrayList tipList = null;
	public ArrayList gameList = null;
	
	public Timer timer = null;
	public Timer secondTimer = null;
	public Timer scheduleTimer = null;

	/**
	 * Set by choice 1 of the result dialog when a like is submitted.
	 */
	public boolean pending = false;
	/**
	 * Once true, the back key on a time-limited partner chat no longer asks for confirmation and
	 * goes straight to navigateBack.
	 */
	public boolean leaveConfirmed = false;
	
	public MatchResultDialog resultDialog = null;    //结果弹窗
	public MatchActionDialog actionDialog = null;
	public MessageDialog2 tipDialog = null;
	public MessageDialog2 confirmDialog = null;
	public MessageDialog2 noticeDialog = null;
	public MessageDialog2 waitDialog = null;
	public MessageDialog2 exitDialog = null;
	
	public RadioChoiceDialog choiceDialog = null;
	
	public MatchActionDialog stayDialog = null;
	public Dialog progressDialog = null;

	protected int resumeCount = 0;       //选择结果弹窗的次数
	/**
	 * Chooses the state completeCallback shows in the result dialog: 4 when true, 2 otherwise.
	 */
	boolean fromMatch = false;
	
	protected String fromClass = null;   //来自哪
	public Dialog loadingDialog = null;
	
	protected int pendingCount = 0;
	public int messageCount = 0;
	public int replyCount = 0;
	public boolean blocked = false;
	/**
	 * False while the screen is in the foreground (set in onResume) and true after onStop;
	 * onChatQuit shows its dialog only when this is false.
	 */
	public boolean hidden = false;
	
	/* 点击图标计时 */
	protected long lastClickTime = 0;
	/**
	 * Together with lastClickTime this spaces big-emoji sends at least 1500 ms apart.
	 */
	protected long currentClickTime = 0;
	
	public String where;
	
	/**
	 * Handed to onChoiceSelected by showMatchDialog and showLikeDialog, so its value at that
	 * moment decides which action runs.
	 */
	public int choice;
	
	public int selectedIndex = -1;

	/**
	 * Row from the local database with "lat" and "lng" entries, refreshed on each
	 * distanceToPartner call.
	 */
	public HashMap partnerLocation = null;
	
	protected Boolean loaded = false;

	public RelativeLayout faceLayout = null;  //表情面板
	public ImageView recordIcon = null;       //录音音量图标
	public ImageView likeAnimView = null;     //like上浮动画
	public PointF touchPoint = new PointF();
	public View bothLikeView = null;          //互相like标识
	public View matchedBanner = null;
	public TextView matchedTimeView = null;
	/* 聊天结束时的状态布局 */
	public View idleView = null;
	public View loadingView = null;
	public View emptyView = null;
	public View bottomView = null;
	public View contentView = null;
	public View hintLayout = null;

	public boolean hasLiked = false;      //已like对方
	public boolean isMatched = false;     //互相like
	public boolean bothLikeChecked = false;
	public boolean isQuitting = false;
	public boolean inSelectMode = false;
	public boolean updatingRadio = false;
	public boolean retryEnabled = true;
	public int kickAction = 0;            //失陪后去哪：1 匹配页，2 主菜单
	public int chatLoadState = 0;
	public int countdownSeconds = 0;
	public MessageDialog2 messageDialog = null;
	
	/* 上浮、摇摆并淡出的动画 */
	@SuppressLint("NewApi")
	public static void playFloatAnimation(View view, Float setX, Float setY) {
		// Any animation still attached to the view is cancelled first. The view is then reset
		// (hidden, rotation 0, alpha 1), moved to the given point and shown again, so a repeat tap
		// restarts the float from the new point instead of the old pose.
		if (view != null) {
			if (view.getAnimation() != null) {
				view.getAnimation().cancel();
				view.clearAnimation();
			}
		}
		view.setVisibility(View.GONE);
		view.setRotation(0);
		view.setAlpha(1f);
		view.setX(setX);
		view.setY(setY);
		view.setVisibility(View.VISIBLE);
		// Rises 100 dp above its start position over 2200 ms.
		ObjectAnimator transAnim = ObjectAnimator
				.ofFloat(
						view,
						"y",
						new float[] {
								view.getY(),
								view.getY()
										- ViewGeometryUtils.dipToPx(
												view.getContext(), 100) })
				.setDuration(2200);
		ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(view, "rotation",
				0f, 45f).setDuration(500);
		ObjectAnimator rotateAnim2 = ObjectAnimator.ofFloat(view, "rotation",
				45f, -45f).setDuration(1000);
		ObjectAnimator rotateAnim3 = ObjectAnimator.ofFloat(view, "rotation",
				-45f, 0f).setDuration(500);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0)
				.setDuration(2200);
		// Rise, fade and the first tilt start together, and the two later tilts are chained after
		// it. The sway takes 500 + 1000 + 500 = 2000 ms and so ends 200 ms before the 2200 ms rise
		// and fade finish.
		AnimatorSet fans = new AnimatorSet();
		fans.play(transAnim).with(alphaAnim).with(rotateAnim1);
		fans.play(rotateAnim2).after(rotateAnim1);
		fans.play(rotateAnim3).after(rotateAnim2);
		fans.setStartDelay(0);
		fans.start();
	}
	
	/**
	 * Runs the stored callback and closes the action dialog, then switches the existing result
	 * dialog to state 4 (when fromMatch) or state 2. resultDialog must already have been created
	 * by one of the show methods.
	 */
	private void completeCallback() {
		callback.execute();
		if (actionDialog != null) {
			actionDialog.dismiss();
		}
		if (fromMatch) {
			resultDialog.showState(4);
		} else {
			resultDialog.showState(2);
		}
	}
	
	/**
	 * Only permanent chats restart the periodic location upload. It runs after loadChatInfo
	 * because that method sets chatEnabled.
	 */
	private void uploadLocationIfEnabled() {
		/* 定时上传位置 */
		if (chatEnabled) {
			ElevenApplication.locationUploader.startIfStopped();
		}
	}

	/**
	 * Only does work when no user id is in memory, for example after the process was recreated. It
	 * then initialises the analytics online config and both push services, logs the optional
	 * action extras and seeds the province and city tables on an empty database. Finally it
	 * restores the user from the stored login row.
	 */
	private void initChatSession() {
		/* 验证已登录 */
		if (ElevenApplication.userId <= 0) {
			/* 友盟 */
			MobclickAgent.updateOnlineConfig(this);
			
			/* 个推 */
			PushManager.getInstance().initialize(getApplicationContext());
			
			/* 腾讯推送 */
			XGPushManager.registerPush(getApplicationContext());

			DbUtils dbUtils = ElevenApplication.database;

			Bundle extras = getIntent().getExtras();
			
			/* 行为日志 */
			if (extras != null) {
				if (extras.containsKey("biType")
						&& extras.containsKey("biValue")) {
					ActionLogUtils.logAction(extras.getInt("biType"),
							extras.getInt("biValue"));
				}
			}
			
			// On an empty database the province and city tables are filled before the login row is
			// read.
			if (dbUtils.isEmpty()) {
				dbUtils.insertTableData(BbsDao2.provinceTable, BbsDao2.provinceColumns,
						BbsDao2.provinceData);
				dbUtils.insertTableData(BbsDao2.cityTable, BbsDao2.cityColumns,
						BbsDao2.cityData);
			}
			// The first login row supplies the uid and the "token" column, which is stored in
			// currentCity. After that the profile and rank are refreshed.
			Cursor cursor = dbUtils.queryLoginUser();
			try {
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToNext();
					ElevenApplication.userId = cursor.getInt(cursor
							.getColumnIndex("uid"));
					ElevenApplication.currentCity = cursor.getString(
							cursor.getColumnIndex("token"));
					ElevenApplication.refreshUserProfile();
					ElevenApplication.userRank = ElevenApplication.database
							.getRank(ElevenApplication.userId);
					
					// Inside the session window between getSessionStartTime and getSessionEndTime,
					// the push heartbeat is set to 30 seconds; outside it, to 240 seconds. The
					// current time is shifted 100 ms ahead before the comparison.
					long curSys = System.currentTimeMillis() + 100;
					/* 个推心跳间隔 */
					if (curSys >= CountDownUtils.getSessionStartTime()
							&& curSys <= CountDownUtils.getSessionEndTime()) {
						LogUtils.logInfo(tag, "个推心跳包-----------");
						PushManager.getInstance().setHeartbeatInterval(
								getApplicationContext(), 30);
					} else {
						LogUtils.logInfo(tag, "个推心跳包-----------");
						PushManager.getInstance().setHeartbeatInterval(
								getApplicationContext(), 240);
					}
				} else {
					// With no login row, the login screen opens and this screen finishes. userId
					// stays at or below 0, so onCreate skips the rest of its setup.
					Intent intent = new Intent(activity,
							LoginAndRegisterActivity.class);
					activity.startActivity(intent);
					this.finish();
					return;
				}
			} catch (Exception ex) {
				// Errors while reading the row are printed and ignored. The finally block closes
				// the cursor on every path, including the early return.
				ex.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
			// Skipped when the login screen was opened, because the return leaves right after the
			// finally block.
			ElevenApplication.refreshUserProfile();
		}
	}
	
	public void setKickLabel() {
		// Example: a kick count of 3 gives the label "Kick3".
		kickText.setText("Kick" + ElevenApplication.getUserProfile().getKickCount());
	}
	
	@SuppressLint("NewApi")
	private PointF computeCornerPoint() {
		// Vertically centres the stacked like and right icons inside the bottom bar, measured from
		// the title layout's top. The bar and icon heights are ints, so the halving truncates: a
		// 61 px bar with 20 px + 20 px icons gives (61 - 40) / 2 = 10.
		float y = titleLayout.getY() + (bottomBar.getHeight() - (likeButton.getHeight() + rightIcon
				.getHeight())) / 2;

		// Starts at the left edge of the right-hand layout and moves 15 dp further right.
		float x = bottomBar.getWidth() - rightLayout.getWidth()
				+ ViewGeometryUtils.dipToPx(activity, 15);
		PointF corner = new PointF();
		corner.set(x, y);
		return corner;
	}
	
	public FileEntry buildLocalMessage(String text, int type, String localPath,
			int status, int flags, int recvUid) {
		// Message data is carried in FileEntry's fields. The name holds the text, or for type 2
		// the receiver uid as a string. Progress holds the sender uid, speed the message type and
		// bytes the send time in epoch seconds. The status argument goes to setFileType and the
		// flags argument to setFileStatus, so callers must pass them in that order. Id 0 marks a
		// message the server has not numbered yet.
		FileEntry entry = new FileEntry();
		entry.setFileFlags(20);
		entry.setFileId(0);
		entry.setFileStatus(flags);
		if (type == 2) {
			entry.setFileName("" + recvUid);
		} else {
			entry.setFileName(text);
		}
		entry.setFileProgress(ElevenApplication.userId);
		entry.setFileSpeed(type);
		entry.setFileBytes(System.currentTimeMillis() / 1000);
		entry.setFileRetries(0);
		entry.setFileType(status);
		entry.setFileHash(myAvatar);
		entry.setFileRetries(1);
		LogUtils.logInfo(tag, "localAttachment------" + localPath);
		entry.setFilePath(localPath);
		return entry;
	}
	
	public FileEntry buildRobotMessage(JSONObject json) throws JSONException {
		// Built from a robot reply. Keys missing from the JSON leave the entry's defaults. The
		// presence of "type" sets the message type to 1 whatever its value, and flags 21 sets
		// robot entries apart from the 20 used for local and uploaded messages.
		FileEntry entry = new FileEntry();
		if (json.has("ccid")) {
			entry.setFileId(json.getInt("ccid"));
		}
		if (json.has("content")) {
			entry.setFileName(json.getString("content"));
		}
		entry.setFileFlags(21);
		if (json.has("from_uid")) {
			entry.setFileProgress(json.getInt("from_uid"));
		}
		entry.setFileMime("机器人");
		if (json.has("type")) {
			entry.setFileSpeed(1);
		}
		if (json.has("send_time")) {
			entry.setFileBytes(json.getLong("send_time"));
		}
		entry.setFileHash("http://media.example/upload_img/avatar/robot.png");
		return entry;
	}

	public FileEntry buildUploadMessage(JSONObject json, int action,
			String localAttachment, String upFile) throws JSONException {
		// Turns the server's answer to an upload into a message entry. The chat id goes to the
		// status field, the server attachment URL to the url field and the local attachment to the
		// hash field; the message type comes from the action argument, not from the JSON.
		FileEntry entry = new FileEntry();
		entry.setFileFlags(20);
		if (json.has("ccid")) {
			entry.setFileId(json.getInt("ccid"));
		}
		if (json.has("chatid")) {
			entry.setFileStatus(json.getInt("chatid"));
		}
		if (json.has("content")) {
			entry.setFileName(json.getString("content"));
		}
		if (json.has("from_uid")) {
			entry.setFileProgress(json.getInt("from_uid"));
		}
		entry.setFileSpeed(action);
		if (json.has("send_time")) {
			entry.setFileBytes(json.getLong("send_time"));
		}
		if (json.has("attachment")) {
			entry.setFileUrl(json.getString("attachment"));
		}
		entry.setFileRetries(0);
		entry.setFileHash(localAttachment);
		LogUtils.logInfo(tag, "upFile------" + upFile);
		entry.setFilePath(upFile);
		return entry;
	}
	
	public HashMap buildSendMap(int type, double sendTime,
			String affect, int recvUid, int recvGid,
			String text) {
		// Keys match those read back by buildUploadMessage and buildRobotMessage ("from_uid",
		// "send_time", "content", "chatid"). For type 2 the content is the recvGid number instead
		// of the text.
		HashMap map = new HashMap();
		map.put("from_uid", ElevenApplication.userId);
		map.put("name", ElevenApplication.getUserProfile().getName());
		map.put("type", type);
		map.put("send_time", sendTime);
		map.put("local_attachment", affect);
		map.put("chatid", chatId);
		if (type == 2) {
			map.put("content", recvGid);
		} else {
			map.put("content", text);
		}
		return map;
	}
	
	public void prepareVoiceFile() {
		// The name is the current time in milliseconds plus ".amr", so two recordings get the same
		// name only if they start in the same millisecond.
		amrFileName = System.currentTimeMillis() + ".amr";
		voiceFile = FileUtils.createFileInDirectory(PathConfig.voiceDir,
				amrFileName);
	}
	
	/**
	 * Removes the chat's member rows, chat row and messages, plus the friend detail stored under
	 * value. handleKickedChat passes the partner uid as value.
	 */
	public void clearChatRecords(int loginUid, int chatId, int value) {
		LogUtils.logInfo(tag, "loginUid-----" + loginUid + "-----chatId----"+ chatId);
		ElevenApplication.database.deleteChatUsers(loginUid, chatId);
		ElevenApplication.database.deleteChat(loginUid, chatId);
		ElevenApplication.database.deleteChatMessages(loginUid, chatId);
		ElevenApplication.database.deleteFriendDetail(loginUid, value);
	}
	
	public void removeMessageById(ArrayList arrList, int ccid) {
		// Removes only the first entry whose type field equals ccid and then stops, so the index
		// shift caused by remove never skips an element. The list is left unchanged when nothing
		// matches.
		for (int i = 0; i < arrList.size(); i++) {
			if(((FileEntry) arrList.get(i)).getFileType() == ccid) {
				arrList.remove(i);
				break;
			}
		}
	}
	
	public void submitReport(int fromUid, String content) {
		// Both values travel to the task as strings: the uid first, then the text.
		ReportTask reportTask = new ReportTask(this);
		reportTask.execute(new String[] { fromUid + "", content });
	}
	
	public void submitLike(Context context, int loginUid, int action,
			int fromUid) {
		// The action is passed once as the task's label string and again in the execute arguments,
		// together with the two uids.
		LikeTask likeTask = new LikeTask(this, context,
				new StringBuilder(String.valueOf(action)).toString());
		likeTask.execute(new String[] { loginUid + "", action + "",
				fromUid + "" });
	}
	
	/**
	 * Setting a callback runs completeCallback at once, so the callback fires immediately and the
	 * result dialog changes state.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
		completeCallback();
	}

	private Callback callback = null;
	
	@Override
	public void onChoiceSelected(int choice) {
		// Choice 1 counts a result-dialog round, marks pending and submits a like for this chat,
		// and choice 7 submits the same like without touching pending. Choices 3 and 5 go back
		// through navigateBack. Choice 6 returns RESULT_OK (-1) to the caller before finishing.
		// Any other value is ignored.
		switch (choice) {
		case 1:
			resumeCount++;
			pending = true;
			submitLike(this.activity, this.chatId, 1, 0);
			break;
		case 3:
			navigateBack();
			return;
		case 5:
			navigateBack();
			return;
		case 6:
			((Activity) this.activity).setResult(-1);
			finishWithTransition();
			return;
		case 7:
			submitLike(this.activity, this.chatId, 1, 0);
			LogUtils.logInfo(tag, "7777777777");
			return;
		}
	}
	
	/**
	 * When isDeleteIcon is true, a big emoji is sent at once as a type 5 upload carrying the value
	 * of emojicon.getText(). Otherwise the emoji is inserted into the input box.
	 */
	@Override
	public void onEmojiconClicked(com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji emojicon, boolean isDeleteIcon) {
		/* 点击大表情时直接发送消息 */
		if (isDeleteIcon) {
			currentClickTime = System.currentTimeMillis();
			// A send is accepted only if more than 1500 ms have passed since the last accepted
			// one. A refused tap does not move lastClickTime, so the wait always counts from the
			// last accepted send: taps at 0, 1000 and 1600 ms send at 0 and 1600.
			if (currentClickTime - lastClickTime > 1500L) {
				lastClickTime = currentClickTime;
				UploadTask uploadTask = new UploadTask(this, 5,
						new StringBuilder(String.valueOf(emojicon.getText()))
								.toString(), "");
				uploadTask.execute(new String[] { "" });
			} else {
				ToastUtils.showToast(activity,"1秒内不可以重复发送");
				
			}
		} else {
			EmojiconsFragment.input(inputEditText, emojicon);
		}	
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEditText);
	}
	
	public void prepareRecorder(String fileFullName) {
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, output format, encoder, output file, then
		// prepare. On a prepare error the recorder is released and the field is cleared.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(fileFullName);
		try {
			recorder.prepare();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException ex) {
			ex.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}
	
	public void startRecorder() {
		// Does nothing when prepareRecorder failed and left the field null.
		if (recorder != null) {
			recorder.start();
		}
	}
	
	/**
	 * stop can throw a RuntimeException, for example when nothing was recorded; it is printed, and
	 * the recorder is still released and the field cleared so that a new recording can be
	 * prepared.
	 */
	public void releaseRecorder() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}
	
	/**
	 * Only the main timer is cancelled here; the field is cleared so a later check sees no timer
	 * running.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	public double distanceToPartner() {
		// Reads the partner's stored coordinates and returns the map library's distance between
		// them and the user's current location. It returns -1 when there is no stored row or
		// either coordinate is an empty string.
		partnerLocation = ElevenApplication.database.getMapPair(ElevenApplication.userId, otherUid);
		if (partnerLocation != null && 
				StringUtils.isNotEmpty(partnerLocation.get("lat").toString()) &&
				StringUtils.isNotEmpty(partnerLocation.get("lng").toString())) {
			return DistanceUtil.getDistance(new LatLng(ElevenApplication.latitude,
					ElevenApplication.longitude), new LatLng(Double
					.parseDouble(partnerLocation.get("lat").toString()), Double
					.parseDouble(partnerLocation.get("lng").toString())));
		}
		return -1;
	}
	
	public void showLeaveDialog() {
		// Skipped while the screen is finishing or the dialog is already showing, so repeated
		// notices never stack dialogs.
		if (!isFinishing()) {
		if (exitDialog == null || !exitDialog.isShowing()) {
			exitDialog = new MessageDialog2(activity,
					R.style.AlterDialogStyle, "对方有事已离开！");
			exitDialog.setTitleText("提示");
			exitDialog.setConfirmText("确定");
			exitDialog.setCancelText("");
			exitDialog.setListener(new PartnerLeftListener(this));
			exitDialog.show();
			}
		}
		
	}
	
	/**
	 * Every other dialog is closed first so that only the result dialog is on screen.
	 */
	public void showMatchDialog() {
		if (resultDialog != null) {
			if (resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
		}
		if (tipDialog != null) {
			if (tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
		}
		if (actionDialog != null) {
			actionDialog.dismiss();
		}
		if (!isFinishing()) {
		// The result dialog is built anew each time and cannot be dismissed by an outside tap. The
		// current choice field is then replayed through onChoiceSelected before the dialog is set
		// to state 7.
		resumeCount++;
		resultDialog = new MatchResultDialog(activity,
				R.style.AlterDialogStyle, "互相Like一下，可以接着聊哦！");
		resultDialog.setListener(this);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.show();
		onChoiceSelected(choice);
		resultDialog.showState(7);
		}
	}
	
	public void saveTempInput() {

		SharedPreferences temp = activity.getSharedPreferences("chat_temp",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = temp.edit();
		// There is one draft slot per chat kind: robot, service or friend. All permanent partner
		// chats share temp_friend, and temp_chatid names the chat it was typed in; time-limited
		// ones keep no draft. bindViews restores from the same keys.
		if (chatId == 0) {
			editor.putString("temp_robot", inputEditText.getText().toString());
			editor.commit();
		} else if (chatId == -ElevenApplication.userId) {
			editor.putString("temp_service", inputEditText.getText()
					.toString());
			editor.commit();
		} else {
			if (chatEnabled) {
			editor.putString("temp_friend", inputEditText.getText().toString());
			editor.putInt("temp_chatid", chatId);
			editor.commit();
			}
		}
	}
	
	/**
	 * The draft is saved before anything finishes. The target depends on where the user came from.
	 * A school-selection source restarts that screen; a sliding-menu source or the service chat
	 * goes to backToMain. Otherwise, inside the TimeWindowUtils window the main activity is opened
	 * with fromClass "chatActivity", and outside it backToMain is used.
	 */
	public void navigateBack() {
		if (resultDialog != null) {
			if (resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
		}

		LogUtils.logInfo(tag, "backToChatListLikeActivity");
		saveTempInput();
		activity = this;
		if (fromClass != null
				&& fromClass.equals("VocationApproveSelectSchoolActivity")) {
			LogUtils.logInfo(tag, "VocationApproveSelectSchoolActivity-----");
			Intent intent = new Intent(activity,
					VocationApproveSelectSchoolActivity.class);
			startActivity(intent);
			finishWithTransition();

		} else if ((fromClass != null && fromClass
				.equals("slidingMenu") || chatId == -ElevenApplication.userId)) {
			LogUtils.logInfo(tag, "111111111");
			backToMain();

		} else {
			if (TimeWindowUtils.isInWindow()) {
				LogUtils.logInfo(tag, "22222222");
				Intent intent = new Intent(activity,
						MainActivity.class);
				intent.putExtra("fromClass", "chatActivity");
				startActivity(intent);
				finishWithTransition();
				
			} else {
				LogUtils.logInfo(tag, "333333333333");
				backToMain();
			}
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initChatSession may finish the screen, loadChatInfo sets chatId,
		// chatEnabled and the partner fields that the later steps read, and bindViews must run
		// before applyTheme and setupIconGrid because those write to the bound views.
		super.onCreate(savedInstanceState);
		// The activity stack registration is what backToMain scans for an existing main menu.
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.activity_chat_body);

		AnalyticsUtils.initAnalytics(this.activity);

		colorResolver = new ThemeColorResolver(activity.getResources());
		
		initChatSession();
		
		// Skipped when initChatSession found no login and sent the user to the login screen.
		if (ElevenApplication.userId > 0) {
			loadChatInfo();
			uploadLocationIfEnabled();
			bindViews();
			applyTheme();
			setupIconGrid();
			loadGameList();
			setKickLabel();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the draft is saved first. Permanent chats leave through backToMain. A
		// time-limited partner chat that is not yet confirmed shows a leave-confirmation dialog
		// and stays open. The robot chat finishes with its own slide animation. The service chat,
		// or a confirmed partner chat, clears currentChatId and goes through navigateBack. For
		// non-permanent chats the key is consumed by returning true.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/* 备份消息编辑框内容 */
			saveTempInput();
			if (chatEnabled) {
				backToMain();
			} else {
				if (chatId != 0 && chatId != -ElevenApplication.userId && !leaveConfirmed) {
					actionDialog = new MatchActionDialog(activity,
							R.style.AlterDialogStyle, "");
					actionDialog.setListener(new LeaveConfirmListener(this));
					actionDialog.show();
				} else {
					if (chatId == 0) {
						finish();
						overridePendingTransition(
								R.anim.slide_out_to_top,
								R.anim.slide_in_from_bottom);
					} else {
						ElevenApplication.currentChatId = 0;
						navigateBack();
					}
				}
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 友盟分析 */
		MobclickAgent.onResume(activity);
		activity = this;
		hidden = false;

	}

	@Override
	protected void onStop() {
		super.onStop();
		hidden = true;

	}


	/**
	 * Built with this activity so that incoming chat messages can act on its fields and views.
	 */
	public Handler chatHandler = new ChatMessageHandler(this);
	

	/**
	 * Linear search over the nine labels; it returns 9 when nothing matches. name must not be
	 * null.
	 */
	public int indexOfReason(String name) {
		int i = 0;
		for (i = 0; i < 9; i++) {
			if (name.equals(reasons[i])) {
				break;
			}
		}
		return i;
	}
	
	/**
	 * Parses the stored tips JSON array, with one object per tip holding "content" and "tid", into
	 * ItemInfo entries with the text as label and the tid as count. An empty value leaves tipList
	 * as it was. A parse error keeps the entries added before the failing item.
	 */
	public void loadTipList() {
		String tips = ElevenApplication.database.getTipsJson(ElevenApplication.userId, chatId);
		LogUtils.logInfo(tag, "读取随机话题-------------" + tips);

		if (StringUtils.isNotEmpty(tips)) {
			try {
				JSONArray mTipsArr = new JSONArray(tips);
				tipList = new ArrayList<ItemInfo>();
				for (int i = 0; i < mTipsArr.length(); i++) {
					JSONObject mObject = (JSONObject) mTipsArr.get(i);
					ItemInfo iItem = new ItemInfo();
					iItem.setLabel(mObject.getString("content"));
					iItem.setCount(mObject.getInt("tid"));
					tipList.add(iItem);
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds a fresh list on each call, so earlier entries are dropped. Each row's game_id,
	 * game_content and type fill a TagInfo. Read errors are printed, and the cursor is closed in
	 * finally.
	 */
	protected void loadGameList() {
		Cursor cursor = ElevenApplication.database.queryTotals(ElevenApplication.userId, 1);
		gameList = new ArrayList();
		try {
			while (cursor.moveToNext()) {
				TagInfo object = new TagInfo();
				LogUtils.logInfo(tag,
						"id----------" + cursor.getInt(cursor.getColumnIndex("game_id")));
				object.setTagId(cursor.getInt(cursor
						.getColumnIndex("game_id")));
				object.setTagName(cursor.getString(cursor
						.getColumnIndex("game_content")));
				object.setTagCount(cursor.getInt(cursor.getColumnIndex("type")));
				gameList.add(object);
				LogUtils.logInfo(tag, "mArrGameOne.size()-----"
						+ gameList.size());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Every image and colour is looked up by name through colorResolver, so the active skin
	 * decides the actual resource. The top container image is applied only for skin 11.
	 */
	public void applyTheme() {
		/* 自定义类背景 */
		if (10 != ElevenApplication.chatSkin
				&& 11 == ElevenApplication.chatSkin) {
			topContainer.setBackgroundResource(colorResolver
					.getDrawableId("chat_top_titlebar_bg_img"));
		}

		// 自定义前景图片
		randomIcon.setImageResource(colorResolver.getDrawableId("icon_random"));
		detailsIcon.setImageResource(colorResolver.getDrawableId("icon_details"));
		// deleteIcon is bound only for the robot chat in bindViews, so it is touched only when
		// chatId is 0.
		if (chatId == 0) {
			deleteIcon.setImageResource(colorResolver.getDrawableId("icon_delete_robort_chatcontent"));
		}
		// 前景文字色
		subtitleLeft.setTextColor(colorResolver
				.getColorValue("chat_titlebar_below_text_middle_color"));
		subtitleMiddle.setTextColor(colorResolver
				.getColorValue("chat_titlebar_below_text_middle_color"));
		subtitleRight.setTextColor(colorResolver
				.getColorValue("chat_titlebar_below_text_middle_color"));

		// 底栏背景
		bottomBar.setBackgroundResource(colorResolver
				.getDrawableId("chat_titlebar_below_bg"));
		leftIcon.setImageResource(colorResolver
				.getDrawableId("activity_chat_titlebar_below_left_image"));
		
		rightIcon.setImageResource(colorResolver
				.getDrawableId("activity_chat_titlebar_below_right_text"));


		// 顶栏背景色
		if (10 == ElevenApplication.chatSkin) {
			topBar.setBackgroundColor(colorResolver
					.getColorValue("chat_top_titlebar_bg_color"));
		} else if (11 == ElevenApplication.chatSkin) {
			topBar.setBackgroundResource(
					colorResolver.getDrawableId("activity_chat_listview_bg"));
		}

		inputEditText.setBackgroundResource(colorResolver.getDrawableId("bg_textfield"));
		/* 文本图标 */
		addMoreButton.setImageResource(colorResolver.getDrawableId("icon_add_more"));
		keyboardButton.setImageResource(colorResolver.getDrawableId("icon_open_keyboard"));
		keyboardIcon.setImageResource(colorResolver.getDrawableId("icon_open_keyboard"));
		smileButton.setImageResource(colorResolver.getDrawableId("icon_add_smile"));
		sendIcon.setImageResource(colorResolver.getDrawableId("icon_discusssend_dark"));
		voiceIcon.setImageResource(colorResolver.getDrawableId("icon_add_voice"));
		voiceButton.setBackgroundResource(colorResolver.getDrawableId("select_voice_icon"));
		voiceButton.setTextColor(
				colorResolver.getColorValue("chat_titlebar_text_middle_color"));
		
		LogUtils.logInfo(tag, "按住说话按钮的文本颜色为"
				+ colorResolver.getColorValue("chat_top_titlebar_bg_color"));
	}

	@SuppressLint("NewApi")
	protected void bindViews() {
		// 消息列表
		messageList = new ArrayList<FileEntry>();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		topBar = (RelativeLayout) findViewById(R.id.activity_chat_titlebar);
		titleText = (TextView) findViewById(R.id.activity_chat_titlebar_text_middle);
		
		// For a positive chat id, a non-empty "robort_name" from the friend_name preferences takes
		// the title first. Otherwise the partner name is used, and failing that the default title.
		if (chatId > 0 ) {
			SharedPreferences preferences = activity.getSharedPreferences("friend_name", Context.MODE_PRIVATE);
			String robotName = preferences.getString("robort_name", "");
			
			if(StringUtils.isNotEmpty(robotName)) {
				titleText.setText(robotName);
			}else {
				if(StringUtils.isNotEmpty(partnerName)) {
					titleText.setText(partnerName);
				}else {
					titleText.setText("11点11分");
				}
			}
		}else {
			if(StringUtils.isNotEmpty(partnerName)) {
				titleText.setText(partnerName);
			}else {
				titleText.setText("11点11分");
			}
		}
	
		headerView = findViewById(R.id.view_header_placeHolder);
		backIcon = (ImageView) findViewById(R.id.activity_chat_titlebar_image_left);
		backIcon.setImageResource(R.drawable.icon_go_back);

		detailsIcon = (ImageView) findViewById(R.id.activity_chat_titlebar_image_right);
		detailsIcon.setOnClickListener(new DetailClickListener2(this));

		backButton = (ImageView) findViewById(R.id.activity_chat_titlebar_back);
		backButton.setImageResource(R.drawable.icon_back);
		backButton.setOnClickListener(new ChatBackListener(this));

		randomIcon = (ImageView) findViewById(R.id.activity_chat_titlebar_random_icon);
		randomIcon.setOnClickListener(new RandomTopicListener(this));

		titleLayout = (LinearLayout) findViewById(R.id.activity_chat_titlebar_below);
		topContainer = (RelativeLayout) findViewById(R.id.chat_title_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		rightLayout = (LinearLayout) findViewById(R.id.activity_map_titlebar_below_right_layout);

		kickLayout = (RelativeLayout) findViewById(R.id.title_left_container);
		kickLayout.setOnClickListener(new ExitChatListener(this));
		
		kickText = (TextView) findViewById(R.id.kick_text);
		leftIcon = (ImageView) findViewById(R.id.activity_map_titlebar_below_left_text);
		likeButton = (ImageView) findViewById(R.id.activity_map_titlebar_below_right_image2);
		likeButton
				.setOnClickListener(new LikeButtonClickListener(this));
		extraIcon = (ImageView) findViewById(R.id.activity_chat_extra_image);
		rightIcon = (ImageView) findViewById(R.id.activity_map_titlebar_below_right_text);
		subtitleLeft = (TextView) findViewById(R.id.activity_map_titlebar_below_left);
		subtitleMiddle = (TextView) findViewById(R.id.activity_map_titlebar_below_middle);
		subtitleRight = (TextView) findViewById(R.id.activity_map_titlebar_below_right);

		mapLayout = (RelativeLayout) findViewById(R.id.map_container);
		mapLayout.setOnClickListener(new MapClickListener(this));
		infoText = (TextView) findViewById(R.id.near_info);
		messageListView = (XListView) findViewById(R.id.activity_chat_listview);
		messageListView.setOnTouchListener(new InputFocusListener(this));
		
		if (chatId == 0) {
			deleteIcon = (ImageView) findViewById(R.id.activity_chat_titlebar_delete_icon);
			deleteIcon.setVisibility(View.VISIBLE);
		}
		

		// A time-limited partner chat shows the bottom bar and the details icon and hides the back
		// controls. Every other chat shows the back button. Permanent partner chats also show the
		// map strip and start fetching the partner's location.
		if (!chatEnabled && chatId != 0
				&& chatId != -ElevenApplication.userId) {
			backButton.setVisibility(View.GONE);
			randomIcon.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.GONE);
			backIcon.setVisibility(View.GONE);
			detailsIcon.setVisibility(View.VISIBLE);

		} else {
			backButton.setVisibility(View.VISIBLE);
			randomIcon.setVisibility(View.GONE);
			detailsIcon.setVisibility(View.GONE);
			if (chatId != 0 && chatId != -ElevenApplication.userId) {
				bottomBar.setVisibility(View.GONE);
				mapLayout.setVisibility(View.VISIBLE);
				new PartnerLocationTask(this).execute(new String[] { "" });
			} else {
				bottomBar.setVisibility(View.GONE);
				mapLayout.setVisibility(View.GONE);
			}
		}
		/* 信息编辑栏 */
		inputBar = (RelativeLayout) findViewById(R.id.activity_chat_send_layout);
		addMoreButton = (ImageButton) findViewById(R.id.activity_chat_add_btn);
		keyboardButton = (ImageButton) findViewById(R.id.activity_chat_keyboard_btn);
		smileButton = (ImageButton) findViewById(R.id.activity_chat_smiley_btn);
		extraButton = (ImageButton) findViewById(R.id.activity_chat_extra_btn);
		inputEditText = (EmojiconEditText) findViewById(R.id.activity_chat_edit_text);
		inputEditText.addTextChangedListener(new InputTextWatcher2(this));
		voiceButton = (Button) findViewById(R.id.activity_chat_touch_btn);
		voiceIcon = (ImageView) findViewById(R.id.activity_chat_voice_btn);
		keyboardIcon = (ImageView) findViewById(R.id.activity_chat_keyboard_btn_2);
		sendIcon = (ImageView) findViewById(R.id.activity_chat_send_btn);

		/* 更多 */
		moreLayout = (RelativeLayout) findViewById(R.id.activity_chat_more);
		gridView = (GridView) findViewById(R.id.activity_chat_more_grid);
		bottomPanel = (RelativeLayout) findViewById(R.id.activity_chat_more_title);
		replyLayout = (RelativeLayout) findViewById(R.id.activity_chat_reply_container);
		replyIcon = (ImageView) findViewById(R.id.activity_chat_reply_icon);
		voicePanel = (FrameLayout) findViewById(R.id.activity_chat_voice_panel);
		robotPanel = (FrameLayout) findViewById(R.id.activity_chat_robot_panel);
		faceLayout = (RelativeLayout) findViewById(R.id.activity_chat_face_layout);
		recordIcon = (ImageView) findViewById(R.id.activity_chat_voice_icon);
		likeAnimView = (ImageView) findViewById(R.id.activity_chat_like_anim);
		bothLikeView = findViewById(R.id.activity_chat_both_like);
		matchedBanner = findViewById(R.id.activity_chat_matched_banner);
		matchedTimeView = (TextView) findViewById(R.id.activity_chat_matched_time);
		idleView = findViewById(R.id.activity_chat_idle);
		loadingView = findViewById(R.id.activity_chat_loading);
		emptyView = findViewById(R.id.activity_chat_empty);
		bottomView = findViewById(R.id.activity_chat_bottom);
		contentView = findViewById(R.id.activity_chat_content);
		hintLayout = findViewById(R.id.activity_chat_hint);
		
		SharedPreferences temp = activity.getSharedPreferences("chat_temp",
				Context.MODE_PRIVATE);
		
		
		// The robot chat hides voice input and the smile button and always shows the send icon.
		// When enabled, the robot panel shows with a 3 dp bottom margin.
		if (chatId == 0) {
			backIcon.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			sendIcon.setVisibility(View.VISIBLE);
			voicePanel.setVisibility(View.GONE);
			smileButton.setVisibility(View.INVISIBLE);
			if (ElevenApplication.robotPanelEnabled) {
				robotPanel.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, ViewGeometryUtils.dipToPx(activity, 3));
				robotPanel.setLayoutParams(params);
			} else {
				robotPanel.setVisibility(View.GONE);
			}
			if (temp.getString("temp_robot", "") != "") {
				inputEditText.setText(temp.getString("temp_robot", ""));
			}
		} else if(chatId == -ElevenApplication.userId) {
			backButton.setVisibility(View.VISIBLE);
			randomIcon.setVisibility(View.GONE);
			backIcon.setVisibility(View.GONE);	
			if (temp.getString("temp_service", "") != "") {
				inputEditText.setText(temp.getString("temp_service", ""));
			}
		} else {
			// A partner draft is restored only in a permanent chat, and only when temp_chatid
			// names this chat, because every partner chat shares the temp_friend slot.
			if (chatEnabled) {
				if (temp.getString("temp_friend", "") != ""
						&& temp.getInt("temp_chatid", 0) == chatId) {
					inputEditText.setText(temp.getString("temp_friend", ""));
				}
			}
		}
		
	}
	
	public void setupIconGrid() {
		// The menu depends on otherUid and chatId, which is why this runs after loadChatInfo.
		ArrayList mList = MenuDataUtils.buildPickerMenu(otherUid, chatId, activity);
		// 更多
		iconTextAdapter = new IconTextAdapter(activity, mList, false);
		gridView.setAdapter(iconTextAdapter);
	}
	
	protected void loadChatInfo() {
		// With no extras nothing is loaded, and chatId keeps its default 0, which the rest of the
		// screen treats as the robot chat.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			if (extras.containsKey("chatid")) {
				chatId = extras.getInt("chatid");
			}
			if (extras.containsKey("whereFrom")) {
				fromClass = extras.getString("whereFrom");
			}
			
			if (extras != null) {
				if (extras.containsKey("where")) {
					where = extras.getString("where");
				}
			}

			/* 行为日志 */

			if (extras != null) {
				if (extras.containsKey("biType")
						&& extras.containsKey("biValue")) {
					ActionLogUtils.logAction(extras.getInt("biType"),
							extras.getInt("biValue"));
				}
			}
			LogUtils.logInfo("chatId", "mChatId----264-------" + chatId);
			/* 对方是否已离开 */
			if (chatId != 0
					&& ElevenApplication.leftChatId == chatId) {
				showLeaveDialog();
				ElevenApplication.leftChatId = 0;
				
			} else {
				
				/* 有效期 */
				if (chatId != 0) {
					if (chatId != -ElevenApplication.userId) {
						Cursor cursor = ElevenApplication.database.queryOffset(ElevenApplication.userId, chatId);
						try {
							// valid_period -1 marks a permanent chat. Any other value makes the
							// chat time-limited, with remainingTime = stopTime - now: a stop time
							// of 1000 at now 940 gives 60, and a stop time already passed gives 1.
							// A time-limited chat also switches the app state to 4.
							while (cursor.moveToNext()) {
								LogUtils.logInfo("wdd", "还剩多少时间--------+"
										+ cursor.getInt(cursor
												.getColumnIndex("valid_period")));
								if (cursor.getInt(cursor
										.getColumnIndex("valid_period")) == -1) {
									chatEnabled = true;
									stopTime = 0;
									
								} else {
									chatEnabled = false;
									stopTime = cursor.getInt(cursor
											.getColumnIndex("chat_stop_time"));
									if ((System.currentTimeMillis() / 1000) >= stopTime) {
										remainingTime = 1;
									} else {
										remainingTime = stopTime - (System.currentTimeMillis() / 1000);
									}
									if (ElevenApplication.appState != 4) {
										ElevenApplication.appState = 4;
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				}

				if (chatId != 0) {
					ElevenApplication.database.setRecent(ElevenApplication.userId, chatId);
				}
				

				// A partner chat not yet paired in the database is fetched from the server,
				// passing the stored update time with the chat id. The service and robot chats use
				// fixed avatars and names.
				if (chatId != 0
						&& chatId != -ElevenApplication.userId
						&& !ElevenApplication.database.isPaired(ElevenApplication.userId, chatId)) {
					int flags =  ElevenApplication.database.getChatUpdateTime(ElevenApplication.userId, chatId);
					ChatInfoLoadTask chatInfoLoadTask = new ChatInfoLoadTask(
							this, activity);
					chatInfoLoadTask
							.execute(new String[] {
									chatId + "",
									flags + "" });
				} else if (chatId == -ElevenApplication.userId) {
					myAvatar = ElevenApplication.getUserProfile().getAvatar();
					partnerAvatar = "http://media.example/upload_img/avatar/service.png";
					partnerName = "11分君";
				} else if (chatId == 0) {
					myAvatar = ElevenApplication.getUserProfile().getAvatar();
					partnerAvatar = "http://media.example/upload_img/avatar/robot.png";
					partnerName = "不聊会死君";
				} else {
					// From the member rows, the user's own row gives myAvatar and the other row
					// gives the partner's avatar, name and uid.
					Cursor cursor = ElevenApplication.database.queryChatMembers(ElevenApplication.userId, chatId);
					try {
						while (cursor.moveToNext()) {
							if (cursor.getInt(cursor.getColumnIndex("uid")) == ElevenApplication.userId) {
								myAvatar = cursor.getString(cursor
										.getColumnIndex("avatar"));
							} else {
								partnerAvatar = cursor.getString(cursor
										.getColumnIndex("avatar"));
								partnerName = cursor.getString(cursor
										.getColumnIndex("name"));
								otherUid = cursor.getInt(cursor
										.getColumnIndex("uid"));
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}

				// Marks this chat as the one on screen and as read. The friend profile is then
				// looked up by otherUid, which is still 0 unless the member rows set it.
				ElevenApplication.currentChatId = chatId;
				ElevenApplication.database.markChatRead(ElevenApplication.userId, chatId);
				LogUtils.logInfo(
						tag,
						"mChatId---+" + chatId + "------mOtherUid------+"
								+ otherUid + "------mStopTime-----+"
								+ stopTime + "-----hasCountDown-----+");
				partnerProfile = ElevenApplication.database
						.getFriendProfile(ElevenApplication.userId, otherUid);
			}
		}
	}
	
	/**
	 * Same sequence as showMatchDialog, but it ends in state 1 and runs even while the screen is
	 * finishing.
	 */
	public void showLikeDialog() {
		if (resultDialog != null) {
			if (resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
		}
		if (tipDialog != null) {
			if (tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
		}
		if (actionDialog != null) {
			actionDialog.dismiss();
		}
		resultDialog = new MatchResultDialog(activity,
				R.style.AlterDialogStyle, "互相Like一下，可以接着聊哦！");
		resultDialog.setListener(this);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.show();
		onChoiceSelected(choice);
		resultDialog.showState(1);
	}
	
	protected void backToMain() {
		// Leaving a partner chat turns off the path cache flag.
		if (chatId > 0) {
			PathConfig.enableCache = false;
		}
		boolean hasNextView = false;
		// A main menu is started only when none is already in the activity stack, so leaving never
		// opens a second copy. This screen finishes either way.
		for (Activity activity : (Stack<Activity>) ActivityStack.getActivityStack()) {
			if (activity.getClass().equals(MainSlidingMenu.class)) {
				hasNextView = true;
			}
		}
		LogUtils.logInfo("BaseChatActivity", "!hasNextView" + !hasNextView);
		if (!hasNextView) {
			Intent intent = new Intent(activity, MainSlidingMenu.class);
			intent.putExtra("fromClass", "YoMyYoActivity");
			startActivity(intent);
		}
		finishWithTransition();
	}

	public void hideLoading() {
		// Safe to call at any time; it only dismisses a loading dialog that exists and is showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void hideKeyboard() {
		// Needs the edit text bound by bindViews for its window token.
		inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}

	/** Closes the emoji and attachment panels. */
	public void dismissPanel() {
		moreLayout.setVisibility(View.GONE);
		faceLayout.setVisibility(View.GONE);
	}

	public void exitSelectMode() {
		// Leaving select mode also closes both input panels.
		inSelectMode = false;
		dismissPanel();
	}

	/** Leaves the chat screen (after a kick, a report or the end of the chat). */
	public void exitChat() {
		finishWithTransition();
	}

	/** Seconds since the chat began: a time-limited chat runs 11 min 11 s up to stopTime. */
	public long getElapsedSeconds() {
		// Example: with stopTime 10000 and the current time at 9500 seconds, it returns 9500 -
		// (10000 - 671) = 171.
		return System.currentTimeMillis() / 1000 - (stopTime - 671);
	}

	/** Shows the given remaining seconds in the bottom bar as mm：ss. */
	public void showCountdown(int seconds) {
		// Example: 125 seconds shows as "02：05", using the full-width colon.
		subtitleMiddle.setText(String.format("%02d：%02d", seconds / 60, seconds % 60));
	}

	public void refreshChatInfo() {
		setKickLabel();
	}

	/** The partner has left (ecode 0000004 or push 83): the result dialog offers the next match. */
	public void onChatQuit() {
		// isQuitting is set even when the screen is hidden, but the dialog opens only when the
		// screen is visible and not finishing. Any result dialog already showing is replaced by a
		// new one in state 6.
		isQuitting = true;
		hideLoading();
		if (!hidden && !isFinishing()) {
			if (resultDialog != null && resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
			resultDialog = new MatchResultDialog(activity, R.style.AlterDialogStyle, "");
			resultDialog.setListener(this);
			resultDialog.setCanceledOnTouchOutside(false);
			resultDialog.show();
			resultDialog.showState(6);
		}
	}

	/** A chat the partner kicked: its records go and the partner-left dialog shows. */
	public void handleKickedChat() {
		// The partner uid is passed as the friend-detail key, so that record is removed along with
		// the chat's rows.
		clearChatRecords(ElevenApplication.userId, chatId, otherUid);
		onChatQuit();
	}

	protected void finishWithTransition() {
		// Resets the app state to 1, closes the screen with the slide pair used for leaving a chat
		// and cancels the main timer.
		ElevenApplication.appState = 1;
		finish();
		overridePendingTransition(R.anim.slide_in_from_top_oriented,
				R.anim.slide_out_to_bottom);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void finishWithAlternateTransition() {
		// Same steps as finishWithTransition with the other slide animation pair.
		ElevenApplication.appState = 1;
		finish();
		overridePendingTransition(R.anim.slide_in_from_top,
				R.anim.slide_out_to_bottom_oriented);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
