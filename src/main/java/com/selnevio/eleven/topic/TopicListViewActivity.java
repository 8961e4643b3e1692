/*
 * Shows one forum board's topic list, built from a local database and kept current by a
 * RefreshTopicsTask. onCreate resolves the board id from the intent, the user's profile or the
 * database default, then binds views, applies the theme, loads the saved sort order and fills the
 * XListView with that board's topics. onResume refreshes the header panel: avatar, nickname, and
 * the hide-name, night and sort switches. Results from the detail, publish and camera screens
 * patch topicList in place and refresh the adapter. The activity sets
 * ElevenApplication.topicListViewActivity to itself in onCreate and onResume, and clears it in
 * onPause, onStop and onDestroy.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.TopicListAdapter2;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.RollableTextView;
import com.selnevio.eleven.custom.view.SwitchButtonForSort;
import com.selnevio.eleven.custom.view.UISwitchButton;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Members without private access can be reached from the same-package helper listener classes,
 * each of which is handed this activity. IntentLauncher lets adapter rows start screens for a
 * result.
 */
public class TopicListViewActivity extends BaseActivity implements IntentLauncher {
	private final String tag=TopicListViewActivity.class.getSimpleName();
	/**
	 * Alias of this, used as the Context for views, dialogs, intents and the adapter.
	 */
	Activity activity = this;
	ThemeColorResolver themeHelper = null;
	private InputMethodManager inputMethodManager;
	WindowManager.LayoutParams windowParams;
	private DisplayImageOptions imageOptions = null;
	private RelativeLayout publishLayout = null;
	XListView listView=null;
	private RelativeLayout titleBarLayout = null;
	ImageView titleArrow = null;
	private ImageView backButton = null;
	private ImageView newMessageButton = null;
	private LinearLayout titleLayout = null;
	private TextView titleText = null;
	private ImageView titleLeftIcon = null;
	ImageView redDotIcon = null;
	private View titleDivider = null;
	RelativeLayout newYoLayout = null;
	RollableTextView newYoText = null;
	ImageView newYoClose = null;
	private ImageView publishButton = null;
	private RelativeLayout backLayout = null;
	View hideableView = null;
	RelativeLayout fastEntryLayout = null;
	UISwitchButton hideNameSwitch = null;
	private RelativeLayout hideNameLayout = null;
	private UISwitchButton nightSwitch = null;
	private RelativeLayout messageLayout = null;
	private RelativeLayout hideNameRow = null;
	private ImageView fastEntryArrow = null;
	private RelativeLayout fastEntryRow = null;
	ImageView avatarView = null;
	private TextView fastEntryTitle = null;
	private TextView fastEntryLeftText = null;
	private TextView fastEntryRightText = null;
	private RelativeLayout sortLayout = null;
	private TextView sortLeftText = null;
	private SwitchButtonForSort sortSwitch = null;
	private TextView sortRightText = null;
	private View sortDividerTop = null;
	private View sortDividerBottom = null;
	private View listDivider = null;

	private final int REQUEST_PUBLISH = 1;
	/**
	 * Request code for a camera result: onActivityResult forwards a non-cancelled result to the
	 * publish screen along with the photo location.
	 */
	private final int FROM_CAMERA = 0;

	public final String appFolderName = "eleven";
	/**
	 * These paths are resolved when the activity is constructed; screenshotDir is sent to the
	 * publish screen as f_path after a camera result.
	 */
	public final File externalStorageDir = Environment.getExternalStorageDirectory();
	public final File appDir = new File(externalStorageDir, appFolderName);
	public final File screenshotDir = new File(appDir, "images/screenshots");

	MessageDialog2 confirmDialog = null;
	TopicListAdapter2 topicAdapter = null;

	ChannelInfo bbsInfo = null;
	ArrayList<UserProfile> topicList = null;
	ArrayList topicListTemp = null;
	UserProfile2 currentUser = null;
	private UserProfile2 userInfo = null;
	private TopicBroadcastReceiver topicReceiver = null;
	private MatchSuccessReceiver matchReceiver = null;

	/**
	 * Sent as f_name to the publish screen after a camera result; this class only reads it.
	 */
	String photoFileName = null;

	/**
	 * Both lists hold topic ids for the current board, loaded in readIntentArgs; loadTopics uses
	 * them to flag matching rows as liked or hated.
	 */
	ArrayList<Integer> likedTopicIds = null;
	ArrayList<Integer> hatedTopicIds = null;
	int bbsId = 0;
	int bbsType = 0;
	int unusedCount = 0;
	private boolean clearAll = false;
	private boolean picTopic=false;
	/**
	 * Mirrors the visibility of redDotIcon as set in onResume from the database's new-message
	 * check.
	 */
	boolean hasRedDot = false;
	/**
	 * State of the new-chat banner: hasNewYo is set when a detail result carries new_yo_message,
	 * and newYoId is the id given to OpenChatClickListener and copied by fillNewYoExtras.
	 */
	Boolean hasNewYo = false;
	String newYoPendingText = "";
	int newYoId = 0;
	/**
	 * Raised around the programmatic setChecked calls in updateHeader and lowered right after
	 * those calls.
	 */
	Boolean suppressNightListener = false;
	Boolean suppressSortListener=false;
	/**
	 * Sort order taken from the database key sort: 1 orders by post time (weight), 0 by latest
	 * reply (score), as sortTopics documents.
	 */
	int orderFlag=0;
	boolean filterShowing = false;


	@SuppressLint({ "NewApi", "SdCardPath" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. readIntentArgs sets bbsId and bbsType, which applyTheme and
		// loadTopics read. bindViews must run before anything that touches titleText or listView.
		// initImageOptions must run before refreshAdapter hands imageOptions to the adapter.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.topic_list_view);
		// Publishes this instance as a static reference; the pause, stop and destroy callbacks
		// clear it, and onResume sets it again.
		ElevenApplication.topicListViewActivity = this;
		themeHelper = new ThemeColorResolver(activity.getResources());

		readIntentArgs();
		initImageOptions();
		bindViews(); 
		applyTheme();
		loadOrderFlag();//重建界面时读取上次保存的排序规则
		// Shows the locally stored topics at once, in the saved order, before the refresh task
		// below starts.
		loadTopics(orderFlag);
		// Uses the same arguments that refreshTopics passes when no topics are loaded.
		new RefreshTopicsTask(this,true,0).execute();
		registerReceivers();
		initAnimations(); 
		
	}

	/**
	 * Sets the board title, loads the board's topics in the given order, and applies the user's
	 * likes and hates before handing the list to the adapter.
	 */
	private void loadTopics(int orderFlag2) {
		titleText.setText(ElevenApplication.database.getBbsName(ElevenApplication.userId, bbsId));
		// Long names get a smaller font: a 7-character name is shown at 16sp, a 6-character one at
		// 20sp.
		if(titleText.getText().toString().length()>6){
			titleText.setTextSize(16);
		}else{
			titleText.setTextSize(20);
		}

		topicList = ElevenApplication.database.queryTopics(ElevenApplication.userId, bbsId,orderFlag2);
		LogUtils.logInfo(tag,"mArrBBSTopic---"+topicList.size());

		// 将被自己点赞了的帖子的状态置为点赞状态
		if (likedTopicIds != null && likedTopicIds.size() > 0 && topicList != null
				&& topicList.size() > 0) {
			// Compares every liked id with every topic; each match is flagged through
			// setVerified(true).
			for (int j = 0; j < likedTopicIds.size(); j++) {
				for (int i = 0; i < topicList.size(); i++) {
					// The cast unboxes the Integer, so == compares int values, not object
					// references.
					if ((Integer) likedTopicIds.get(j) == ((UserProfile) topicList
									.get(i)).getTopicId()) {
						((UserProfile) topicList.get(i)).setVerified(true);
					}
				}
			}
		}

		// 将被自己踩过的帖子的状态置为踩状态
		if (hatedTopicIds != null && hatedTopicIds.size() > 0 && topicList != null
				&& topicList.size() > 0) {
			// Same double loop as for likes, but hated topics are flagged through setVip(true).
			for (int j = 0; j < hatedTopicIds.size(); j++) {
				for (int i = 0; i < topicList.size(); i++) {
					if ((Integer) hatedTopicIds.get(j) == ((UserProfile) topicList
									.get(i)).getTopicId()) {
						((UserProfile) topicList.get(i)).setVip(true);
					}
				}
			}
		}
		refreshAdapter();
		// The same call follows the insertion of a newly published topic in onActivityResult.
		listView.setSelection(1);
	}

	/**
	 * While the new-chat banner is visible, moves its current text and id into the outgoing
	 * intent, then hides and blanks the banner so the message is handed on only once.
	 */
	void fillNewYoExtras(Intent intent) {
		if (newYoLayout.getVisibility() == View.VISIBLE) {
			newYoLayout.setVisibility(View.GONE);
			intent.putExtra("new_yo_message",
							((TextView) newYoText.getCurrentView()).getText().toString());
			intent.putExtra("new_yo_id", newYoId);
			newYoText.setTextWithNoAnimation("");
		}
	}

	/**
	 * Picks the board in order of precedence: the bbs_id extra, then the profile's board unless it
	 * is -1, then the database default. bbsType is always looked up for the chosen id.
	 */
	private void readIntentArgs() {
		currentUser = ElevenApplication.getUserProfile();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("bbs_id")) {
			// extras.get returns an Object, so the bbs_id extra must have been stored as an
			// Integer for this cast to succeed.
			bbsId = (Integer) extras.get("bbs_id");
			bbsType = ElevenApplication.database.getBbsType(ElevenApplication.userId,
					bbsId);
		} else if (currentUser.getBbsId() != -1){
			bbsId = currentUser.getBbsId();
			bbsType = ElevenApplication.database.getBbsType(ElevenApplication.userId,
					bbsId);
		} else {
			bbsId = ElevenApplication.database.getDefaultBbsId(ElevenApplication.userId);
			bbsType = ElevenApplication.database.getBbsType(ElevenApplication.userId,
					bbsId);
		}

		LogUtils.logInfo(tag,"当前论坛的bbs_id = " + bbsId);
		LogUtils.logInfo(tag,"当前论坛的bbs_type = " + bbsType);

		// clearAll and picTopic keep their false defaults unless the extras carry them.
		if (extras != null && extras.containsKey("clearAll")) {
			clearAll = extras.getBoolean("clearAll");
		}
		if(extras != null && extras.containsKey("picTopic")){
			picTopic = extras.getBoolean("picTopic");	
		}
		likedTopicIds = ElevenApplication.database.getTopicIds(
				ElevenApplication.userId, bbsId, 2);
		hatedTopicIds = ElevenApplication.database.getTopicIds(
				ElevenApplication.userId, bbsId, 4);

		// Saves the chosen board in the database and on the profile, so a later launch without a
		// bbs_id extra reopens it through the second branch.
		ElevenApplication.database.updateUserField(ElevenApplication.userId,
				"bbs_id_last", bbsId);
		ElevenApplication.getUserProfile().setBbsId(bbsId);
	}

	/**
	 * Also fetches the InputMethodManager, which onResume uses to hide the keyboard and which is
	 * passed to the adapter.
	 */
	private void initImageOptions() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The launcher icon stands in for empty or failed image URIs. RGB_565 uses 2 bytes per
		// pixel instead of ARGB_8888's 4, halving bitmap memory.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher) 
		.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true).build();
	}
	/**
	 * Looks up the views and attaches one helper listener per clickable view; each listener
	 * receives this activity so it can reach its fields and methods.
	 */
	private void bindViews() {
		
		publishLayout = (RelativeLayout)findViewById(R.id.rl_publish);
		backLayout = (RelativeLayout)findViewById(R.id.back_ll);
		backLayout.setOnClickListener(new SelfListClickListener(TopicListViewActivity.this));
		titleBarLayout = (RelativeLayout)findViewById(R.id.rlAC_titlebar);
		backButton = (ImageView)findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new TopicHideFilterClickListener(TopicListViewActivity.this));
		newMessageButton = (ImageView)findViewById(R.id.new_message);
		titleLayout = (LinearLayout)findViewById(R.id.bbs_info_ll);
		titleLayout.setOnClickListener(new FilterToggleClickListener(TopicListViewActivity.this));
		titleArrow = (ImageView)findViewById(R.id.bbs_info_arrow);	
        titleLeftIcon = (ImageView)findViewById(R.id.new_title_icon);
     
        redDotIcon=(ImageView)findViewById(R.id.new_notify);
		titleText = (TextView)findViewById(R.id.title_text);
		titleDivider = findViewById(R.id.topic_list_title_divider);
		
		newYoLayout = (RelativeLayout)findViewById(R.id.new_yo_layout);
		// The new-chat banner starts hidden; onActivityResult shows it when a detail screen
		// returns a chat message.
		newYoLayout.setVisibility(View.GONE);
		newYoText = (RollableTextView)findViewById(R.id.rt_new_yo);
		newYoClose = (ImageView)findViewById(R.id.iv_remove_yo);
		newYoClose.setOnClickListener(new HideParentClickListener(TopicListViewActivity.this)); 
		fastEntryLayout = (RelativeLayout)findViewById(R.id.fast_entry_layout);
		hideableView = findViewById(R.id.hide_able_view);
		hideableView.setOnClickListener(new HideFilterAnimatedClickListener(TopicListViewActivity.this));
		messageLayout = (RelativeLayout)findViewById(R.id.message_layout);
		messageLayout.setOnClickListener(new OpenAvatarSetupListener(TopicListViewActivity.this));
		fastEntryArrow = (ImageView)findViewById(R.id.fast_entry_ic_arrow);
		avatarView = (ImageView)findViewById(R.id.avatar);
		fastEntryTitle = (TextView)findViewById(R.id.fast_entry_title);
		fastEntryLeftText = (TextView)findViewById(R.id.tv_hide_name);
		fastEntryRightText = (TextView)findViewById(R.id.tv_night_eye);
		hideNameRow = (RelativeLayout)findViewById(R.id.hide_row);
		hideNameRow.setOnClickListener(new IgnoredClickListener(TopicListViewActivity.this));  
		hideNameSwitch = (UISwitchButton)findViewById(R.id.switch_hide_name);
		nightSwitch = (UISwitchButton)findViewById(R.id.switch_night);
		hideNameLayout = (RelativeLayout)findViewById(R.id.hidename_divider_top);
		hideNameLayout.setOnClickListener(new IgnoredClickListener2(TopicListViewActivity.this));	
		sortLayout= (RelativeLayout)findViewById(R.id.sort_row);
		sortLayout.setOnClickListener(new IgnoredClickListener3(TopicListViewActivity.this));
		sortLeftText=(TextView)findViewById(R.id.tv_sort_left);
		sortSwitch=(SwitchButtonForSort)findViewById(R.id.switch_sort);
		sortRightText=(TextView)findViewById(R.id.tv_sort_right);
		sortDividerTop= findViewById(R.id.fastentry_layout_divider_top);
		sortDividerBottom=findViewById(R.id.fastentry_layout_divider_bottom);
		listDivider=findViewById(R.id.list_divider);
		publishButton = (ImageView)findViewById(R.id.publish_btn);
		publishButton.setOnClickListener(new PublishClickListener(TopicListViewActivity.this));
		listView=(XListView)findViewById(R.id.lv_topiclist_2);
		// Both pull-to-refresh and pull-to-load-more are enabled; TopicRefreshListener2 receives
		// those events.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new TopicRefreshListener2(TopicListViewActivity.this));
		listView.setOnItemClickListener(new TopicItemClickListener2(TopicListViewActivity.this));
	}

	/**
	 * Colors and icons come from ThemeColorResolver by name. countAC 0 gives the title bar and
	 * publish bar flat colors, 1 gives them background images, and any other value leaves both
	 * untouched.
	 */
	@SuppressLint("NewApi")
	final void applyTheme() {		
		backButton.setImageResource(themeHelper.getAltThemeColorId("back_btn"));
		titleText.setTextColor(themeHelper.getAltThemeColor("bbs_topiclist_title_text_color"));
		newMessageButton.setImageResource(themeHelper.getAltThemeColorId("new_message"));
		titleDivider.setBackgroundColor(themeHelper.getAltThemeColor("bbs_list_row_divider_color3"));		
		if(ElevenApplication.countAC==0){
			titleBarLayout.setBackgroundColor(themeHelper.getAltThemeColor("bbs_bg_color"));
			publishLayout.setBackgroundColor(themeHelper.getAltThemeColor("bbs_topic_publish_bg_color"));	
			LogUtils.logInfo(tag,"设置白天背景颜色");
		}else if(1==ElevenApplication.countAC){
			titleBarLayout.setBackgroundResource(themeHelper.getAltThemeColorId("bbs_top_bar_bg_pic"));
			publishLayout.setBackgroundResource(themeHelper.getAltThemeColorId("bbs_topic_publish_bg_pic"));	
			LogUtils.logInfo(tag,"设置夜晚背景图片");
		}
		fastEntryLayout.setBackgroundColor(themeHelper.getAltThemeColor("bbs_fast_entry_bg_color"));
		fastEntryTitle.setTextColor(themeHelper.getAltThemeColor("bbs_fast_entry_text_color"));
		fastEntryArrow.setImageResource(themeHelper.getAltThemeColorId("icon_chevron2"));
		fastEntryLeftText.setTextColor(themeHelper.getAltThemeColor("bbs_fast_entry_text_color"));
		fastEntryRightText.setTextColor(themeHelper.getAltThemeColor("bbs_fast_entry_text_color"));
		titleArrow.setImageResource(themeHelper.getAltThemeColorId("icon_down_trigon"));
		sortDividerTop.setBackgroundColor(themeHelper.getAltThemeColor("bbs_list_row_divider_color2"));
		sortDividerBottom.setBackgroundColor(themeHelper.getAltThemeColor("bbs_list_row_divider_color2"));
		listDivider.setBackgroundColor(themeHelper.getAltThemeColor("bbs_list_row_divider_color2"));
		// The hide-name row and the divider below the sort row are shown or hidden together.
		if(ElevenApplication.showNightSwitch){
			hideNameLayout.setVisibility(View.VISIBLE);
			sortDividerBottom.setVisibility(View.VISIBLE);
		}else{
			hideNameLayout.setVisibility(View.GONE);
			sortDividerBottom.setVisibility(View.GONE);
		}
		// Board type 1 gets its own publish icon; every other type shares the second one.
		if (bbsType == 1) {
			publishButton.setImageResource(themeHelper.getAltThemeColorId("icon_topic_publish_pic"));
		} else {
			publishButton.setImageResource(themeHelper.getAltThemeColorId("icon_topic_publish_2_pic"));
		}
	}


	/**
	 * Refreshes the header panel on each resume: it hides the panel, sets the avatar, shows
	 * userName (onResume assigns it just before), and sets each switch from stored values before
	 * attaching its listener.
	 */
	private void updateHeader() {
		fastEntryLayout.setVisibility(View.GONE);
		// A non-empty hometown value is loaded as an image through StringUtils.toLargeImageName.
		// Otherwise a bundled default avatar is decoded: red when gender is 2, blue for any other
		// gender or a null profile.
		if (StringUtils.isNotEmpty(userInfo.getHometown())) {
			imageLoader.displayImage(StringUtils.toLargeImageName(userInfo.getHometown()), avatarView, imageOptions, new BitmapLoadListener(
							TopicListViewActivity.this));
		} else {
			Resources res = getResources();
			Bitmap avatarBitmap;
			if (currentUser != null && currentUser.getGender() == 2) {
				avatarBitmap = BitmapFactory.decodeResource(res, R.drawable.avatar_default_red);
			} else {
				avatarBitmap = BitmapFactory.decodeResource(res, R.drawable.avatar_default_blue);
			}
			avatarView.setImageBitmap(avatarBitmap);
		}

		fastEntryTitle.setText(userName);
		// 设置是否隐去姓名的swich开关状态
		String hideNameValue = ElevenApplication.database.getValue("hide_name");
		// A stored value of 1 leaves the switch unchecked; null or any other value checks it.
		if (hideNameValue != null && hideNameValue.equals("1")) {
			hideNameSwitch.setChecked(false);
		} else {
			hideNameSwitch.setChecked(true);
		}
		hideNameSwitch.setOnCheckedChangeListener(new HideToggleListener(TopicListViewActivity.this));
		// 根据当前是白天和黑夜模式来设置开关状态
		suppressNightListener = true;
		if ( ElevenApplication.countAC== 0) {
			nightSwitch.setChecked(true);
		} else if (1 == ElevenApplication.countAC) {
			nightSwitch.setChecked(false);
		}
		nightSwitch.setOnCheckedChangeListener(new SkinToggleListener(TopicListViewActivity.this));
		suppressNightListener = false;
		 	//设置排序列表状态
		suppressSortListener=true;
		String sort=ElevenApplication.database.getValue("sort");
        LogUtils.logInfo(tag,"sort----------------------"+sort);
        // Sort value 1 unchecks the switch and emphasizes the left label (dark, 18sp) over the
        // right (grey, 13sp). Null or any other value does the reverse.
        if ( sort!= null && sort.equals("1") ) {
			sortSwitch.setChecked(false);
			sortLeftText.setTextColor(0xFF3F3A39);
			sortLeftText.setTextSize(18);
			sortRightText.setTextColor(0xFFBABABA);
			sortRightText.setTextSize(13);
		} else {
			sortSwitch.setChecked(true);
			sortLeftText.setTextColor(0xFFBABABA);
			sortLeftText.setTextSize(13);
			sortRightText.setTextColor(0xFF3F3A39);
			sortRightText.setTextSize(18);
		}
		if(sort!=null){
			// A stored sort value that is not an integer makes parseInt throw a
			// NumberFormatException; a null value leaves orderFlag unchanged.
			orderFlag=Integer.parseInt(sort);
			LogUtils.logInfo(tag,"排序，Onresume,mOrderFlag----------------"+orderFlag);
			LogUtils.logInfo(tag,"排序，Onresume,sort----------------"+sort);
		}
		
		// The sort switch is given both labels, and its listener is attached only after the
		// initial state is set.
		sortSwitch.setTextViews(sortLeftText, sortRightText);
		sortSwitch.setOnCheckedChangeListener(new SortToggleListener(TopicListViewActivity.this));
		suppressSortListener=false;
	}

	/**
	 * Receiver instances are created once and reused; onDestroy unregisters both. topicReceiver
	 * listens for list refresh, board main and chat actions, matchReceiver for match-success tips.
	 */
	private void registerReceivers() {
		IntentFilter topicFilter = new IntentFilter();
		topicFilter.addAction("com.selnevio.topic.list.refresh");
		topicFilter.addAction("com.selnevio.eleven.bbs.main");
		topicFilter.addAction("com.selnevio.eleven.yo.chat");
		if (topicReceiver == null) {
			topicReceiver = new TopicBroadcastReceiver(TopicListViewActivity.this);
		}
		registerReceiver(topicReceiver, topicFilter);
		// 添加接收匹配成功提示消息的动态广播代码
		IntentFilter matchFilter = new IntentFilter();
		matchFilter.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, matchFilter);
	}
	/**
	 * Reads the saved order before the first load; with no stored value orderFlag keeps its
	 * default of 0.
	 */
	private void loadOrderFlag(){
		String sort=ElevenApplication.database.getValue("sort");
		if(sort!=null){
			orderFlag=Integer.parseInt(sort);
			LogUtils.logInfo(tag,"排序，Oncreate,mOrderFlag----------------"+orderFlag);
			LogUtils.logInfo(tag,"排序，Oncreate,sort----------------"+sort);
		}
	}
	/**
	 * Rows of topicAdapter start the topic detail through here.
	 */
	@Override
	public void startForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The first call creates the adapter with the list, image options, loader, list view, exit
	 * handler and this launcher. Later calls only swap in the current list and notify, so the
	 * adapter instance is reused.
	 */
	final void refreshAdapter() {
		if (topicAdapter== null) {
			LogUtils.logInfo(tag,"mTopicListViewAdapter-0000000000---");
			  
			// Fills currentUser in case it is still null when the adapter is first built.
			if (currentUser == null) {
				currentUser = ElevenApplication.getUserProfile();
			}
			topicAdapter = new TopicListAdapter2(activity, topicList, imageOptions, imageLoader, listView, exitHandler, inputMethodManager, this);
			listView.setAdapter(topicAdapter);
		} else {
			topicAdapter.setTopics(topicList);
			topicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns to the board list and finishes this screen. Before leaving it clears the board's red
	 * dot, or, when bbsId is 0, the school-has-new flag.
	 */
	final void backToBbsList() {
		Intent intent = new Intent(activity, BbsListActivity.class);
		// The clearAll value read from the clearAll extra is sent here under the key cleanAll.
		intent.putExtra("cleanAll", clearAll);

		if (bbsId != 0) {
			// A failure while clearing the red dot is logged and swallowed, so navigation still
			// goes ahead.
			try {
				ElevenApplication.database.clearBbsRedDot(
						ElevenApplication.userId, bbsId);
				LogUtils.logInfo(tag,"已经删除版块id为" + bbsId + "的红点");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logInfo(tag,"删除红点失败");
			}
		} else {
			// The flag is cleared on both the in-memory profile and the database row, keeping the
			// two in step.
			if (ElevenApplication.getUserProfile().hasSchoolNew()) {
				ElevenApplication.getUserProfile().setSchoolNew(false);
				ElevenApplication.database.updateUserField(
						ElevenApplication.userId, "school_has_new", 0);
				LogUtils.logInfo(tag,"本地Personal表中的school_has_new被设置为0");
			}
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_out_up_up, R.anim.push_out_up_down);
		finish();
	}

	TranslateAnimation slideInAnimation = null;
	TranslateAnimation slideOutAnimation = null;

	/**
	 * Both animations last 500ms. slideOutAnimation moves a view up by its own full height (0 to
	 * -1 relative to itself), and slideInAnimation moves it from one height above back to its
	 * place.
	 */
	private void initAnimations() {
		slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1);
		slideOutAnimation.setDuration(500);

		slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1,
						TranslateAnimation.RELATIVE_TO_SELF, 0f);
		slideInAnimation.setDuration(500);
	}

	/**
	 * Builds a full-width bottom popup with three themed buttons; each button's listener gets the
	 * popup so it can dismiss it.
	 */
	final void showMorePopup() {
		View popupView = LayoutInflater.from(activity).inflate(R.layout.buttom_popup, null);
		PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Button changeNicknameBtn = (Button) popupView.findViewById(R.id.btn_change_nickname);
		changeNicknameBtn.setOnClickListener(new TopicCameraClickListener2(TopicListViewActivity.this,popupWindow));

		Button recoveryNicknameBtn = (Button) popupView.findViewById(R.id.btn_recovery_nickname);
		recoveryNicknameBtn.setOnClickListener(new TopicAlbumClickListener(TopicListViewActivity.this,popupWindow));

		Button cancelBtn = (Button) popupView.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new TopicPopupDismissListener(TopicListViewActivity.this,popupWindow));
		 
		popupView.setBackgroundColor(themeHelper.getAltThemeColor("bbs_list_row_divider_color4"));		
		changeNicknameBtn.setBackgroundResource(themeHelper.getAltThemeColorId("change_nickname"));
		recoveryNicknameBtn.setBackgroundResource(themeHelper.getAltThemeColorId("change_nickname"));
		cancelBtn.setBackgroundResource(themeHelper.getAltThemeColorId("bg_sage_green"));				
		changeNicknameBtn.setTextColor(themeHelper.getAltThemeColor("bbs_list_buttom_popup_text_color"));
		recoveryNicknameBtn.setTextColor(themeHelper.getAltThemeColor("bbs_list_buttom_popup_text_color"));
		cancelBtn.setTextColor(themeHelper.getAltThemeColor("bbs_list_buttom_popup_text_color"));

		popupWindow.setAnimationStyle(R.style.pop_more);
		// PopupWindow needs a background drawable on older Android versions to dismiss on outside
		// touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation((View) findViewById(R.id.rl_publish), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Slides the new-chat banner in from above. The banner is first moved up 42dp, then translated
	 * 42dp down over one second, with its clicks disabled while that runs. The end listener
	 * receives the same 42dp distance; at density 2 that is 84px.
	 */
	@SuppressLint("NewApi")
	final void showNewYoAnimation() {
		int newYoHeight = ViewGeometryUtils.dipToPx(activity, 46);
		int newYoHeight2 = ViewGeometryUtils.dipToPx(activity, 42);
		int topOffset = newYoHeight - newYoHeight2;

		newYoClose.setClickable(false);
		newYoLayout.setClickable(false);
		Animation slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
						TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
						TranslateAnimation.ABSOLUTE, newYoHeight2);
		slideAnimation.setDuration(1000);
		slideAnimation.setAnimationListener(new TopicAnimationEndListener(TopicListViewActivity.this,newYoHeight2));
		newYoLayout.setVisibility(View.VISIBLE);
		newYoLayout.setY(newYoLayout.getY() - newYoHeight2);
		newYoLayout.startAnimation(slideAnimation);
	}
	
	/**
	 * Re-reads the stored sort value and copies it into orderFlag; a null value leaves orderFlag
	 * as it was.
	 */
	public void syncOrderFlag(){
		String sort=ElevenApplication.database.getValue("sort");
		if(sort!=null){
			if(orderFlag!=Integer.parseInt(sort)){
				orderFlag=Integer.parseInt(sort);
			}
			LogUtils.logInfo(tag,"排序,mOrderFlag的值为"+orderFlag);
		}
	}
	
	/**
	 * 用于点击排序开关时，对listview中数据进行调整
	 * @param topicList2
	 * @param order 1 --按发帖时间排序      0--按最新反馈排序 
	 */
	public void sortTopics(ArrayList topicList2, int order) {
		LogUtils.logInfo(tag,"开始排序，order的值为"+order);
		if(topicList2!=null){
			UserProfile t1 = new UserProfile();
			if (order == 1) {
				for (int i = 0; i < topicList2.size(); i++) {
					for (int j = i + 1; j < topicList2.size(); j++) {
						if(topicList2.get(j)!=null){
							if((((UserProfile) topicList2.get(j)).getFollows() != 1)&& 
								((((UserProfile) topicList2.get(i)).getFollows() != 1))){
								if ((((UserProfile) topicList2.get(j)).getWeight()) > (((UserProfile) topicList2.get(i)).getWeight())) {
									t1 = (UserProfile) topicList2.get(j);
									// Removing j, putting item i at j, then removing i and putting
									// t1 at i exchanges the two elements without changing the
									// list's size.
									topicList2.remove(j);
									topicList2.add(j, ((UserProfile) topicList2.get(i)));
									topicList2.remove(i);
									topicList2.add(i, t1);
								}	
							}	
						}
					}
				}
			}
			if (order == 0) {
				for (int i = 0; i < topicList2.size(); i++) {
					for (int j = i + 1; j < topicList2.size(); j++) {
						if(topicList2.get(j)!=null){
							if((((UserProfile) topicList2.get(j)).getFollows() != 1) && 
							((((UserProfile) topicList2.get(i)).getFollows() != 1))){
								if ((((UserProfile) topicList2.get(j)).getScore()) > (((UserProfile) topicList2.get(i)).getScore())) {
									t1 = (UserProfile) topicList2.get(j);
									
									topicList2.remove(j);
									topicList2.add(j, ((UserProfile) topicList2.get(i)));
									topicList2.remove(i);
									topicList2.add(i, t1);
								}	
							}
						}
					}
				}
			}		
		}	
	
		LogUtils.logInfo(tag,"排序结束");
		// Logs each topic's sort key after sorting, for the order used.
		if (order == 0) {
			for (int i = 0; i < topicList2.size(); i++) {
				LogUtils.logInfo(tag,"排序，order为"+order+",排序结束后,第"+i + "个帖子的updatetime为"+ ((UserProfile) topicList2.get(i)).getScore());
			}
		} else if (order == 1) {
			for (int i = 0; i < topicList2.size(); i++) {
				LogUtils.logInfo(tag,
						"排序，order为"+order+",排序结束后,第"+i + "个帖子的createtime为"+ ((UserProfile) topicList2.get(i)).getWeight());
			}
		}
		
	}
	
	/**
	 * exitPending arms a double-press exit. exitHandler is also passed to the adapter and receives
	 * the delayed message 0.
	 */
	boolean exitPending=false;
	@SuppressLint("HandlerLeak")
	Handler exitHandler=new TopicListViewHandler(TopicListViewActivity.this);
	@Override
	public void handleBackPress() {
		
		// The first press shows a toast and posts message 0 after 2000ms; a second press while
		// exitPending is still true exits the app through ActivityStack.
		if(exitPending==false){
			exitPending=true;
			
			ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		}else{
			ActivityStack.getInstance().exitApp((Context) activity);
		}
	}

	/**
	 * Finds the newest timestamp among the loaded topics and starts an incremental refresh from
	 * it; with no topics it requests a full load instead.
	 */
	public void refreshTopics() {
		
		int updateTimeTemp = 0;
		if (topicList != null && topicList.size() > 0) {
			// Reply order takes the highest score across all topics, pinned ones included.
			if (orderFlag == 0) {// 按回复排序
				for (int i = 0; i < topicList.size(); i++) {
					if ((((UserProfile) topicList.get(i)).getScore() > updateTimeTemp)) {
						updateTimeTemp = (((UserProfile) topicList.get(i))
								.getScore());
					}
				}
				LogUtils.logInfo(tag, "刷新时间updateTimeTemp:"
						+ updateTimeTemp);
			} else if (orderFlag == 1) {// 按创建时间排序
				for (int i = 0; i < topicList.size(); i++) {
					if (((UserProfile) topicList.get(i)).getFollows() == 1) {
						LogUtils.logInfo(tag, "置顶贴的create time为"
								+ ((UserProfile) topicList.get(i)).getWeight());
					} else {
						if (updateTimeTemp == 0) {
							updateTimeTemp = ((UserProfile) topicList.get(i))
									.getWeight();
						}
						if (((UserProfile) topicList.get(i)).getWeight() > updateTimeTemp) {
							updateTimeTemp = ((UserProfile) topicList.get(i))
									.getWeight();
						}
					}
				}
				LogUtils.logInfo(tag, "最新的帖子的create time 为"
						+ updateTimeTemp);
			}
			new RefreshTopicsTask(TopicListViewActivity.this, false,
					updateTimeTemp).execute();
		}else {
			new RefreshTopicsTask(TopicListViewActivity.this, true, 0).execute();
		}
	}

	/**
	 * Dispatches on request code: 30 is ignored, 40 removes a deleted topic, 20 handles a publish,
	 * 10 and 2 carry detail-screen changes, and FROM_CAMERA continues to the publish screen.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 30) {
			return;
		}
		
		if(requestCode == 40){
			// Only a positive deleteTopicBtid is acted on. The loop stops at the first match, so
			// removing by index inside it is safe.
			if(data != null && data.hasExtra("deleteTopicBtid") && data.getIntExtra("deleteTopicBtid", 0)>0){
				int BtId2 = data.getIntExtra("deleteTopicBtid", 0);
				for(int i = 0; i < topicList.size(); i++){
					if(((UserProfile)topicList.get(i)).getTopicId() == BtId2){
						topicList.remove(i);
						refreshAdapter();
						break;
					}
				}
			}
		}

		if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				LogUtils.logInfo(tag,"mArrBBSTopic1111111111---"+topicList.size());
				// Inserts the latest topic from the database at the top, treating it as the one
				// just published.
				topicList.add(0, ElevenApplication.database.getLatestTopic(ElevenApplication.userId));
				refreshAdapter();
				listView.setSelection(1);

				SharedPreferences pref = getSharedPreferences("selftopic", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Counts this user's posts in the selftopic preferences; commit writes
				// synchronously, so the reread in the log shows the new value.
				int count = pref.getInt("topic_count", 0);
				LogUtils.logInfo(tag,"原先发帖数量count为:" + count);
				count++;
				editor.putInt("topic_count", count);
				editor.commit();
				LogUtils.logInfo(tag,"现在发帖数量count为:" + pref.getInt("topic_count", 0));

				// At 5, 15, 50, 100, 200 and 1000 posts, a user without a forum password is
				// prompted to set one; TopicPassSetDialogListener handles the answer.
				if(count == 5|| count == 15|| count == 50|| count == 100|| count == 200|| count == 1000){
					if(currentUser.hasForumPassword() == false){
						LogUtils.logInfo(tag,"提醒设置密码");
						confirmDialog = new MessageDialog2(activity, R.style.Dialog ,
										"您已经发布了" + count + "个帖子了哦，是否考虑设置一下论坛凭证呢？");
						confirmDialog.setTitleText("温馨提示");
						confirmDialog.setConfirmText("现在设置");
						confirmDialog.setCancelText("暂不考虑");
						confirmDialog.setListener(new TopicPassSetDialogListener(TopicListViewActivity.this));
						confirmDialog.show();
					}
				}
			}
		}

		if (requestCode == 10 || requestCode == 2) {
			int flag = titleLeftIcon.getVisibility();
			 
			if (data != null) {
				 
				if (data.hasExtra("new_yo_message")) {
					LogUtils.logInfo(tag,"帖子详情页面有聊天内容传到该页面");
					hasNewYo = true;
					newYoLayout.setVisibility(View.VISIBLE);
					String newYoMessage = data.getStringExtra("new_yo_message");
					newYoId = data.getIntExtra("new_yo_id", 0);
					newYoText.setTextWithNoAnimation(newYoMessage);
					newYoLayout.setOnClickListener(new OpenChatClickListener(TopicListViewActivity.this,newYoId));
					// The animation starts only when none is attached, so a second result does not
					// restart one already running.
					if (newYoLayout.getAnimation() == null) {
						LogUtils.logInfo(tag,"mNewYoMessageRl中没有捆绑动画");
						showNewYoAnimation();
					}
				}

				// A position without praise_num means the topic was removed in the detail screen.
				// getIntExtra returns an int, so remove deletes by index, not by object.
				if (data.hasExtra("position") && !data.hasExtra("praise_num")) {
					LogUtils.logInfo(tag,"删除的position--------"+ data.getIntExtra("position", 0));
					topicList.remove(data.getIntExtra("position", 0));
					topicAdapter.notifyDataSetChanged();
				} else if (data.hasExtra("praise_num") && data.hasExtra("position")) {
					 
					int position = data.getIntExtra("position", 0);
					if (topicList == null || topicList.size() == 0) {
						LogUtils.logInfo(tag,"mArrBBSTopic中无内容");
						return;
					}

					// In this block getViews holds the comment count, getPosts the like count and
					// getCurrentSelection the hate count, as the comparisons below use them.
					UserProfile btNeedRefresh = (UserProfile) topicList.get(position);
					
					//从帖子详情页回到列表页时，只更新有变化的各个数值;
					int commentCountNew=btNeedRefresh.getViews();
					int likeCountNew=btNeedRefresh.getPosts();
					int voteCountNew = btNeedRefresh.getStageOne() + btNeedRefresh.getStageTwo()
							+ btNeedRefresh.getStageThree() + btNeedRefresh.getStageFour() +  btNeedRefresh.getStageFive();

					LogUtils.logInfo(tag,"praise_num为"+ data.getStringExtra("praise_num"));
					LogUtils.logInfo(tag,"原来的赞的数量为" + btNeedRefresh.getPosts());
					// praise_num arrives as a string and is compared with the like count as text.
					// praise_flag 1 refreshes the like state with false, 2 with true; any other
					// flag leaves the row as it is.
					if (!data.getStringExtra("praise_num").equals(btNeedRefresh.getPosts() + "")) {
						int needRefreshPraiseStatus = data.getIntExtra("praise_flag", 0);
						LogUtils.logInfo(tag,"33333-------"+ data.getIntExtra("praise_flag", 0));
						if (needRefreshPraiseStatus == 1) {

							topicAdapter.refreshLikeState(data.getIntExtra("position", 0),
											false, false, Integer.parseInt(data.getStringExtra("praise_num")));
						} else if (needRefreshPraiseStatus == 2) {

							topicAdapter.refreshLikeState(data.getIntExtra("position", 0),
											true, false, Integer.parseInt(data.getStringExtra("praise_num")));
						}
					}

					LogUtils.logInfo(tag,"comment_num为"+ data.getStringExtra("comment_num"));
					LogUtils.logInfo(tag,"原来的评论的数量为" + btNeedRefresh.getViews());
					// comment_num is expected alongside praise_num and is parsed as an int; only a
					// differing count triggers a refresh.
					if (Integer.parseInt(data.getStringExtra("comment_num")) != btNeedRefresh
							.getViews()) {
						 

						topicAdapter.refreshItemCount(data.getIntExtra("position", 0),
										false, Integer.parseInt(data.getStringExtra("comment_num")));
					}

					int vote_total = data.getIntExtra("vote_total", 0);
					if (data.hasExtra("hate_count")) {
						int hate_count = data.getIntExtra("hate_count", 0);
						// A higher hate count refreshes the row with true, a lower one with false,
						// and an equal count changes nothing.
						if (hate_count > btNeedRefresh.getCurrentSelection()) {
					 

							topicAdapter.refreshBadState(data.getIntExtra("position", 0),
											true, hate_count);
						} else if (hate_count < btNeedRefresh.getCurrentSelection()) {
							 
							topicAdapter.refreshBadState(data.getIntExtra("position", 0),
											false, hate_count);
						}
					}

				}
			}
		}

		if (requestCode == FROM_CAMERA) {
			// Any result other than cancel forwards the photo's folder and file name to the
			// publish screen. That screen's result comes back under request code 20, which inserts
			// the new topic.
			if (resultCode != RESULT_CANCELED) {
				Intent intent = new Intent(activity, TopicPublishActivity.class);
				intent.putExtra("bbs_id", bbsId);
				intent.putExtra("from", 0);
				intent.putExtra("f_path", screenshotDir);
				intent.putExtra("f_name", photoFileName);
				LogUtils.logInfo(tag,"拍照结束，将照片路径传入发帖页面，“from”字段为：--------"+0);
				startActivityForResult(intent, 20);
				overridePendingTransition(R.anim.zelda_anim_enter,R.anim.zelda_anim_exit);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the image loader's memory cache, then unregisters the receivers registered in
		// onCreate.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
		if (topicReceiver != null) {
			unregisterReceiver(topicReceiver);
		}

		// 添加接收匹配成功提示消息的动态广播代码
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}

		// Clears the static reference so it no longer points at a destroyed activity.
		if (ElevenApplication.topicListViewActivity != null) {
			ElevenApplication.topicListViewActivity = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 
			handleBackPress();
			// For the back key the super call is skipped, so the press is handled only by
			// handleBackPress.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.logInfo(tag,"mAppTopicListActivity   onPause，不接收推送消息");
		 
		// While paused the static reference is cleared and the memory cache released; onResume
		// sets the reference again.
		if (ElevenApplication.topicListViewActivity != null) {
			ElevenApplication.topicListViewActivity = null;
		}
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
		
	}

	String userName = "";

	@Override
	protected void onResume() {
		super.onResume();
		// Hides any open soft keyboard, using the title view's window token.
		inputMethodManager.hideSoftInputFromWindow(titleText.getWindowToken(), 0);

		ElevenApplication.topicListViewActivity = this;
		// userInfo and userName are refreshed here because updateHeader reads both.
		userInfo = ElevenApplication.getUserProfile();
		 
		userName = ElevenApplication.getUserProfile().getNickname();

		// 设置hasRedDot的值
		if (ElevenApplication.database.hasNewMessage(ElevenApplication.userId)) {
			redDotIcon.setVisibility(View.VISIBLE);
			hasRedDot = true;
		} else {
			hasRedDot = false;
			redDotIcon.setVisibility(View.GONE);
		}

		// 设置快捷入口中的头像、昵称和各开关状态
		updateHeader();
 
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the hideable overlay when leaving the screen, so the next visit starts without it;
		// the static reference is cleared again and the cache released.
		if (hideableView != null && hideableView.isShown()) {
			hideableView.setVisibility(View.GONE);
		}
		ElevenApplication.topicListViewActivity = null;
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}

}
