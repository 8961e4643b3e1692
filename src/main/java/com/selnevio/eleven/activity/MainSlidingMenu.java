/*
 * Hosts the main screen with its sliding side menu. onCreate wires the tab listeners, registers
 * one broadcast receiver for several app actions, starts the background fetch tasks and fills the
 * profile part of the menu. handler6 carries two delayed messages: 302 is the open-menu hint and
 * 301 follows the bottom button animation. The preference files "sliding_menu_open" and
 * "sliding_menu_bottom" remember whether the menu was opened and when the match button was
 * clicked, so those prompts stop. onResume reloads profile state, puts this instance and the
 * active page into static ElevenApplication fields and limits user-detail refreshes to one per 12
 * hours; onStop clears several of those fields.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.callback.GetUserYoListTask;
import com.selnevio.eleven.activity.callback.YoMyYoActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseMainSlidingMenu;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.task.BbsUpdateTask;
import com.selnevio.eleven.task.ChatListTask;
import com.selnevio.eleven.task.ChatUpdateTask;
import com.selnevio.eleven.task.MessageUpdateTask;
import com.selnevio.eleven.task.VersionUpdateTask;
import com.selnevio.eleven.topic.BbsSelfListActivity;
import com.selnevio.eleven.topic.TopicListActivity;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TimeWindowUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * The views, slidingMenu, personalInfoModel, imageLoader, activityManager and page fields used
 * here are not declared in this class, so they are inherited from BaseMainSlidingMenu.
 */
public class MainSlidingMenu extends BaseMainSlidingMenu {

	/** Tag */
	private final String tag9 = "MainSlidingMenu";
	/** Context */
	Context context2;
	/** 广播接收器 */
	private MainSlidingMenuReceiver refreshReceiver = null;
	/** 加载数据标记 */
	private boolean dataLoaded = false;

	/**
	 * Only delayed messages 301 and 302 are posted here. Callers always remove a pending 301
	 * before posting a new one, so at most one is queued at a time.
	 */
	Handler handler6 = new MainSlidingMenuHandler(this);

	/**
	 * 初始化左右Tab点击监听
	 */
	private void initBbsId() {
		// The index passed to MainSlidingMenuTabClickListener tells it which side was tapped: 0
		// for the left tab and 1 for the right tab.
		leftTabLayout.setOnClickListener(new MainSlidingMenuTabClickListener(
				this, 0));
		rightTabLayout.setOnClickListener(new MainSlidingMenuTabClickListener(
				this, 1));
	}

	/**
	 * 初始化显示
	 */
	private void initDisplayOptions2() {
		SharedPreferences preferences2 = getSharedPreferences("sliding_menu_open", 0);
		// Only the presence of the "open" key counts, not its stored value.
		boolean isSlidingOpened = preferences2
				.contains("open");
		// The hint fires 3000 ms later unless it is removed first, by markMenuOpened,
		// onCheckedChanged or a click on matchRegularLayout.
		if (!isSlidingOpened) {
			// 打开菜单提示
			handler6.sendEmptyMessageDelayed(302, 3000);
		}
		if (personalInfoModel != null) {
			LogUtils.logInfo(tag9, "userName---------"
					+ personalInfoModel.getUserName());
			nickNameText.setText(personalInfoModel.getUserName()
					.toString());
			// Gender 1 gets the male icon, and every other value, including 0, gets the female
			// icon.
			if (personalInfoModel.getGender() == 1) {
				headImage.setImageResource(R.drawable.discover_me_male);
			} else {
				headImage
						.setImageResource(R.drawable.discover_me_female);
			}

			if (personalInfoModel.getHeadUrl() != null
					&& personalInfoModel.getHeadUrl().contains("http://")) {
				imageLoader.displayImage(
						StringUtils.toLargeImageName(personalInfoModel.getHeadUrl()),
						avatarImageSmall, displayOptions,
						new PrimaryImageLoadListener(this));
				imageLoader.displayImage(
						StringUtils.toLargeImageName(personalInfoModel.getHeadUrl()),
						avatarImage, displayOptions,
						new SecondaryImageLoadListener(this));
			} else {
				Resources res = getResources();
				Bitmap bmp;
				// Unlike headImage above, only gender 2 picks the female default here, so gender 0
				// shows the male default picture.
				if (personalInfoModel.getGender() == 2) {
					bmp = BitmapFactory.decodeResource(res,
							R.drawable.default_head_female_x2);
				} else {
					bmp = BitmapFactory.decodeResource(res,
							R.drawable.default_head_male_x2);
				}
				avatarImageSmall.setImageBitmap(bmp);
				avatarImage.setImageBitmap(bmp);
			}
		}

		// A stored "0" leaves the switch off. A null or any other value turns it on and writes
		// "1", so on the first run the setting is saved as "1".
		String dbKickCount = ElevenApplication.database.getValue("hide_name");
		if (dbKickCount != null && dbKickCount.equals("0")) {
			switchButton.setChecked(false);
			ElevenApplication.database
					.setValue("hide_name", "0");
		} else {
			switchButton.setChecked(true);
			ElevenApplication.database
					.setValue("hide_name", "1");
		}

		nickNameText.setText(personalInfoModel.getUserName());
	}

	/**
	 * 加载数据，主要是服务器端的数据
	 */
	private void initViewPager() {

		// 获取更新检查 且非初次安装时
		if (ElevenApplication.userId != 0
				&& !TimeWindowUtils.isInWindowWithOffset(60000)) {
			// The version check runs only for a logged-in user (userId other than 0) and only when
			// the 60000 offset window check is false.
			new VersionUpdateTask(context2).execute();
		}

		// 设置已加载过数据标记
		dataLoaded = true;

		// 获取个人信息
		new UserDetailTask(context2, false).execute("");
		// 获取聊天列表
		new ChatListTask(context2, handler6).execute("");
		// 获取聊天列表未读消息
		new ChatUpdateTask(context2, handler6).execute("");
		// 新消息获取
		new MessageUpdateTask(context2, handler6).execute("");
		// 更新日志块信息
		new BbsUpdateTask(context2, handler6, new MainSlidingMenuListener(this))
				.execute("");

		// 上传用户的yo number好友列表
		String yoNumbers = ElevenApplication.database.getYoUpdateTimes(ElevenApplication.userId);
		GetUserYoListTask userYoListTask = new GetUserYoListTask(context2);
		// The stored value is comma separated, and only its first two fields are sent. For example
		// "120,45" becomes execute("120", "45"), and an empty value sends "0", "0".
		if (StringUtils.isNotEmpty(yoNumbers)) {
			String[] strings = yoNumbers.split(",");
			userYoListTask.execute(strings[0], strings[1]);
		} else {
			userYoListTask.execute("0", "0");
		}

		// 上传国际版cid
		new BiReportTask(context2).execute("");
	}

	/**
	 * 注册广播接收器
	 */
	private void registerRefreshReceiver() {

		// 过滤器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.system.homepager"); // 主页面跳转
		filter.addAction("com.selnevio.eleven.match.chat.message"); // 匹配聊天消息通知
		filter.addAction("com.selnevio.eleven.yo.friend"); // Yo好友通知
		filter.addAction("com.selnevio.eleven.yo.chat"); // Yo聊天消息通知
		filter.addAction("com.selnevio.eleven.bbs.mainslidingmenu"); // 日志通知
		filter.addAction("com.selnevio.eleven.mainslidingmenu.refreshpersonalmodel"); // 刷新个人信息通知
		filter.addAction("com.selnevio.eleven.main.sliding.bottom.anim");
		filter.addAction("com.selnevio.eleven.reportcid");
		// The receiver object is created once and reused. onDestroy unregisters it, which pairs
		// with the registerReceiver call below.
		if (refreshReceiver == null) {
			refreshReceiver = new MainSlidingMenuReceiver(this);
		}
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * 显示底部动画
	 */
	final void showBottomAnimation() {

		// The animation is skipped outside the time window, when caching is disabled, or when a
		// match chat id is already set.
		if (!isInTimeWindow()) {
			return;
		}
		if (!PathConfig.enableCache || ElevenApplication.matchChatId > 0) {
			return;
		}
		SharedPreferences sharedPreferences = getSharedPreferences(
				"sliding_menu_bottom", 0);
		// "bottom_anim_click" is written by the match button click. After a click, the animation
		// returns only when more than 43200 s (12 h) have passed. For example, a click at t and a
		// resume at t+50000 shows it, while t+40000 does not.
		if (sharedPreferences.getBoolean("bottom_anim_click", false)) {
			// If no click time was stored, the default is the current time, so the difference is 0
			// and no animation plays.
			int bottomAnimTime = sharedPreferences.getInt("click_time",
					(int) (System.currentTimeMillis() / 1000));
			int curSecondTime = (int) (System.currentTimeMillis() / 1000);
			int disSecondTime = curSecondTime - bottomAnimTime;
			// 距上次点击超过12小时
			if (disSecondTime > 12 * 60 * 60) {
				if (handler6.hasMessages(301)) {
					handler6.removeMessages(301);
				}
				// A 301 message that is still pending when the match button is clicked is the
				// signal for recording the click time.
				handler6.sendEmptyMessageDelayed(301, 3000);
				Animation mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.button_bottom_anim);
				addButton.startAnimation(mAnimation);
			}
		} else {
			if (handler6.hasMessages(301)) {
				handler6.removeMessages(301);
			}
			handler6.sendEmptyMessageDelayed(301, 3000);
			Animation mAnimation = AnimationUtils.loadAnimation(this,
					R.anim.button_bottom_anim);
			addButton.startAnimation(mAnimation);
		}
	}

	/**
	 * 记录菜单已打开过
	 */
	private void markMenuOpened() {
		SharedPreferences preferences = getSharedPreferences("sliding_menu_open", 0);
		LogUtils.logInfo("dev", "是否含有======"
				+ !preferences.contains("open"));
		// The flag is written only once. The pending 302 hint is cancelled at the same moment, so
		// it does not appear after the user has opened the menu.
		if (!preferences.contains("open")) {
			// 存储记录
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("open", true);
			editor.commit();
			handler6.removeMessages(302);
		}
	}

	/**
	 * 切换Tab
	 * 
	 * @param index
	 */
	public void switchTab(int index) {
		// Each branch acts only when the topic list page is registered and is not already on that
		// tab. It marks the sliding menu as just changed, colours the chosen title blue and the
		// other two gray, then selects the tab. An index outside 0 to 2 does nothing.
		if (index == 0) {
			// 活动聊天页面不在当前页面
			if (ElevenApplication.topicListActivity != null
					&& ElevenApplication.topicListActivity.currentTab != 0) {
				slidingMenu.setJustChanged(true);
				tabTitleOne.setTextColor(context2.getResources().getColor(
						R.color.text_blue));
				tabTitleTwo.setTextColor(context2.getResources().getColor(
						R.color.text_dark_gray));
				tabTitleThree.setTextColor(context2.getResources().getColor(
						R.color.text_dark_gray));
				ElevenApplication.topicListActivity.selectTab(0);
			}
		} else if (index == 1) {
			// 活动聊天页面不在当前页面
			if (ElevenApplication.topicListActivity != null
					&& ElevenApplication.topicListActivity.currentTab != 1) {
				slidingMenu.setJustChanged(true);
				tabTitleOne.setTextColor(context2.getResources().getColor(
						R.color.text_dark_gray));
				tabTitleTwo.setTextColor(context2.getResources().getColor(
						R.color.text_blue));
				tabTitleThree.setTextColor(context2.getResources().getColor(
						R.color.text_dark_gray));
				ElevenApplication.topicListActivity.selectTab(1);
			}
		} else if (index == 2) {
			// 活动聊天页面不在当前页面
			if (ElevenApplication.topicListActivity != null
					&& ElevenApplication.topicListActivity.currentTab != 2) {
				slidingMenu.setJustChanged(true);
				tabTitleOne.setTextColor(context2.getResources().getColor(
						R.color.text_dark_gray));
				tabTitleTwo.setTextColor(context2.getResources().getColor(
						R.color.text_dark_gray));
				tabTitleThree.setTextColor(context2.getResources().getColor(
						R.color.text_blue));
				ElevenApplication.topicListActivity.selectTab(2);
			}
		}
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		// When checked, the global menuOpened flag is set, the bottom menu button is shown and the
		// open-menu hint is cancelled and recorded. When unchecked, the flag is reset and the
		// button is hidden.
		if (isChecked) {
			ElevenApplication.menuOpened = true;
			// 显示底部导航按钮
			dismissed = true;
			menuButton.setVisibility(View.VISIBLE);
			handler6.removeMessages(302);
			markMenuOpened();
		} else {
			ElevenApplication.menuOpened = false;
			dismissed = false;
			menuButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 打开关闭匹配块
		case R.id.logoButton2:
			slidingMenu.toggleMenu();
			break;

		// 记录菜单已打开并打开关闭匹配块
		case R.id.matchRegularLayout:
			// This repeats markMenuOpened inline before toggling, so a first toggle from here also
			// stops the hint.
			SharedPreferences sharedPreferences = getSharedPreferences("sliding_menu_open", 0);
			boolean isContained = sharedPreferences.contains("open");
			if (!isContained) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("open", true);
				editor.commit();
				handler6.removeMessages(302);
			}
			slidingMenu.toggleMenu();
			break;

		// 切换Tab
		case R.id.tabLayoutOne:
			switchTab(0);
			break;

		case R.id.tabLayoutTwo:
			switchTab(1);
			break;

		case R.id.tabLayoutThree:
			switchTab(2);
			break;

		// 我的帖子消息
		case R.id.addButton:
			// 判断是否已认证校区
			if (!personalInfoModel.isSchoolVerified()) {
				ToastUtils
						.showToast(context2,
								"您还没有认证校区，还没有发过帖子，当然就没有新消息哦~");
			} else {
				Intent bbsIntent = new Intent(context2,
						BbsSelfListActivity.class);
				bbsIntent.putExtra("bbs_id", bbsId);
				startActivityForResult(bbsIntent, 5);
				overridePendingTransition(R.anim.slide_bottom_in,
						R.anim.slide_bottom_hold);
			}
			break;

		// 消息列表
		case R.id.messageButton:
			Intent intent = new Intent(context2, MessageListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		/* 侧滑页面的安卓事件监听 */
		case R.id.nickNameLayout:
			Intent intentNickName = new Intent(context2,
					PersonalInformationActivity.class);
			intentNickName.putExtra("uid", ElevenApplication.userId);
			intentNickName.putExtra("fromclass", "MainSlidingMenu");
			startActivityForResult(intentNickName, 21);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.messageChatLayout:
			Intent messageIntent = new Intent(context2, ChatActivity.class);
			messageIntent.putExtra("whereFrom", "slidingMenu");
			messageIntent.putExtra("username", "系统客服");
			// The system-support chat uses the negated user id as its chat id. For example, userId
			// 42 gives chatid -42.
			messageIntent.putExtra("chatid", 0 - ElevenApplication.userId);
			startActivity(messageIntent);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.schoolLocationLayout:
			Intent schoolIntent = new Intent(context2,
					SchoolLocationActivity.class);
			schoolIntent.putExtra("Setting", "Setting");
			// schoolLocationFlag is cleared before the location screen starts.
			ElevenApplication.schoolLocationFlag = false;
			startActivity(schoolIntent);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.matchSettingLayout:
			Intent intentSetting = new Intent(context2,
					MatchRegularSetActivity.class);
			startActivityForResult(intentSetting, 20);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.aboutTeamLayout:
			Intent webIntent2 = new Intent(context2, WebviewActivity.class);
			webIntent2.putExtra("title", "团队介绍");
			webIntent2.putExtra("url", "http://www.team-site.example/?p=17");
			startActivity(webIntent2);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.sugarRuleLayout:
			Intent webIntent3 = new Intent(context2, WebviewActivity.class);
			webIntent3.putExtra("title", "糖豆规则");
			webIntent3.putExtra("url", "http://www.team-site.example/?p=32");
			startActivity(webIntent3);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.protocolLayout:
			Intent webIntent4 = new Intent(context2, WebviewActivity.class);
			webIntent4.putExtra("title", "用户协定");
			webIntent4.putExtra("url", "http://www.team-site.example/?p=15");
			startActivity(webIntent4);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.setCommonButton:
			Intent intent2 = new Intent(context2, CommonSettingActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		case R.id.systemShareLayout:
			Intent intent3 = new Intent(context2, SystemShareActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;

		// 匹配按钮
		case R.id.matchButton:
			// Both page references are cleared because this click leaves the menu screen.
			ElevenApplication.topicListActivity = null;
			ElevenApplication.yoMyYoActivity = null;
			// A pending 301 means the animation is still running, so the click is saved with its
			// time in seconds. This holds the animation back for the next 12 hours.
			if (handler6.hasMessages(301)) {
				handler6.removeMessages(301);
				SharedPreferences.Editor editor = getSharedPreferences(
						"sliding_menu_bottom", 0).edit();
				editor.putBoolean("bottom_anim_click", true);
				editor.putInt("click_time",
						(int) (System.currentTimeMillis() / 1000));
				editor.commit();
			}
			
			// A positive first chat id opens that chat directly. Otherwise the match screen opens.
			ElevenApplication.matchChatId = ElevenApplication.database.getFirstChatId(ElevenApplication.userId);
			if (ElevenApplication.matchChatId > 0) {
				Intent intentAg = new Intent(context2, ChatActivity.class);
				Bundle chatBundle = new Bundle();
				chatBundle.putInt("chatid", ElevenApplication.matchChatId);
				chatBundle.putString("whereFrom", "MainSlidingMenu");
				intentAg.putExtras(chatBundle);
				startActivity(intentAg);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_hold);
			} else {
				Intent intentMatch = new Intent(context2, MainActivity.class);
				startActivity(intentMatch);
				overridePendingTransition(R.anim.default_out, R.anim.translate_down);
			}
			break;

		// 匹配提示点击
		case R.id.guideTabButtonTen:
			guideView.setVisibility(View.GONE);
			// Saving "click_match_regular" as 1 in the "guide" preferences records that the guide
			// was dismissed.
			SharedPreferences.Editor editor = getSharedPreferences("guide", 0)
					.edit();
			editor.putInt("click_match_regular", 1);
			editor.commit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context2 must be assigned before initViewPager, because every task created there
		// receives it. The receiver is registered before the tasks start.
		context2 = MainSlidingMenu.this;
		initBbsId();
		registerRefreshReceiver();
		initViewPager();
		initDisplayOptions2();
	}

	@Override
	protected void onDestroy() {
		// 销毁activity
		activityManager.destroyActivity("A", true);
		activityManager.destroyActivity("B", true);
		super.onDestroy();
		// This unregisters the receiver that onCreate registered.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onResume() {
		LogUtils.logInfo(tag9, "MainSlidingMenu========================onResume");
		super.onResume();
		// The profile is reloaded when the school is still unverified or when the global
		// profileChanged flag is set.
		showBottomAnimation();
		// 重新加载个人信息
		if (!personalInfoModel.isSchoolVerified()
				|| ElevenApplication.profileChanged) {
			personalInfoModel = ElevenApplication.getUserProfile();
			initDisplayOptions2();
		}
		// 当前Context
		ElevenApplication.mainSlidingMenu = this;

		// yo页面开启
		if (currentPage == 1) {
			ElevenApplication.topicListActivity = null;
			ElevenApplication.yoMyYoActivity = YoMyYoActivity.instance;
		} else {
			ElevenApplication.topicListActivity = TopicListActivity.instance;
			ElevenApplication.yoMyYoActivity = null;
		}

		// A request to show page 1 is used once, then reset to -1 so it does not repeat on the
		// next resume.
		if (ElevenApplication.targetPageIndex == 1) {
			ElevenApplication.targetPageIndex = -1;
			currentView = 1;
			viewPager.setCurrentItem(currentView);
			updateTabState();
			hideTopBar();
		}

		// 刷新提示的标识
		refreshBadges();

		// 防止频繁通知拉取用户详情
		String preGetUserDetailTime = ElevenApplication.database.getValue("pre_get_user_detail_time");
		// An empty value or the literal "'null'" counts as 0, so the time difference becomes very
		// large and the refresh branch runs.
		if (!StringUtils.isNotEmpty(preGetUserDetailTime) || preGetUserDetailTime.equals("'null'")) {
			preGetUserDetailTime = "0";
		}
		// The time is in seconds. For example, a stored 1000 and a current 50000 give 49000, which
		// is more than 43200 (12 h), so kick_count is reset to 10 in both the database and the
		// cached profile.
		long timeDiff = System.currentTimeMillis() / 1000 - Integer.parseInt(preGetUserDetailTime);
		if (!dataLoaded) {
			dataLoaded = true;
			if (timeDiff > 12 * 60 * 60) {
				// 设置拉新标记
				ContentValues unreadCountValue = new ContentValues();
				unreadCountValue.put("kick_count", 10);
				ElevenApplication.database.updateUser(ElevenApplication.userId, unreadCountValue);
				ElevenApplication.getUserProfile().setKickCount(10);
				new UserDetailTask(context2, false).execute("");
			}
		} else {
			if (timeDiff > 12 * 60 * 60) {
				// 设置拉新标记
				ContentValues unreadCountValue = new ContentValues();
				unreadCountValue.put("kick_count", 10);
				ElevenApplication.database.updateUser(ElevenApplication.userId, unreadCountValue);
				ElevenApplication.getUserProfile().setKickCount(10);
			}
		}
		
		// 同步登录状态
		if (ElevenApplication.topicListActivity != null
				&& personalInfoModel != null) {
			// This passes the current profile to the topic list page, if that page is registered.
			ElevenApplication.topicListActivity
					.updateLoginState(personalInfoModel);
		}

		// 设置新的触发时间
		ElevenApplication.database.setValue("pre_get_user_detail_time",
				System.currentTimeMillis() / 1000 + "");
	}

	@Override
	protected void onStop() {
		LogUtils.logInfo(tag9, "MainSlidingMenu========================onStop");
		super.onStop();
		// The static references are cleared here and set again in onResume.
		ElevenApplication.mainSlidingMenu = null;
		ElevenApplication.yoMyYoActivity = null;
		ElevenApplication.topicListViewActivity = null;
	}
}
