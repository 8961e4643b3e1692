/*
 * MainActivity runs the matching screen. onCreate calls initPushAndLogin, wires the header
 * buttons, and then either starts the countdown and the match receiver or marks that a chat
 * already exists. Each onResume reads the shared ElevenApplication.appState and picks one step:
 * post START_BACK_TIMER, poll with a Timer, show the partner-left dialog, open the chat, or run a
 * first match. Push intents arrive through onNewIntent, and the back key and close button go
 * through handleExit. State is shared through ElevenApplication statics and the "guide"
 * SharedPreferences, while resultPending and opponentLeft carry one-shot signals into the next
 * onResume.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseMainActivity;
import com.selnevio.eleven.dialog.ChoiceListener;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.location.LocationHelper;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;
import com.selnevio.eleven.config.PathConfig;

import java.util.Stack;
import java.util.Timer;

import org.json.JSONObject;

public class MainActivity extends BaseMainActivity implements ChoiceListener {
	/**
	 * The message `what` that mainHandler handles for the back timer; onResume removes any queued
	 * copy before sending it, and onDestroy removes it so no copy is delivered after the screen is
	 * gone.
	 */
	private static final int START_BACK_TIMER = 23;
	Context context = this;
	private final String tag = "MainActivity";
	private final int timeoutMillis = 5000;

	/**
	 * Sent as the only argument to LoopMatchTask when a push reports that the partner cancelled.
	 */
	int matchRequestId = 0;
	JSONObject matchInfo2 = null;
	private MatchReceiver matchReceiver = null;
	MessageDialog2 opponentLeftDialog = null;
	int idleCount = 0, resumeCount = 0;
	long lastActionTime = 0l;

	Boolean sharePending = false;
	Boolean enabledFlag = true;
	Boolean pendingFlag = false;
	MessageDialog2 shareDialog = null;
	MessageDialog2 confirmDialog = null;
	private ImageView leftIcon = null;
	ImageView rightIcon = null;

	MessageDialog2 kickedDialog = null;

	MessageDialog2 tipDialog = null;

	private MessageDialog2 waitDialog = null;

	MessageDialog2 noticeDialog = null;

	MessageDialog2 matchingDialog = null;
	/** "Surprise！配对成功啦": matched while leaving (ExitMatchTask) or while polling (LoopMatchTask) */
	MessageDialog2 matchSuccessDialog = null;

	// 后台提醒弹窗
	MessageDialog2 backgroundInformDialog = null;

	/**
	 * Set while onActivityResult handles request 30 so that the onResume which follows skips the
	 * polling and first-match branches; onResume clears it at the end.
	 */
	private boolean resultPending = false;
	boolean flag = false;
	Dialog progressDialog = null;
	Dialog auxDialog = null;
	Dialog exitProgressDialog = null;

	private LocationHelper matchManager = null;

	/**
	 * Only choice 8 is acted on, and it just writes a debug log; every other id is ignored.
	 */
	@Override
	public void onChoiceSelected(int choiceId) {
		switch (choiceId) {
		case 8:
			LogUtils.debug(tag, "888888888");
			break;
		}
	}

	/**
	 * MainHandler is given this activity; cancelTimer removes message 16 from it, and message 20
	 * is sent whenever the countdown has not reached matching time.
	 */
	Handler mainHandler = new MainHandler(this);

	boolean active = true;
	/**
	 * Set by onNewIntent when the partner has left, so the next onResume neither posts
	 * START_BACK_TIMER nor starts a first match; onResume clears it after use.
	 */
	private boolean opponentLeft = false;

	/**
	 * Called only from onCreate on the branch with no stopped chat, so matchReceiver stays null
	 * otherwise, and onDestroy unregisters only when it is non-null.
	 */
	private void registerMatchReceiver() {
		/** 注册广播，用于接收匹配成功后的聊天请求，及对方退出聊天的通知 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success");
		filter.addAction("com.selnevio.eleven.quit.chat");
		// The receiver object is created once and reused if registration happens again.
		if (matchReceiver == null) {
			matchReceiver = new MatchReceiver(MainActivity.this);
		}
		registerReceiver(matchReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (leftIcon != null && leftIcon.isShown()) {
			leftIcon.setVisibility(View.VISIBLE);
		}
		if (rightIcon != null && rightIcon.isShown()) {
			rightIcon.setVisibility(View.VISIBLE);
		}
		switch (requestCode) {
		case 30:
			// 判断是否已经聊天，如果是，进入聊天列表,不是进入自由聊
			LogUtils.debug(tag, "onActivityResult--------------------");
			// onResume runs after this callback, and the flag keeps it from starting a second
			// match or poll for the same return.
			resultPending = true;
			int tempChatid = ElevenApplication.database
					.getFirstChatId(ElevenApplication.userId);
			// The database's first chat id is taken as the truth; when it differs from the cached
			// one, the cache is replaced and uiState is reset to 0.
			if (tempChatid != ElevenApplication.chatId) {
				ElevenApplication.chatId = tempChatid;
				uiState = 0;
			}
			if (ElevenApplication.chatId > 0) {
				ElevenApplication.appState = 1; // 有聊天，跳去列表界面
				returnToSlidingMenu();
			} else {
				// With no chat, a match may only start once the countdown has reached matching
				// time; otherwise message 20 goes to the handler.
				if (isCountdownNow()) {
					LogUtils.debug("LPTEST", "onActivityResult可以匹配");
					// When a match is already running (state 2), resultPending is cleared and the
					// method returns, so the next onResume takes its state-2 branch and starts the
					// poll timer.
					if (ElevenApplication.appState == 2) {
						resultPending = false;
						return;
					}
					// Any running back timer is stopped before FirstMatchTask starts, so that only
					// one timer and task are active.
					cancelTimer();
					final FirstMatchTask firstRegisterTask = new FirstMatchTask(this);
					firstRegisterTask.execute("");
				} else {
					LogUtils.debug(tag, "onActivityResult没到时间");
					LogUtils.debug(tag, "onActivityResult-------onActivityResult");
					mainHandler.sendEmptyMessage(20);
				}
			}
			break;
		// Request 111 handles the share result; only RESULT_OK clears sharePending and closes the
		// share dialog.
		case 111:
			if (resultCode == RESULT_OK) {
				sharePending = false;
				if (shareDialog != null && shareDialog.isShowing()) {
					shareDialog.dismiss();
				}
				LogUtils.debug(tag,
						"------------------感谢分享，马上进入开挂模式，请不要走开~--------------");
				ToastUtils.showToast(context, "感谢分享，马上进入开挂模式，请不要走开~");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPushAndLogin(context);
		// Everything after initPushAndLogin, including the header buttons and receivers, is set up
		// only when a user id is present.
		if (ElevenApplication.userId > 0) {
			matchManager = LocationHelper.getInstance();
			leftIcon = (ImageView) findViewById(R.id.left_image_button);
			leftIcon.setVisibility(View.VISIBLE);
			leftIcon.setOnClickListener(new ShareClickListener(this));
			rightIcon = (ImageView) findViewById(R.id.right_image_button);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setOnClickListener(new ChatEntryListener(this));
			// When checkStopChat returns true, appState is set to 4 and neither the receiver nor
			// the countdown is started.
			if (!checkStopChat()) {
				LogUtils.debug(tag, "无聊天---------------------");
				registerMatchReceiver();
				ElevenApplication.appState = 1;
				startCountdown();
				if (!WebUtils.isNetworkAvailable(context)) {
					ToastUtils.showToast(context,
							context.getResources().getString(R.string.LoadFailed));
				}
			} else {
				LogUtils.debug("QQ", "有聊天----------313-----------");
				ElevenApplication.appState = 4; // 有聊天，返回后跳去聊天界面
			}
			// Inside the session window, the hint dialog appears when more than 2260 seconds have
			// passed since the stored match_request time, in whole seconds, with a missing value
			// read as 0.
			if (CountDownUtils.isWithinSessionWindow()) {
				String dTime = ElevenApplication.database.getValue("match_request");
				int lastRequestTime = StringUtils.isNotEmpty(dTime) ? Integer
						.parseInt(dTime) : 0;
				int curTime = (int) (System.currentTimeMillis() / 1000);
				// 距上次匹配请求超过2260秒时提示匹配开启时间
				if (curTime - lastRequestTime > 2260) {
					String dTime2 = ElevenApplication.database
							.getValue("match_request");
					int lastRequestTime2 = StringUtils.isNotEmpty(dTime2) ? Integer
							.parseInt(dTime2) : 0;
					// For example, with a stored time of 1000 and a current time of 3300 the gap
					// is 2300, which is more than 2260, so the dialog opens in state 8.
					if ((curTime - lastRequestTime2) > 2260) {
						final MatchResultDialog matchResultDialog = new MatchResultDialog(
								context,
								R.style.dialog,
								"每天的11点11分到11点22分时匹配开启时间；系统会有推送提醒明天可别错过了哦~");
						matchResultDialog.setListener(this);
						matchResultDialog.setCanceledOnTouchOutside(false);
						matchResultDialog.show();
						matchResultDialog.showState(8);
						onChoiceSelected(unusedCounter);
					}
				}
			}
			// 获得当前登陆的时间
			ElevenApplication.database.setValue("login_time",
					(System.currentTimeMillis() / 1000) + "");
			if (ElevenApplication.userId != 0) {// 说明用户已经登录
				final SharedPreferences prefs = getSharedPreferences("guide",
						MODE_PRIVATE);
				LogUtils.debug(tag,
						"getSharedPreferences:" + prefs.getInt("kicked_by_friend", 0));
				// The kicked flag is acted on only when no chat id is cached, and it is written
				// back to 0 before the dialog opens, so the notice appears once per kick.
				if (prefs.getInt("kicked_by_friend", 0) == 1
						&& ElevenApplication.chatId == 0) {
					final SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("kicked_by_friend", 0);
					editor.commit();
					if (kickedDialog == null || !kickedDialog.isShowing()) {
						String msg = "Ta已经和你失陪了\n"
								+ "过去的不用再留恋\n"
								+ "今天可以继续进入匹配了";
						kickedDialog = new MessageDialog2(context,
								R.style.dialog, msg);
						kickedDialog.setTitleText("陌生人再见");
						kickedDialog.setConfirmText("后会无期");
						kickedDialog.setCancelText("");
						kickedDialog.setListener(new NoMatchDialogListener(this));
						kickedDialog.show();
					}
					// After a kick the view is reset and the countdown restarts, so the user can
					// match again.
					uiState = 0;
					resetView();
					startCountdown();
				}
			}
			titleImage.setOnClickListener(new MatchRegularClickListener(this));
			// 点击关闭事件
			backImage.setOnClickListener(new CloseButtonListener(this));
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.debug(tag, "onDestroy");
		// The receiver is registered only on the no-chat path of onCreate, hence the null check.
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.info("receive", "注销广播");
		}
		cancelTimer();
		mainHandler.removeMessages(START_BACK_TIMER);
	}

	/**
	 * The back key is always consumed here, so leaving the screen goes through handleExit instead
	 * of the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes pending message 16 and cancels the Timer that drives MatchPollTask; it is safe to
	 * call when no timer exists.
	 */
	final void cancelTimer() {
		LogUtils.debug(tag, "取消定时器！1820");
		mainHandler.removeMessages(16); // 先取消掉之前的
		if (backTimer != null) { // 停止掉定时任务
			backTimer.cancel();
			backTimer = null;
		}
	}

	/**
	 * In states 1 and 4 the screen closes at once; in state 2 the match must be cancelled over the
	 * network first; any other state does nothing.
	 */
	final void handleExit() {
		if (ElevenApplication.appState == 1
				|| ElevenApplication.appState == 4) {
			LogUtils.debug(tag, "点击关闭或者系统返回键的动作，直接关闭");
			returnToSlidingMenu();
		} else if (ElevenApplication.appState == 2) {
			LogUtils.debug(tag, "点击关闭或者系统返回键的动作，请求网络，以取消匹配");
			// ExitMatchTask is not started again while the exit dialog or the user profile is on
			// screen, which prevents duplicate cancel requests.
			if ((exitProgressDialog == null || !exitProgressDialog.isShowing())
					&& (userProfile == null || !userProfile.isShowing())) {
				if (exitProgressDialog == null) {
					exitProgressDialog = LoadingDialogUtils
							.createLoadingDialog(context, "正在退出匹配...");
				}
				if (!exitProgressDialog.isShowing()) {
					exitProgressDialog.show();
				}
				final ExitMatchTask exitMatchTask = new ExitMatchTask(this);
				exitMatchTask.execute();
			}
		}
	}

	/**
	 * A new MainSlidingMenu is started only when the activity stack holds none, so existing menus
	 * are not duplicated; this activity finishes in both cases.
	 */
	final void returnToSlidingMenu() {
		Stack<Activity> stack = ActivityStack.getStack();
		boolean hasNextView = false;
		for (final Activity a : stack) {
			if (a.getClass().equals(MainSlidingMenu.class)) {
				hasNextView = true;
			}
		}
		LogUtils.debug(tag, "!hasNextView" + !hasNextView);
		if (!hasNextView) {
			LogUtils.debug(tag, "内存中没有MainSlidingMenu"); // 这边不要删
			final Intent intent = new Intent(context, MainSlidingMenu.class);
			intent.putExtra("fromClass", "MainActivity");
			startActivity(intent);
		}
		finish();

		overridePendingTransition(R.anim.activity_stop, R.anim.activity_exit);// 转场

	}

	/**
	 * Acts only while a match is running (state 2).
	 */
	final void startBackgroundMatch() {
		// 后台匹配---
		if (ElevenApplication.appState == 2) {
			final SharedPreferences prefs = getSharedPreferences("guide",
					MODE_PRIVATE);
			// The first time this runs, an inform dialog is shown and the "guide" flag is written
			// first, so later calls go straight to the else branch.
			if (prefs.getInt("has_enter_background_inform", 0) == 0
					&& !(backgroundInformDialog != null && backgroundInformDialog
							.isShowing())) {
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("has_enter_background_inform", 1);
				editor.commit();
				if (backgroundInformDialog != null) {
					backgroundInformDialog.dismiss();
				}
				backgroundInformDialog = new MessageDialog2(
						context,
						R.style.dialog,
						"您将要退出本页，但系统会继续为您匹配，匹配成功将会通知您");
				backgroundInformDialog.setTitleText("温馨提示");
				backgroundInformDialog.setConfirmText("知道了");
				backgroundInformDialog.setCancelText("");
				backgroundInformDialog.setListener(new RetryDialogListener(this));
				backgroundInformDialog.show();
			} else {
				// Before a fresh MainSlidingMenu is started in the background-match branch,
				// PathConfig.enableCache is turned off and any old MainSlidingMenu is removed from
				// the stack.
				LogUtils.debug(tag, "后台匹配");
				PathConfig.enableCache = false;
				ActivityStack.removeActivity(MainSlidingMenu.class);
				final Intent intent = new Intent();
				intent.setClass(context, MainSlidingMenu.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Closes each dialog reference that has been created; only confirmDialog is checked with
	 * isShowing first.
	 */
	final void dismissDialogs() {
		if (kickedDialog != null) {
			kickedDialog.dismiss();
		}
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		if (backgroundInformDialog != null) {
			backgroundInformDialog.dismiss();
		}
		if (userProfile != null) {
			userProfile.dismiss();
		}
		if (exitProgressDialog != null) {
			exitProgressDialog.dismiss();
		}
		if (matchingDialog != null) {
			matchingDialog.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.debug(tag, "intent--------------------intent");
		// 推送的收到对方退出聊天
		if (intent.hasExtra("type")
				&& intent.getExtras().getString("type").equals("82")) {
			// A push of type "82" is ignored once a chat exists; otherwise its biType/biValue
			// pair, when both are present, is passed to ActionLogUtils.
			if (ElevenApplication.chatId > 0) {
				return; // 如果有聊天，不作处理
			}
			final Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("biType")
					&& bundle.containsKey("biValue")) {
				LogUtils.debug("zz", "type-----" + bundle.getInt("biType"));
				LogUtils.debug("zz", "value----" + bundle.getInt("biValue"));
				ActionLogUtils.logAction(bundle.getInt("biType"),
						bundle.getInt("biValue"));
			}
			// If the partner has left, appState goes back to 1 and opponentLeft stops the
			// following onResume from restarting the match before the user confirms the dialog.
			if (ElevenApplication.partnerLeft) {
				opponentLeft = true;
				ElevenApplication.appState = 1; // 重新刷新
				opponentLeftDialog = new MessageDialog2(context,
						R.style.dialog, "对方临时有事离开聊天，马上进入下一轮匹配！");
				opponentLeftDialog.setConfirmText("确定");
				opponentLeftDialog.setCancelText("");
				opponentLeftDialog.setListener(new MatchDialogListener(this));
				opponentLeftDialog.show();
			} else {
				// If the state is not 3, matching restarts as state 2 with LoopMatchTask; the back
				// timer is cancelled in either case.
				if (ElevenApplication.appState != 3) {
					// 对方取消后，启动匹配
					startMatchAnimation();
					ElevenApplication.appState = 2;
					final LoopMatchTask loopTask = new LoopMatchTask(this);
					loopTask.execute(matchRequestId + "");
				}
				cancelTimer();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.locationPending = false;
		LogUtils.debug(tag,
				"判断定位是否开启------" + ElevenApplication.locationUploader.enabled);
		if (leftIcon != null && leftIcon.isShown()) {
			leftIcon.setVisibility(View.VISIBLE);
		}
		if (rightIcon != null && rightIcon.isShown()) {
			rightIcon.setVisibility(View.VISIBLE);
		}
		LogUtils.debug(tag, "ElevenApplication.mAppToken----"
				+ ElevenApplication.currentCity);
		// The close button is shown only in state 1 and only if the user profile does not hide it.
		if (ElevenApplication.appState == 1) {
			LogUtils.debug("LPTEST开始111", "匹配前状态");

			if (ElevenApplication.getUserProfile().isBackHidden()) {
				backImage.setVisibility(View.GONE);
			} else {
				backImage.setVisibility(View.VISIBLE);
			}
		} else {
			backImage.setVisibility(View.GONE);
		}
		resumeCount = 0;
		int tempChatid = ElevenApplication.database
				.getFirstChatId(ElevenApplication.userId);
		LogUtils.debug(tag, "ElevenApplication.mAppChatid--482------------"
				+ ElevenApplication.chatId);
		LogUtils.debug(tag, "tempChatid--482-------------" + tempChatid);
		// This does the same chat-id sync as onActivityResult, but it also restarts the countdown
		// when the id has changed.
		if (tempChatid != ElevenApplication.chatId) {
			ElevenApplication.chatId = tempChatid;
			uiState = 0;
			startCountdown();
		}
		// Published while the activity is in the foreground; onStop sets it back to null.
		ElevenApplication.mainActivity = this;
		LogUtils.debug("LPTEST", "onresume的UI状态：" + uiState);
		LogUtils.debug("LPTEST", "onresume的应用状态：" + ElevenApplication.appState);
		if (ElevenApplication.appState == 1 && !opponentLeft) {
			LogUtils.debug(tag, "----576--------------");
			mainHandler.removeMessages(START_BACK_TIMER);
			mainHandler.sendEmptyMessage(START_BACK_TIMER);
		} else if (ElevenApplication.appState == 2
				&& !resultPending) {
			// In state 2, with no pending result, polling runs every 5000 ms with the first run
			// immediate; the old timer is cancelled first so that two polls never run side by
			// side.
			cancelTimer(); // 再点击，这边停止掉以前的定时器,否则重复定时器同时存在
			backTimer = new java.util.Timer();
			final MatchPollTask updateTask = new MatchPollTask(this);
			backTimer.schedule(updateTask, 0, 5000);
		} else if (ElevenApplication.appState == 3 && ElevenApplication.partnerLeft) {
			// A partner who left while matched (state 3) sends the user back to state 1 and shows
			// the same dialog as the push path.
			ElevenApplication.appState = 1; // 重新刷新
			opponentLeftDialog = new MessageDialog2(context, R.style.dialog,
					"对方临时有事离开聊天，马上进入下一轮匹配！");
			opponentLeftDialog.setConfirmText("确定");
			opponentLeftDialog.setCancelText("");
			opponentLeftDialog.setListener(new MatchDialogListener(this));
			opponentLeftDialog.show();
		} else if (ElevenApplication.appState == 3) {
			// 档案页没有显示，则可以跳转
			if (userProfile == null || !userProfile.isShowing()) {
				// In state 3, the chat opens only when the profile page is not showing, and
				// appState then becomes 4.
				checkStopChat();
				ElevenApplication.appState = 4; // 匹配成功，已经开启聊天
				cancelTimer();
			}
		} else if (ElevenApplication.appState != 2
				&& ElevenApplication.appState != 3
				&& ElevenApplication.appState != 4
				&& ElevenApplication.chatId <= 0 && !resultPending
				&& !opponentLeft) { // 否则初始状态
			// This fallback is reached only when appState is none of 1 to 4, there is no chat, and
			// neither one-shot flag is set.
			if (isCountdownNow()) {
				cancelTimer(); // 再点击，这边停止掉以前的定时器,否则重复定时器同时存在
				final FirstMatchTask firstRegisterTask = new FirstMatchTask(this);
				firstRegisterTask.execute("");
			} else {
				LogUtils.debug(tag, "onResume没到时间");
				LogUtils.debug(tag, "onResume-------onResume");
				mainHandler.sendEmptyMessage(20);
			}
		}
		// Both one-shot flags are cleared here, so they affect only the resume that directly
		// follows.
		resultPending = false;
		opponentLeft = false;
		// 匹配页面的引导提示
		final SharedPreferences prefs2 = getSharedPreferences("guide",
				MODE_PRIVATE);
		// The guide overlay stays visible until has_match_set_inform is set to a non-zero value.
		if (prefs2.getInt("has_match_set_inform", 0) == 0) {
			coverImage.setVisibility(View.VISIBLE);
			coverImage.setBackgroundResource(R.drawable.btn_go_blue_yellow);
		} else {
			coverImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing the static reference here keeps other code from reaching this activity while it is
	 * not visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.mainActivity = null;
		LogUtils.debug("LPTEST", "ElevenApplication.mAppMainActivity被清空："
				+ ElevenApplication.mainActivity);
	}

}
