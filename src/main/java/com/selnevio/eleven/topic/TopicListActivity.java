/*
 * Hosts a three-page ViewPager of topic lists: page 0 lists all topics, page 1 has a school page
 * with three sub-tab lists, and page 2 lists subjects. onCreate reads the board id and a launch
 * callback from the intent, builds the page holders and views, then starts a topic refresh and a
 * subject fetch. currentTab, subTabIndex and bbsId decide which holder is currentPage and which
 * list view is live; refreshPages loads lists from ElevenApplication.database and refreshAdapter
 * binds them. Header drag gestures post Bundle-carrying messages to handler12, often delayed by
 * 500 ms. Child-activity results come back through handleActivityResult, keyed by request code.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.TopicListAdapter2;
import com.selnevio.eleven.adapter.TopicSubjectListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.DragableImgeView;
import com.selnevio.eleven.custom.view.ScrollViewPager;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.xlistview.utils.XListView;
import com.selnevio.eleven.xlistview.utils.XListViewForTopicList;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TopicListActivity extends BaseActivity {

	/**
	 * Set in onCreate. onDestroy clears it only while it still points at this object, so a newer
	 * instance's reference survives an older one being destroyed.
	 */
	public static TopicListActivity instance = null;
	WindowManager.LayoutParams windowParams;
	private final String TAG = "TopicListActivity";
	Activity activity = this;
	private ThemeColorResolver resourceColors = null;
	
	private InputMethodManager inputMethodManager;
	private DisplayImageOptions imageOptions = null;
	RelativeLayout headerLayout = null;
	private RadioGroup tabGroup = null;
	private RelativeLayout tabContainer = null;
	private View tabCursor = null;
	private ScrollViewPager viewPager = null;
	DragableImgeView dragImage = null;
	ImageView arrowImage = null;
	MessageDialog2 reminderDialog = null;
	private TopicPagerAdapter pagerAdapter = null;
	
	/**
	 * "what" codes posted to handler12. 10 follows a list change, 11 a sub-tab switch with the old
	 * and new index in arg1/arg2, 24 pager setup or selectTab(0), 31 a header scroll with
	 * currentY/targetY/originalY, and 83 a delayed drag with from_y/target_y. A pending 81 is
	 * removed before a delayed 31 is posted.
	 */
	private final int MSG_LIST_UPDATE_8 = 8;
	private final int MSG_LIST_UPDATE_10 = 10;
	
	private final int MSG_TAB_SHOW_11 = 11;
	private final int MSG_TAB_SHOW_12 = 12;
	private final int MSG_TAB_SHOW_13 = 13;
	private final int MSG_TAB_SHOW_14 = 14;
	
	private final int MSG_SUB_21 = 21;
	private final int MSG_SUB_22 = 22;
	private final int MSG_SUB_23 = 23;
	
	private final int MSG_PAGER_INIT_24 = 24;
	
	private final int MSG_SCROLL_31 = 31;
	@SuppressWarnings("unused")
	private final int MSG_SCROLL_32 = 32;
	
	private final int MSG_DRAG_81 = 81;
	private final int MSG_DRAG_82 = 82;
	private final int MSG_DRAG_83 = 83;
	
	/**
	 * The screenshot folder under external storage is passed as the "f_path" extra when a
	 * request-code-0 result opens the publish screen.
	 */
	public final String appFolderName = "eleven";
	public final File externalDir = Environment.getExternalStorageDirectory();
	public final File appDir = new File(externalDir, appFolderName);
	public final File screenshotDir = new File(appDir,
			"images/screenshots");
	/**
	 * Dp values are turned into pixels with ViewGeometryUtils.dipToPx at each use. dragThresholdDp
	 * and dragOffsetDp bound the drag and fade animations in handleDragRelease and handleDragMove.
	 */
	public final int headerHeightDp = 33;
	public final int dragThresholdDp = 120;
	public final int dragOffsetDp = 30;
	
	/**
	 * One third of the screen width, one slot per school sub-tab. On a 1080 px screen it is 360,
	 * so moving from tab 0 to tab 2 slides the cursor from 0 to 720 px.
	 */
	private int cursorWidth = 0;
	
	/**
	 * True only while onCreate runs its setup calls; set back to false at the end of onCreate.
	 */
	boolean initializing = false;
	String draftName = null;
	/**
	 * 0 selects the all-topics page, -2 is set by showSubjectPage, and the user's topic id is used
	 * for the school page. It stays -1 when the intent carries no "bbs_id".
	 */
	public int bbsId = -1;
	private int bbsType = 0;
	/**
	 * 0 = all topics, 1 = school page, 2 = subjects; matches the page order added in
	 * initPagerAdapter. It is -1 until the pager is set up.
	 */
	public int currentTab = -1;
	
	/**
	 * Read and reset by refreshAdapter, which sorts the current list first when this is set on
	 * sub-tab 0.
	 */
	boolean pendingSort = false;
	float touchStartX = 0;
	float touchStartY = 0;
	/**
	 * Speed and friction handed to SpringScrollRunnable. handleDragMove uses its own fixed speed
	 * of 2400 instead.
	 */
	public final float flingSpeed = 8000.0F;
	public final float flingFriction = 0.7F;
	boolean dragging = false;
	float headerTopY = 0;
	float headerBaseY = 0;
	boolean headerHidden = false;
	public int subTabIndex = 0;
	
	/**
	 * Remembered sub-tab per page. showAllTopicsPage restores lastRecommendTab and showFollowPage
	 * restores lastFollowTab, which switchSubTab updates. showSubjectPage copies pendingTab into
	 * subTabIndex.
	 */
	private int lastRecommendTab = 0;
	private int lastFollowTab = 0;
	private int pendingTab = -1;
	
	public boolean headerAnimating = false;
	/**
	 * Counts pull gestures in handleDragMove. Both drag handlers stop starting the pull animation
	 * once it reaches 5.
	 */
	private int pullCount = 0;
	
	/**
	 * Four slots: 0 for the all-topics page and 1–3 for school sub-tabs 0–2. needsFetch reads a
	 * slot and updateLoadFlag writes it. All four start true, so the first visit to each list
	 * fetches.
	 */
	private boolean[] loadedFlags = new boolean[] {
			true, true, true, true
	};
	
	TopicItemHolder allTopicsPage = null;
	TopicTabHolder schoolTopicsPage = null;
	TopicPageHolder subjectPage = null;
	TopicViewHolder currentPage = null;
	private ArrayList pageViews = null;
	private ChannelInfo userSchool = null;
	private UserProfile2 currentUser = null;
	private TopicRefreshReceiver refreshReceiver = null;
	private MatchSuccessReceiver matchReceiver = null;
	private LayoutInflater layoutInflater = null;
	
	/**
	 * Taken from the "interface_startactivityforresult" extra. It launches the publish screen with
	 * a request code, and it is null when that extra is absent.
	 */
	IntentLauncher activityResultCallback = null;
	private AlphaAnimation fadeOutAnimation = null;
	private AlphaAnimation fadeInAnimation = null;
	Handler handler12 = new TopicListHandler(this);

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.topic_main);
		ElevenApplication.topicListActivity = this;
		instance = this;
		this.resourceColors = new ThemeColorResolver(activity.getResources());
		// Marks the setup window. Every step below runs before the flag is cleared at the end of
		// onCreate.
		initializing = true;
		
		// The holders must exist before readIntentState, which assigns one of them to currentPage.
		// initViews must also run before initPagerAdapter, which uses tabGroup and the inflated
		// page views.
		allTopicsPage = new TopicItemHolder(this);
		schoolTopicsPage = new TopicTabHolder(this);
		subjectPage = new TopicPageHolder(this);
		readIntentState();
		initImageOptions();
		initViews();
		initPlaceholder();
		initPagerAdapter();
		initAnimations();
		registerReceivers();
		// Starts the first topic refresh with a first flag of true and a value of 0, the same
		// arguments reloadTopics uses when the list has no usable sort value.
		new TopicRefreshTask(this, true, 0).execute(new String[]{});
		new TopicFetchTask(activity, 0, true, 0, new TopicSubjectResultCallback(this)).execute(new String[]{});
		initializing = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// imageLoader is inherited from the base class. Its memory cache is dropped here, and also
		// on pause and stop.
		if (imageLoader != null){
			imageLoader.clearMemoryCache();
		}
		// Both receivers come from registerReceivers; each is unregistered only if it was created.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
		if (ElevenApplication.topicListActivity != null) {
			ElevenApplication.topicListActivity = null;
		}
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ElevenApplication.topicListActivity is set only in onCreate, so after the first pause
		// this global stays null for the rest of this instance's life.
		if (ElevenApplication.topicListActivity != null) {
			ElevenApplication.topicListActivity = null;
		}
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.topicListActivity = null; 
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}
	

	// Smallest or largest weight (paramInt 0) or score among the topics,
	// skipping those with getFollows() == 1 or getLevel() == 2.
	int findExtremeSortValue(ArrayList paramArrayList, int paramInt,
			boolean paramBoolean) {
		// 0 serves both as the empty result and as "not yet set". The first eligible value seeds
		// the result. With weights [5, 3, 9], paramBoolean true gives 3 and false gives 9. A null
		// or empty list returns 0.
		int result = 0;
		int k = 0;
		if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
		
			for (int j = 0;; j++) {
				if (j >= paramArrayList.size())
					break;
				if ((((UserProfile) paramArrayList.get(j)).getFollows() == 1)
						|| (((UserProfile) paramArrayList.get(j)).getLevel() == 2))
					continue;
				if (paramInt == 0)
					k = ((UserProfile) paramArrayList.get(j)).getWeight();
				else
					k = ((UserProfile) paramArrayList.get(j)).getScore();
				// Because 0 means unset, a zero result is replaced by the next eligible value. For
				// example, [0, 4] with paramBoolean true ends at 4.
				if (result == 0)
					result = k;
				if ((paramBoolean) && (k < result)) {
					result = k;
				}else if ((!paramBoolean) && (k > result)) {
					result = k;
					
				}
			}
		}
		return result;
	}

	/**
	 * Sends message 31 right away with all three positions. handleDragMove sends the same kind of
	 * message after 500 ms, with originalY equal to targetY.
	 */
	void sendScrollMessage(float paramFloat1, float paramFloat2,
			float paramFloat3) {
		
		final Message localMessage = new Message();
		localMessage.what = MSG_SCROLL_31;
		final Bundle localBundle = new Bundle();
		localBundle.putFloat("currentY", paramFloat1);
		localBundle.putFloat("targetY", paramFloat2);
		localBundle.putFloat("originalY", paramFloat3);
		localMessage.setData(localBundle);
		handler12.sendMessage(localMessage);
	}

	
	
	void switchSubTab(int paramInt1, int paramInt2) {
		// 8 and 0 are View.GONE and View.VISIBLE: the old sub-tab's list is hidden and the new one
		// shown. Both lists live in the current holder, chosen by bbsId.
		currentPage.findListView(paramInt1, bbsId).setVisibility(8);
		currentPage.findListView(paramInt2, bbsId).setVisibility(0);
		final Message localMessage = new Message();
		localMessage.what = MSG_TAB_SHOW_11;
		localMessage.arg1 = paramInt1;
		// The new index is stored in both subTabIndex and lastFollowTab before anything refreshes,
		// so showFollowPage later returns to this sub-tab.
		subTabIndex = paramInt2;
		lastFollowTab = paramInt2;
		localMessage.arg2 = paramInt2;
		handler12.sendMessage(localMessage);
		// A non-empty list is redrawn and refetched only when needsFetch allows. An empty one is
		// always fetched and scrolled to position 1, the first row after the header view each list
		// gets in initViews.
		if ((currentPage.getTopicList() != null)
				&& (currentPage.getTopicList().size() > 0)) {
			handler12.sendEmptyMessage(MSG_LIST_UPDATE_10);
			if (needsFetch())
				new TopicRefreshTask(this, true, 0).execute(new String[] {});
		} else {
			new TopicRefreshTask(this, true, 0).execute(new String[] {});
			scrollToPosition(
					currentPage.findListView(subTabIndex, bbsId), 1);
		}
	}

	
	void loadTopics(int paramInt, boolean paramBoolean) {
		// 0 reloads both subject lists from the database into the holder's own lists and rebinds
		// only when paramBoolean is set. Any other value appends loadMoreSubjects(paramInt, true)
		// to moreTopics and rebinds only if rows came back.
		if (paramInt == 0) {
			ElevenApplication.database.loadSubjects(subjectPage.hotTopics, subjectPage.moreTopics);
			if (paramBoolean)
				refreshAdapter();
		} else {
			ArrayList localArrayList = ElevenApplication.database.loadMoreSubjects(paramInt, true);
			if ((localArrayList != null) && (localArrayList.size() > 0)) {
				subjectPage.moreTopics.addAll(subjectPage.moreTopics.size(),
						localArrayList);
				refreshAdapter();
			}
		}
	}

	void handleDragRelease(View paramView, float paramFloat1,
			float paramFloat2, float paramFloat3) {
		// f is the signed travel between the two positions. Anything within ±20 dp counts as a
		// small move. At density 3 that is ±60 px, so going from 500 to 540 (f = 40) qualifies.
		float f = paramFloat2 - paramFloat1;
		if ((f >= -ViewGeometryUtils.dipToPx(activity, 20.0F))
				&& (f <= ViewGeometryUtils.dipToPx(activity, 20.0F))) {
			headerAnimating = false;
			// While the publish guide is not done and fewer than 5 pulls have run, message 83 is
			// scheduled 500 ms later. Its target is paramFloat3 − 120 dp + the drag image height.
			// For example, 400 − 240 + 100 = 260 at density 2.
			if ((getPublishGuideState() == 0) && (pullCount < 5)) {
				float f2 = paramFloat3
						- ViewGeometryUtils.dipToPx(activity, dragThresholdDp)
						+ dragImage.getHeight();
				Message localMessage = new Message();
				localMessage.what = MSG_DRAG_83;
				Bundle localBundle = new Bundle();
				localBundle.putFloat("from_y", paramFloat3);
				localBundle.putFloat("target_y", f2);
				localMessage.setData(localBundle);
				handler12.sendMessageDelayed(localMessage, 500L);
				headerAnimating = true;
			}
		} else {
			// Larger moves hand the view and all three positions to a SpringScrollRunnable using
			// flingSpeed and flingFriction. It runs synchronously on this thread.
			new SpringScrollRunnable(this, activity,
					paramView, paramFloat1, paramFloat2, paramFloat3,
					flingSpeed, flingFriction, new TopicYPositionAnimator(this),
					new TopicFlingCallback(this)).run();
		}
		
	}

	void handleDragMove(View paramView1, View paramView2,
			float paramFloat1, float paramFloat2) {
		Message localMessage;
		Bundle localBundle;
		
		// paramFloat1 above paramFloat2 counts as a pull, limited to 5. The up arrow is shown
		// unless the subject page (tab 2) is active. The drag image then runs a spring animation
		// at a fixed 2400 speed, with its fade bounded by dragOffsetDp and dragThresholdDp in
		// pixels.
		if (paramFloat1 > paramFloat2) {
			if (pullCount < 5) {
				pullCount = (1 + pullCount);
				if ((arrowImage.getVisibility() == View.GONE)
						&& (currentTab != 2))
					arrowImage.setVisibility(View.VISIBLE);
				new SpringScrollRunnable(
						this,
						activity,
						dragImage,
						paramFloat1,
						paramFloat2,
						paramFloat2,
						2400.0F,
						flingFriction,
						new TopicAlphaFadeAnimator(
								this,
								ViewGeometryUtils
										.dipToPx(activity, dragOffsetDp),
								ViewGeometryUtils
										.dipToPx(activity, dragThresholdDp)),
						new TopicFlingScrollCallback(this)).run();
			}
		} else {
			// Otherwise the second view is made fully transparent and any pending message 81 is
			// cancelled. A scroll message 31 is then sent after 500 ms, with headerAnimating set
			// meanwhile.
			paramView2.setAlpha(0.0F);
			localMessage = new Message();
			localMessage.what = MSG_SCROLL_31;
			localBundle = new Bundle();
			localBundle.putFloat("currentY", paramFloat1);
			localBundle.putFloat("targetY", paramFloat2);
			localBundle.putFloat("originalY", paramFloat2);
			localMessage.setData(localBundle);
			handler12.removeMessages(MSG_DRAG_81);
			headerAnimating = true;
			handler12.sendMessageDelayed(localMessage, 500L);
		}
	}

	private void markTopicFlags(TopicViewHolder paramTopicViewHolder,
			ArrayList paramArrayList) {
		int i;
		// Each id in verifiedTopicIds is compared with getHeight() of every topic, and every topic
		// that matches is flagged. This costs ids × topics comparisons. Flags are only ever set
		// here, never cleared. Both the id list and the topic list must be non-empty.
		if ((paramTopicViewHolder.verifiedTopicIds != null)
				&& (paramTopicViewHolder.verifiedTopicIds.size() > 0)
				&& (paramArrayList != null) && (paramArrayList.size() > 0)) {

			for (i = 0;; i++) {
				
				if (i >= paramTopicViewHolder.verifiedTopicIds.size())
					break;
				else {
					for (int j = 0; j < paramArrayList.size(); j++)
						if (((Integer) paramTopicViewHolder.verifiedTopicIds.get(i)).intValue() == ((UserProfile) paramArrayList
								.get(j)).getHeight())
							((UserProfile) paramArrayList.get(j))
									.setVerified(Boolean.valueOf(true));
				}
			}

		}
		// Same pass for markedTopicIds, setting the marked flag instead.
		if ((paramTopicViewHolder.markedTopicIds != null)
				&& (paramTopicViewHolder.markedTopicIds.size() > 0)
				&& (paramArrayList != null) && (paramArrayList.size() > 0)) {

			for (i = 0;; i++) {
				
				if (i >= paramTopicViewHolder.markedTopicIds.size())
					break;
				else {
					for (int j = 0; j < paramArrayList.size(); j++)
						if (((Integer) paramTopicViewHolder.markedTopicIds.get(i)).intValue() == ((UserProfile) paramArrayList
								.get(j)).getHeight())
							((UserProfile) paramArrayList.get(j)).setMarked(true);
				}
			}
		}
		
		
	}

	void openPublish(String paramString) {
		// Unsigned users get a toast and nothing opens.
		if (!currentUser.isSignedIn()) {
			ToastUtils.showToast(activity, "请在设置中认证校区才能发布哦~");
			return;
		}
		Boolean bool = false;
		// Only boards of type 2 check the report draft. The guide popup replaces publishing when
		// there is no draft, when its channel image is null, or when the image lacks a comma.
		if (bbsType == 2) {
			userSchool = ElevenApplication.database.getReportDraft(ElevenApplication.userId);
			if (!ElevenApplication.database.hasReportDraft(ElevenApplication.userId)) {
				bool = true;
			} else {
				if (userSchool.getChannelImage() == null) {
					bool = true;
				}
				
				if ((userSchool.getChannelImage() != null) && !(userSchool.getChannelImage().contains(","))) {
					bool = true;
				}
			}
		}
		if (bool) {
			showPublishGuide();
		} else {
			// The publish screen gets the board id. publish_type is 1 with "subject_name" for a
			// non-empty subject, otherwise 0. Request code 3 is what handleActivityResult routes
			// to onTopicPublished.
			Intent publishIntent = new Intent(activity, TopicPublishActivity.class);
			publishIntent.putExtra("bbs_id", bbsId);
			if ((paramString != null) && (!paramString.equals(""))) {
				publishIntent.putExtra("publish_type", 1);
				publishIntent.putExtra("subject_name", paramString);
			} else {
				publishIntent.putExtra("publish_type", 0);
			}
			this.activityResultCallback.startForResult(publishIntent, 3);
			ElevenApplication.mainSlidingMenu.overridePendingTransition(
					R.anim.in_from_bottom, R.anim.out_to_top);
		}

	}

	void refreshTopicFlags(ArrayList paramArrayList) {
		markTopicFlags(currentPage, paramArrayList);
	}

	// Removes from the second list topics with getHeight() == 0 and, for each
	// topic of the first list, the first matching topic.
	void removeMatchingTopics(ArrayList paramList1, ArrayList paramList2) {
		int i;
		int j;
		if ((paramList2 != null) && (paramList2.size() != 0) && (paramList1 != null) && (paramList1.size() != 0)) {
			
			// Walks the first list from its end. Null entries are skipped. For each remaining
			// topic, the inner loop drops zero-height topics and the first topic with the same
			// getHeight(), then stops. j-- after a removal keeps the index on the element that
			// shifted into its place. Example: second list heights [0, 7, 7] and first list [7]
			// leave [7].
			for (i = -1 + paramList1.size();; i--) {
				
				if (i < 0)
					return;
				if (i >= paramList1.size())
					continue;

				if (paramList1.get(i) != null) {
					for (j = 0;; j++) {
						if ((j >= paramList2.size()) || (j >= paramList2.size()))
							break;
						if ((j <= paramList2.size()) && ((((UserProfile) paramList2.get(j)).getHeight() == 0))) {
							paramList2.remove(j);
							j--;
						}else if ((j <= paramList2.size()) && ((((UserProfile) paramList2.get(j)).getHeight() == ((UserProfile) paramList1.get(i)).getHeight()))) {
							paramList2.remove(j);
							j--;
							break;
						}
					}
				}
			}
		}
		
	}

	void appendTopicsFromJson(JSONObject paramJSONObject, int paramInt)
			throws JSONException {
		// The JSON is saved under the current sub-tab before the query runs, so the rows appended
		// below include what was just saved. The flags are then re-applied to the whole list.
		ElevenApplication.database.saveTopics(ElevenApplication.userId, paramJSONObject, this.subTabIndex);
		this.currentPage.getTopicList().addAll(this.currentPage.getTopicList().size(),
				ElevenApplication.database.getTopicBelowTimeDate(ElevenApplication.userId, this.bbsId, paramInt, this.subTabIndex));
		refreshTopicFlags(this.currentPage.getTopicList());
	}

	void updateLoadFlag(boolean paramBoolean) {
		// Maps the page to a loadedFlags slot. Tab 0 uses 0. Tab 1 with sub-tab 0/1/2 uses 1/2/3,
		// and any other sub-tab uses 0. Every other tab also uses 0, so the starting 2 is always
		// overwritten.
		int i = 2;
		if (this.currentTab == 0)
			i = 0;
		else if (this.currentTab == 1) {
			if (this.subTabIndex == 0) {
				i = 1;
			} else if (this.subTabIndex == 1) {
				i = 2;
			}else if (this.subTabIndex == 2) {
				i = 3;
			} else {
				i = 0;
			}
		} else {
			i = 0;
		}
		// The stored value is the inverse of the argument. Example: tab 1, sub-tab 2,
		// updateLoadFlag(true) stores false in slot 3, and needsFetch then skips refetching that
		// list.
		if (paramBoolean) {
			this.loadedFlags[i] = false;
		} else {
			this.loadedFlags[i] = true;
		}
	}

	/**
	 * Removes only the first topic whose getHeight() equals the id. The boolean lets callers
	 * notify only the adapters whose list changed.
	 */
	private boolean removeTopicById(ArrayList paramArrayList, int paramInt) {
		if ((paramArrayList != null) && (paramArrayList.size() != 0)) {
			
			for (int i = 0;; i++) {
				if (i >= paramArrayList.size())
					break;
				if (((UserProfile) paramArrayList.get(i)).getHeight() == paramInt) {
					paramArrayList.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	void animateCursor(int paramInt1, int paramInt2) {
		// Equal indexes do nothing. clearAnimation stops any running slide before a new one
		// starts. fillAfter keeps the cursor at its end offset, because the animation does not
		// move the view itself.
		if (paramInt1 != paramInt2) {
			tabCursor.clearAnimation();
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					paramInt1 * cursorWidth, paramInt2 * cursorWidth, 0.0F,
					0.0F);
			localTranslateAnimation.setDuration(300);
			localTranslateAnimation.setFillAfter(true);
			tabCursor.startAnimation(localTranslateAnimation);
		}
	}

	// Sorts in place: by weight for type 1, otherwise by score; type -1 also
	// moves topics with getFollows() == 1 to the front.
	private void sortTopics(ArrayList paramArrayList, int paramInt) {
		if (paramArrayList != null) {
			UserProfile localTopic = new UserProfile();
			if (paramInt == 1) {
				// Exchange sort by descending weight, skipping null entries at j. Each swap
				// replaces entries in place with remove/add, so the size never changes. Weights
				// [2, 5, 3] become [5, 2, 3] after i = 0 and [5, 3, 2] after i = 1.
				for (int i = 0; i < paramArrayList.size(); i++) {
					
					for (int j = i + 1;; j++) {
						if (j >= paramArrayList.size())
							break;
						if ((paramArrayList.get(j) == null)
								|| (((UserProfile) paramArrayList.get(j)).getWeight() <= ((UserProfile) paramArrayList
										.get(i)).getWeight()))
							continue;
						localTopic = (UserProfile) paramArrayList.get(j);
						paramArrayList.remove(j);
						paramArrayList.add(j, paramArrayList.get(i));
						paramArrayList.remove(i);
						paramArrayList.add(i, localTopic);
					}
				}
				return;
			}
			// Any type other than 1, 0, 2 or -1 leaves the list unchanged.
			if ((paramInt != 0) && (paramInt != 2) && (paramInt != -1))
				return;
			// i is the next front slot for topics with follows equal to 1. They keep the order in
			// which they are met, and the score exchange sort continues on the rest.
			int i = 0;
			for (int x = 0;; x++) {
				if (x >= paramArrayList.size()) {
					return;
				}
				if ((paramInt == -1)
						&& (((UserProfile) paramArrayList.get(x)).getFollows() == 1)) {
					localTopic = (UserProfile) paramArrayList.get(x);
					paramArrayList.remove(x);
					paramArrayList.add(i, localTopic);
					i++;
					continue;
				}
				for (int j = x + 1;; j++) {
					if (j >= paramArrayList.size())
						break;
					if ((paramInt == -1)
							&& (((UserProfile) paramArrayList.get(j)).getFollows() == 1)) {
						UserProfile localTopic2 = (UserProfile) paramArrayList.get(j);
						paramArrayList.remove(j);
						paramArrayList.add(i, localTopic2);
						i++;
						// x advances because moving a later topic to the front shifts the current
						// one right by one.
						x++;
						continue;
					}
					if ((paramArrayList.get(j) == null)
							|| (((UserProfile) paramArrayList.get(j)).getScore() <= ((UserProfile) paramArrayList
									.get(x)).getScore()))
						continue;
					localTopic = (UserProfile) paramArrayList.get(j);
					paramArrayList.remove(j);
					paramArrayList.add(j, paramArrayList.get(x));
					paramArrayList.remove(x);
					paramArrayList.add(x, localTopic);
				}
			}
			
		}
	}
	
	void setPublishGuideDone(boolean paramBoolean) {
		// Stored in private preferences "topic_publish_guide" as 1 or 0 under "done". commit
		// writes synchronously. getPublishGuideState reads it back with a default of 0.
		SharedPreferences.Editor localEditor = getSharedPreferences(
				"topic_publish_guide", 0).edit();
		if (paramBoolean) {
			localEditor.putInt("done", 1);
			localEditor.commit();
		} else {
			localEditor.putInt("done", 0);
			localEditor.commit();
		}
	}

	private void refreshPages(int paramInt) {
		// Argument 0 reloads all three pages, 2 only the school page, 1 only the all-topics page,
		// and 3 only the subjects. -1 reloads nothing and only re-picks currentPage without
		// rebinding, which is how the show*Page methods use it.
		if ((paramInt == 2) || (paramInt == 0)) {
			// School data is keyed by the user's topic id and the all-topics data by 0. The last
			// getTopicIds argument is 2 for verified ids and 4 for marked ids. queryTopics takes
			// the sub-tab index, 0–2 for the three school lists and subTabIndex for the all-topics
			// list.
			schoolTopicsPage.verifiedTopicIds = ElevenApplication.database.getTopicIds(ElevenApplication.userId,
					this.currentUser.getTopicId(), 2);
			schoolTopicsPage.markedTopicIds = ElevenApplication.database.getTopicIds(ElevenApplication.userId,
					this.currentUser.getTopicId(), 4);
			schoolTopicsPage.firstTopics = ElevenApplication.database.queryTopics(ElevenApplication.userId,
					this.currentUser.getTopicId(), 0);
			schoolTopicsPage.secondTopics = ElevenApplication.database.queryTopics(ElevenApplication.userId,
					this.currentUser.getTopicId(), 1);
			schoolTopicsPage.thirdTopics = ElevenApplication.database.queryTopics(ElevenApplication.userId,
					this.currentUser.getTopicId(), 2);
			markTopicFlags(schoolTopicsPage, schoolTopicsPage.firstTopics);
			markTopicFlags(schoolTopicsPage, schoolTopicsPage.secondTopics);
			markTopicFlags(schoolTopicsPage, schoolTopicsPage.thirdTopics);
		}
		if ((paramInt == 1) || (paramInt == 0)) {
			allTopicsPage.verifiedTopicIds = ElevenApplication.database.getTopicIds(ElevenApplication.userId, 0, 2);
			allTopicsPage.markedTopicIds = ElevenApplication.database.getTopicIds(ElevenApplication.userId, 0, 4);
			allTopicsPage.defaultTopics = ElevenApplication.database.queryTopics(ElevenApplication.userId, 0, this.subTabIndex);
			markTopicFlags(allTopicsPage, allTopicsPage.defaultTopics);
		}
		if ((paramInt == 3) || (paramInt == 0)) {
			// loadSubjects takes the two lists as arguments rather than returning them, so they
			// are created first if missing.
			if (subjectPage.hotTopics == null)
				subjectPage.hotTopics = new ArrayList();
			if (subjectPage.moreTopics == null)
				subjectPage.moreTopics = new ArrayList();
			ElevenApplication.database.loadSubjects(subjectPage.hotTopics, subjectPage.moreTopics);
		}
		// Tab 2 leaves currentPage null. refreshAdapter takes a null currentPage to mean the
		// subject page.
		if (this.currentTab == 0) {
			currentPage = allTopicsPage;
		} else if (this.currentTab == 1) {
			currentPage = schoolTopicsPage;
		} else if (this.currentTab == 2) {
			currentPage = null;
		}
		if (paramInt >= 0) {
			refreshAdapter();
		}
	}

	void setHeaderCollapsed(boolean paramBoolean) {
		final View localView;
		ViewGroup.LayoutParams localLayoutParams;
		// Each call touches only one page's subject bar. true gives the all-topics bar a height of
		// 0, and false gives the school bar 33 dp.
		if (paramBoolean) {
			localView = allTopicsPage.subjectBar;
			localLayoutParams = localView.getLayoutParams();
			localLayoutParams.height = 0;
			localView.setLayoutParams(localLayoutParams);
		} else {
			localView = schoolTopicsPage.subjectBar;
			localLayoutParams = localView.getLayoutParams();
			localLayoutParams.height = ViewGeometryUtils.dipToPx(activity, 33.0F);
			localView.setLayoutParams(localLayoutParams);
		}
	}

	private void readIntentState() {
		this.currentUser = ElevenApplication.getUserProfile();
		// Extras may be absent entirely. "bbs_id" is read with get() and cast, so it must have
		// been put as an Integer.
		Bundle localBundle = getIntent().getExtras();
		if ((localBundle != null)
				&& (localBundle.containsKey("interface_startactivityforresult"))) {
			this.activityResultCallback = (IntentLauncher) localBundle.getSerializable("interface_startactivityforresult");
		}
		if ((localBundle != null) && (localBundle.containsKey("bbs_id"))) {
			this.bbsId = ((Integer) localBundle.get("bbs_id")).intValue();
			this.bbsType = ElevenApplication.database.getBbsType(ElevenApplication.userId, this.bbsId);
		}
		// Board 0 picks the all-topics holder. Any other id, including -1 when the extra is
		// missing, picks the school holder.
		if (this.bbsId == 0) {
			currentPage = allTopicsPage;
		} else {
			currentPage = schoolTopicsPage;
		}
		// Saves the board as "bbs_id_last" and copies it onto the shared user profile.
		ElevenApplication.database.updateUserField(ElevenApplication.userId, "bbs_id_last", this.bbsId);
		ElevenApplication.getUserProfile().setBbsId(this.bbsId);
	}

	final void removeDeletedTopic(int paramInt) {
		// Tab 2 removes nothing. On the school page, all three sub-tab lists are checked because
		// the same topic may appear in more than one.
		if (this.currentTab == 1) {
			if (removeTopicById(schoolTopicsPage.firstTopics, paramInt))
				schoolTopicsPage.firstAdapter.notifyDataSetChanged();
			if (removeTopicById(schoolTopicsPage.secondTopics, paramInt))
				schoolTopicsPage.secondAdapter.notifyDataSetChanged();
			if (removeTopicById(schoolTopicsPage.thirdTopics, paramInt))
				schoolTopicsPage.thirdAdapter.notifyDataSetChanged();
		} else if ((this.currentTab == 0)
				&& (removeTopicById(allTopicsPage.defaultTopics, paramInt))) {
			allTopicsPage.defaultAdapter.notifyDataSetChanged();
		}
	}

	private void initImageOptions() {
		// Also obtains the InputMethodManager that refreshAdapter passes to each list adapter.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Missing or failed avatars fall back to the default drawable. Loading waits 400 ms and
		// caches in both memory and disk. RGB_565 uses 2 bytes per pixel instead of the 4 of
		// ARGB_8888. These options must exist before refreshAdapter builds adapters.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_chat_avatar)
				.showImageOnFail(R.drawable.default_chat_avatar).resetViewBeforeLoading(true)
				.delayBeforeLoading(400).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
	}

	// Replaces the placeholder topic (getHeight() == 0) with the stored topic,
	// or puts the topic first if there is none.
	final void insertTopicById(int paramInt) {
		// An unknown id leaves the list untouched. Adapters are not notified here.
		UserProfile localTopic = ElevenApplication.database.getTopicById(ElevenApplication.userId, paramInt);
		boolean used = false;
		if (localTopic != null) {
			if (this.currentPage.getTopicList() == null)
				this.currentPage.setTopicList(new ArrayList());
			for (int i = 0;; i++) {
				if (i >= this.currentPage.getTopicList().size())
					break;
				if (((UserProfile) this.currentPage.getTopicList().get(i)).getHeight() == 0) {
					used = true;
					this.currentPage.getTopicList().remove(i);
					this.currentPage.getTopicList().add(i, localTopic);
					break;
				}
			}
			
			if (!used) {
				this.currentPage.getTopicList().add(0, localTopic);
			}
			
		}
	}

	public void reloadUser() {
		currentUser = ElevenApplication.getUserProfile();
	}

	public void selectBbs(int paramInt) {
		// Choosing the current board does nothing. Otherwise the board type and "bbs_id_last" are
		// updated, all pages are reloaded, and then a network refresh starts from the current
		// list's extreme value.
		if (this.bbsId != paramInt) {
			this.bbsId = paramInt;
			this.bbsType = ElevenApplication.database.getBbsType(ElevenApplication.userId, this.bbsId);
			ElevenApplication.database.updateUserField(ElevenApplication.userId, "bbs_id_last", this.bbsId);
			refreshPages(0);
			reloadTopics();
		}
	}

	public void handleActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		// Request codes: 4 is ignored, 5 removes a deleted topic, 3 handles a publish result, 2
		// syncs a topic's counters or removes it, and 0 with a non-zero result opens the publish
		// screen.
		if (paramInt1 != 4) {
			if (paramInt1 == 5) {
				// The deleted id must be positive. A missing extra reads as 0 and is ignored.
				if ((this.currentPage != null)
						&& (paramIntent != null)
						&& (paramIntent.hasExtra("deleteTopicBtid"))
						&& (0 < paramIntent.getIntExtra(
								"deleteTopicBtid", 0))) {
					removeDeletedTopic(paramIntent.getIntExtra(
							"deleteTopicBtid", 0));
				}
			} else if (paramInt1 == 3) {
				// -1 is Activity.RESULT_OK. A returned "subject_name" opens that subject's list;
				// otherwise the new topic is put at the top.
				if (paramInt2 == -1) {
					if ((paramIntent != null)
							&& (paramIntent.getExtras().containsKey(
									"subject_name"))) {
						Intent localIntent2 = new Intent();
						localIntent2.setClass(activity, SubjectTopicListActivity.class);
						localIntent2.putExtra("subject_name", paramIntent.getExtras().getString("subject_name"));
						activity.startActivity(localIntent2);
					} else {
						onTopicPublished();
					}
				}
			} else if (paramInt1 == 2) {
				if (paramIntent != null) {
					if ((paramIntent.hasExtra("position"))
							&& (paramIntent.hasExtra("deleted"))
							&& (paramIntent.getExtras().containsKey(
									"deleted_btid"))) {
						if (paramIntent.getExtras().getBoolean("deleted"))
							removeDeletedTopic(paramIntent.getExtras()
									.getInt("deleted_btid"));
					} else if ((paramIntent.hasExtra("praise_num"))
							&& (paramIntent.hasExtra("position"))) {
						
						// "position" indexes the current holder's list directly.
						int i = paramIntent.getIntExtra("position", 0);
						if ((this.currentPage.getTopicList() != null)
								&& (this.currentPage.getTopicList().size() != 0)) {
							UserProfile localTopic = (UserProfile) this.currentPage
									.getTopicList().get(i);
							localTopic.getViews();
							localTopic.getPosts();
							// k is the sum of the five stage counts; it is compared with
							// "vote_total" below.
							int k = localTopic.getStageOne()
									+ localTopic.getStageTwo()
									+ localTopic.getStageThree()
									+ localTopic.getStageFour()
									+ localTopic.getStageFive();
							// "praise_num" is compared as a string with getPosts(). praise_flag 1
							// calls refreshLikeState with false, 2 with true, and any other flag
							// leaves it alone.
							if (!paramIntent.getStringExtra("praise_num").equals(
									localTopic.getPosts() + "")) {
								int i1 = paramIntent.getIntExtra("praise_flag", 0);
								if (i1 == 1) {
									this.currentPage.getAdapter().refreshLikeState(
											paramIntent.getIntExtra("position", 0),
											false, false, Integer
													.parseInt(paramIntent
															.getStringExtra("praise_num")));
								} else if (i1 == 2) {
									this.currentPage.getAdapter().refreshLikeState(
											paramIntent.getIntExtra("position", 0),
											true, false, Integer
													.parseInt(paramIntent
															.getStringExtra("praise_num")));
								}
							}

							// "comment_num" must be present and numeric, since it is parsed before
							// being compared with getViews().
							if (Integer
									.parseInt(paramIntent.getStringExtra("comment_num")) != localTopic
									.getViews()) {
								this.currentPage.getAdapter().refreshItemCount(
										paramIntent.getIntExtra("position", 0),
										false, Integer.parseInt(paramIntent
												.getStringExtra("comment_num")));
							}

							if (paramIntent.getIntExtra("vote_total", 0) != k) {
								this.currentPage.getAdapter().refreshItemFields(
										paramIntent.getIntExtra("position", 0),
										paramIntent.getIntExtra("vote_total", 0),
										paramIntent.getIntArrayExtra("vote_num"));
							}

							if (paramIntent.hasExtra("hate_count")) {
								int i2 = paramIntent.getIntExtra("hate_count", 0);
								// A higher "hate_count" than getCurrentSelection() passes true, a
								// lower one false, and an equal one changes nothing.
								if (i2 > localTopic.getCurrentSelection()) {
									this.currentPage.getAdapter().refreshBadState(
											paramIntent.getIntExtra("position", 0),
											true, i2);
								} else if (i2 < localTopic.getCurrentSelection()) {
									this.currentPage.getAdapter().refreshBadState(
											paramIntent.getIntExtra("position", 0),
											false, i2);
								}
							}
						}
					}
				}
			} else if ((paramInt1 == 0) && (paramInt2 != 0)) {
				Intent localIntent1 = new Intent(activity,  TopicPublishActivity.class);
				localIntent1.putExtra("bbs_id", this.bbsId);
				localIntent1.putExtra("from", 0);
				// The screenshot folder and draftName travel to the publish screen, which is
				// started with request code 20.
				localIntent1.putExtra("f_path", this.screenshotDir);
				localIntent1.putExtra("f_name", this.draftName);
				this.activityResultCallback.startForResult(localIntent1, 20);
				overridePendingTransition(
						R.anim.pushin_fromright, R.anim.pushout_toleft);
			}
		}
	}

	public void scrollToPosition(ListView paramListView, int paramInt) {
		// Position 1 is the first row below the list's header view. When the header sits above
		// headerTopY, a HeaderScrollRunnable runs from the drag image's and header's current y.
		paramListView.setSelection(paramInt);
		if (headerLayout.getY() < headerTopY)
			new HeaderScrollRunnable(this, dragImage.getY(),
					headerLayout.getY(), true, 1).run();
	}

	public void updateLoginState(UserProfile2 paramUserProfile2) {
		// 8 and 0 are GONE and VISIBLE. A signed-in user sees the list instead of the login prompt
		// and triggers a reload when ElevenApplication.needsTopicReload is set.
		if (paramUserProfile2.isSignedIn()) {
			allTopicsPage.layout.setVisibility(8);
			allTopicsPage.defaultListView.setVisibility(0);
			if (ElevenApplication.needsTopicReload)
				clearAndReload();
		} else {
			allTopicsPage.layout.setVisibility(0);
			allTopicsPage.defaultListView.setVisibility(8);
		}
	}

	public void selectTab(int paramInt) {
		// Tab 0 posts message 24 before the page switch.
		if (paramInt == 0)
			handler12.sendEmptyMessage(MSG_PAGER_INIT_24);
		viewPager.setCurrentItem(paramInt);
	}

	private void initViews() {
		layoutInflater = LayoutInflater.from(this);

		viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
		// Touch paging is off, so pages change only through setCurrentItem.
		viewPager.setEnableTouchScroll(false);
		viewPager
				.setOnPageChangeListener(new TopicPageChangeListener(this));

		allTopicsPage.pageView = layoutInflater.inflate(
				R.layout.topic_page_all, null);
		allTopicsPage.headerView = layoutInflater.inflate(R.layout.topic_list_header,
				null);
		allTopicsPage.subjectBar = allTopicsPage.headerView.findViewById(R.id.ll_subject_there);
		allTopicsPage.defaultListView = ((XListViewForTopicList) allTopicsPage.pageView.findViewById(R.id.lv_topic_all));
		allTopicsPage.defaultListView.setPullLoadEnable(true);
		allTopicsPage.defaultListView.setPullRefreshEnable(true);
		allTopicsPage.defaultListView.setXListViewForTopicListListener(new TopicRefreshListener(this));
		allTopicsPage.defaultListView.setOnItemClickListener(new TopicItemClickListener(this));
		allTopicsPage.defaultListView.setOnScrollListener(new TopicListScrollListener(this, allTopicsPage.defaultListView, 2));
		// Header views are added before any adapter is set, which ListView requires on platform
		// versions before KitKat.
		allTopicsPage.defaultListView.addHeaderView(allTopicsPage.headerView);
		allTopicsPage.layout = ((RelativeLayout) allTopicsPage.pageView
				.findViewById(R.id.rl_topic_all_login));
		allTopicsPage.title = ((TextView) allTopicsPage.pageView
				.findViewById(R.id.txt_topic_all_login));
		allTopicsPage.title
		.setText("没有认证学校的孩纸不给看>_<");
		allTopicsPage.summary = ((TextView) allTopicsPage.pageView
				.findViewById(R.id.txt_topic_open_location_setting));
		allTopicsPage.summary
				.setOnClickListener(new OpenLocationClickListener(this));

		schoolTopicsPage.pageView = layoutInflater.inflate(
				R.layout.topic_page_school, null);
		headerLayout = ((RelativeLayout) schoolTopicsPage.pageView
				.findViewById(R.id.rl_topic_list_header));
		headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new TopicHeaderLayoutListener(this));
		tabGroup = ((RadioGroup) schoolTopicsPage.pageView
				.findViewById(R.id.rg_subject));
		tabGroup.setOnCheckedChangeListener(new TopicTabCheckListener(this));
		tabContainer = (RelativeLayout) schoolTopicsPage.pageView
				.findViewById(R.id.rl_subject_tv_container);
		tabCursor = schoolTopicsPage.pageView.findViewById(R.id.topic_tab_cursor);
		// The cursor spans one of three equal tab slots, and animateCursor moves it in multiples
		// of this width.
		cursorWidth = (ViewGeometryUtils
				.getScreenWidth(activity) / 3);
		ViewGroup.LayoutParams localLayoutParams2 = tabCursor
				.getLayoutParams();
		localLayoutParams2.width = cursorWidth;
		tabCursor.setLayoutParams(localLayoutParams2);
		// These two listener objects are shared by all three school lists.
		TopicRefreshListener refreshListener = new TopicRefreshListener(this);
		TopicItemClickListener blankLayoutListener = new TopicItemClickListener(this);
		
		schoolTopicsPage.headerView = layoutInflater.inflate(R.layout.topic_list_header,
				null);
		schoolTopicsPage.subjectBar = schoolTopicsPage.headerView.findViewById(R.id.ll_subject_there);
		schoolTopicsPage.firstListView = ((XListViewForTopicList) schoolTopicsPage.pageView
				.findViewById(R.id.xlv_topic_follow));
		schoolTopicsPage.firstListView.setPullLoadEnable(true);
		schoolTopicsPage.firstListView.setPullRefreshEnable(true);
		schoolTopicsPage.firstListView
				.setXListViewForTopicListListener(refreshListener);
		schoolTopicsPage.firstListView
				.setOnItemClickListener(blankLayoutListener);
		schoolTopicsPage.firstListView.setOnScrollListener(new TopicListScrollListener(this, schoolTopicsPage.firstListView, 0));
		schoolTopicsPage.firstListView.addHeaderView(schoolTopicsPage.headerView);
		schoolTopicsPage.secondListView = ((XListViewForTopicList) schoolTopicsPage.pageView
				.findViewById(R.id.xlv_topic_recommend));
		schoolTopicsPage.secondListView.setPullLoadEnable(true);
		schoolTopicsPage.secondListView.setPullRefreshEnable(true);
		schoolTopicsPage.secondListView
				.setXListViewForTopicListListener(refreshListener);
		schoolTopicsPage.secondListView
				.setOnItemClickListener(blankLayoutListener);
		schoolTopicsPage.secondListView.setOnScrollListener(new TopicListScrollListener(this, schoolTopicsPage.secondListView, 0));
		schoolTopicsPage.secondListView.addHeaderView(schoolTopicsPage.headerView);
		schoolTopicsPage.thirdListView = ((XListViewForTopicList) schoolTopicsPage.pageView
				.findViewById(R.id.xlv_topic_collect));
		schoolTopicsPage.thirdListView.setPullLoadEnable(true);
		schoolTopicsPage.thirdListView.setPullRefreshEnable(true);
		schoolTopicsPage.thirdListView
				.setXListViewForTopicListListener(refreshListener);
		schoolTopicsPage.thirdListView
				.setOnItemClickListener(blankLayoutListener);
		schoolTopicsPage.thirdListView.setOnScrollListener(new TopicListScrollListener(this, schoolTopicsPage.thirdListView, 0));
		schoolTopicsPage.thirdListView.addHeaderView(schoolTopicsPage.headerView);

		subjectPage.container = layoutInflater.inflate(
				R.layout.topic_page_subject, null);
		subjectPage.emptyView = layoutInflater
				.inflate(R.layout.topic_page_subject_header, null);
		subjectPage.listView = ((XListView) subjectPage.container.findViewById(R.id.lv_hot_topic));
		subjectPage.listView.setPullLoadEnable(true);
		subjectPage.listView.setPullRefreshEnable(true);
		subjectPage.listView.setXListViewListener(new TopicListLoadCallback(this));
		subjectPage.listView.addHeaderView(subjectPage.emptyView);
		subjectPage.loadingView = subjectPage.emptyView.findViewById(R.id.ll_no_data);
		subjectPage.loadingView.setOnClickListener(new SubjectSearchClickListener(this));

		dragImage = ((DragableImgeView) findViewById(R.id.topic_drag_background));
		dragImage.setOnClickListener(new RetryClickListener(this));

		arrowImage = ((ImageView) findViewById(R.id.topic_arrow_up));
		dragImage.getViewTreeObserver().addOnGlobalLayoutListener(new TopicPanelLayoutListener(this));
	}

	private void checkSubTab(int paramInt) {
		switch (paramInt) {
		// An out-of-range index checks the first button. Checking a RadioButton fires the group's
		// OnCheckedChangeListener, here TopicTabCheckListener.
		default:
			((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
			break;
		case 0:
			((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
			break;
		case 1:
			((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
			break;
		case 2:
			((RadioButton) tabGroup.getChildAt(2)).setChecked(true);
		}
	}

	private void initPlaceholder() {
	}

	private void initPagerAdapter() {
		checkSubTab(this.subTabIndex);
		// Board 0 collapses the all-topics bar; any other board gives the school bar its 33 dp
		// height.
		if (this.bbsId == 0) {
			setHeaderCollapsed(true);
		} else {
			setHeaderCollapsed(false);
		}
		if (pagerAdapter == null) {
			// The page order 0 all, 1 school, 2 subjects matches the currentTab values. currentTab
			// is set here before refreshPages(0) uses it to pick currentPage.
			pageViews = new ArrayList();
			pageViews.add(allTopicsPage.pageView);
			pageViews.add(schoolTopicsPage.pageView);
			pageViews.add(subjectPage.container);
			pagerAdapter = new TopicPagerAdapter(this, pageViews);
			viewPager.setAdapter(pagerAdapter);
			handler12.sendEmptyMessage(MSG_PAGER_INIT_24);
			
			if (bbsId == 0) {
				viewPager.setCurrentItem(0);
				currentTab = 0;
			}else {
				viewPager.setCurrentItem(1);
				currentTab = 1;
			}
			
			// On first setup updateLoginState runs twice, here and again just below.
			updateLoginState(currentUser);
		}
		updateLoginState(currentUser);
		refreshPages(0);
	}

	private void initAnimations() {
		// Fade-out takes 500 ms and fade-in 1000 ms. Both keep their final alpha through
		// fillAfter.
		fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		fadeOutAnimation.setDuration(500L);
		fadeOutAnimation.setFillAfter(true);
		
		fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setDuration(1000L);
	}

	private void showPublishGuide() {
		View header = LayoutInflater.from(activity).inflate(
				R.layout.popup_choose_photo, null);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the popup is focusable.
		// Each button listener receives the window so it can dismiss it.
		final PopupWindow window = new PopupWindow(header, -1, -2, true);
		Button cameraButton = (Button) header.findViewById(
				R.id.btn_take_photo);
		cameraButton
				.setOnClickListener(new TopicCameraClickListener(this, window));
		Button publishButton = (Button) header.findViewById(
				R.id.btn_pick_photo);
		publishButton.setOnClickListener(new TopicPublishClickListener2(this, window));
		Button cancelButton = (Button) header.findViewById(
				R.id.btn_cancel);
		cancelButton.setOnClickListener(new PopupDismissClickListener(this, window));
		header.setBackgroundColor(this.resourceColors.getAltThemeColor("bbs_list_row_divider_color4"));
		cameraButton.setTextColor(this.resourceColors.getAltThemeColor("bbs_list_buttom_popup_text_color"));
		publishButton.setTextColor(this.resourceColors.getAltThemeColor("bbs_list_buttom_popup_text_color"));
		cancelButton.setTextColor(this.resourceColors.getAltThemeColor("bbs_list_buttom_popup_text_color"));
		window.setAnimationStyle(R.style.PopupAnimation);
		// An empty BitmapDrawable background is needed for PopupWindow to close on outside touches
		// on older platform versions. Gravity 80 is Gravity.BOTTOM.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation((View) findViewById(R.id.rl_container), 80, 0, 0);
	}

	private boolean needsFetch() {
		// Same slot mapping as updateLoadFlag, except that an unmatched sub-tab or tab 2 stays at
		// slot 0.
		int i = 0;
		if (currentTab == 0) {
			 i = 0;
		} else if (this.currentTab == 1) {
			if (this.subTabIndex == 0) {
				 i = 1;
			} else if (this.subTabIndex == 1) {
				 i = 2;
			}else if (this.subTabIndex == 2) {
				 i = 3;
			}
		}
		return loadedFlags[i];
	}

	final int getPublishGuideState() {
		return getSharedPreferences("topic_publish_guide", 0).getInt("done", 0);
	}

	private void onTopicPublished() {
		// The newest stored topic goes to the top, the list is redrawn through message 10, and it
		// scrolls to its first row.
		UserProfile localTopic = ElevenApplication.database.getLatestTopic(ElevenApplication.userId);
		if (localTopic != null) {
			if (this.currentPage.getTopicList() == null)
				this.currentPage.setTopicList(new ArrayList());
			this.currentPage.getTopicList().add(0, localTopic);
			handler12.sendEmptyMessage(MSG_LIST_UPDATE_10);
			scrollToPosition(this.currentPage.findListView(this.subTabIndex,
					this.bbsId), 1);
		}
		SharedPreferences sharedPreferences = getSharedPreferences("selftopic",0);
		SharedPreferences.Editor localEditor = sharedPreferences.edit();
		// The "selftopic" counter increases on every call, even when no topic is found. The
		// reminder dialog appears only at counts 5, 15, 50, 100, 200 and 1000 while isSoundOn() is
		// false. For example, 4 earlier publishes make this i = 5.
		int i = 1 + sharedPreferences.getInt("topic_count", 0);
		localEditor.putInt("topic_count", i);
		localEditor.commit();
		if (((i == 5) || (i == 15) || (i == 50) || (i == 100) || (i == 200) || (i == 1000))
				&& (!this.currentUser.isSoundOn())) {
			this.reminderDialog = new MessageDialog2(
					activity,
					R.style.MessageDialogBase,
					"您已经发布了"
							+ i
							+ "个帖子了哦，是否考虑设置一下论坛凭证呢？");
			this.reminderDialog.setTitleText("温馨提示");
			this.reminderDialog.setConfirmText("现在设置");
			this.reminderDialog.setCancelText("暂不考虑");
			this.reminderDialog.setListener(new PassSetDialogListener(this));
			this.reminderDialog.show();
		}
	}

	final void showSubjectPage() {
		if (arrowImage.getVisibility() == 0) {
			arrowImage.setVisibility(8);
		}
		// bbsId -2 and tab 2 mark the subject page. refreshPages(-1) then sets currentPage to
		// null, so refreshAdapter targets the subject lists.
		bbsId = -2;
		currentTab = 2;
		subTabIndex = pendingTab;
		dragImage.setVisibility(View.GONE);
		refreshPages(-1);
		// Subjects are fetched again when either list is missing or empty. Otherwise the adapter
		// is only built if it does not exist yet.
		if ((subjectPage.hotTopics == null)
				|| (subjectPage.hotTopics.size() == 0)
				|| (subjectPage.moreTopics == null)
				|| (subjectPage.moreTopics.size() == 0)) {
			new TopicFetchTask(activity, 0, true, 0,
					new TopicSubjectResultCallback(this)).execute(new String[] {});
		} else if (subjectPage.adapter == null) {
			refreshAdapter();
		}
	}

	final void showFollowPage() {
		// The school page uses the user's topic id as its board and returns to the last school
		// sub-tab.
		bbsId = currentUser.getTopicId();
		currentTab = 1;
		subTabIndex = this.lastFollowTab;
		this.dragImage.setVisibility(View.VISIBLE);
		setHeaderCollapsed(false);
		refreshPages(-1);
		// A list that already has an adapter is left as is. One without an adapter is bound and
		// refetched only if needsFetch allows. An empty list is always fetched.
		if ((this.currentPage.getTopicList() != null)
				&& (this.currentPage.getTopicList().size() != 0)) {
			if (this.currentPage.getAdapter() == null) {
				refreshAdapter();
				if (needsFetch())
					new TopicRefreshTask(this, true, 0).execute(new String[] {});
			}
		} else {
			new TopicRefreshTask(this, true, 0).execute(new String[] {});
		}
	}

	final void showAllTopicsPage() {
		// Same rules as showFollowPage, but for board 0 with the subject bar collapsed.
		bbsId = 0;
		currentTab = 0;
		subTabIndex = this.lastRecommendTab;
		dragImage.setVisibility(View.VISIBLE);
		setHeaderCollapsed(true);
		refreshPages(-1);
		if ((currentPage.getTopicList() != null)
				&& (currentPage.getTopicList().size() != 0)) {
			if (currentPage.getAdapter() == null) {
				refreshAdapter();
				if (needsFetch())
					new TopicRefreshTask(this, true, 0).execute(new String[] {});
			}
		} else {
			new TopicRefreshTask(this, true, 0).execute(new String[] {});
		}
	}

	private void clearAndReload() {
		// Clears the all-topics data and the third school list. A refresh starts only when the
		// visible list is one of those cleared: tab 0, or tab 1 on sub-tab 2.
		if (allTopicsPage.verifiedTopicIds != null)
			allTopicsPage.verifiedTopicIds.clear();
		if (allTopicsPage.markedTopicIds != null)
			allTopicsPage.markedTopicIds.clear();
		if (allTopicsPage.defaultTopics != null)
			allTopicsPage.defaultTopics.clear();
		if (schoolTopicsPage.thirdTopics != null)
			schoolTopicsPage.thirdTopics.clear();
		if ((currentTab == 0)
				|| ((currentTab == 1) && (subTabIndex == 2)))
			new TopicRefreshTask(this, true, 0).execute(new String[] {});
		// Reset so updateLoginState does not clear again on its next call.
		ElevenApplication.needsTopicReload = false;
	}

	final void reloadTopics() {
		boolean isFirst = true;
		int value;
		// Sub-tabs 0 and 2 use the largest score and sub-tab 1 the largest weight. A 0 result,
		// from an empty list or one with every topic excluded, makes the task run as a first load.
		if ((subTabIndex == 0) || (subTabIndex == 2)) {
			value = findExtremeSortValue(currentPage.getTopicList(), 1, false);
		}else {
			value = findExtremeSortValue(currentPage.getTopicList(), 0, false);
		}
		if (value != 0) {
			isFirst = false;
		}
		new TopicRefreshTask(this, isFirst, value).execute(new String[] {});
	}

	final void refreshAdapter() {
		// The pending sort applies only on sub-tab 0 but is cleared either way.
		if ((pendingSort) && (subTabIndex == 0)) {
			sortTopics(this.currentPage.getTopicList(), -1);
		}
		if (pendingSort) {
			pendingSort = false;
		}
		if (currentPage != null) {
			// The first bind creates an adapter on the list view for subTabIndex and bbsId. Later
			// calls hand the holder's current list to that adapter and notify it.
			if (currentPage.getAdapter() == null) {
				if (currentUser == null) {
					currentUser = ElevenApplication.getUserProfile();
				}
				currentPage.setAdapter(new TopicListAdapter2(activity, currentPage.getTopicList(), imageOptions, imageLoader, currentPage.findListView(subTabIndex, bbsId), handler12, inputMethodManager, activityResultCallback));
				currentPage.findListView(subTabIndex, bbsId).setAdapter(currentPage.getAdapter());
			}else {
				currentPage.getAdapter().setTopics(currentPage.getTopicList());
				currentPage.getAdapter().notifyDataSetChanged();
			}
		}else {
			if (subjectPage.adapter == null) {
				subjectPage.adapter = new TopicSubjectListAdapter(activity, subjectPage.hotTopics, subjectPage.moreTopics, true, new SubjectClickListener(this), new TopicSubjectCallback(this));
				subjectPage.listView.setAdapter(subjectPage.adapter);
			}else {
				subjectPage.adapter.setData(subjectPage.hotTopics, subjectPage.moreTopics);
				subjectPage.adapter.notifyDataSetChanged();
			}
		}
	}

	
	private void registerReceivers() {
		IntentFilter refreshFlagFilter = new IntentFilter();
		refreshFlagFilter.addAction("com.selnevio.topic.list.refresh");
		// Existing receivers are reused. onDestroy unregisters both.
		if (this.refreshReceiver == null) {
			this.refreshReceiver = new TopicRefreshReceiver(this);
		}
		registerReceiver(this.refreshReceiver, refreshFlagFilter);
		IntentFilter matchFilter = new IntentFilter();
		matchFilter.addAction("com.selnevio.eleven.match.success.tips");
		if (this.matchReceiver == null) {
			this.matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(this.matchReceiver, matchFilter);
	}
}
