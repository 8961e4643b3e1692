/*
 * Base screen that registers itself with ActivityStack and a screen on/off receiver in onCreate,
 * and undoes both in onDestroy. It removes any floating view on create and on resume, and turns
 * Back into either closing the sliding menu or a two-press exit. The first Back sets backPressed
 * and posts message 1 to the handler 2000 ms later. Another Back while backPressed is still true
 * removes that message, closes the shared database and exits through ActivityStack.
 * initPushAndLogin starts push services and seeds province and city tables, then loads the saved
 * user into ElevenApplication statics or sends the user to LoginAndRegisterActivity.
 */
package com.selnevio.eleven.baseactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.AnalyticsUtils;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.database.BbsDao2;
import com.selnevio.eleven.utils.database.DbUtils;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有界面的基类，用于处理按两次返回键退出客户端的操作
 */
public class BaseActivity extends Activity {
	/**
	 * Built from BaseActivity.class, not getClass(), so every subclass logs under the same tag.
	 */
	protected final String tag = BaseActivity.class.getSimpleName();
	/**
	 * Taken from the application-wide loader when the activity is constructed.
	 */
	public ImageLoader imageLoader = ElevenApplication.imageLoader;
	/**
	 * Stays null until initDisplayOptions runs.
	 */
	public DisplayImageOptions displayOptions = null;
	public boolean backPressed = false; // 是否连续点击退出按钮
	protected boolean dismissed;
	/**
	 * Created in the constructor, registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver screenReceiver; // 监听手机解锁与锁屏
	private final Handler handler = new ResetFlagHandler(this);

	public BaseActivity() {
		screenReceiver = new ScreenReceiver(this);
	}

	/**
	 * 只要连续按两次返回键，就会退出APP
	 */
	public void handleBackPress() {
		if (!backPressed) {
			backPressed = true;
			ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
			// Message 1 is delivered 2000 ms later; only a second press that arrives while
			// backPressed is still true counts as an exit.
			handler.sendEmptyMessageDelayed(1, 2000);
		} else {
			// Dropping the pending message keeps it from being handled after the exit has started.
			handler.removeMessages(1);
			// The shared database is closed before the activities are finished through
			// ActivityStack.
			ElevenApplication.database.close();
			ActivityStack.getInstance().exitApp(getBaseContext());
		}
	}

	/**
	 * 初始化图片显示选项
	 */
	protected void initDisplayOptions() {
		// The a_header drawable covers empty URIs, loading and failure; RGB_565 stores 2 bytes per
		// pixel instead of ARGB_8888's 4, and images are cached on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.a_header)
				.showImageOnLoading(R.drawable.a_header).showImageOnFail(R.drawable.a_header)
				.resetViewBeforeLoading(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	}

	/**
	 * 初始化个推、信鸽推送，并检查登录状态
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	protected void initPushAndLogin(Context context) {
		// Once a user id is loaded this whole setup is skipped, so push registration and the login
		// check run only while userId is 0 or less.
		if (ElevenApplication.userId > 0)
			return;

		MobclickAgent.updateOnlineConfig(this);
		PushManager.getInstance().initialize(this.getApplicationContext());
		XGPushManager.registerPush(this.getApplicationContext());

		DbUtils database = ElevenApplication.database;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// 从通知进入时记录行为轨迹
		if (bundle != null && bundle.containsKey("biType")
				&& bundle.containsKey("biValue")) {
			ActionLogUtils.logAction(bundle.getInt("biType"),
					bundle.getInt("biValue"));
		}
		// Province and city rows are inserted only into an empty database, so later launches do
		// not add duplicates.
		if (database.isEmpty()) {
			database.insertTableData(BbsDao2.provinceTable, BbsDao2.provinceColumns,
					BbsDao2.provinceData);
			database.insertTableData(BbsDao2.cityTable, BbsDao2.cityColumns,
					BbsDao2.cityData);
		}
		// The cursor is closed in finally on every path, including the early return after
		// redirecting to login.
		Cursor cursor = database.queryLoginUser();
		try {
			// 登陆，如果未登录，跳转至 注册/登录页面
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first row is read when several exist.
				cursor.moveToNext();
				ElevenApplication.userId = cursor.getInt(cursor
						.getColumnIndex("uid"));
				// currentCity is filled from the token column; UpdateCheckTask sends it back as
				// the token field.
				ElevenApplication.currentCity = cursor.getString(cursor
						.getColumnIndex("token"));
				ElevenApplication.userRank = ElevenApplication.database
						.getRank(ElevenApplication.userId);
				// 下面是设置个推前台的心跳包，根据场次判断是否时活跃期间
				long currentTimeForGeTui = System.currentTimeMillis() + 100;
				// When the current time plus 100 ms lies inside the session start and end,
				// inclusive, the heartbeat interval is 30; otherwise it is 240.
				if (currentTimeForGeTui >= CountDownUtils.getSessionStartTime()
						&& currentTimeForGeTui <= CountDownUtils
								.getSessionEndTime()) {
					LogUtils.logInfo(tag, "个推心跳包-----------");
					PushManager.getInstance().setHeartbeatInterval(
							this.getApplicationContext(), 30);
				} else {
					LogUtils.logInfo(tag, "个推心跳包-----------");
					PushManager.getInstance().setHeartbeatInterval(
							this.getApplicationContext(), 240);
				}

			} else if (!(this instanceof LoginAndRegisterActivity)) {
				// The instanceof check stops LoginAndRegisterActivity from launching and finishing
				// itself when no user is saved.
				context.startActivity(new Intent(context,
						LoginAndRegisterActivity.class));
				finish();
				// Returning here skips refreshUserProfile; finally still closes the cursor.
				return;
			}
		} catch (Exception e) {
			// A failure while reading the row is only printed, and execution still reaches
			// refreshUserProfile.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		ElevenApplication.refreshUserProfile();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.initAnalytics(this);
		LogUtils.logInfo(tag, "--------------" + tag + "------------");
		// 关闭悬浮框
		if (ElevenApplication.floatingView != null) {
			LogUtils.logInfo("PushReceive", "先关闭悬浮框");
			// The static is cleared after removal so onResume does not try to remove the same view
			// again.
			WindowManager window = (WindowManager) getApplication()
					.getSystemService(Context.WINDOW_SERVICE);
			window.removeView(ElevenApplication.floatingView);
			ElevenApplication.floatingView = null;
		}
		// Paired with removeActivity in onDestroy.
		ActivityStack.getInstance().addActivity(this);
		
		// Screen on and off broadcasts go to screenReceiver from here until onDestroy unregisters
		// it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// 注册广播
		registerReceiver(screenReceiver, filter);
		SystemServiceUtils.isOtherAppOnTop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		ActivityStack.removeActivity(this);
	}

	/**
	 * 如果连续按两次返回键，就会退出APP。如果菜单栏处于活动状态，按返回键就是缩小菜单栏
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: an open sliding menu is closed first, otherwise the two-press
		// exit logic runs; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ElevenApplication.menuOpened) {
				ElevenApplication.menuOpened = false;
				ElevenApplication.slidingMenu.closeMenu();
			} else {
				handleBackPress();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause here is paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
		LogUtils.logInfo(tag, "判断当前是不是桌面-----"
				+ ActivityStack.isAppInBackground(getBaseContext()));
		// Both branches only log whether the app went to the background.
		if (ActivityStack.isAppInBackground(getBaseContext())) {
			LogUtils.logInfo(tag, "---onPause----后台---------");

		} else {
			LogUtils.logInfo(tag, "---onPause----前台---------");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 关闭悬浮框
		if (ElevenApplication.floatingView != null) {
			LogUtils.logInfo("PushReceive", "先关闭悬浮框");
			WindowManager w = (WindowManager) getApplication()
					.getSystemService(Context.WINDOW_SERVICE);
			w.removeView(ElevenApplication.floatingView);
			ElevenApplication.floatingView = null;
		}
		MobclickAgent.onResume(this);
		// Location options are reset only when a location client exists and the app is in the
		// foreground: GPS on, address lookup, bd09ll coordinates, high accuracy and a scan span of
		// 60000 ms, one fix per minute.
		if (ElevenApplication.locationUploader.locationClient != null) {
			if (ActivityStack.isAppInBackground(getBaseContext())) {
				LogUtils.logInfo(tag, "---onResume----后台---------");
			} else {
				LogUtils.logInfo(tag, "---onResume----前台---------");
				// 前台时重新设置定位参数
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setIsNeedAddress(true);
				option.setCoorType("bd09ll");
				option.setLocationMode(LocationMode.Hight_Accuracy);
				option.setScanSpan(60000);
				ElevenApplication.locationUploader.locationClient
						.setLocOption(option);
			}
		}
	}
}
