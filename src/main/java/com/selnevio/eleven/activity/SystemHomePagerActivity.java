/*
 * Shows the signed-in user's profile summary above a menu of settings rows, and opens another
 * screen for each tapped row. onCreate does all of its setup only for a positive user id: it
 * builds the avatar image options, binds the views, loads the user from the local database, fills
 * the header and badges through refreshProfile, and registers two broadcast receivers that
 * onDestroy unregisters. onResume reloads and refreshes the profile unless fromSet is true.
 * fromSet becomes true when onActivityResult gets data back from a child screen, and that method
 * has already refreshed from the application's cached profile. The top button and the back key
 * both restart MainActivity and finish this screen.
 */
package com.selnevio.eleven.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.BitmapUtils;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.topic.TopicPassSetActivity;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

/**
 * 设置首页
 *
 */
public class SystemHomePagerActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used as the log tag when refreshProfile logs the sugar count.
	 */
	private final String tag = "SystemHomePagerActivity";
	// 上下文
	Context mContext = this;

	// 图片加载配置
	private DisplayImageOptions options = null;

	// 当前用户
	UserProfile2 currentUser = null;
	// 聊天类型设置的值
	final String[] typeArray = { "和同性聊", "和异性聊", "性别不限" };

	// 接收比赛匹配成功广播
	private MatchSuccessReceiver reveiverMatchSuccess = null;

	// 设置按钮
	private ImageView ibtnSystemSetting = null;
	// 个人信息标题
	private TextView tvUserName = null;
	// 个人头像
	ImageView ivUserAvatar = null;
	// 个人信息完整度
	private TextView tvCompletePercent = null;
	// 糖豆数量
	private TextView tvSugarNum = null;
	// 个人信息
	private TextView tvUserInfo = null;
	// 个人标签
	private TextView tvUserTag = null;
	// 各类规则设置
	private TextView tvRuleSetting = null;
	// 认证详情
	private TextView tvUserAuth = null;
	// 团队介绍
	private TextView tvTeamIntro = null;
	// 用户协定
	private TextView tvUserAgreement = null;
	// 当前版本
	private TextView tvClientVersion = null;

	// 个人信息设置
	private RelativeLayout rlSettingPersonal = null;
	// 联系客服
	private RelativeLayout rlSettingChat = null;
	// 消息设置
	private RelativeLayout rlSettingMessage = null;
	// 比赛时间设置
	private RelativeLayout rlSettingMatchRegular = null;
	// 话题通关
	private RelativeLayout rlSettingTopicPass = null;
	// 学校位置设置
	private RelativeLayout rlSchoolLocation = null;
	//系统设置
	private RelativeLayout rlSettingSystem = null;
	//常见问题
	private RelativeLayout rlSettingFAQ = null;
	//邀请好友
	private RelativeLayout rlSettingShare = null;
	//新手介绍
	private RelativeLayout rlSettingGuide = null;
	//意见反馈
	private RelativeLayout rlSettingSuuggestion = null;
	//升级更新
	private RelativeLayout rlSettingVersion = null;
	//debug模式
	private RelativeLayout rlSettingDebug = null;
	
	// 已验证标识
	private ImageView ivAuthTag = null;
	// 私信数量
	private TextView tvMessageNum = null;
	// 通知数量
	private TextView tvNoticeNum = null;
	// 论坛凭证信息
	private TextView tvAuthInfo = null;
	// 闹钟提示
	private TextView tvSystemSettingDetail = null;
	// 新手问题角标
	private ImageView ivFAQ = null;

	MessageDialog2 searchCondition = null;
	// 具体值
	String typeDetail = "";

	// 接收广播更新个人信息设置
	private HomePagerReceiver receiverHomePager = null;

	/**
	 * Cleared in onResume and set in onStop, so it is true while the screen is not visible.
	 */
	boolean paused = false;
	String updateUrl = null; // 检查更新返回的下载地址

	/**
	 * Set once onActivityResult receives a non-null data intent; while true, onResume skips its
	 * reload and refresh, so the profile taken from the application cache is kept.
	 */
	private boolean fromSet = false;

	// dialog
	Dialog dialog = null;

	/**
	 * The receiver is created on first use and then reused; onDestroy unregisters it whenever it
	 * is non-null.
	 */
	private void registerMatchReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selnevio.eleven.match.success.tips");
		if (reveiverMatchSuccess == null) {
			reveiverMatchSuccess = new MatchSuccessReceiver();
		}
		registerReceiver(reveiverMatchSuccess, myIntentFilter);
	}

	/**
	 * 刷新个人信息及匹配设置
	 * 
	 */
	private void refreshProfile(boolean isBothRefresh) {
		// With no local profile nothing on the screen is updated, including the badges.
		if (currentUser != null) {
			// 个人头像设置
			if (isBothRefresh) {
				if (currentUser != null
						&& StringUtils.isNotEmpty(currentUser.getBirthday())
						&& currentUser.getBirthday().contains("http://")) {
					imageLoader.displayImage(StringUtils.toLargeImageName(currentUser
							.getBirthday()), ivUserAvatar, options,
							new SystemHomePagerImageListener(this));
				} else {
					Resources res = getResources();
					// Gender 2 selects the female default and any other value the male one; the
					// bitmap is turned into a circle with a border width of 15 before it is shown.
					Bitmap bitmap = (currentUser != null && currentUser
							.getGender() == 2) ? BitmapFactory
							.decodeResource(res, R.drawable.home_avatar_default_female)
							: BitmapFactory.decodeResource(res, R.drawable.home_avatar_default_male);
					// 设置圆角头像
					ivUserAvatar.setImageBitmap(BitmapUtils
							.toCircleBitmapWithBorder(bitmap, 15));
				}
			}

			// 个人信息完整度设置
			tvCompletePercent.setText("资料完整度("
					+ ElevenApplication.database
							.getProfileCompleteness(ElevenApplication.userId) + "%)");
			// 糖豆设置
			if (currentUser != null) {
				// The sugar count is read from getSexType.
				LogUtils.logInfo(tag, "糖豆数量为" + currentUser.getSexType());
				tvSugarNum.setText("糖豆："+currentUser.getSexType());
			}
			// 主要匹配设置
			String matchRegularSetting = "";
			// 聊天类型设置
			if (currentUser != null) {
				// A page offset of 0 adds no chat-type part; an offset equal to the user's gender
				// adds 同性, and any other offset adds 异性. For example, gender 1 and offset 2 gives
				// "异性 | ".
				if (currentUser.getPageOffset() != 0) {
					if (currentUser.getPageOffset() == currentUser.getGender()) {
						matchRegularSetting += "同性 | ";
					} else {
						matchRegularSetting += "异性 | ";
					}
				}
			} else {
				matchRegularSetting += "异性 | ";
			}
			// Level and max count act as an age range in which 0 and 99 mean an open end. For 0
			// and 99 nothing is added; 18 and 99 gives "18岁以上 | "; 0 and 25 gives "25岁以下 | "; 18
			// and 25 gives "18~25岁 | ".
			int minNum = currentUser.getLevel();
			int maxNum = currentUser.getMaxCount();
			if (minNum == 0 && maxNum == 99) {
				// 年龄不限
			} else {
				if (minNum > 0 && maxNum == 99) {
					matchRegularSetting += minNum + "岁以上 | ";
				} else if (minNum == 0 && maxNum < 99) {
					matchRegularSetting += maxNum + "岁以下 | ";
				} else {
					matchRegularSetting += minNum + "~" + maxNum + "岁 | ";
				}
			}

			// 校内设置
			if (currentUser.getPageSize() == 0) {
				matchRegularSetting += "全国";
			} else if (currentUser.getPageSize() == 1) {
				matchRegularSetting += "同城";
			} else {
				matchRegularSetting += "同校";
			}

			tvRuleSetting.setText("设置匹配选项");

			// 认证信息设置
			if (currentUser != null) {
				// A signed-in user gets 已认证 and the auth tag icon is hidden; otherwise the icon is
				// shown next to 未认证.
				if (currentUser.isSignedIn()) {
					tvUserAuth.setText("已认证");
					ivAuthTag.setVisibility(View.GONE);
				} else {
					tvUserAuth.setText("未认证");
					ivAuthTag.setVisibility(View.VISIBLE);
				}
			} else {
				tvUserAuth.setText("未认证");
				ivAuthTag.setVisibility(View.VISIBLE);
			}

			// 论坛凭证设置
			if (currentUser.isSoundOn()) {
				tvAuthInfo.setText("论坛凭证已设置");
			} else {
				tvAuthInfo.setText("论坛凭证未设置");
			}

			// 私信数量
			updateMessageBadge();

			// 通知数量
			updateNoticeBadge();
		}
	}

	/**
	 * 部分图片展示设置
	 * 
	 */
	private void initImageOptions() {
		// 头像设置
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.login_avatar_default)
				.showImageOnLoading(R.drawable.login_avatar_default)
				.showImageOnFail(R.drawable.login_avatar_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	}

	// 初始化及相关控件设置
	private void initViews() {

		// 获取设置按钮
		ibtnSystemSetting = (ImageView) findViewById(R.id.ibtn_homepager_systemsetting);
		// 获取标题信息
		tvUserName = (TextView) findViewById(R.id.tv_homepager_info_username);
		// The header title is fixed text, not the user's name.
		tvUserName.setText("设置");

		// This image button serves as the return-to-menu control; onClick starts MainActivity for
		// it.
		ibtnSystemSetting.setImageResource(R.drawable.setting);
		ibtnSystemSetting.setOnClickListener(this);

		// 获取头像
		ivUserAvatar = (ImageView) findViewById(R.id.iv_homepager_user_avatar);

		// 获取完整度
		tvCompletePercent = (TextView) findViewById(R.id.tv_homepager_info_completedegree);
		// 获取糖豆数量
		tvSugarNum = (TextView) findViewById(R.id.tv_homepager_user_sugar);
		// The sugar text is clickable and opens the sugar rules page in the web view.
		tvSugarNum.setOnClickListener(this);
		// 获取个人信息
		tvUserInfo = (TextView) findViewById(R.id.tv_homepager_info_personalinformation);
		// 获取个人标签
		tvUserTag = (TextView) findViewById(R.id.tv_homepager_persinfo_tag);
		// 获取各类规则设置
		tvRuleSetting = (TextView) findViewById(R.id.tv_homepager_setting_rulesetting);
		// 获取认证详情
		tvUserAuth = (TextView) findViewById(R.id.tv_homepager_setting_authentication);
		// 获取团队信息
		tvTeamIntro = (TextView) findViewById(R.id.tv_homepager_setting_team);
		tvTeamIntro.setOnClickListener(this);
		// 获取用户协定信息
		tvUserAgreement = (TextView) findViewById(R.id.tv_homepager_setting_agreement);
		tvUserAgreement.setOnClickListener(this);

		// 个人信息设置
		rlSettingPersonal = (RelativeLayout) findViewById(R.id.rl_setting_persinfo);
		rlSettingPersonal
				.setBackgroundResource(R.drawable.btn_setting_item_sub_bg);
		rlSettingPersonal.setOnClickListener(this);
		// 联系客服设置
		rlSettingChat = (RelativeLayout) findViewById(R.id.rl_setting_chatwithtowell);
		rlSettingChat.setOnClickListener(this);
		// 消息设置
		rlSettingMessage = (RelativeLayout) findViewById(R.id.rl_setting_message);
		rlSettingMessage.setOnClickListener(this);
		// 设置主要匹配规则
		rlSettingMatchRegular = (RelativeLayout) findViewById(R.id.rl_setting_match_regular);
		rlSettingMatchRegular.setOnClickListener(this);
		// 话题通关设置
		rlSettingTopicPass = (RelativeLayout) findViewById(R.id.rl_setting_topic_pass);
		rlSettingTopicPass.setOnClickListener(this);
		// 学校位置设置
		rlSchoolLocation = (RelativeLayout) findViewById(R.id.rl_setting_schoollocation);
		rlSchoolLocation.setOnClickListener(this);
		// 系统设置
		rlSettingSystem = (RelativeLayout) findViewById(R.id.rl_setting_system);
		rlSettingSystem.setOnClickListener(this);
		// Bound before updateClockSettingText runs, because that method writes its summary into
		// this view.
		tvSystemSettingDetail = (TextView) findViewById(R.id.tv_homepager_systemsetting_detail);
		updateClockSettingText();
		// 常见问题
		rlSettingFAQ = (RelativeLayout) findViewById(R.id.rl_setting_faq);
		rlSettingFAQ.setOnClickListener(this);
		// 邀请好友
		rlSettingShare = (RelativeLayout) findViewById(R.id.rl_setting_share);
		rlSettingShare.setOnClickListener(this);
		// 新手介绍
		rlSettingGuide = (RelativeLayout) findViewById(R.id.rl_setting_teacher);
		rlSettingGuide.setOnClickListener(this);
		// 意见反馈
		rlSettingSuuggestion = (RelativeLayout) findViewById(R.id.rl_setting_suggestion);
		rlSettingSuuggestion.setOnClickListener(this);
		// 升级更新
		rlSettingVersion = (RelativeLayout) findViewById(R.id.rl_setting_version);
		rlSettingVersion.setOnClickListener(this);
		// 版本信息
		tvClientVersion = (TextView) findViewById(R.id.tv_setting_version_number);
		tvClientVersion.setText("当前版本V"
				+ StringUtils.formatVersionCode("0307000"));

		// debug模式入口
		rlSettingDebug = (RelativeLayout) findViewById(R.id.rl_setting_debug);
		// 开发模式下
		if ("http://test-server.example/".equals("http://m.site.example/")) {
			rlSettingDebug.setVisibility(View.VISIBLE);
		} else {
			rlSettingDebug.setVisibility(View.GONE);
		}

		// 新手问题提示
		ivFAQ = (ImageView) findViewById(R.id.iv_homepager_system_faq_tag);
		// The FAQ red dot shows while firstOpenProblem in "setting" reads 0, which includes the
		// key being absent. The FAQ click stores 1, so the dot stays hidden after that.
		SharedPreferences sharedFAQ = getSharedPreferences(
				"setting", 0);
		// 第一次打开问题，显示红点
		if (sharedFAQ.getInt("firstOpenProblem", 0) == 0) {
			ivFAQ.setVisibility(View.VISIBLE);
		} else {
			ivFAQ.setVisibility(View.GONE);
		}

		// 取得已验证标识
		ivAuthTag = (ImageView) findViewById(R.id.iv_homepager_system_authed_tag);
		// 取得私信数量提示
		tvMessageNum = (TextView) findViewById(R.id.tv_homepager_system_message_number);
		// 取得通知数量提示
		tvNoticeNum = (TextView) findViewById(R.id.tv_homepager_system_match_notice_number);
		// 取得论坛凭证设置
		tvAuthInfo = (TextView) findViewById(R.id.tv_homepager_system_authinfo);
	}

	/**
	 * 加载当前用户
	 */
	private void loadCurrentUser() {
		// 获取下跳转传入值
		Intent intent = getIntent();
		// An action is logged only when both biType and biValue are present in the extras.
		Bundle bundle = intent.getExtras();
		// 有数据传入
		if (bundle != null && bundle.containsKey("biType")
				&& bundle.containsKey("biValue")) {
			ActionLogUtils.logAction(bundle.getInt("biType"),
					bundle.getInt("biValue"));
		}
		// 拿到本地用户信息
		currentUser = ElevenApplication.database
				.getUserProfile(ElevenApplication.userId);
		// 注册广播更新个人信息
		if (currentUser != null) {
			// The update receiver is registered only when a profile was found. It is created once
			// and reused on later calls, since onResume calls this method again.
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("com.selnevio.eleven.system.homepager");
			if (receiverHomePager == null) {
				receiverHomePager = new HomePagerReceiver(this);
			}
			registerReceiver(receiverHomePager, myIntentFilter);
		}

	}

	/**
	 * 设置闹钟提示描述
	 */
	private void updateClockSettingText() {
		// The summary is written only after clock_setting has been saved once; until then the
		// layout's own text stays. In each key 0 means on and any other value off, and a missing
		// voice or vibrate key reads as 0. For example, clock 0, voice 1 and vibrate 0 gives
		// "闹钟开、声音关、振动开".
		SharedPreferences shared = getSharedPreferences(
				"setting_clock", 0);
		// 已经设置过
		if (shared.contains("clock_setting")) {
			String clockString = shared.getInt("clock_setting", 0) == 0 ? "闹钟开"
					: "闹钟关";
			String voiceString = shared.getInt("voice_setting", 0) == 0 ? "声音开"
					: "声音关";
			String vibrateString = shared
					.getInt("vibrate_setting", 0) == 0 ? "振动开"
					: "振动关";
			tvSystemSettingDetail.setText(clockString + "、" + voiceString
					+ "、" + vibrateString);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 40 is the SystemSettingActivity launch, which returns RESULT_OK with no
		// data intent, so only the clock summary is reread for it. Any other result that carries
		// data reloads the user from the application cache and refreshes it without reloading the
		// avatar.
		super.onActivityResult(requestCode, resultCode, data);
		// 设置了闹钟设置
		if (requestCode == 40) {
			updateClockSettingText();
		}
		// 从其他页面返回的数据
		if (data != null) {
			fromSet = true;
			currentUser = ElevenApplication.getUserProfile();
			if (currentUser != null) {
				refreshProfile(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view that initViews gave this listener; the rows that finish this
		// screen are the top button, customer-service chat and messages.
		switch (v.getId()) {
		// 设置返回菜单页面
		case R.id.ibtn_homepager_systemsetting:
			// The same steps as the back key in onKeyDown: restart the menu, finish, then slide
			// right.
			startActivity(new Intent(mContext, MainActivity.class));
			this.finish();
			overridePendingTransition(R.anim.push_right_in_out,
					R.anim.push_right_in);
			break;
		// 跳转至个人详细信息
		case R.id.rl_setting_persinfo:
			Intent personalIntent = new Intent(mContext,
					PersonalHomePagerActivity.class);
			personalIntent.putExtra("uid", ElevenApplication.userId);
			startActivity(personalIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 跳转至糖豆规则
		case R.id.tv_homepager_user_sugar:
			Intent sugarIntent = new Intent(mContext, WebviewActivity.class);
			sugarIntent.putExtra("title", "糖豆规则");
			sugarIntent.putExtra("url", "http://www.site.example/?p=32");
			startActivity(sugarIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 跳转至本地客服聊天
		case R.id.rl_setting_chatwithtowell:
			// The chat id is the negated user id. updateMessageBadge passes the same negated id to
			// getUnreadCount, so the badge counts this conversation.
			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("whereFrom", "SystemHomePagerActivity");
			intent.putExtra("username", "系统客服");
			intent.putExtra("chatid", 0 - ElevenApplication.userId);
			startActivity(intent);
			// 销毁
			this.finish();
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 消息设置
		case R.id.rl_setting_message:
			startActivity(new Intent(mContext, MessageListActivity.class));
			this.finish();
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 跳转至匹配设置选项卡
		case R.id.rl_setting_match_regular:
			// Request codes 20 and 30 are not tested in onActivityResult; for them only the
			// presence of returned data matters.
			startActivityForResult(new Intent(mContext,
					MatchRegularSetActivity.class), 20);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 话题通关设置
		case R.id.rl_setting_topic_pass:
			startActivityForResult(new Intent(mContext,
					TopicPassSetActivity.class),
					30);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 学校设置
		case R.id.rl_setting_schoollocation:
			Intent schoolLocationIntent = new Intent(mContext,
					SchoolLocationActivity.class);
			schoolLocationIntent.putExtra("Setting", "Setting");
			startActivity(schoolLocationIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 系统设置
		case R.id.rl_setting_system:
			Intent systemIntent = new Intent(mContext,
					SystemSettingActivity.class);
			startActivityForResult(systemIntent,
					40);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 常见问题
		case R.id.rl_setting_faq:
			// The flag is committed synchronously before the dot is hidden, so the next initViews
			// also keeps it hidden.
			SharedPreferences shared = getSharedPreferences(
					"setting", 0);
			// 打开新手问题页面，标识设置
			SharedPreferences.Editor editor = shared.edit();
			editor.putInt("firstOpenProblem", 1);
			editor.commit();
			ivFAQ.setVisibility(View.GONE);
			Intent faqIntent = new Intent(mContext, FAQActivity.class);
			faqIntent.putExtra("from", "FAQ");
			startActivity(faqIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 邀请好友
		case R.id.rl_setting_share:
			Intent shareIntent = new Intent(mContext, SystemShareActivity.class);
			startActivity(shareIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 新手教程
		case R.id.rl_setting_teacher:
			Intent guideIntent = new Intent(mContext, GuideChatOneActivity.class);
			guideIntent.putExtra("fromClass", "setting");
			startActivity(guideIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 意见反馈
		case R.id.rl_setting_suggestion:
			Intent suggestionIntent = new Intent(mContext,
					SystemEditForSuggestionActivity.class);
			startActivity(suggestionIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 版本更新
		case R.id.rl_setting_version:
			// Runs a new check task on each tap; this screen is passed in as the task's owner.
			new VersionCheckTask2(this).execute();
			break;

		// 团队介绍
		case R.id.tv_homepager_setting_team:
			Intent teamIntent = new Intent(mContext, WebviewActivity.class);
			teamIntent.putExtra("title", "团队介绍");
			teamIntent.putExtra("url", "http://www.site.example/?p=17");
			startActivity(teamIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		// 用户协定
		case R.id.tv_homepager_setting_agreement:
			Intent agreementIntent = new Intent(mContext, WebviewActivity.class);
			agreementIntent.putExtra("title", "用户协定");
			agreementIntent.putExtra("url", "http://www.site.example/?p=15");
			startActivity(agreementIntent);
			overridePendingTransition(R.anim.push_left_in_out,
					R.anim.push_left_in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图信息
		setContentView(R.layout.activity_system_homepager);

		// Runs before the user id check, so it runs even when the rest of setup is skipped.
		initPushAndLogin(mContext);

		// A user id of 0 or below leaves the views unbound and no receivers registered.
		if (ElevenApplication.userId > 0) {
			// 加载图片设置
			initImageOptions();
			// 初始化设置
			initViews();
			// 获取当前用户信息
			loadCurrentUser();
			// 刷新用户信息
			refreshProfile(true);
			// 注册匹配成功接收者
			registerMatchReceiver();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was created, which depends on which setup steps
		// ran.
		LogUtils.logDebug("receive", "onDestroy");
		// 注销接收器
		if (receiverHomePager != null) {
			unregisterReceiver(receiverHomePager);
			LogUtils.logDebug("receive", "注销广播");
		}
		// 注消比赛接收广播
		if (reveiverMatchSuccess != null) {
			unregisterReceiver(reveiverMatchSuccess);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回菜单界面
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back key, so the default back handling never runs here.
			startActivity(new Intent(mContext, MainActivity.class));
			this.finish();
			overridePendingTransition(R.anim.push_right_in_out,
					R.anim.push_right_in);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// While the screen is visible the application holds this instance in a static field;
		// onStop clears it.
		ElevenApplication.systemHomePagerActivity = this;

		// Both loadCurrentUser and refreshProfile(false) run here on every resume until fromSet is
		// set, so the avatar is not reloaded but the text and badges are.
		if (!fromSet) {
			loadCurrentUser();

			refreshProfile(false);
			// 刷新完整度百分比
			tvCompletePercent.setText("资料完整度("
					+ ElevenApplication.database
							.getProfileCompleteness(ElevenApplication.userId) + "%)");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		paused = true;
		ElevenApplication.systemHomePagerActivity = null;
	}

	/**
	 * 更新消息角标
	 * 
	 */
	final void updateMessageBadge() {
		// The info line shows the latest message preview. The count is for the conversation with
		// the negated user id that the customer-service chat opens.
		tvUserInfo.setText(ElevenApplication.database
				.getMessagePreview(ElevenApplication.userId));

		//当前私信数量
		int messageNum = ElevenApplication.database
				.getUnreadCount(ElevenApplication.userId, -ElevenApplication.userId);
		// A count of 0 or less hides the badge instead of showing "0".
		if (messageNum > 0) {
			tvMessageNum.setText(messageNum + "");
			tvMessageNum.setVisibility(View.VISIBLE);
		} else {
			tvMessageNum.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新未读通知
	 * 
	 */
	private void updateNoticeBadge() {
		// The tag line shows the latest notice preview, and the badge shows the unread notice
		// count; a count of 0 or less hides the badge.
		tvUserTag.setText(ElevenApplication.database
				.getNoticePreview(ElevenApplication.userId));
		int num = ElevenApplication.database
				.countUnreadNotices(ElevenApplication.userId);
		if (num > 0) {
			tvNoticeNum.setText(num + "");
			tvNoticeNum.setVisibility(View.VISIBLE);
		} else {
			tvNoticeNum.setVisibility(View.GONE);
		}
	}

}
