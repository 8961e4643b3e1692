/*
 * Builds the main screen as an activity group. onCreate binds the menu's views, then starts the
 * topic board and the Yo list as local activities keyed "A" and "B". Their decor views become the
 * pages of a ViewPager. Results of screens started from either page come back to this group, which
 * passes each one to the right page by its request code. The sliding menu is published in
 * ElevenApplication from onCreate until onDestroy. Views are bound only in onCreate, so
 * updateTabState and refreshBadges must not run before it.
 */
package com.selnevio.eleven.baseactivity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.callback.YoMyYoActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.custom.view.CheckedListener;
import com.selnevio.eleven.custom.view.SlidingMenu;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.topic.TopicListActivity;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.TimeWindowUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The main menu: a sliding menu (profile, settings, links) over a two-page pager, the topic board
 * ("A") and the Yo friend list ("B"), each a local activity. Subclasses handle the clicks and the
 * menu's open state.
 */
public class BaseMainSlidingMenu extends ActivityGroup implements View.OnClickListener, CheckedListener {

	/**
	 * Kept as a field so the toast in onKeyDown, and subclasses, have a Context at hand.
	 */
	public Context context = this;
	/**
	 * Read once in onCreate from ElevenApplication; nothing in this class refreshes it later.
	 */
	public UserProfile2 personalInfoModel = null;

	public SlidingMenu slidingMenu = null;
	public RelativeLayout topBar = null;
	public LinearLayout leftTabLayout = null;
	public LinearLayout rightTabLayout = null;
	public TextView tabTitleOne = null;
	public TextView tabTitleTwo = null;
	public TextView tabTitleThree = null;
	/** The anonymous-posting switch */
	public ToggleButton switchButton = null;
	public TextView nickNameText = null;
	public ImageView headImage = null;
	public ImageView avatarImage = null;
	public ImageView avatarImageSmall = null;
	public ImageView menuButton = null;
	public ImageView addButton = null;
	public View guideView = null;
	/* 红点 */
	public ImageView dotTop = null;
	public ImageView noticeBadge = null;
	public ImageView yoBadge = null;
	public ImageView messageBadge = null;
	public ImageView newYoDot = null;
	public ImageView unreadDot = null;

	public ViewPager viewPager = null;
	/**
	 * The page index: 0 is the topic board and 1 the Yo list. updateTabState reads it, and
	 * MenuPageChangeListener sets it together with currentPage.
	 */
	public int currentView = 0;
	public int currentPage = 0;
	public int bbsId = 0;

	public ImageLoader imageLoader = null;
	public DisplayImageOptions displayOptions = null;

	/** true while the menu is open */
	public boolean dismissed = false;
	/**
	 * Set by the first Back press; a second press while it is still true finishes the activity.
	 */
	public boolean backPressed = false;
	public MessageDialog2 hintDialog = null;

	public LocalActivityManager activityManager = null;
	/**
	 * Receives the delayed message 1 that onKeyDown posts two seconds after a first Back press.
	 */
	public Handler handler5 = new SlidingMenuHandler(this);

	/**
	 * Every id here gets this activity as its click listener in onCreate. onClick is empty in this
	 * class, so a subclass decides what each one does. Each id must exist in the layout, or
	 * findViewById returns null and the loop throws.
	 */
	private static final int[] clickIds = { R.id.logoButton2, R.id.matchRegularLayout, R.id.tabLayoutOne,
			R.id.tabLayoutTwo, R.id.tabLayoutThree, R.id.addButton, R.id.messageButton, R.id.nickNameLayout,
			R.id.messageChatLayout, R.id.schoolLocationLayout, R.id.matchSettingLayout, R.id.aboutTeamLayout,
			R.id.sugarRuleLayout, R.id.protocolLayout, R.id.setCommonButton, R.id.systemShareLayout,
			R.id.matchButton, R.id.guideTabButtonTen };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy.
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.activity_main_sliding_menu);
		// Needed before the pages are started further down.
		activityManager = getLocalActivityManager();
		personalInfoModel = ElevenApplication.getUserProfile();
		imageLoader = ImageLoader.getInstance();
		// Avatars with no URI, or that fail to load, show the default head. RGB_565 takes two
		// bytes a pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_head_male_x2).showImageOnFail(R.drawable.default_head_male_x2)
				.resetViewBeforeLoading(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		slidingMenu.setmOpenSlidingMenuCallBack(this);
		// BaseActivity closes it on Back while the menu is open.
		ElevenApplication.slidingMenu = slidingMenu;
		topBar = (RelativeLayout) findViewById(R.id.topBarLayout);
		leftTabLayout = (LinearLayout) findViewById(R.id.leftTabLayout);
		rightTabLayout = (LinearLayout) findViewById(R.id.rightTabLayout);
		tabTitleOne = (TextView) findViewById(R.id.tabTitleOne);
		tabTitleTwo = (TextView) findViewById(R.id.tabTitleTwo);
		tabTitleThree = (TextView) findViewById(R.id.tabTitleThree);
		switchButton = (ToggleButton) findViewById(R.id.switchButton);
		switchButton.setOnCheckedChangeListener(new HideNameCheckListener(this));
		nickNameText = (TextView) findViewById(R.id.nickNameText);
		headImage = (ImageView) findViewById(R.id.headImage);
		avatarImage = (ImageView) findViewById(R.id.avatarImage);
		avatarImageSmall = (ImageView) findViewById(R.id.avatarImageSmall);
		menuButton = (ImageView) findViewById(R.id.menuButton);
		addButton = (ImageView) findViewById(R.id.addButton);
		guideView = findViewById(R.id.guideView);
		guideView.setOnTouchListener(new ConsumeTouchListener(this));
		// The guide shows until its button has been tapped once.
		if (getSharedPreferences("guide", 0).getInt("click_match_regular", 0) == 1) {
			guideView.setVisibility(View.GONE);
		}
		dotTop = (ImageView) findViewById(R.id.dotTop);
		noticeBadge = (ImageView) findViewById(R.id.noticeBadge);
		yoBadge = (ImageView) findViewById(R.id.yoBadge);
		messageBadge = (ImageView) findViewById(R.id.messageBadge);
		newYoDot = (ImageView) findViewById(R.id.newYoDot);
		unreadDot = (ImageView) findViewById(R.id.unreadDot);
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}

		// The two pages: the topic board and the Yo list, started as local activities that open
		// screens for a result through this activity.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("MainSlidingCurrentView")) {
			// The extra is read through String.valueOf, so an Integer 1 and a String "1" both give
			// 1. A value of 0 selects the topic board and 1 the Yo list; a non-numeric string
			// throws NumberFormatException.
			currentView = Integer.parseInt(String.valueOf(extras.get("MainSlidingCurrentView")));
		}
		Intent topicIntent = new Intent(this, TopicListActivity.class);
		topicIntent.putExtra("interface_startactivityforresult", new TopicActivityStarter(this));
		Intent yoIntent = new Intent(this, YoMyYoActivity.class);
		yoIntent.putExtra("fromClass", "MainSlidingMenu");
		yoIntent.putExtra("implement_yo_list_start_activity_for_result", new ActivityStarter(this));
		ArrayList<View> pages = new ArrayList<View>();
		// The order of adding sets the page index. The ids "A" and "B" are the keys
		// onActivityResult uses to look the activities up.
		pages.add(activityManager.startActivity("A", topicIntent).getDecorView());
		pages.add(activityManager.startActivity("B", yoIntent).getDecorView());
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new MenuPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new MenuPageChangeListener(this));
		viewPager.setCurrentItem(currentView);
		// Set here as well, because ViewPager reports no selection for a page that is already
		// current, such as 0 at start, so the listener would not run.
		currentPage = currentView;
		updateTabState();
	}

	/** Marks the tab of the page shown. */
	public void updateTabState() {
		// Any value other than 0 or 1 leaves both tabs unselected.
		leftTabLayout.setSelected(currentView == 0);
		rightTabLayout.setSelected(currentView == 1);
	}

	/** Red dots from the stored unread counts. */
	public void refreshBadges() {
		// Each red dot shows only for a count above zero or a true flag.
		int uid = ElevenApplication.userId;
		messageBadge.setVisibility(ElevenApplication.database.getUnreadCount(uid, -uid) > 0 ? View.VISIBLE : View.GONE);
		int notices = ElevenApplication.database.countUnreadNotices(uid);
		noticeBadge.setVisibility(notices > 0 ? View.VISIBLE : View.GONE);
		// Reads messageBadge's visibility, so it must stay after the line that sets it. With 0
		// notices and 3 unread messages, the top dot still shows.
		dotTop.setVisibility(notices > 0 || messageBadge.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		yoBadge.setVisibility(ElevenApplication.database.hasNewMessage(uid) ? View.VISIBLE : View.GONE);
	}

	/** Inside the day's match session. */
	public boolean isInTimeWindow() {
		return TimeWindowUtils.isInWindow();
	}

	/** The menu has never been opened. */
	public boolean isFirstLaunch() {
		// Only whether the key exists counts, not its value; nothing in this class writes it.
		return !getSharedPreferences("sliding_menu_open", 0).contains("open");
	}

	public void hideTopBar() {
		topBar.setVisibility(View.GONE);
	}

	public void showTopBar() {
		topBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty, so the clicks registered in onCreate do nothing unless a subclass overrides this. The
	 * same holds for onCheckedChanged.
	 */
	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCheckedChanged(boolean checked) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so ElevenApplication no longer holds the menu of a destroyed activity.
		ElevenApplication.slidingMenu = null;
		ActivityStack.removeActivity(this);
	}

	/**
	 * The pages start their screens through this activity, so the results come here: requests 11 and
	 * 12 are the Yo list's; the others go to the topic feed, which also takes 5, the menu's own
	 * "my topics".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For example, a result for request 11 goes to the activity started as "B", and one for 5
		// goes to "A". The cast assumes the page started under that id is still there.
		if (requestCode == 11 || requestCode == 12) {
			((YoMyYoActivity) activityManager.getActivity("B")).handleActivityResult(requestCode, resultCode, data);
		} else {
			((TopicListActivity) activityManager.getActivity("A")).handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back twice within 2 s leaves the app; message 1 clears the first press.
			if (backPressed) {
				finish();
			} else {
				backPressed = true;
				ToastUtils.showToast(context, "再按一次退出程序");
				handler5.sendEmptyMessageDelayed(1, 2000);
			}
			// Returning true consumes Back, so the default handling does not also finish the
			// activity; other keys go to the default.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
