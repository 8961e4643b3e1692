/*
 * Shows the signed-in user's own topic rows in two switchable lists backed by the local database.
 * onCreate checks login, builds image options, wires both XListViews and applies the day or night
 * theme. loadData then fills topicList page by page through loadTopics and fills messageList
 * through loadMessages, after which background tasks and two broadcast receivers keep the lists
 * current. The two header tabs toggle showTopics and which list is visible, while
 * refreshTopicAdapter and refreshMessageAdapter create each adapter lazily once its list has rows.
 * Leaving through goBack stores the last read sort id, then either returns a result or reopens
 * MainSlidingMenu.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.adapter.TopicListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SessionImageUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.utils.net.WebUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;
import java.util.Iterator;

public class BbsSelfListActivity extends BaseActivity implements View.OnClickListener {

	private InputMethodManager inputMethodManager;

	private final String tag30 = "BbsSelfListActivity";

	Context context = this;

	private ThemeColorResolver themeResolver = null;

	DisplayImageOptions displayOptions4 = null;

	private SelfListBroadcastReceiver messageReceiver = null;

	UserProfile2 userAccount = null;

	/**
	 * Index of the next page querySelfTopics reads; loadData resets it to 0 and loadTopics
	 * advances it only when a page returned rows.
	 */
	int page = 0;

	int selectedIndex = -1;

	int scrollPosition = 0;

	Boolean isLoading = false;

	protected LayoutInflater inflater = null;

	private RelativeLayout topBar = null;

	private ImageView backButton = null;

	private ImageView deleteButton = null;

	private ImageView messageTab = null;

	private ImageView topicTab = null;

	private View emptyView = null;

	private MatchSuccessReceiver matchReceiver = null;

	ArrayList<ChannelInfo> topicList = null;

	ArrayList<ChannelInfo> messageList = null;

	BbsSelfListAdapter topicAdapter = null;

	TopicListAdapter messageAdapter = null;

	XListView topicListView = null;

	XListView messageListView = null;

	private View headerView = null;

	MessageDialog2 confirmDialog = null;

	MessageDialog2 pendingDialog = null;

	/**
	 * When true, goBack puts deleteTopicBtid into the result intent it returns.
	 */
	boolean deleteFlag = false;

	int deleteTopicBtid = 0;

	/**
	 * Sort id that goBack stores as the last read position; it is taken from the first row of
	 * topicList when a tab is pressed or, if still 0, when leaving.
	 */
	private int lastId = 0;

	/**
	 * True while topicListView is the shown list; refreshTopicAdapter does nothing while it is
	 * false, so reloading topics on the other tab does not switch the visible list back.
	 */
	private boolean showTopics = true;

	/**
	 * Registers a MatchSuccessReceiver for the match tips action, reusing the existing instance;
	 * onDestroy unregisters it.
	 */
	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");

		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}

		registerReceiver(matchReceiver, filter);
	}

	/**
	 * Acts only when no user id is in memory. It restores the session if the database holds a
	 * stored login user, otherwise it opens the login screen and finishes this one; the cursor is
	 * closed in both branches.
	 */
	private void checkLogin() {
		if (ElevenApplication.userId == 0) {
			Cursor cursor = ElevenApplication.database.queryLoginUser();

			if (cursor != null && cursor.getCount() > 0) {
				SessionImageUtils.loadSession();
			} else {
				startActivity(new Intent(context,
						LoginAndRegisterActivity.class));
				finish();
			}

			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Gets the keyboard service used in onResume and builds the image options shared by both
	 * adapters: a square placeholder for empty or failed images, disk caching, exact scaling and
	 * RGB_565 bitmaps.
	 */
	private void initDisplayOptions3() {
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		displayOptions4 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_topic_pic_loading_square)
				.showImageOnFail(R.drawable.bg_topic_pic_loading_square).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	}

	@SuppressLint("NewApi")
	private void readIntentExtras() {
		// Marks the self list as read for the current user as soon as the screen opens; onResume
		// repeats this on every return.
		ElevenApplication.database.markSelfListRead(ElevenApplication.userId);

		// fromClass keeps its empty default when no extra is supplied.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("fromClass")) {
				fromClass = getIntent().getExtras().getString("fromClass");
			}
		}
	}

	private void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.relative_top_bar);

		backButton = (ImageView) findViewById(R.id.image_btn_back);
		deleteButton = (ImageView) findViewById(R.id.imageview_delete_topic);

		messageTab = (ImageView) findViewById(R.id.imageview_message);
		messageTab.setOnClickListener(this);

		topicTab = (ImageView) findViewById(R.id.imageview_my_topic);
		topicTab.setOnClickListener(this);

		headerView = findViewById(R.id.linearlayout_header_root);

		backButton.setImageResource(R.drawable.ic_navigation_back);
		backButton.setOnClickListener(this);

		deleteButton.setImageResource(R.drawable.ic_delete);
		deleteButton.setOnClickListener(this);

		emptyView = findViewById(R.id.emptyview_null_data);

		inflater = LayoutInflater.from(this);

		// The topic list starts with load-more disabled; loadTopics enables it after the first
		// page if the database holds more rows.
		topicListView = (XListView) findViewById(R.id.xlistview_bbs_self_list);
		topicListView.setPullLoadEnable(false);
		topicListView.setPullRefreshEnable(true);
		topicListView.setOnItemClickListener(new SelfCommentItemClickListener(
				this));
		topicListView.setXListViewListener(new SelfListRefreshListener(this));
		topicListView
				.setOnItemLongClickListener(new SelfCommentLongClickListener(
						this));

		messageListView = (XListView) findViewById(R.id.xlistview_bbs_self_message);
		messageListView.setPullLoadEnable(true);
		messageListView.setPullRefreshEnable(true);
		messageListView.setOnItemClickListener(new SelfTopicItemClickListener(
				this));
		messageListView.setXListViewListener(new SelfListPagingListener(this));
		messageListView
				.setOnItemLongClickListener(new SelfTopicLongClickListener(
						this));
	}

	private void applyTheme() {
		// A countAC of 0 uses plain background colours and 1 uses background images, including the
		// top bar; any other value leaves backgrounds untouched and only the icons and dividers
		// below are set.
		if (ElevenApplication.countAC == 0) {
			topicListView.setBackgroundColor(themeResolver
					.getAltThemeColor("bbs_topic_publish_bg_color"));
			messageListView.setBackgroundColor(themeResolver
					.getAltThemeColor("bbs_topic_publish_bg_color"));

			LogUtils.logInfo(tag30, "设置白天背景颜色");
		} else if (1 == ElevenApplication.countAC) {
			topBar.setBackgroundResource(themeResolver
					.getAltThemeColorId("bbs_top_bar_bg_pic"));

			topicListView.setBackgroundResource(themeResolver
					.getAltThemeColorId("bbs_topic_publish_bg_pic"));
			messageListView
					.setBackgroundResource(themeResolver
							.getAltThemeColorId("bbs_topic_publish_bg_pic"));

			LogUtils.logInfo(tag30, "设置夜晚背景图片");
		}

		messageTab.setImageResource(themeResolver
				.getAltThemeColorId("bg_topic_my_message_down"));
		topicTab.setImageResource(themeResolver
				.getAltThemeColorId("bg_topic_my_topic"));
		deleteButton.setImageResource(themeResolver
				.getAltThemeColorId("icon_delete_robort_chatcontent"));

		topicListView.setDivider(new ColorDrawable(themeResolver
				.getAltThemeColor("bbs_list_row_divider_color2")));
		// 0.5dp dividers, converted to pixels for the device density.
		topicListView.setDividerHeight(ViewGeometryUtils.dipToPx(context, 0.5f));

		messageListView.setDivider(new ColorDrawable(themeResolver
				.getAltThemeColor("bbs_list_row_divider_color2")));
		messageListView.setDividerHeight(ViewGeometryUtils
				.dipToPx(context, 0.5f));
	}

	/**
	 * Restarts the topic list from page 0, clearing rows in place so an existing adapter keeps the
	 * same list object, then reloads messages. Nothing loads if no user profile is available.
	 */
	final void loadData() {
		if (userAccount == null) {
			userAccount = ElevenApplication.getUserProfile();
		}

		if (userAccount != null) {
			if (topicList == null) {
				topicList = new ArrayList();
			} else {
				topicList.clear();
			}

			page = 0;

			loadTopics();

			loadMessages();
		}
	}

	final void loadTopics() {
		Cursor cursor = ElevenApplication.database.querySelfTopics(ElevenApplication.userId, page);

		LogUtils.logInfo(tag30, "总个数：" + cursor.getCount());

		if (cursor.getCount() > 0) {

			try {
				while (cursor.moveToNext()) {
					ChannelInfo model = new ChannelInfo();

					model.setBbsId(cursor.getInt(cursor
							.getColumnIndex("bbs_id")));
					model.setBtid(cursor.getInt(cursor
							.getColumnIndex("btid")));
					model.setBcid(cursor.getInt(cursor
							.getColumnIndex("bcid")));
					model.setAvatar(cursor
							.getString(cursor.getColumnIndex("avatar")));
					model.setFromName(cursor
							.getString(cursor.getColumnIndex("from_name")));
					model.setFromGender(cursor.getInt(cursor
							.getColumnIndex("from_gender")));
					model.setFromSchoolName(cursor.getString(cursor
							.getColumnIndex("from_school_name")));
					model.setFromCampusName(cursor
							.getString(cursor.getColumnIndex("from_campus_name")));
					model.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
					model.setToContent(cursor.getString(cursor
							.getColumnIndex("to_content")));
					// read_flag is stored as an int, and only 1 counts as read.
					model.setReadFlag(cursor.getInt(cursor
							.getColumnIndex("read_flag")) == 1);
					model.setAttachment(cursor.getString(cursor
							.getColumnIndex("attachment")));
					model.setTopicContent(cursor.getString(cursor
							.getColumnIndex("topic_content")));
					model.setCreateTime(cursor.getInt(cursor
							.getColumnIndex("create_time")));
					model.setRealFlag(cursor.getInt(cursor
							.getColumnIndex("real_flag")));
					model.setPlace(cursor.getString(cursor
							.getColumnIndex("place")));

					topicList.add(model);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// page moves forward only when this page had rows, so an empty page is read again on
			// the next call.
			page++;
		} else {
			cursor.close();
		}

		LogUtils.logInfo(tag30, "mBBSTopicSelfModelList总个数："
				+ topicList.size());
		// after the first page, allow loading more if the database holds further rows
		if (page == 1 && ElevenApplication.database.getSelfTopicCount(ElevenApplication.userId) > topicList.size()) {
			// For example, with 25 stored rows and a first page of 20, 25 > 20 enables load-more;
			// later pages leave page above 1, so this check is skipped.
			topicListView.setPullLoadEnable(true);
		}
		refreshTopicAdapter();
	}

	/**
	 * The adapter is created only once topicList has rows, so an empty first load leaves none and
	 * a later load creates it; afterwards the adapter shares topicList and a notify is enough.
	 */
	private void refreshTopicAdapter() {
		if (showTopics) {
			topicListView.setVisibility(View.VISIBLE);
			messageListView.setVisibility(View.GONE);
			if (topicAdapter == null) {
				if (topicList.size() > 0) {
					topicAdapter = new BbsSelfListAdapter(this, context,
							displayOptions4, topicList);
					topicListView.setAdapter(topicAdapter);
					topicAdapter.notifyDataSetChanged();
					topicListView.setSelection(0);
				}
			} else {
				topicAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Uses the same lazy pattern for messageList, which must already be assigned by loadMessages.
	 */
	final void refreshMessageAdapter() {
		if (messageAdapter == null) {
			if (messageList.size() > 0) {
				messageAdapter = new TopicListAdapter(context, displayOptions4,
						messageList);
				messageListView.setAdapter(messageAdapter);
				messageAdapter.notifyDataSetChanged();
				messageListView.setSelection(0);
			}
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reassigns the field rather than filling it, so an adapter created earlier still holds the
	 * list it was given.
	 */
	private void loadMessages() {
		messageList = ElevenApplication.database.getRecentTopics(
				ElevenApplication.userId, 0);
	}

	Handler handler11 = new BbsSelfListHandler(this);

	String fromClass = "";

	int messagePage = 0;

	/**
	 * Saves the last read id first, defaulting to the first topic row's sort id when no tab press
	 * set it. If MainSlidingMenu is not in ActivityStack, it is started with fromClass
	 * YoMyYoActivity because there is no caller to return to; otherwise a result is set.
	 */
	private void goBack() {
		boolean hasNextView = false;
		LogUtils.logInfo(tag30, "fromClass----------" + fromClass);
		if (lastId == 0 && topicList != null && topicList.size() > 0) {
			lastId = ((ChannelInfo) topicList
					.get(0)).getSortId();
		}
		ElevenApplication.database.saveLastReadId(
				ElevenApplication.userId, lastId);
		LogUtils.logInfo(
						tag30,
						new StringBuilder("ElevenActivityManager.getActivityStack().size()-----")
								.append(ActivityStack.getActivityStack()
										.size()).toString());
		Iterator it = ActivityStack.getActivityStack()
				.iterator();
		// Scans the whole stack; hasNextView only records whether any MainSlidingMenu instance
		// exists.
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			if (activity.getClass().equals(MainSlidingMenu.class)) {
				hasNextView = true;
			}
		}
		LogUtils.logInfo(
				tag30,
				new StringBuilder("!hasNextView").append(!hasNextView).toString());
		if (!hasNextView) {
			LogUtils.logInfo(tag30, "内存中没有MainSlidingMenu");
			Intent intent = new Intent(this.context, MainSlidingMenu.class);
			intent.putExtra("fromClass", "YoMyYoActivity");
			startActivity(intent);
		} else {
			if (deleteFlag) {
				Intent intent = new Intent();
				intent.putExtra("deleteTopicBtid", deleteTopicBtid);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_OK);
			}
		}
		finish();
		// The exit animation is set right after finish so it applies to this transition.
		overridePendingTransition(R.anim.tran_my_already_start,
				R.anim.tran_my_already_end);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logInfo("qa", "data---" + data);
		if (data != null) {
			// Request code 30 carries a deleted message position that is one ahead of the list
			// index, so position_dele 3 removes messageList index 2 before the message adapter is
			// refreshed.
			if (requestCode == 30 && messageList != null) {
				LogUtils.logInfo(
						"qa",
						new StringBuilder("qa-----------").append(data.getIntExtra("position_dele",
										0))
								.toString());
				if (data.hasExtra("position_dele")) {
					messageList.remove(data.getIntExtra(
							"position_dele", 0) - 1);

					refreshMessageAdapter();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_btn_back:
			goBack();

			break;
		// The message tab shows topicListView: it sets showTopics, records the first topic's sort
		// id as lastId, shows the delete button and swaps the tab images, and refreshTopicAdapter
		// then makes the topic list visible.
		case R.id.imageview_message:
			showTopics = true;
			if (topicList != null && topicList.size() > 0) {
				lastId = ((ChannelInfo) topicList
						.get(0)).getSortId();
			}
			deleteButton.setVisibility(View.VISIBLE);
			messageTab
					.setImageResource(themeResolver
							.getAltThemeColorId("bg_topic_my_message_down"));
			topicTab.setImageResource(themeResolver
					.getAltThemeColorId("bg_topic_my_topic"));
			refreshTopicAdapter();
			break;
		// The my-topic tab shows messageListView instead and hides the delete button, so clearing
		// is only offered while the topic list is shown.
		case R.id.imageview_my_topic:
			topicListView.setVisibility(View.GONE);
			messageListView.setVisibility(View.VISIBLE);
			showTopics = false;
			if (topicList != null && topicList.size() > 0) {
				lastId = ((ChannelInfo) topicList
						.get(0)).getSortId();
			}
			deleteButton.setVisibility(View.GONE);
			messageTab.setImageResource(themeResolver
					.getAltThemeColorId("bg_topic_my_message"));
			topicTab.setImageResource(themeResolver
					.getAltThemeColorId("bg_topic_my_topic_down"));
			refreshMessageAdapter();
			break;
		case R.id.imageview_delete_topic:
			// Clearing needs the network; without it a toast is shown and no dialog opens.
			if (!WebUtils.isNetworkAvailable(context)) {
				ToastUtils.showToast(
						context,
						context.getResources().getString(
								R.string.network_not_available_tips));
				return;
			}
			// Prevents a second confirmation dialog from stacking while one is already visible.
			if (confirmDialog != null && confirmDialog.isShowing()) {
				return;
			}
			confirmDialog = new MessageDialog2(context,
					R.style.chat_receive_dialog, "您确定要清空消息箱？");
			confirmDialog.setTitleText("温馨提醒");
			confirmDialog.setConfirmText("清空");
			confirmDialog.setCancelText("算了");
			// ClearListDialogListener handles the confirm and cancel choices.
			confirmDialog.setListener(new ClearListDialogListener(this));
			confirmDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bbs_self_list);

		themeResolver = new ThemeColorResolver(context.getResources());

		// Order matters: initViews must run before applyTheme and loadData, which use the list
		// views, and loadData must run before FetchNewTopicsTask, which is handed the messageList
		// that loadData assigns.
		checkLogin();
		initDisplayOptions3();
		readIntentExtras();
		initViews();
		applyTheme();

		loadData();
		// Starts a background refresh; onNewIntent starts the same task when a push intent
		// arrives.
		new BbsSelfListRefreshTask(this).execute("");

		new FetchNewTopicsTask(context, messageList, messageListView,
				new PrependLocalTopicsListener(this)).execute("");

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.bbs.self.list");

		// The receiver is created once and unregistered in onDestroy.
		if (messageReceiver == null) {
			messageReceiver = new SelfListBroadcastReceiver(this);
		}

		registerReceiver(messageReceiver, filter);

		registerMatchReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtils.logDebug("receive", "onDestroy");

		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}

		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack, so the read id and result are saved just as with the
		// on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();

		// Only intents whose where extra is push trigger a refresh; all others are ignored.
		if (bundle == null || !bundle.containsKey("where")) {
			return;
		}

		if (bundle.getString("where").equals("push")) {
			new BbsSelfListRefreshTask(this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.database.markSelfListRead(ElevenApplication.userId);
		// Cancels notifications with id -1 and hides the keyboard on each return.
		SystemServiceUtils.cancelNotification(context, -1);

		inputMethodManager.hideSoftInputFromWindow(topBar.getWindowToken(),
				0);
		// Published as the current instance while visible; onStop sets it back to null, so code
		// reading this static field sees null once the screen is stopped.
		ElevenApplication.bbsSelfListActivity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.bbsSelfListActivity = null;
	}
}
