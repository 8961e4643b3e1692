/*
 * Shows one forum topic with its vote results and comments, and handles commenting, replying, like
 * and hate, delete and report menus, yo requests and sharing. onCreate reads the extras, fills the
 * header from the passed UserProfile (or a stub holding only the topic id), registers a chat
 * receiver and starts TopicDetailLoader, while many helper listener and task classes are handed
 * this activity and work through its package-private fields. Like and hate update the count, icon
 * and local database flag at once, then send the change with TopicCommentAddTask or
 * TopicCommentDeleteTask. Leaving by the back key or title button packs the changed counts into
 * the result so the list screen can update its row.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.callback.SendYoRequestTask;
import com.selnevio.eleven.adapter.TopicDetailAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.RollableTextView;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.model.IconTextItem;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.TriangleDetailPopup;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;

/**
 * 帖子详情：帖子内容、投票结果和评论列表；评论、回复、赞、砸、删除、举报、yo 评论者和转发。
 * extras: btid, bbsTopicModel(UserProfile), position；可选 bcid, bbsCommentModel, inputMethodOpen,
 * from_class。返回 position, praise_num, praise_flag, comment_num, vote_total, vote_num, hate_count,
 * new_yo_message/new_yo_id，或删除时 position, position_dele, deleted, deleted_btid。
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener,
		TopicCommentAddCallback {
	Context context = this;
	/**
	 * The UserProfile fields are reused for the topic: getHeight is the topic id, getPosts the
	 * like count, getViews the comment count, getCurrentSelection the hate count, isVerified and
	 * isVip whether this user liked or hated it, and getAge the author's user id. topic and
	 * topicInfo point to the same object.
	 */
	UserProfile topic = null;
	UserProfile topicInfo = null;
	UserProfile2 userInfo = null;
	UserProfile2 authInfo = null;

	/**
	 * btid from the extras; 0 when the extra is missing.
	 */
	int topicId = 0;
	int listPosition = 0;
	int deletePosition = 0;
	int deletedBtid = 0;
	/**
	 * Set to 2 or 3 by refreshReplyMode and read back through currentSort.
	 */
	int replyMode = 0;
	/**
	 * The bcid sent as the reply target while replying is true; otherwise 0 is sent for a
	 * top-level comment.
	 */
	int replyTo = 0;
	int topPosition = 0;
	int tempDismissPosition = 0;
	int keyboardHeight = 0;
	int sdkVersion = Build.VERSION.SDK_INT;
	int chatEntryId = 0;
	int previousCommentCount = 0;
	int trimCount = 0;

	boolean refreshing = false;
	boolean positionInDate = true;
	boolean pendingReply = false;
	boolean replying = false;
	boolean keyboardShowing = false;
	boolean liked = false;
	boolean hated = false;
	boolean hateRequested = false;
	boolean chatEntryOpen = false;
	/**
	 * 0 while untouched, then 1 after a like or 2 after an unlike during this visit; returned as
	 * praise_flag.
	 */
	private int praiseFlag = 0;

	String replyPrefix = "";
	String entryText = "";

	ArrayList<BookInfo> comments = new ArrayList<BookInfo>();
	ArrayList hotComments = new ArrayList();

	XListView listView = null;
	ListView commentListView = null;
	TopicDetailAdapter commentAdapter = null;
	Handler handler = new TopicDetailHandler(this);
	InputMethodManager inputMethodManager = null;
	EditText inputEditText = null;

	View inputLayout, bottomBar, emojiPanel, actionBar, mainMenu, mainBar, replyPanel, bottomPanel,
			slidePanel, maskView, anchorView, upperView, lowerView, rootLayout, rootView,
			chatEntryView;
	Rect listContainer = new Rect();
	TextView floorView = null; // "赞 N"
	TextView commentCountView = null; // "评论 N"
	TextView contentView = null;
	TextView textContent = null;
	private TextView hateCountView = null;
	RollableTextView chatEntryText = null;
	ImageView likeIcon = null;
	ImageView hateIcon = null;
	ThemeColorResolver resourceHelper = null;

	/**
	 * One bar per vote option. updateTopicView sets each maxProgress to that option's percentage
	 * and resets each progress to 0 before the animation messages are sent.
	 */
	ProgressBar progressBarA, progressBarB, progressBarC, progressBarD, progressBarE;
	int progressA, progressB, progressC, progressD, progressE;
	int maxProgressA, maxProgressB, maxProgressC, maxProgressD, maxProgressE;
	/**
	 * The last shown vote counts, summed into vote_total and returned as vote_num; they stay all
	 * zero when the topic is not a vote topic.
	 */
	private int[] voteNums = new int[5];

	/**
	 * Both fields hold the same system service. The second is typed as the older
	 * android.text.ClipboardManager, which the newer class extends.
	 */
	ClipboardManager newClipboardTextView = null;
	android.text.ClipboardManager oldClipboardTextView = null;

	MessageDialog2 deleteTopicDialog, deleteCommentDialog, shareDialog;
	InputDialog reportDialog, discussDialog;
	MessageDialog yoDialog = null;
	/**
	 * Copies of the base activity's imageLoader and displayOptions, taken right after
	 * initDisplayOptions.
	 */
	ImageLoader dialogArg1 = null;
	DisplayImageOptions dialogArg2 = null;
	Dialog loadingDialog = null;
	TriangleDetailPopup dialogManager = null;

	private View headerView = null;
	private ChatMessageReceiver chatReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		ElevenApplication.topicDetailActivity = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		newClipboardTextView = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		oldClipboardTextView = newClipboardTextView;
		resourceHelper = new ThemeColorResolver(getResources());
		userInfo = ElevenApplication.getUserProfile();
		authInfo = userInfo;
		// This must run before the copies below and before initViews, which hands displayOptions
		// and imageLoader to the comment adapter.
		initDisplayOptions();
		dialogArg1 = imageLoader;
		dialogArg2 = displayOptions;

		Intent intent = getIntent();
		topicId = intent.getIntExtra("btid", 0);
		listPosition = intent.getIntExtra("position", 0);
		// The delete result starts from the same list position and topic id.
		deletePosition = listPosition;
		deletedBtid = topicId;
		// The inputMethodOpen extra asks for the comment input to open; it is kept as
		// pendingReply.
		pendingReply = intent.getBooleanExtra("inputMethodOpen", false);
		topicInfo = (UserProfile) intent.getSerializableExtra("bbsTopicModel");
		// Without the serialized topic only the id is known, so a blank profile carrying just that
		// id stands in for it and the header shows zero counts and empty text.
		if (topicInfo == null) {
			topicInfo = new UserProfile();
			topicInfo.setHeight(topicId);
		}
		topic = topicInfo;

		initViews();
		// initViews must run first, because updateTopicView writes into headerView and the counter
		// views that it finds.
		updateTopicView(topic);

		// 列表页带来的新 yo 消息显示在聊天入口，未点开时随结果带回
		if (intent.hasExtra("new_yo_message")) {
			chatEntryId = intent.getIntExtra("new_yo_id", 0);
			chatEntryText.setTextWithNoAnimation(intent.getStringExtra("new_yo_message"));
			// The listener gets the message id so that tapping the entry can act on that chat.
			chatEntryView.setOnClickListener(new ChatEntryClickListener(this, chatEntryId));
			showChatEntry();
		}

		chatReceiver = new ChatMessageReceiver(this);
		// Unregistered in onDestroy.
		registerReceiver(chatReceiver, new IntentFilter("com.selnevio.eleven.yo.chat"));

		// Marks a load as running before the loader starts.
		refreshing = true;
		new TopicDetailLoader(this, 0, false).execute(new String[] { topicId + "", "0" });
	}

	private void initViews() {
		rootLayout = findViewById(R.id.activity_topic_detail_roor);
		rootView = rootLayout;
		mainBar = findViewById(R.id.activity_topic_detail_titlebar);
		((TextView) findViewById(R.id.include_title_layout_middle_text)).setText("帖子详情");
		findViewById(R.id.include_title_layout_left_btn).setOnClickListener(this);
		findViewById(R.id.include_title_layout_right_detail_btn).setOnClickListener(this);
		actionBar = findViewById(R.id.activity_topic_detail_action_bar);
		mainMenu = findViewById(R.id.activity_topic_detail_main_menu);

		listView = (XListView) findViewById(R.id.activity_topic_detail_list);
		commentListView = listView;
		// Only load-more at the bottom is enabled; pull-down refresh is off.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ReplyItemClickListener(this));
		listView.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
		listView.setOnTouchListener(new ScreenTouchListener(this));

		headerView = LayoutInflater.from(this).inflate(R.layout.item_topic_single_detail_head, null);
		contentView = (TextView) headerView.findViewById(R.id.item_topic_single_detail_head_content);
		textContent = contentView;
		floorView = (TextView) headerView.findViewById(R.id.item_topic_single_detail_head_praise_and_praise_num);
		commentCountView = (TextView) headerView.findViewById(R.id.item_topic_single_detail_head_comment_and_comment_num);
		hateCountView = (TextView) headerView.findViewById(R.id.item_topic_single_detail_head_hate_and_hate_num);
		progressBarA = (ProgressBar) headerView.findViewById(R.id.item_topic_single_detail_head_seekbar_one);
		progressBarB = (ProgressBar) headerView.findViewById(R.id.item_topic_single_detail_head_seekbar_two);
		progressBarC = (ProgressBar) headerView.findViewById(R.id.item_topic_single_detail_head_seekbar_three);
		progressBarD = (ProgressBar) headerView.findViewById(R.id.item_topic_single_detail_head_seekbar_four);
		progressBarE = (ProgressBar) headerView.findViewById(R.id.item_topic_single_detail_head_seekbar_five);
		// The header is added before setAdapter, which ListView on older Android releases
		// requires.
		listView.addHeaderView(headerView);

		ArrayList<View> bubbles = new ArrayList<View>();
		bubbles.add(findViewById(R.id.activity_topic_detail_praise_icon2));
		bubbles.add(findViewById(R.id.activity_topic_detail_praise_icon3));
		bubbles.add(findViewById(R.id.activity_topic_detail_praise_icon4));
		commentAdapter = new TopicDetailAdapter(this, LayoutInflater.from(this), listView, comments,
				displayOptions, imageLoader, 0, bubbles);
		listView.setAdapter(commentAdapter);

		bottomBar = findViewById(R.id.activity_topic_detail_bottom_disscus_praise_transpond);
		likeIcon = (ImageView) findViewById(R.id.activity_topic_detail_praise_icon);
		hateIcon = (ImageView) findViewById(R.id.activity_topic_detail_hate_icon);
		findViewById(R.id.activity_topic_detail_discuss_ll).setOnClickListener(this);
		findViewById(R.id.activity_topic_detail_praise_ll).setOnClickListener(this);
		findViewById(R.id.activity_topic_detail_hate_ll).setOnClickListener(this);
		findViewById(R.id.activity_topic_detail_transpond_ll).setOnClickListener(this);

		inputLayout = findViewById(R.id.activity_topic_detail_bottom_comment_input);
		replyPanel = inputLayout;
		inputEditText = (EditText) findViewById(R.id.include_bottom_comment_input_et_sendmessage);
		emojiPanel = findViewById(R.id.include_bottom_comment_input_face);
		findViewById(R.id.include_bottom_comment_input_btn_send).setOnClickListener(this);
		findViewById(R.id.include_bottom_comment_input_btn_face).setOnClickListener(this);

		chatEntryView = findViewById(R.id.activity_topic_detail_new_yo_message_rl);
		chatEntryText = (RollableTextView) findViewById(R.id.activity_topic_detail_new_yo_message_rollable_text);

		// yo 引导层
		maskView = findViewById(R.id.activity_topic_detail_yo_guide_bg);
		slidePanel = findViewById(R.id.activity_topic_detail_yo_guide_page2_rl);
		bottomPanel = findViewById(R.id.activity_topic_detail_yo_guide_page1_rl);
		anchorView = findViewById(R.id.activity_topic_detail_yo_guide_page1_1);
		upperView = findViewById(R.id.activity_topic_detail_yo_guide_page3_1);
		lowerView = findViewById(R.id.activity_topic_detail_yo_guide_page3_2);
		maskView.setOnClickListener(new HideViewClickListener(this));
		slidePanel.setOnClickListener(new HideViewClickListener(this));

		// Global-layout listeners fire after every layout pass of their view, so their work
		// repeats whenever the layout changes, for example when the keyboard opens.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this));
		anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeViewsOnLayoutListener(this));
		bottomPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ShowPanelOnLayoutListener(this));
	}

	/**
	 * 显示帖子内容、作者、赞/评论/砸数量和投票结果
	 */
	void updateTopicView(UserProfile t) {
		((TextView) headerView.findViewById(R.id.item_topic_single_detail_head_nick_name)).setText(t.getEmail());
		((TextView) headerView.findViewById(R.id.item_topic_single_detail_head_school)).setText(t.getProvince());
		// With no avatar URL, the image view keeps whatever it showed before.
		if (StringUtils.isNotEmpty(t.getAddress())) {
			imageLoader.displayImage(StringUtils.toLargeImageName(t.getAddress()),
					(ImageView) headerView.findViewById(R.id.item_topic_single_detail_head_head_icon),
					displayOptions);
		}
		contentView.setText(t.getSignature() == null ? "" : t.getSignature().trim());
		floorView.setText("赞 " + t.getPosts());
		commentCountView.setText("评论 " + t.getViews());
		hateCountView.setText("砸 " + t.getCurrentSelection());
		TextView placeText = (TextView) headerView.findViewById(R.id.item_topic_single_detail_location_text);
		placeText.setText(t.getLastPlayed() == null ? "" : t.getLastPlayed());

		ImageView picView = (ImageView) headerView.findViewById(R.id.item_topic_single_detail_head_pic);
		if (StringUtils.isNotEmpty(t.getCoverUrl())) {
			picView.setVisibility(View.VISIBLE);
			// Only the first of the comma-separated image URLs is shown; sharing uses the same
			// first URL.
			imageLoader.displayImage(t.getCoverUrl().split(",")[0], picView, displayOptions);
		} else {
			picView.setVisibility(View.GONE);
		}

		// 投票帖：五个选项的票数按比例推进进度条(消息 11-15)
		View voteLayout = headerView.findViewById(R.id.item_topic_single_detail_head_vote_num);
		// Level 3 marks a vote topic; a vote topic with empty option text still hides the vote
		// area.
		if (t.getLevel() == 3 && StringUtils.isNotEmpty(t.getCity())) {
			voteLayout.setVisibility(View.VISIBLE);
			// Options come from a comma list: "A,B,C" gives three rows and hides rows four and
			// five.
			String[] options = t.getCity().split(",");
			voteNums = new int[] { t.getStageOne(), t.getStageTwo(), t.getStageThree(),
					t.getStageFour(), t.getStageFive() };
			int total = 0;
			for (int n : voteNums)
				total += n;
			int[] rowIds = { R.id.item_topic_single_detail_head_seekbar_one_rl,
					R.id.item_topic_single_detail_head_seekbar_two_rl,
					R.id.item_topic_single_detail_head_seekbar_three_rl,
					R.id.item_topic_single_detail_head_seekbar_four_rl,
					R.id.item_topic_single_detail_head_seekbar_five_rl };
			int[] textIds = { R.id.item_topic_single_detail_head_seekbar_one_textview,
					R.id.item_topic_single_detail_head_seekbar_two_textview,
					R.id.item_topic_single_detail_head_seekbar_three_textview,
					R.id.item_topic_single_detail_head_seekbar_four_textview,
					R.id.item_topic_single_detail_head_seekbar_five_textview };
			int[] numIds = { R.id.item_topic_single_detail_head_one_vote_single_num,
					R.id.item_topic_single_detail_head_two_vote_single_num,
					R.id.item_topic_single_detail_head_three_vote_single_num,
					R.id.item_topic_single_detail_head_four_vote_single_num,
					R.id.item_topic_single_detail_head_five_vote_single_num };
			int[] max = new int[5];
			for (int i = 0; i < 5; i++) {
				// A row shows only if its option exists and is not empty, so "A,,C" hides the
				// second row.
				boolean shown = i < options.length && options[i].length() > 0;
				headerView.findViewById(rowIds[i]).setVisibility(shown ? View.VISIBLE : View.GONE);
				if (shown) {
					((TextView) headerView.findViewById(textIds[i])).setText(options[i]);
					((TextView) headerView.findViewById(numIds[i])).setText(voteNums[i] + "票");
				}
				// Integer percentage rounded down: with votes 1, 1 and 1 out of a total of 3, each
				// bar gets 33. A total of zero gives 0 and avoids dividing by zero.
				max[i] = total == 0 ? 0 : voteNums[i] * 100 / total;
			}
			maxProgressA = max[0];
			maxProgressB = max[1];
			maxProgressC = max[2];
			maxProgressD = max[3];
			maxProgressE = max[4];
			// Reset before the messages so that each bar animates up from zero.
			progressA = progressB = progressC = progressD = progressE = 0;
			for (int what = 11; what <= 15; what++)
				handler.sendEmptyMessage(what);
		} else {
			voteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only comments whose bcid is not already among the listed ordinary comments (isEnabled() false)
	 * are returned, in their parsed order; a hot comment keeps its ordinary copy, so it shows under
	 * 神评论 and again under 所有评论.
	 */
	ArrayList mergeComments(ArrayList old, ArrayList parsed) {
		// Each parsed comment scans the whole old list. For example, if old holds id 5 with
		// isEnabled false and id 7 with isEnabled true, then parsed 5, 7, 9 returns 7 and 9.
		ArrayList result = new ArrayList();
		for (Object o : parsed) {
			BookInfo c = (BookInfo) o;
			boolean found = false;
			for (Object e : old) {
				// getPriority is the comment id. A match counts only when the old entry's
				// isEnabled is false.
				if (((BookInfo) e).getPriority() == c.getPriority() && !((BookInfo) e).isEnabled()) {
					found = true;
					break;
				}
			}
			if (!found)
				result.add(c);
		}
		return result;
	}

	void notifyCommentsChanged() {
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * 长按帖子内容：弹出 赞 / 砸 / 删除(自己的帖子)或举报
	 */
	void showActionMenu(int x, int y, boolean own, int position, int level) {
		// The popup is built once and reused. Its items are cleared and rebuilt on each call so
		// that the labels follow the current like and hate state.
		if (dialogManager == null) {
			dialogManager = new TriangleDetailPopup(this, ViewGeometryUtils.dipToPx(this, 200),
					ViewGeometryUtils.dipToPx(this, 60), R.layout.popup_bbs_detail_triangle);
			dialogManager.setItemSelectListener(new ActionMenuListener(this));
		}
		dialogManager.clearItems();
		dialogManager.addItem(new IconTextItem(this, topic.isVerified() ? "取消赞" : "赞",
				R.drawable.icon_like_bbs));
		dialogManager.addItem(new IconTextItem(this, topic.isVip() ? "取消砸" : "砸",
				R.drawable.icon_wrong_bbs));
		dialogManager.addItem(new IconTextItem(this,
				topic.getAge() == ElevenApplication.userId ? "删除" : "举报", R.drawable.icon_wrong_bbs));
		dialogManager.showAt(contentView);
	}

	/**
	 * 长按评论：自己的评论可删除，别人的可举报或 yo 评论者(type 1 = 评论)；都可复制
	 */
	void handleCommentAction(int bcid, int type, boolean own, int position, int level) {
		View menuView = LayoutInflater.from(this).inflate(R.layout.buttom_popup, null);
		// A new popup is built for each long press. The last argument makes it focusable, so it
		// takes touches and the back key.
		android.widget.PopupWindow popup = new android.widget.PopupWindow(menuView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView first = (TextView) menuView.findViewById(R.id.btn_change_nickname);
		first.setText(own ? "删除" : "举报");
		first.setOnClickListener(new CommentOptionsClickListener(this, popup, type, own, position, bcid));
		TextView second = (TextView) menuView.findViewById(R.id.btn_recovery_nickname);
		second.setText("复制");
		second.setOnClickListener(new CopyCommentClickListener(this, position, popup));
		// The yo option appears only on other users' comments.
		if (!own) {
			View yo = menuView.findViewById(R.id.btn_yo);
			yo.setVisibility(View.VISIBLE);
			yo.setOnClickListener(new ReplyClickListener(this, popup, position));
		}
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissPopupClickListener(this, popup));
		// A background drawable is set because, on older Android releases, a PopupWindow closes on
		// an outside touch or the back key only when it has one.
		popup.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable());
		popup.showAtLocation(rootLayout, android.view.Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 赞或取消赞帖子：本地标记(flag 2)、数量 ±1，sync 时提交服务器
	 */
	void likeTopic(boolean like, boolean sync, int btid, int x) {
		// Example: 5 likes and an unlike give 4. At 0, an unlike is clamped to 0 instead of -1.
		int count = topic.getPosts() + (like ? 1 : -1);
		topic.setPosts(count < 0 ? 0 : count);
		topic.setVerified(like);
		liked = like;
		praiseFlag = like ? 1 : 2;
		floorView.setText("赞 " + topic.getPosts());
		if (like) {
			// Flag 2 marks a like and flag 4 a hate; both are stored with the topic author's id
			// and the topic id.
			ElevenApplication.database.savePraise(ElevenApplication.userId, topic.getUserId(), btid, 0, 2);
			likeIcon.setImageResource(resourceHelper.getResourceId("icon_like_down_bbs"));
		} else {
			ElevenApplication.database.deletePraise(ElevenApplication.userId, topic.getUserId(), btid, 0, 2);
			likeIcon.setImageResource(R.drawable.icon_like_bbs);
		}
		// With sync false only the screen and the local database change, and the server is not
		// told.
		if (sync)
			sendTopicAction(like, btid, "2");
	}

	/**
	 * 砸或取消砸帖子：本地标记(flag 4)、数量 ±1，sync 时提交服务器
	 */
	void hateTopic(boolean hate, boolean sync, int btid, int x) {
		// Clamped like the like count: with 0 hates, an un-hate stays at 0.
		int count = topic.getCurrentSelection() + (hate ? 1 : -1);
		topic.setCurrentSelection(count < 0 ? 0 : count);
		topic.setVip(hate);
		hated = hate;
		hateCountView.setText("砸 " + topic.getCurrentSelection());
		if (hate) {
			ElevenApplication.database.savePraise(ElevenApplication.userId, topic.getUserId(), btid, 0, 4);
			hateIcon.setImageResource(R.drawable.icon_wrong_down_bbs);
		} else {
			ElevenApplication.database.deletePraise(ElevenApplication.userId, topic.getUserId(), btid, 0, 4);
			hateIcon.setImageResource(R.drawable.icon_wrong_bbs);
		}
		if (sync)
			sendTopicAction(hate, btid, "4");
	}

	/**
	 * Add and delete reuse the comment tasks, with type 2 for a like or 4 for a hate, a reply
	 * target of 0 and no text.
	 */
	private void sendTopicAction(boolean add, int btid, String type) {
		if (add) {
			new TopicCommentAddTask(this).execute(new String[] { btid + "", "0", hideNameFlag(), "", type });
		} else {
			new TopicCommentDeleteTask(this).execute(new String[] { btid + "", "0", type });
		}
	}

	private String hideNameFlag() {
		String hideName = ElevenApplication.database.getValue("hide_name");
		// A missing hide_name setting is sent as "0".
		return hideName == null ? "0" : hideName;
	}

	/**
	 * 发送评论或回复(replying 时 to_bcid = replyTo)
	 */
	private void sendComment() {
		String content = inputEditText.getText().toString().trim();
		// The campus check comes first, so an unverified user gets that toast even when the text
		// is empty.
		if (!authInfo.isCampusVerified()) {
			ToastUtils.showToast(context, "请在设置中认证校区才能评论哦~");
			return;
		}
		if (content.length() == 0) {
			ToastUtils.showToast(context, "说点什么吧~");
			return;
		}
		TopicCommentAddTask task = new TopicCommentAddTask(this);
		task.setCallback(this);
		// Type 1 is a comment. The second argument is the bcid being replied to, or 0.
		task.execute(new String[] { topicId + "", replying ? replyTo + "" : "0", hideNameFlag(),
				content, "1" });
		// The input is reset and closed as soon as the task starts, not when it returns.
		inputEditText.setText("");
		inputEditText.setHint("");
		replying = false;
		inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		keyboardShowing = false;
		inputLayout.setVisibility(View.GONE);
		bottomBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCommentResult(boolean isSuccess, int type, int toBcid, BookInfo comment) {
		// An id of 0 counts as no comment, so only a success carrying a real id is added to the
		// list.
		if (isSuccess && comment != null && comment.getPriority() != 0) {
			comments.add(comment);
			topic.setViews(topic.getViews() + 1);
			commentCountView.setText("评论 " + topic.getViews());
			commentAdapter.notifyDataSetChanged();
			// As in the board list, XListView's pull header takes position 0 and the topic header
			// position 1, so comments.size() + 1 is the comment just added.
			listView.setSelection(comments.size() + 1);
		}
	}

	void showBottomPanel() {
		maskView.setVisibility(View.VISIBLE);
		slidePanel.setVisibility(View.VISIBLE);
		int offset = ViewGeometryUtils.dipToPx(this, 120);
		// Slides the guide panel 120 dp down over 500 ms. SlideAnimationListener gets the same
		// offset for when the slide ends.
		Animation slide = new TranslateAnimation(0, 0, 0, offset);
		slide.setDuration(500);
		slide.setAnimationListener(new SlideAnimationListener(this, offset));
		slidePanel.startAnimation(slide);
	}

	void showChatEntry() {
		chatEntryOpen = true;
		chatEntryView.setVisibility(View.VISIBLE);
	}

	int currentSort() {
		return replyMode;
	}

	/**
	 * 投票帖：本地已投票(flag 3)为 3，否则为 2
	 */
	void refreshReplyMode() {
		// topic.getHeight is passed as the topic id.
		replyMode = ElevenApplication.database.hasTopicFlag(ElevenApplication.userId, topic.getHeight(), 3) ? 3 : 2;
	}

	/**
	 * yo 评论者：向评论(bcid)的作者(uid)发出 yo 请求
	 */
	void deleteReply(int bcid, int uid) {
		// Only starts SendYoRequestTask with the comment id, this topic's id and the comment
		// author's id; nothing is removed from comments.
		new SendYoRequestTask(context, bcid, topicId, uid).execute(new String[0]);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.include_title_layout_left_btn) {
			finishWithResult();
		} else if (id == R.id.include_title_layout_right_detail_btn) {
			// own is true when this user wrote the topic.
			showActionMenu(0, 0, topic.getAge() == ElevenApplication.userId, 1, topic.getLevel());
		} else if (id == R.id.activity_topic_detail_discuss_ll) {
			if (!authInfo.isCampusVerified()) {
				ToastUtils.showToast(context, "请在设置中认证校区才能评论哦~");
				return;
			}
			replying = false;
			inputEditText.setHint("");
			bottomBar.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			inputEditText.requestFocus();
			keyboardShowing = true;
			inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
		} else if (id == R.id.activity_topic_detail_praise_ll) {
			// Toggles from the current state and syncs at once, using topic.getHeight as the id.
			likeTopic(!topic.isVerified(), true, topic.getHeight(), 0);
		} else if (id == R.id.activity_topic_detail_hate_ll) {
			hateRequested = true;
			hateTopic(!topic.isVip(), true, topic.getHeight(), 0);
		} else if (id == R.id.activity_topic_detail_transpond_ll) {
			Intent intent = new Intent(context, TopicTranspondDialogActivity.class);
			// The share link is built from the topic id. When the topic has no image, a fixed icon
			// is shared instead.
			intent.putExtra("share_url", "http://t.app.example//t.php?id=" + topic.getHeight());
			if (StringUtils.isNotEmpty(topic.getCoverUrl())) {
				intent.putExtra("share_img", topic.getCoverUrl().split(",")[0]);
			} else {
				intent.putExtra("share_img", "http://www.images.example/images/icon_share.jpg");
			}
			if (StringUtils.isNotEmpty(topic.getSignature()))
				intent.putExtra("share_content", topic.getSignature());
			startActivity(intent);
			overridePendingTransition(R.anim.popup_enter_to_top, 0);
		} else if (id == R.id.include_bottom_comment_input_btn_send) {
			sendComment();
		} else if (id == R.id.include_bottom_comment_input_btn_face) {
			// isShown is also false when an ancestor view is hidden, so the panel is then made
			// visible.
			emojiPanel.setVisibility(emojiPanel.isShown() ? View.GONE : View.VISIBLE);
		}
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("position", listPosition);
		// praise_num and comment_num are sent as strings, while the other counts are sent as ints.
		intent.putExtra("praise_num", topic.getPosts() + "");
		intent.putExtra("praise_flag", praiseFlag);
		intent.putExtra("comment_num", topic.getViews() + "");
		int total = 0;
		for (int n : voteNums)
			total += n;
		intent.putExtra("vote_total", total);
		// The whole five-slot array; it holds zeros when the topic is not a vote topic.
		intent.putExtra("vote_num", voteNums);
		intent.putExtra("hate_count", topic.getCurrentSelection());
		// A new yo message that was never opened is handed back so the previous screen can keep
		// showing it.
		if (chatEntryOpen) {
			intent.putExtra("new_yo_message",
					((TextView) chatEntryText.getCurrentView()).getText().toString());
			intent.putExtra("new_yo_id", chatEntryId);
		}
		// RESULT_OK is sent even when nothing changed, so the caller always gets the current
		// counts.
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.push_left_in_no_alpha, R.anim.push_right_out_no_alpha);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press closes the comment input; only a later back press leaves the
			// screen.
			if (inputLayout.getVisibility() == View.VISIBLE) {
				inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
				keyboardShowing = false;
				inputLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				finishWithResult();
			}
			// Returning true consumes the key, so the default back handling cannot finish without
			// the result.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatReceiver != null)
			unregisterReceiver(chatReceiver);
		// The global is cleared only if it still points here, since a newer detail screen may
		// already have replaced it.
		if (ElevenApplication.topicDetailActivity == this)
			ElevenApplication.topicDetailActivity = null;
	}
}
