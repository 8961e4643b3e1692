/*
 * Shows the topics of one subject in a pull-to-refresh list, kept in step with a local database
 * cache and the server. onCreate reads the subject name and wraps it in '#'. It fills topicList
 * from the cache and starts a background UserTopicUpdateTask. The two JSON callbacks save each
 * server page to the database and then re-read rows from it. onResult merges newer rows at the
 * top, and onResult2 appends rows after the last one. Every load rebuilds the adapter over the
 * shared topicList and re-marks sticky and essence topics from id maps. onActivityResult updates
 * single rows when another screen returns.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.SubjectTopicListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;
import com.selnevio.eleven.utils.ListViewUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both callback interfaces, so the background tasks report straight back to this
 * instance. The handler is passed to every adapter this class builds.
 */
public class SubjectTopicListActivity extends BaseActivity implements
		JsonCallback, JsonResultCallback {

	private final String tag = "SubjectTopicListActivity";
	Activity activity = this;

	private EmojiconTextView topicTitleView = null;
	private ImageView backButton = null;
	private ImageView actionButton = null;
	XListView topicListView = null;

	SubjectTopicListAdapter topicAdapter = null;

	/**
	 * Holds UserProfile rows, newest first. Every adapter built here wraps this same list, so
	 * changes made in place show up after notifyDataSetChanged.
	 */
	ArrayList topicList = null;
	/**
	 * Both maps are keyed by topic id and only their keys are checked. loadStickyIds reloads them
	 * from the database before every load.
	 */
	private HashMap stickyTopicIds = null;
	private HashMap essenceTopicIds = null;

	DisplayImageOptions displayOptions = null;

	private MatchSuccessReceiver matchSuccessReceiver = null;
	private TopicListRefreshReceiver topicRefreshReceiver = null;

	String subjectName = null;
	InputMethodManager inputMethodManager;

	private final int pageSize = 12;

	/**
	 * onCreate sets this to true, so the first successful onResult with topics deletes this
	 * subject's cached rows and clears the list before saving. It is reset right after, so later
	 * refreshes only add rows.
	 */
	private boolean clearCacheOnRefresh = false;
	/**
	 * onResult resets this to false. While it is true, a successful reply with no topics shows a
	 * no-data toast.
	 */
	boolean loadingMore = false;

	Handler handler = new SubjectTopicListHandler(this);

	/**
	 * Returns the update time of the first, newest row, or 0 for a null or empty list. This is the
	 * same value onResult works out inline before merging newer rows.
	 */
	int getFirstUpdateTime(ArrayList topicList) {

		int result = 0;

		if (topicList != null && topicList.size() > 0) {
			UserProfile topic = (UserProfile) topicList.get(0);
			result = topic.getUpdateTime();
		}

		return result;
	}

	/**
	 * Removes every '#' before the name goes to the adapter, so "#cats#" becomes "cats". A null
	 * name gives "".
	 */
	String stripHashes(String name) {

		String result = "";

		if (name == null) {
			result = "";
		} else {
			if (name.contains("#")) {
				result = name.replace("#", "");
			}
		}

		return result;

	}

	/**
	 * Reads the "subject_name" extra and wraps it in hashes. When the result is empty, it falls
	 * back to a fixed default so the later queries and the title always have a name. The list is
	 * cleared so no rows from another subject remain.
	 */
	private void readSubjectName() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			subjectName = bundle.getString("subject_name");
			subjectName = addHashes(subjectName);
		}
		if (!StringUtils.isNotEmpty(subjectName)) {
			subjectName = "#123#";
		}

		if (topicList != null) {
			topicList.clear();
		}
		LogUtils.logInfo("wdd", "mStrSubjectTopicName=147========" + subjectName);
	}

	/**
	 * Appends the rows that selectOlderSubjectTopics returns for updateTime to the end of the
	 * list. onResult2 passes the last row's update time. The view is then scrolled to the first
	 * appended row.
	 */
	private void loadCachedTopics(String strSubjectTopic, int updateTime) {

		if (topicList == null) {
			topicList = new ArrayList();
		}

		LogUtils.logInfo(tag, "updateTime====" + updateTime);

		// Refreshes the sticky and essence id maps so the flags set below match the current
		// database.
		loadStickyIds();

		ArrayList arrSelectSubjectTopic = ElevenApplication.database.selectOlderSubjectTopics(
				ElevenApplication.userId, strSubjectTopic, updateTime);

		if (arrSelectSubjectTopic != null && arrSelectSubjectTopic.size() > 0) {
			for (int i = 0; i < arrSelectSubjectTopic.size(); i++) {
				UserProfile userProfile = (UserProfile) arrSelectSubjectTopic
						.get(i);
				LogUtils.logInfo(tag, "updateTime=========="
						+ userProfile.getUpdateTime());
				LogUtils.logInfo(tag, "getContent=========="
						+ userProfile.getContent());

			}
		}

		// Flags each returned row as sticky or essence when its topic id is a key in the matching
		// map.
		for (int i = 0; i < arrSelectSubjectTopic.size(); i++) {

			if (stickyTopicIds.containsKey(((UserProfile) arrSelectSubjectTopic
					.get(i)).getTopicId())) {
				((UserProfile) arrSelectSubjectTopic.get(i))
						.setSticky(Boolean.valueOf(true));
			}

			if (essenceTopicIds.containsKey(((UserProfile) arrSelectSubjectTopic
					.get(i)).getTopicId())) {
				((UserProfile) arrSelectSubjectTopic.get(i)).setEssence(true);
			}

		}

		int temp = topicList.size();
		LogUtils.logInfo(tag, "beforeSize=====" + temp);

		topicList.addAll(arrSelectSubjectTopic);

		LogUtils.logInfo(tag, "mArrBBSTopic=====" + topicList.size());

		// A fresh adapter is bound on every load, and setAdapter resets the scroll position. The
		// setSelection that follows restores it.
		topicAdapter = new SubjectTopicListAdapter(activity, topicList,
				displayOptions, imageLoader, topicListView, handler,
				inputMethodManager, stripHashes(subjectName));
		topicListView.setAdapter(topicAdapter);
		topicAdapter.notifyDataSetChanged();

		// Example: with 12 rows shown and 8 returned, the list grows to 20 and the view jumps to
		// index 12, the first new row.
		topicListView.setSelection(temp);

	}

	/**
	 * Reads the rows from selectNewerSubjectTopics for updateTime. When isFirstPage is false, they
	 * are appended as they are; onCreate uses this with update time 0. When it is true, they are
	 * merged at the top, and an existing row with the same topic id is moved up instead of being
	 * duplicated.
	 */
	private void loadTopicPage(String strSubjectTopicName, int updateTime,
			boolean isFirstPage) {

		if (topicList == null) {
			topicList = new ArrayList();
		}
		LogUtils.logInfo(tag, "updateTime====" + updateTime);

		loadStickyIds();

		ArrayList arrSelectSubjectTopic = ElevenApplication.database.selectNewerSubjectTopics(
				ElevenApplication.userId, strSubjectTopicName, updateTime);

		if (arrSelectSubjectTopic != null && arrSelectSubjectTopic.size() > 0) {
			for (int i = 0; i < arrSelectSubjectTopic.size(); i++) {
				UserProfile userProfile = (UserProfile) arrSelectSubjectTopic
						.get(i);
				LogUtils.logInfo(tag, "updateTime=========="
						+ userProfile.getUpdateTime());

			}
		}

		for (int i = 0; i < arrSelectSubjectTopic.size(); i++) {

			if (stickyTopicIds.containsKey(((UserProfile) arrSelectSubjectTopic
					.get(i)).getTopicId())) {
				((UserProfile) arrSelectSubjectTopic.get(i))
						.setSticky(Boolean.valueOf(true));
			}

			if (essenceTopicIds.containsKey(((UserProfile) arrSelectSubjectTopic
					.get(i)).getTopicId())) {
				((UserProfile) arrSelectSubjectTopic.get(i)).setEssence(true);
			}

		}

		// An empty list takes the rows as they are. Otherwise the loop walks the returned rows
		// from last to first and inserts each at index 0, so they end up at the top in the order
		// the query gave.
		if (isFirstPage) {
			if (topicList.size() == 0) {
				topicList.addAll(arrSelectSubjectTopic);
			} else {
				// 先判断增加更新的话题里面是否有本地存在的话题
				boolean flag = false;
				// 取出最新条数
				for (int i = arrSelectSubjectTopic.size() - 1; i >= 0; i--) {

					flag = false;

					for (int j = 0; j < topicList.size(); j++) {

						// Example: if [A, B] is returned and B is already at index 3, then for i=1
						// B is removed and reinserted at 0. For i=0, A is new and is inserted at
						// 0, giving [A, B, ...].
						if (((UserProfile) arrSelectSubjectTopic.get(i)).getTopicId() == ((UserProfile) topicList
								.get(j)).getTopicId()) {

							// 如果话题已经存在则将话题删除后重新添加到最顶端
							topicList.remove(j);
							topicList.add(0, arrSelectSubjectTopic.get(i));
							flag = true;
							break;

						}
					}

					if (!flag) {
						topicList.add(0, arrSelectSubjectTopic.get(i));
					}
				}
			}

		} else {
			topicList.addAll(arrSelectSubjectTopic);
		}

		LogUtils.logInfo(tag, "mArrBBSTopic=====" + topicList.size());

		topicAdapter = new SubjectTopicListAdapter(activity, topicList,
				displayOptions, imageLoader, topicListView, handler,
				inputMethodManager, stripHashes(subjectName));
		topicListView.setAdapter(topicAdapter);
		topicAdapter.notifyDataSetChanged();

		// Newer rows sit at the top, so the view scrolls back to the start.
		topicListView.setSelection(0);

	}

	/**
	 * Returns the update time of the last, oldest row, or 0 for a null or empty list.
	 */
	int getLastUpdateTime(ArrayList topicList) {

		int result = 0;

		if (topicList != null && topicList.size() > 0) {
			UserProfile topic = (UserProfile) topicList.get(topicList.size() - 1);
			result = topic.getUpdateTime();
		}

		return result;

	}

	/**
	 * Wraps a name that has no '#' in hashes, so "cats" becomes "#cats#". A name with any '#' is
	 * returned unchanged, and null becomes "". Database rows are stored and queried under this
	 * hashed form.
	 */
	String addHashes(String name) {

		if (name == null) {
			name = "";
		} else {
			if (!name.contains("#")) {
				name = "#" + name + "#";
			}
		}

		return name;

	}

	/**
	 * Strips every '#' and does nothing for a null name. It then starts UserTopicUpdateTask with
	 * the bare name and the start number as strings, and this activity as its listener.
	 */
	final void fetchTopicList(String strSubjectTopiName,
			int mintLocalStartNumber) {

		if (strSubjectTopiName == null) {
			return;
		}
		if (strSubjectTopiName.contains("#")) {
			strSubjectTopiName = strSubjectTopiName.replace("#", "");
		}

		LogUtils.logInfo("wdd", "temp====" + strSubjectTopiName);
		UserTopicUpdateTask mUserTopicUpdate = new UserTopicUpdateTask(activity);
		mUserTopicUpdate.setListener(this);
		mUserTopicUpdate.execute(strSubjectTopiName, String
				.valueOf(mintLocalStartNumber));

	}

	/**
	 * Unlike fetchTopicList, this passes the name as given, without stripping hashes, to
	 * FetchSubjectPostsTask, with this activity as its callback.
	 */
	final void fetchTopicPage(String strSubjectTopiName,
			int mintLocalStartNumber) {

		FetchSubjectPostsTask fetchSubjectPostsTask = new FetchSubjectPostsTask(
				activity);
		fetchSubjectPostsTask.setCallback(this);
		fetchSubjectPostsTask.execute(new String[] { strSubjectTopiName, String
				.valueOf(mintLocalStartNumber) });
	}

	/**
	 * Must run before any load, because every load binds an adapter to topicListView. Both
	 * pull-to-refresh and pull-to-load-more are turned on.
	 */
	private void initViews() {

		topicTitleView = (EmojiconTextView) findViewById(R.id.title_bar_middle_textview);

		backButton = (ImageView) findViewById(R.id.title_bar_left_imageview);

		backButton.setOnClickListener(new SubjectTopicListClickListener(this));

		actionButton = (ImageView) findViewById(R.id.title_bar_right_imageview_publish);
		actionButton.setOnClickListener(new TopicPublishClickListener(this));

		topicListView = (XListView) findViewById(R.id.topic_listview);
		topicListView.setPullLoadEnable(true);
		topicListView.setPullRefreshEnable(true);
		topicListView.setXListViewListener(new SubjectTopicListLoadListener(
				this));
		topicListView
				.setOnItemClickListener(new SubjectTopicItemClickListener(this));

	}

	/**
	 * The keyboard manager and the avatar display options are handed to every adapter. They must
	 * therefore exist before onCreate's first loadTopicPage.
	 */
	private void initHelpers() {

		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar_boy_unregistered)
				.showImageOnFail(R.drawable.default_avatar_boy_unregistered)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();

	}

	/**
	 * Names longer than 10 characters are cut to their first 9 and closed with "...#" in a smaller
	 * font. Example: "#abcdefghijkl#" (14 characters) shows as "#abcdefgh...#".
	 */
	private void updateTitleBar() {

		if (StringUtils.isNotEmpty(subjectName)) {

			LogUtils.logInfo("wdd", "mStrSubjectTopicName.length()==="
					+ subjectName.length());
			String title;
			if (subjectName.length() > 10) {
				topicTitleView.setTextSize(17);
				String subjectNameSub = subjectName.substring(0, 9);
				title = subjectNameSub + "..." + "#";
			} else {
				title = subjectName;
			}

			if (!title.contains("#")) {
				topicTitleView.setText("#" + title + "#");

			} else {
				title = addHashes(title);
			}

			topicTitleView.setText(title);
		}

		backButton.setImageResource(R.drawable.ic_title_bar_back_press);

		actionButton.setImageResource(R.drawable.ic_publish);

	}

	/**
	 * Replaces both maps with the database results for the type codes used here. The sticky map
	 * gets the first query and the essence map the second.
	 */
	private void loadStickyIds() {

		if (stickyTopicIds == null) {
			stickyTopicIds = new HashMap();
		}

		if (stickyTopicIds != null && stickyTopicIds.size() > 0) {
			stickyTopicIds.clear();
		}

		if (essenceTopicIds == null) {
			essenceTopicIds = new HashMap();
		}

		if (essenceTopicIds != null && essenceTopicIds.size() > 0) {
			essenceTopicIds.clear();
		}

		stickyTopicIds = ElevenApplication.database.selectTopicIdsByType(ElevenApplication.userId,
				2);

		essenceTopicIds = ElevenApplication.database.selectTopicIdsByType(ElevenApplication.userId,
				4);

	}

	/**
	 * Listens for the topic-list refresh action and for the match-success tip. onDestroy
	 * unregisters both.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selnevio.topic.list.refresh");

		if (topicRefreshReceiver == null) {
			topicRefreshReceiver = new TopicListRefreshReceiver(this);
		}
		registerReceiver(topicRefreshReceiver, intentFilter);

		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.selnevio.eleven.match.success.tips");

		if (matchSuccessReceiver == null) {
			matchSuccessReceiver = new MatchSuccessReceiver();
		}

		registerReceiver(matchSuccessReceiver, intentFilter2);
	}

	/**
	 * Finishes with a custom exit animation. The back key leads here.
	 */
	final void closeActivity() {
		this.finish();
		this.overridePendingTransition(R.anim.nothing,
				R.anim.fade_and_scalce_out);
	}

	/**
	 * Runs only for a true "state" with a non-empty "bbs_topic" array. It saves the page under the
	 * hashed subject name, then appends rows past the current last row. A false state shows the
	 * server's "error" text. An empty array changes nothing.
	 */
	@Override
	public void onResult2(JSONObject result) {

		LogUtils.logInfo(tag, "result==164====" + result);

		ListViewUtils.startLoadMore(topicListView);

		if (result != null) {

			try {

				if (result.getBoolean("state")) {
					if (result.has("bbs_topic")) {
						JSONArray json = result.getJSONArray("bbs_topic");
						if (json.length() > 0) {

							ElevenApplication.database.saveSubjectTopics(result,
									addHashes(subjectName));

							// Same value as getLastUpdateTime, 0 when the list is empty.
							int temp = 0;
							if (topicList != null && topicList.size() > 0) {
								UserProfile topic = (UserProfile) topicList.get(topicList.size() - 1);
								temp = topic.getUpdateTime();
							}

							loadCachedTopics(addHashes(subjectName), temp);

						}
					}
				} else {
					ToastUtils.showToast(activity,
							result.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * A null reply only resets loadingMore. A successful reply with topics is saved, then rows
	 * newer than the current first row are merged at the top, with a success toast. A false state
	 * shows the server's "error" text.
	 */
	@Override
	public void onResult(JSONObject result) {

		LogUtils.logInfo(tag, "result==163====" + result);

		ListViewUtils.startRefresh(topicListView);

		if (result == null) {
			if (loadingMore) {
				loadingMore = false;
			}
			return;
		}

		try {

			if (result.getBoolean("state")) {

				if (result.has("bbs_topic")
						&& result.getJSONArray("bbs_topic").length() > 0) {

					if (clearCacheOnRefresh) {
						ElevenApplication.database.deleteSubjectTopics(
								ElevenApplication.userId,
								addHashes(subjectName));
						clearCacheOnRefresh = false;
						if (topicList != null && topicList.size() > 0) {
							topicList.clear();
						}
					}

					ElevenApplication.database.saveSubjectTopics(result,
							addHashes(subjectName));

					// After the first-result clear, the list is empty, so temp stays 0.
					// loadTopicPage then takes every returned row as it is.
					int temp = 0;
					if (topicList != null && topicList.size() > 0) {
						UserProfile topic = (UserProfile) topicList.get(0);
						temp = topic.getUpdateTime();
					}
					LogUtils.logInfo(tag, "tempUpdateTime===" + temp);
					ToastUtils.showToast(activity, "刷新成功");
					loadTopicPage(addHashes(subjectName), temp, true);

				} else {
					
					if (loadingMore) {
						
						ToastUtils.showToast(activity, activity.getResources().getString(R.string.refresh_bbs_no_data));
						
					}
				}
			} else {
				ToastUtils.showToast(activity,
						result.getString("error"));
			}

		if (loadingMore) {
			loadingMore = false;
		}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * For request 2 with a "position" extra, a true "deleted" extra removes that row. Otherwise
	 * the "praise_num", comment, vote and "hate_count" extras are compared with the row, and only
	 * changed values are pushed through the adapter. For request 10 with data, the newest topic
	 * from the database is inserted at the top, and an adapter is created if none exists yet.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			if (data != null) {
				if (data.hasExtra("position")) {

					if (data.hasExtra("deleted")) {
						if (data.getExtras().getBoolean("deleted")) {
							LogUtils.logInfo(tag, "删除的position--------"
									+ data.getIntExtra("position", 0));
							topicList.remove(data.getIntExtra("position", 0));
							topicAdapter.notifyDataSetChanged();
						}
					} else if (data.hasExtra("praise_num")) {
						int position = data.getIntExtra("position", 0);
						if (topicList != null && topicList.size() != 0) {

							// 为了跟详情中保持一致
							UserProfile topicCurrent = (UserProfile) topicList
									.get(position);
							int temp;

							topicCurrent.getCommentNum();
							topicCurrent.getPraiseNum();
							// Sums the five vote counts so they can be compared with the
							// "vote_total" extra. Example: counts 3, 2, 0, 0, 1 give 6, and an
							// extra of 7 triggers refreshItemFields.
							temp = topicCurrent.getFirstVoteNum()
									+ topicCurrent.getSecondVoteNum()
									+ topicCurrent.getThirdVoteNum()
									+ topicCurrent.getFourthVoteNum()
									+ topicCurrent.getFifthVoteNum();
							
							LogUtils.logInfo(tag, "praise_num为"
									+ data.getStringExtra("praise_num"));

							LogUtils.logInfo(tag, "原来的赞的数量为"
									+ topicCurrent.getPraiseNum());
							// 赞的数量
							if (!data.getStringExtra("praise_num").equals(
									topicCurrent.getPraiseNum() + "")) {
								// praise_flag 1 passes false and 2 passes true as
								// updateLikeState's first flag. Any other value leaves the row as
								// it is.
								int praiseFlag = data.getIntExtra("praise_flag", 0);
								if (praiseFlag == 1) {
									topicAdapter
											.updateLikeState(
													data.getIntExtra(
															"position", 0),
													false,
													false,
													Integer.parseInt(data
															.getStringExtra("praise_num")));
								} else if (praiseFlag == 2) {
									topicAdapter
											.updateLikeState(
													data.getIntExtra(
															"position", 0),
													true,
													false,
													Integer.parseInt(data
															.getStringExtra("praise_num")));
								}
							}
							LogUtils.logInfo(tag, "comment_num为"
									+ data.getStringExtra("comment_num"));

							LogUtils.logInfo(tag, "原来的评论的数量为"
									+ topicCurrent.getCommentNum());
							// 评论数量
							if (Integer.parseInt(data
									.getStringExtra("comment_num")) != topicCurrent
									.getCommentNum()) {
								topicAdapter
										.refreshItemCount(
												data.getIntExtra("position", 0),
												false,
												Integer.parseInt(data
														.getStringExtra("comment_num")));
							}

							if (data.getIntExtra("vote_total", 0) != temp) {
								topicAdapter.refreshItemFields(data
										.getIntExtra("position", 0),
										data.getIntExtra("vote_total", 0), data
												.getIntArrayExtra("vote_num"));
							}

							// A larger "hate_count" than the row's current selection calls
							// updateBadState with true, and a smaller one calls it with false. An
							// equal value changes nothing.
							if (data.hasExtra("hate_count")) {
								int hateCount = data.getIntExtra("hate_count",
										0);
								if (hateCount > topicCurrent.getCurrentSelection()) {
									topicAdapter
											.updateBadState(
													data.getIntExtra("position",
															0), true, hateCount);
								} else if (hateCount < topicCurrent.getCurrentSelection()) {
									topicAdapter
											.updateBadState(
													data.getIntExtra("position",
															0), false,
													hateCount);
								}
							}

						} else {
							LogUtils.logInfo(tag,
									"mBBSPageRelatedCurrent.getArrBBSTopic()中无内容");
						}
					}
				}
			}

		} else if (requestCode == 10) {

			if (data != null) {

				LogUtils.logInfo(tag, "-----------358");

				UserProfile topic = null;

				topic = ElevenApplication.database.getLatestTopic(ElevenApplication.userId);

				if (topicList == null) {
					topicList = new ArrayList();
				}
				topicList.add(0, topic);
				if (topicAdapter == null) {
					LogUtils.logInfo(tag, "-----------364");
					topicAdapter = new SubjectTopicListAdapter(activity,
							topicList, displayOptions, imageLoader,
							topicListView, handler, inputMethodManager,
							stripHashes(subjectName));
					topicListView.setAdapter(topicAdapter);
				}

				topicAdapter.notifyDataSetChanged();

				topicListView.setSelection(0);
				LogUtils.logInfo(tag, "-----------370");

			}

		}

	}

	/**
	 * Order matters here. The subject name is read before the title and the queries use it, and
	 * the views and helpers exist before the first adapter is bound. Cached rows are shown at once
	 * with update time 0, and only then does the network fetch start. clearCacheOnRefresh makes
	 * its first result replace the cache.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);

		this.readSubjectName();

		this.initViews();
		this.initHelpers();

		this.updateTitleBar();

		int mintLocalStartNumber = 0;

		clearCacheOnRefresh = true;

		this.loadStickyIds();

		this.loadTopicPage(subjectName, mintLocalStartNumber, false);

		// 启动后台刷新任务
		fetchTopicList(subjectName, mintLocalStartNumber);

		this.registerReceivers();

	}

	/**
	 * Pairs with registerReceivers in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (topicRefreshReceiver != null) {
			unregisterReceiver(topicRefreshReceiver);
		}
		if (matchSuccessReceiver != null) {
			unregisterReceiver(matchSuccessReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Publishes this instance in a static field while it is in the foreground. onStop clears it
	 * again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.subjectTopicListActivity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.subjectTopicListActivity = null;
	}

}
