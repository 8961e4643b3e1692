/*
 * Shows a user's yo requests in two swipeable tabs: tab 0 lists requests received from others, and
 * tab 1 lists requests the user sent. onCreate wires the views, pages and image options, fills
 * both lists from the local database, registers broadcast receivers and starts a background sync.
 * The sync task calls back onResult, which merges newer database rows into the lists and refreshes
 * the visible tab; onRespondResult applies accept and clear results. The two lists, the adapters
 * and currentView are shared with the page listener and with the click, refresh and tab listeners,
 * which all receive this activity. Leaving goes through leaveActivity, which picks its exit route
 * from the fromClass extra.
 */
package com.selnevio.eleven.activity.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.adapter.FriendRequestAdapter;
import com.selnevio.eleven.adapter.MyRequestAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.ArticleInfo;
import com.selnevio.eleven.model.MediaInfo;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
public class NewYoMyRequestAndFriendRequestActivity extends BaseActivity implements
		YoListCallback, YoRespondCallback {

	private final String tag = "NewYoMyRequestAndFriendRequestActivity";

	// The activity itself, used as the context for adapters, tasks and intents.
	Context context = this;

	// Built once in initImageOptions and shared by both list adapters, so it must exist before
	// either adapter is created.
	private DisplayImageOptions imageOptions = null;
	private ImageLoader imageLoader = null;

	private ImageView ivBackAddBbs = null;
	private ImageView ivMenu = null;
	private TextView tvTitle = null;

	ViewPager viewPager;

	RadioGroup tabGroup;

	MessageDialog2 dialog2 = null;

	// The two inflated page views in tab order; this list also backs the pager adapter.
	private ArrayList pageViews;

	private XListView mMyRequestList = null;
	private XListView mFriendRequestList = null;

	// Tab 0 adapter: a FriendRequestAdapter over receivedRequests, the received requests.
	private FriendRequestAdapter myRequestAdapter = null;
	// Tab 1 adapter: a MyRequestAdapter over sentRequests, the sent requests.
	private MyRequestAdapter friendRequestAdapter = null;

	// Both lists start null and are created on first load. The adapters are given these list
	// objects and later refreshed only through notifyDataSetChanged, so the code changes them in
	// place.
	ArrayList<ArticleInfo> receivedRequests = null;
	ArrayList<MediaInfo> sentRequests = null;

	private MatchSuccessReceiver mReceive;

	private RequestChangedReceiver mRequestReceiver = null;

	// The page last selected in the pager; it is written only by the page listener and is only
	// logged.
	int lastPage = 0;

	// The selected tab, 0 for received and 1 for sent. It is set from the intent extra and by the
	// page listener, and read to choose which list to show and refresh.
	int currentView = 0;

	// The default route for leaveActivity. An intent with extras overwrites it, with null when
	// fromClass is absent, which sends leaveActivity to its last branch.
	private String mFromClass = "push";

	// Copies one request row into a MediaInfo by reusing its generic fields: yrid to id, from_uid
	// to width, to_uid to height, state to duration, create_time to count, avatar to title, name
	// to url, school_name to summary, content to label, update_time to position, read_flag to
	// total and real_flag to versionCode.
	private MediaInfo toSentRequest(Cursor cursor) {

		MediaInfo mediaInfo = new MediaInfo();
		mediaInfo.setId(cursor.getInt(cursor.getColumnIndex("yrid")));
		mediaInfo.setWidth(cursor.getInt(cursor.getColumnIndex("from_uid")));
		mediaInfo.setHeight(cursor.getInt(cursor.getColumnIndex("to_uid")));
		mediaInfo.setDuration(cursor.getInt(cursor.getColumnIndex("state")));
		mediaInfo.setCount(cursor.getInt(cursor.getColumnIndex("create_time")));
		mediaInfo.setTitle(cursor.getString(cursor.getColumnIndex("avatar")));
		mediaInfo.setUrl(cursor.getString(cursor.getColumnIndex("name")));
		mediaInfo.setSummary(cursor.getString(cursor
				.getColumnIndex("school_name")));
		mediaInfo.setLabel(cursor.getString(cursor.getColumnIndex("content")));
		mediaInfo.setPosition(cursor.getInt(cursor
				.getColumnIndex("update_time")));

		mediaInfo.setTotal(cursor.getInt(cursor.getColumnIndex("read_flag")));
		mediaInfo.setVersionCode(cursor.getInt(cursor
				.getColumnIndex("real_flag")));
		return mediaInfo;

	}

	// Runs before initPages so that the pager opens on the requested tab.
	private void readIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			currentView = getIntent().getExtras().getInt("currentView", 0);
			mFromClass = getIntent().getExtras().getString("fromClass");
			Log.v(tag,"fromClass==============================" + getIntent().getExtras().getString("fromClass"));
		}
	}

	// Copies one request row into an ArticleInfo: yrid to sequence, from_uid to viewCount, to_uid
	// to replyCount, state to favoriteCount, create_time to status, avatar to title, name to
	// author, school_name to content, content to imageUrl, update_time to level and read_flag to
	// rank. real_flag is not read.
	private ArticleInfo toReceivedRequest(Cursor cursor) {

		ArticleInfo articleInfo = new ArticleInfo();

		articleInfo.setSequence(cursor.getInt(cursor.getColumnIndex("yrid")));
		articleInfo.setViewCount(cursor.getInt(cursor.getColumnIndex("from_uid")));
		articleInfo.setReplyCount(cursor.getInt(cursor.getColumnIndex("to_uid")));
		articleInfo.setFavoriteCount(cursor.getInt(cursor.getColumnIndex("state")));
		articleInfo.setStatus(cursor.getInt(cursor
				.getColumnIndex("create_time")));

		articleInfo.setTitle(cursor.getString(cursor.getColumnIndex("avatar")));
		articleInfo.setAuthor(cursor.getString(cursor.getColumnIndex("name")));

		articleInfo.setContent(cursor.getString(cursor
				.getColumnIndex("school_name")));
		articleInfo.setImageUrl(cursor.getString(cursor
				.getColumnIndex("content")));

		articleInfo.setLevel(cursor.getInt(cursor.getColumnIndex("update_time")));
		articleInfo.setRank(cursor.getInt(cursor.getColumnIndex("read_flag")));

		return articleInfo;

	}

	// Initial fill from the local database, split by sender. Rows sent by the current user go to
	// sentRequests and all others go to receivedRequests. An id already held is replaced at its
	// position; new ids are appended in cursor order.
	private void loadRequests() {

		Cursor cursor = null;

		// On first load both lists are null, so getMaxUpdateTime yields 0 here.
		cursor = ElevenApplication.database.queryYoRequests(ElevenApplication.userId,
				getMaxUpdateTime());
		Log.v(tag, "cursor.getcount----" + cursor.getCount());
		if (null == receivedRequests) {
			receivedRequests = new ArrayList<ArticleInfo>();
		}

		if (null == sentRequests) {
			sentRequests = new ArrayList<MediaInfo>();
		}

		try {

			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					Log.v(tag,"delete   377-------"+cursor.getInt(cursor.getColumnIndex("delete_state")));

					// Rows are split by sender: a from_uid equal to the current user marks a
					// request this user sent.
					if (cursor.getInt(cursor.getColumnIndex("from_uid")) == ElevenApplication.userId) {

						MediaInfo mediaInfo = toSentRequest(cursor);

						boolean isUpdateTemp = false;

						// Entries are matched by yrid with a linear search. Since the lists start
						// empty here, a duplicate yrid can only come from within the cursor, and
						// the later row then replaces the earlier one in place.
						for (int index = 0; index < sentRequests.size(); index++) {

							if (((MediaInfo) sentRequests.get(index))
									.getId() == mediaInfo.getId()) {

								sentRequests.remove(index);
								sentRequests.add(index, mediaInfo);
								isUpdateTemp = true;
								break;
							}
						}

						if (!isUpdateTemp) {
							sentRequests.add(toSentRequest(cursor));
						}

					} else {

						ArticleInfo articleInfo = toReceivedRequest(cursor);

						boolean isUpdateTemp = false;

						for (int index = 0; index < receivedRequests.size(); index++) {
							if (((ArticleInfo) receivedRequests.get(index))
									.getSequence() == articleInfo.getSequence()) {

								receivedRequests.remove(index);
								receivedRequests.add(index, articleInfo);

								isUpdateTemp = true;
							}
						}

						if (!isUpdateTemp) {
							receivedRequests.add(toReceivedRequest(cursor));
						}

					}
				}

			}

		} catch (Exception e) {
			// A failure while reading rows is only printed: rows read so far stay in the lists and
			// the cursor is still closed.
			e.printStackTrace();

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		// Checks the tab for currentView and binds only that tab's adapter; the other tab's
		// adapter is bound when its page is first selected.
		if (currentView == 0) {

			Log.v(tag, "好友请求我的");
			((RadioButton) tabGroup.getChildAt(0)).setChecked(true);

			refreshMyRequestList();

		} else {

			Log.v(tag, "我请求好友");
			((RadioButton) tabGroup.getChildAt(1)).setChecked(true);

			refreshFriendRequestList();
		}

	}

	// Must run before loadRequests and onResult, which check radio buttons in tabGroup, and before
	// initPages, which uses viewPager.
	private void initViews() {

		ivBackAddBbs = (ImageView) findViewById(R.id.ivBackAddBbs);
		ivBackAddBbs.setOnClickListener(new YoBackClickListener(this));

		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		ivMenu.setOnClickListener(new ClearRequestsClickListener(this));

		tabGroup = (RadioGroup) findViewById(R.id.tab_rg_menu);

		viewPager = (ViewPager) findViewById(R.id.vPager);

		tabGroup.setOnCheckedChangeListener(new YoTabChangeListener(this));

	}

	@SuppressLint("NewApi")
	private void initImageOptions() {
		// Missing or failed images show image_default, and images are cached in memory and on disk
		// and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_default)
				.showImageOnFail(R.drawable.image_default)
				.resetViewBeforeLoading(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.cacheInMemory(true).build();
		imageLoader = ElevenApplication.imageLoader;
	}

	private void initPages() {

		pageViews = new ArrayList();

		// 往界面中添加两个View
		LayoutInflater inflater = getLayoutInflater();

		View view1 = inflater.inflate(R.layout.layout_myrequests, null);
		View view2 = inflater.inflate(R.layout.layout_friendrequests, null);

		// Tab 0 uses the list with id lvFriendRequest and tab 1 the list with id lvMyRequest. Both
		// allow pull-to-refresh but not load-more.
		mMyRequestList = (XListView) view1.findViewById(R.id.lvFriendRequest);
		mMyRequestList.setPullLoadEnable(false);
		mMyRequestList.setPullRefreshEnable(true);
		mMyRequestList
				.setXListViewListener(new RequestPullRefreshListener(this));
		mMyRequestList.setOnItemClickListener(new FriendRequestItemClickListener(this));

		mFriendRequestList = (XListView) view2.findViewById(R.id.lvMyRequest);
		mFriendRequestList.setPullLoadEnable(false);
		mFriendRequestList.setPullRefreshEnable(true);
		mFriendRequestList.setXListViewListener(new FriendPullRefreshListener(this));
		mFriendRequestList.setOnItemClickListener(new MyRequestItemClickListener(this));

		pageViews.add(view1);
		pageViews.add(view2);

		viewPager.setAdapter(new NewYoMyRequestAndFriendRequestActivity$MyPagerAdapter(this, pageViews));

		// setCurrentItem runs before the page listener is attached, so opening on tab 1 does not
		// trigger that listener's onPageSelected here.
		viewPager.setCurrentItem(currentView);
		viewPager.setOnPageChangeListener(new NewYoMyRequestAndFriendRequestActivity$MyOnPageChangeListener(this));

	}

	// Starts GetUserYoListTask with the two sync times stored for the user, with this activity as
	// callback, so the result arrives in onResult. The stored value must hold two comma-separated
	// parts: "100,200" runs the task with "100" and "200", and an empty value runs it with "0" and
	// "0".
	final void syncRequests() {

		String updateTime = ElevenApplication.database.getYoUpdateTimes(ElevenApplication.userId);
		Log.v(tag, "updateTime-----274------------" + updateTime);

		GetUserYoListTask task = new GetUserYoListTask(context);
		task.setCallback(this);
		String[] times = null;
		if (StringUtils.isNotEmpty(updateTime)) {

			times = updateTime.split(",");
			task.execute(times[0], times[1]);

		} else {
			task.execute("0", "0");
		}

	}

	// Binds the adapter on the first call. Later calls only notify it, so receivedRequests must already
	// hold the change.
	final void refreshMyRequestList() {

		Log.v("wdd", "mArrYoFriendRequestModels.size----"+ receivedRequests.size());

		if (myRequestAdapter == null) {

			myRequestAdapter = new FriendRequestAdapter(context, receivedRequests,
					imageLoader, imageOptions);

			mMyRequestList.setAdapter(myRequestAdapter);

		} else {
			myRequestAdapter.notifyDataSetChanged();
		}

	}

	// Uses the same bind-once, then notify pattern as refreshMyRequestList, but for sentRequests
	// on tab 1.
	final void refreshFriendRequestList() {

		if (friendRequestAdapter == null) {

			friendRequestAdapter = new MyRequestAdapter(context,
					sentRequests, imageLoader, imageOptions);

			mFriendRequestList.setAdapter(friendRequestAdapter);

		} else {
			friendRequestAdapter.notifyDataSetChanged();
		}

	}

	// Each receiver is created once and registered on every call. onDestroy unregisters them only
	// when they exist, which covers launches where onCreate skipped setup.
	private void registerReceivers() {
		IntentFilter matchFilter = new IntentFilter();
		matchFilter.addAction("com.selnevio.eleven.yo.request");
		if (mRequestReceiver == null) {
			mRequestReceiver = new RequestChangedReceiver(this);
		}
		registerReceiver(mRequestReceiver, matchFilter);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selnevio.eleven.match.success.tips");
		if (mReceive == null) {
			mReceive = new MatchSuccessReceiver();
		}
		registerReceiver(mReceive, intentFilter);
	}

	/** Update time of the newest entry, taken from the list whose head was created last */
	private int getMaxUpdateTime() {

		int maxUpdateTime = 0;

		// A null or empty list counts as absent, and with both lists absent the result is 0.
		if (receivedRequests == null && sentRequests == null) {
			maxUpdateTime = 0;
		} else if (receivedRequests != null && sentRequests == null) {
			if (receivedRequests.size() > 0) {
				maxUpdateTime = ((ArticleInfo) receivedRequests.get(0)).getLevel();
			} else {
				maxUpdateTime = 0;
			}
		} else if (receivedRequests == null && sentRequests != null) {
			if (sentRequests.size() > 0) {
				maxUpdateTime = ((MediaInfo) sentRequests.get(0))
						.getPosition();
			} else {
				maxUpdateTime = 0;
			}
		} else if (receivedRequests != null && sentRequests != null) {
			if (sentRequests.size() == 0 && receivedRequests.size() == 0) {
				maxUpdateTime = 0;
			} else if (sentRequests.size() == 0 && receivedRequests.size() > 0) {
				maxUpdateTime = ((ArticleInfo) receivedRequests.get(0)).getLevel();
			} else if (sentRequests.size() > 0 && receivedRequests.size() == 0) {
				maxUpdateTime = ((MediaInfo) sentRequests.get(0))
						.getPosition();
			} else {
				// When both heads exist, create_time decides which one is used. Example: a sent
				// head created at 500 and a received head created at 400 give the sent head's
				// update_time. An equal create_time picks the received head.
				if (((MediaInfo) sentRequests.get(0)).getCount() > ((ArticleInfo) receivedRequests
						.get(0)).getStatus()) {
					maxUpdateTime = ((MediaInfo) sentRequests.get(0))
							.getPosition();
				} else {
					maxUpdateTime = ((ArticleInfo) receivedRequests.get(0))
							.getLevel();
				}
			}

		}

		return maxUpdateTime;

	}

	// Marks the page closed and exits by route. From push, it marks received requests read, opens
	// MainSlidingMenu if none is on the activity stack, then finishes. From TopicDetailActivity,
	// it opens MainSlidingMenu for request code 1 and stays until onActivityResult finishes it.
	// Any other value, including null, sets RESULT_OK and finishes.
	final void leaveActivity() {

		ElevenApplication.yoRequestPageOpen = false;
		Log.v(tag, "mFromClass============================="+ mFromClass);

		if (StringUtils.isNotEmpty(mFromClass) && mFromClass.equals("push")) {

			ElevenApplication.database.markFriendRequestsRead(ElevenApplication.userId);

			boolean bbsActivityExists = false;
			// Scans the whole stack, and any MainSlidingMenu instance found stops a new one from
			// being started.
			for (Activity activity : (Stack<Activity>) ActivityStack.getActivityStack()) {
				if (activity.getClass().equals(MainSlidingMenu.class)) {
					bbsActivityExists = true;
				}
			}

			if (!bbsActivityExists) {

				Log.v(tag, "内存中没有BbsListActivity");
				Intent intent = new Intent(context, MainSlidingMenu.class);
				intent.putExtra("MainSlidingCurrentView", 1);
				intent.putExtra("fromClass", "YoMyYoActivity");
				startActivity(intent);

			}

			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

		} else if (StringUtils.isNotEmpty(mFromClass)
				&& mFromClass.equals("TopicDetailActivity")) {

			Intent intent = new Intent(context, MainSlidingMenu.class);
			intent.putExtra("MainSlidingCurrentView", "1");
			intent.putExtra("fromClass", "TopicDetailActivity");
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

		} else if (StringUtils.isNotEmpty(mFromClass) && mFromClass.equals("YoMyYoActivity")) {

			this.setResult(-1);
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

		} else {

			this.setResult(-1);
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}

	}

	/** 异步请求结果回调监听接口 */
	@Override
	public void onResult(int resultCode) {

		// Called by the sync task. The visible tab's pull-to-refresh is always stopped and stamped
		// with the current time. For any code other than 201, the database is reread from the
		// newest loaded update time and merged into the lists.
		Log.v(tag, "resultCode--480---" + resultCode);

		SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (currentView == 0) {
			mMyRequestList.setRefreshTime(dd.format(new Date()).toString());
			mMyRequestList.stopRefresh();
		} else {
			mFriendRequestList.setRefreshTime(dd.format(new Date()).toString());
			mFriendRequestList.stopRefresh();
		}

		if (resultCode != 201) {

			Log.v(tag, "getMaxUpdateTime-286------" + getMaxUpdateTime());
			Cursor cursor = ElevenApplication.database.queryYoRequests(
					ElevenApplication.userId, getMaxUpdateTime());

			if (null == receivedRequests) {
				receivedRequests = new ArrayList<ArticleInfo>();
			}
			if (null == sentRequests) {
				sentRequests = new ArrayList<MediaInfo>();
			}

			Log.v(tag, "cursor.getCount()-----------" + cursor.getCount());

			// New received rows are gathered here and prepended as one block after the loop, which
			// keeps cursor order. New sent rows are instead inserted at index 0 one at a time.
			// Example: new rows A then B give received A, B, … but sent B, A, ….
			ArrayList temp = new ArrayList();

			try {

				if (cursor != null && cursor.getCount() > 0) {

					while (cursor.moveToNext()) {

						Log.v(tag,"delete   377-------"+cursor.getInt(cursor
										.getColumnIndex("delete_state")));

						if (cursor.getInt(cursor.getColumnIndex("from_uid")) == ElevenApplication.userId) {

							MediaInfo mediaInfo = toSentRequest(cursor);

							boolean isUpdateTemp = false;

							// A row whose yrid is already listed replaces the old entry at its
							// position, so a changed state shows without the item moving.
							for (int index = 0; index < sentRequests.size(); index++) {

								if (((MediaInfo) sentRequests.get(index)).getId() == mediaInfo
										.getId()) {

									sentRequests.remove(index);
									sentRequests.add(index, mediaInfo);
									isUpdateTemp = true;
									break;
								}
							}

							if (!isUpdateTemp) {
								sentRequests.add(0,
										toSentRequest(cursor));
							}

						} else {

							boolean isUpdateTemp = false;
							ArticleInfo articleInfo = toReceivedRequest(cursor);

							for (int index = 0; index < receivedRequests.size(); index++) {
								if (((ArticleInfo) receivedRequests.get(index))
										.getSequence() == articleInfo
										.getSequence()) {

									receivedRequests.remove(index);
									receivedRequests.add(index, articleInfo);

									isUpdateTemp = true;
								}
							}

							if (!isUpdateTemp) {
								temp.add(articleInfo);
							}

						}
					}

				}

				// Runs after the loop inside the try, so if a row throws, the received rows
				// gathered before it are not added.
				receivedRequests.addAll(0, temp);

			} catch (Exception e) {
				e.printStackTrace();

			} finally {

				if (cursor != null) {
					cursor.close();
				}
			}

			// Moves the pager and the tab bar to currentView, then refreshes that tab's list.
			if (currentView == 0) {

				Log.v(tag, "好友请求我的");
				viewPager.setCurrentItem(0);
				((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
				refreshMyRequestList();

			} else {

				Log.v(tag, "我请求好友");
				((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
				viewPager.setCurrentItem(1);

				refreshFriendRequestList();

			}

		}

	}

	// Applies a response to a received request. Code 203 carries the request id in res, parsed as
	// an int, so a non-numeric res throws NumberFormatException; the matching entry's state
	// becomes 1 in memory and the database marks it accepted. Code 205 clears the user's received
	// requests in the database and, if any were loaded, in the list, but notifies the tab 0
	// adapter only while tab 0 is shown. Other codes do nothing.
	@Override
	public void onRespondResult(int resultCode, String res) {

		if (resultCode == 203) {

			int request_id = Integer.parseInt(res);

			for (int i = 0; i < receivedRequests.size(); i++) {
				if (((ArticleInfo) receivedRequests.get(i)).getSequence() == request_id) {
					((ArticleInfo) receivedRequests.get(i)).setFavoriteCount(1);
					ElevenApplication.database.setFriendRequestAccepted(ElevenApplication.userId,
							request_id);
					break;
				}
			}

			Log.v(tag, "mArrYoFriendRequestModels-----"+ receivedRequests.size());

			if (myRequestAdapter == null) {

				myRequestAdapter = new FriendRequestAdapter(context,
						receivedRequests, imageLoader, imageOptions);
				mMyRequestList.setAdapter(myRequestAdapter);
			} else {

				myRequestAdapter.notifyDataSetChanged();
			}
		} else if (resultCode == 205) {

			Log.v(tag, "批量处理拒绝请求--------------------336-");

			ElevenApplication.database
					.clearFriendRequests(ElevenApplication.userId);

			if (receivedRequests != null && receivedRequests.size() != 0) {

				Log.v(tag, "mArrYoFriendRequestModels-----"+ receivedRequests.size());

				receivedRequests.clear();

				if (currentView == 0) {

					if (myRequestAdapter == null) {

						myRequestAdapter = new FriendRequestAdapter(context,
								receivedRequests, imageLoader, imageOptions);
						mMyRequestList.setAdapter(myRequestAdapter);
					} else {
						myRequestAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// Request code 1 is the MainSlidingMenu started by leaveActivity's TopicDetailActivity branch.
	// Its return closes this page with RESULT_OK, whatever result code it gives.
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 1: {

			ElevenApplication.yoRequestPageOpen = false;
			this.setResult(-1);
			this.finish();
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_requests_and_friend_requests_callback);
		ElevenApplication.currentActivity = this;
		initPushAndLogin(context);

		// Setup runs only when ElevenApplication.userId is above 0. The order matters: the extras
		// set currentView before the pager opens, views and image options exist before pages and
		// adapters, and the lists are filled from the database before the sync starts.
		if (ElevenApplication.userId > 0) {

			readIntentExtras();
			initViews();
			initImageOptions();
			initPages();
			loadRequests();
			registerReceivers();
			syncRequests();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mReceive != null) {
			unregisterReceiver(mReceive);
			Log.d("receive", "注销广播");
		}

		if (mRequestReceiver != null) {
			unregisterReceiver(mRequestReceiver);
			Log.d("receive", "注销广播");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back is consumed and routed through leaveActivity, while other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			leaveActivity();

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only logs the new extras; currentView and mFromClass keep their values.
		Log.v(tag,"currentView -104-----"+intent.getIntExtra("currentView", 0));
		Log.v(tag,"fromClass -104-----"+intent.getStringExtra("fromClass"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancels the notification with id -2 each time the page comes to the front.
		SystemServiceUtils.cancelNotification(context, -2);

		// currentActivity is cleared in onStop and restored here when it is still null.
		if (ElevenApplication.currentActivity == null) {
			ElevenApplication.currentActivity = this;
		}
		
		// Only a push launch resyncs on every resume.
		if (StringUtils.isNotEmpty(mFromClass) && mFromClass.equals("push")){
			
			syncRequests();
		
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.currentActivity = null;
	}
}
