/*
 * Renders a user's profile page and, for the user's own profile, lets them edit it. onCreate sets
 * viewMode by comparing the "uid" extra with ElevenApplication.userId, and for the own profile
 * takes personalInfo from the application. updateViews copies personalInfo into the list's header
 * and footer views. Clicks open editors, pickers or a photo popup, and their results come back
 * through onActivityResult, which changes personalInfo, sets a change flag and re-renders.
 * saveAndExit, reached from the back button or the back key, uploads the flagged changes, sets a
 * result for the calling screen and finishes.
 */
package com.selnevio.eleven.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.callback.SendYoRequestTask;
import com.selnevio.eleven.adapter.PersonalPublishAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.dialog.MessageDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.PartialDatePickerDialog;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;
import com.selnevio.eleven.topic.FetchNewTopicsTask;
import com.selnevio.eleven.topic.TopicCropAvatar;
import com.selnevio.eleven.topic.TopicDetailActivity;
import com.selnevio.eleven.ui.blur.GalleryImageSaver;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.xlistview.utils.XListViewForPersonalInformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint({ "NewApi" })
public class PersonalInformationActivity extends BaseActivity implements
		View.OnClickListener {
	// Log tag used by compressImage and onActivityResult. The other log calls in this class repeat
	// the same text literally.
	private final String TAG = "PersonalInformationActivity";
	Activity activity = this;
	private ThemeColorResolver themeColors = null;
	View headerShadow = null;
	private InputMethodManager inputMethodManager;
	private ImageView backButton = null;
	XListViewForPersonalInformation listView = null;
	View headerView = null;
	View footerView = null;
	private RelativeLayout headerBackground = null;
	ImageView avatarImage = null;
	RelativeLayout avatarLayout = null;
	TextView avatarHint = null;
	ImageView portraitImage = null;
	private TextView nickNameText = null;
	private ImageView genderIcon = null;
	private TextView subtitleText = null;
	private TextView sugarText = null;
	private RelativeLayout signContainer = null;
	private TextView signHint = null;
	private RelativeLayout quoteLayout = null;
	private TextView quoteText = null;
	private TextView signEdit = null;
	private RadioGroup tabGroup = null;
	private RadioButton firstTab = null;
	private RadioButton secondTab = null;
	private RelativeLayout infoContainer = null;
	private RelativeLayout nickNameRow = null;
	private TextView nickNameValue = null;
	private ImageView nickNameArrow = null;
	private RelativeLayout birthYearRow = null;
	private TextView birthYearText = null;
	private ImageView birthYearArrow = null;
	private RelativeLayout birthdayDateRow = null;
	private TextView birthdayDateText = null;
	private ImageView birthdayDateArrow = null;
	private RelativeLayout gradeRow = null;
	private TextView gradeText = null;
	private ImageView gradeArrow = null;
	private RelativeLayout subjectRow = null;
	private TextView subjectText = null;
	private ImageView subjectArrow = null;
	private RelativeLayout majorRow = null;
	private TextView majorText = null;
	private ImageView majorArrow = null;
	private RelativeLayout provinceRow = null;
	private TextView provinceText = null;
	private ImageView provinceArrow = null;
	private RelativeLayout tagRow = null;
	private RelativeLayout tagContainer = null;
	private ImageView tagArrow = null;
	Dialog dialog = null;
	MessageDialog yoDialog = null;
	MessageDialog2 pointsDialog = null;
	// Set to 2 just before the province editor is started. The request-26 result in
	// onActivityResult is only applied while this is 2.
	private int editMode = 0;
	// Named literal values used throughout this class. TWO and ALT_TWO both hold 2, and ONE and
	// ALT_ONE both hold 1. EIGHT and ELEVEN are used as crop request codes, and MINUS_SIX is used
	// as an updateViews change code.
	private final int ONE = 1;
	private final int TWO = 2;
	private final int SIX = 6;
	private final int SEVEN = 7;
	private final int EIGHT = 8;
	private final int NINE = 9;
	private final int TEN = 10;
	private final int ELEVEN = 11;
	private final int ZERO = 0;
	private final int MINUS_ONE = -1;
	private final int MINUS_TWO = -2;
	private final int MINUS_THREE = -3;
	private final int MINUS_FOUR = -4;
	private final int MINUS_FIVE = -5;
	private final int MINUS_SIX = -6;
	private final int MINUS_SEVEN = -7;
	private final int ALT_TWO = 2;
	private final int THREE = 3;
	private final int FOUR = 4;
	private final int FIVE = 5;
	private final int MINUS_ELEVEN = -11;
	private final int ALT_ONE = 1;
	// Id of the profile being shown, read from the "uid" extra with a default of 0. initViewMode
	// compares it with ElevenApplication.userId to pick viewMode.
	int targetUserId = 0;
	private int chatId = 0;
	private int extraId = 0;
	private String fromClass = null;
	private String selfAvatar = "";
	private int btId = 0;
	private int bcId = 0;
	private boolean initialized = false;
	int listMode = 0;
	// Per-field change flags set in onActivityResult. saveAndExit uploads when any of nine of them
	// is set. headPortraitChanged and nickNameChanged are also returned to the "MainSlidingMenu"
	// caller.
	boolean headPortraitChanged = false;
	boolean signChanged = false;
	boolean nickNameEdited = false;
	private boolean nickNameChanged = false;
	boolean schoolChanged = false;
	boolean genderChanged = false;
	boolean birthdayChanged = false;
	boolean locationChanged = false;
	boolean majorChanged = false;
	boolean gradeChanged = false;
	boolean tagsChanged = false;
	boolean avatarChanged = false;
	// 0 means the signed-in user's own profile, which is editable. 1 means another user's profile,
	// which is read-only and offers the yo action.
	int viewMode = 0;
	final String[] subjectNames = { "文科", "理科", "工科", "其他" };
	// One slot per label index from 0 to 26. updateViews sets a slot to 1 for each valid index
	// parsed from getBio.
	public int[] selectedLabels = null;
	public int selectedLabelCount = 0;
	// Width limit for one row of tag labels, measured in pixels. addLabelViews wraps to a new row
	// when the next label would pass it.
	private int maxTagRowWidth = 0;
	String nickName = "";
	boolean hasPendingUpdate = false;
	// Built when the instance is created, from the userId value at that moment. onActivityResult
	// appends it to the external storage directory to find the camera photo.
	final String avatarPath = "/personal_head_portrait/"
			+ ElevenApplication.userId + ".jpg";
	int tagRowCount = 0;
	int tagTotal = 0;
	float headerAlpha = 0F;
	// TagLabel objects currently shown in tagContainer. updateViews appends to it, and the label
	// result in onActivityResult removes and clears the old ones first so labels are not added
	// twice.
	private ArrayList labelViews = new ArrayList();
	UserProfile2 personalInfo = null;
	ArrayList recentPublishes = new ArrayList();
	ArrayList recentReplies = new ArrayList();
	private PersonalPublishAdapter listAdapter = null;
	private MatchSuccessReceiver matchReceiver = null;
	DisplayImageOptions portraitOptions = null;
	private DisplayImageOptions avatarOptions = null;
	private LayoutInflater inflater = null;
	private SoundPool soundPool = null;
	private int clickSoundId = 0;
	Handler handler7 = new PersonalInfoHandler(this);
	int statusCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		ElevenApplication.personalInformationActivity = this;
		this.themeColors = new ThemeColorResolver(this.activity.getResources());
		this.initialized = true;

		initResources();
		readIntentExtras();
		initViews();
		initViewMode();
		setupModeViews();
		// Passing -1 renders everything and also builds the tag labels. For another user's profile
		// it returns at once, because personalInfo is not set yet.
		updateViews(-1);
		updateList();

		// Another user's profile is loaded by LoadUserDetailTask. The own profile only needs its
		// recent topics fetched into recentPublishes.
		if (this.viewMode == 1) {
			new LoadUserDetailTask(this, true).execute(new String[] { "" });
		} else if (this.viewMode == 0) {
			new FetchNewTopicsTask(this.activity, this.recentPublishes, null,
					new TopicLoadCallbackImpl(this)).execute(new String[] { "" });
		}

		registerMatchReceiver();
	}

	private void initResources() {
		// portraitOptions falls back to the default chat avatar for an empty or failed load.
		// avatarOptions has no fallback, because updateViews sets the default background drawable
		// itself when there is no skin name.
		this.portraitOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_chat_avatar)
				.showImageOnFail(R.drawable.default_chat_avatar)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
		this.avatarOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();

		// Up to 10 streams play on the system audio stream. The click sound loaded here is played
		// by sendYo and released in onDestroy.
		this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10);

		this.clickSoundId = this.soundPool.load(this.activity,
				R.raw.text, ALT_ONE);

		this.inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
	}

	// Only "uid" is always read. Each other extra is read only when present, so any missing one
	// keeps the field's default (0, null or an empty string).
	private void readIntentExtras() {
		this.targetUserId = getIntent().getIntExtra("uid", 0);
		Log.v("PersonalInformationActivity", "mUid的值为" + this.targetUserId);
		if (getIntent().hasExtra("fromclass")) {
			this.fromClass = getIntent().getStringExtra("fromclass");
		}
		if (getIntent().hasExtra("chatId")) {
			this.chatId = getIntent().getIntExtra("chatId", 0);
		}
		if (getIntent().hasExtra("id")) {
			this.extraId = getIntent().getIntExtra("id", 0);
		}
		if (getIntent().hasExtra("selfAvatar")) {
			this.selfAvatar = getIntent().getStringExtra("selfAvatar");
		}
		if (getIntent().hasExtra("btid")) {
			this.btId = getIntent().getIntExtra("btid", 0);
		}
		if (getIntent().hasExtra("bcid")) {
			this.bcId = getIntent().getIntExtra("bcid", 0);
		}
	}

	private void initViewMode() {
		if (this.targetUserId == ElevenApplication.userId) {
			Log.v("PersonalInformationActivity",
					"是自己的个人主页,ElevenApplication.mAppUid的值为"
							+ ElevenApplication.userId);
			this.viewMode = 0;
			this.personalInfo = ElevenApplication.getUserProfile();
			Log.v("PersonalInformationActivity",
					"mRecentPublishSelfArr.size()========================="
							+ this.recentPublishes.size());
		} else {
			this.viewMode = 1;
		}

		// Screen width minus 69dp and 34sp. For example, a 1080 px screen with a density and font
		// scale of 3 gives 1080 - 207 - 102 = 771 px per tag row.
		this.maxTagRowWidth = (ViewGeometryUtils.getScreenWidth(this.activity) -
				ViewGeometryUtils.dipToPx(this.activity, 69.0F) -
				ViewGeometryUtils.spToPx(this.activity, 34.0F));
	}

	private void initViews() {
		this.listView = findViewById(R.id.list_bbs);
		this.backButton = findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.headerShadow = findViewById(R.id.header_shadow);
		this.headerShadow.setAlpha(this.headerAlpha);
		this.inflater = LayoutInflater.from(this);
		this.headerView = this.inflater.inflate(R.layout.personal_information_header, null);

		this.avatarImage = this.headerView.findViewById(R.id.avatar);
		// Makes the header background image a square with sides equal to the screen width.
		ViewGroup.LayoutParams localLayoutParams = this.avatarImage
				.getLayoutParams();
		localLayoutParams.width = ViewGeometryUtils
				.getScreenWidth(this.activity);
		localLayoutParams.height = ViewGeometryUtils
				.getScreenWidth(this.activity);
		this.avatarImage.setLayoutParams(localLayoutParams);
		this.avatarLayout = this.headerView.findViewById(R.id.avatar_container);
		ViewTreeObserver viewTreeObserver = this.avatarLayout
				.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new HeaderLayoutListener(
				this));

		this.avatarHint = this.headerView.findViewById(R.id.new_avatar_hint);
		this.portraitImage = this.headerView.findViewById(R.id.head_portrait);
		this.nickNameText = (EmojiconTextView) this.headerView.findViewById(R.id.nick_name);
		this.genderIcon = this.headerView.findViewById(R.id.gender);
		this.subtitleText = this.headerView.findViewById(R.id.location);
		this.sugarText = this.headerView.findViewById(R.id.candy);
		this.signContainer = this.headerView.findViewById(R.id.signature_container);
		this.signHint = this.headerView.findViewById(R.id.signature_hint);
		this.quoteLayout = this.headerView.findViewById(R.id.quote_layout);
		this.quoteText = this.headerView.findViewById(R.id.quote_text);
		this.signEdit = this.headerView.findViewById(R.id.signature_edit_hint);
		this.tabGroup = this.headerView.findViewById(R.id.main_tab);
		this.firstTab = this.headerView.findViewById(R.id.tab1);
		this.secondTab = this.headerView.findViewById(R.id.tab2);
		this.tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

		this.footerView = this.inflater.inflate(R.layout.personal_information_detail, null);
		this.infoContainer = this.footerView.findViewById(R.id.info_container);
		this.nickNameRow = this.footerView.findViewById(R.id.nickname_row);
		this.nickNameValue = (EmojiconTextView) this.footerView.findViewById(R.id.nickname_value);
		this.nickNameArrow = this.footerView.findViewById(R.id.nickname_arrow);
		this.birthYearRow = this.footerView.findViewById(R.id.birth_year_row);
		this.birthYearText = this.footerView.findViewById(R.id.birth_year_value);
		this.birthYearArrow = this.footerView
				.findViewById(R.id.birth_year_arrow);
		this.birthdayDateRow = this.footerView
				.findViewById(R.id.birth_date_row);
		this.birthdayDateText = this.footerView
				.findViewById(R.id.birth_date_value);
		this.birthdayDateArrow = this.footerView
				.findViewById(R.id.birth_date_arrow);
		this.gradeRow = this.footerView.findViewById(R.id.grade_row);
		this.gradeText = this.footerView.findViewById(R.id.grade_value);
		this.gradeArrow = this.footerView.findViewById(R.id.grade_arrow);
		this.subjectRow = this.footerView.findViewById(R.id.subject_row);
		this.subjectText = this.footerView.findViewById(R.id.subject_value);
		this.subjectArrow = this.footerView.findViewById(R.id.subject_arrow);
		this.majorRow = this.footerView.findViewById(R.id.major_row);
		this.majorText = this.footerView.findViewById(R.id.major_value);
		this.majorArrow = this.footerView.findViewById(R.id.major_arrow);
		this.provinceRow = this.footerView.findViewById(R.id.province_row);
		this.provinceText = this.footerView.findViewById(R.id.province_value);
		this.provinceArrow = this.footerView.findViewById(R.id.province_arrow);
		this.tagRow = this.footerView.findViewById(R.id.tag);
		this.tagContainer = this.footerView.findViewById(R.id.tag_container);
		this.tagArrow = this.footerView.findViewById(R.id.tag_arrow);

		// Profile fields sit in a header, with the tab group and avatar, and in a footer, with the
		// detail rows. The list between them holds the publish or reply rows of the adapter.
		this.listView.addHeaderView(this.headerView);
		this.listView.addFooterView(this.footerView);
		this.listView.setHeaderDividersEnabled(false);
		this.listView.setPullLoadEnable(false);
		this.listView.setmListViewListenerForPersonalInformation(new PullRefreshListener(this));
		this.listView.setPullRefreshEnable(false);
		this.listView.setPersonalHeader(this.avatarImage);
		this.listView.setOnItemClickListener(new PersonalInfoItemClickListener(this));
		this.listView.setOnScrollListener(new HeaderScrollListener(this));
	}

	// Own profile: rows are editable; other user's profile: edit arrows and hints hidden.
	private void setupModeViews() {
		if (this.viewMode == 0) {
			this.portraitImage.setOnClickListener(this);
			this.avatarHint.setOnClickListener(this);
			this.avatarLayout.setOnClickListener(this);
			this.signContainer.setOnClickListener(this);
			this.signEdit.setOnClickListener(this);
			this.nickNameRow.setOnClickListener(this);
			this.nickNameRow.setOnClickListener(this);
			this.birthYearRow.setOnClickListener(this);
			this.birthdayDateRow.setOnClickListener(this);
			this.gradeRow.setOnClickListener(this);
			this.subjectRow.setOnClickListener(this);
			this.majorRow.setOnClickListener(this);
			this.provinceRow.setOnClickListener(this);
			this.tagRow.setOnClickListener(this);
		} else if (this.viewMode == 1) {
			this.portraitImage.setOnClickListener(this);
			// Visibility 8 is GONE, which frees the space. Visibility 4 is INVISIBLE, which keeps
			// the layout size; it is used for the signature hints and for the subject and tag
			// arrows.
			this.avatarHint.setVisibility(8);
			this.signHint.setVisibility(4);
			this.signEdit.setVisibility(4);
			this.avatarHint.setVisibility(8);
			this.nickNameArrow.setVisibility(8);
			this.birthYearArrow.setVisibility(8);
			this.birthdayDateArrow.setVisibility(8);
			this.gradeArrow.setVisibility(8);
			this.subjectArrow.setVisibility(4);
			this.majorArrow.setVisibility(8);
			this.provinceArrow.setVisibility(8);
			this.tagArrow.setVisibility(4);
		}
	}

	// Copies personalInfo into the header and footer views. The changeCode only decides whether
	// tag labels are rebuilt: codes 5, -1 and -2 rebuild them, and any other code leaves them as
	// they are.
	final void updateViews(int changeCode) {
		if ((changeCode == -1) && (this.viewMode == 1)) {
			return;
		}
		if (this.personalInfo == null) {
			Log.v("PersonalInformationActivity",
					"mPersonalInfoModel=============null");
			return;
		}

		// A non-empty getSkinName is loaded as the header background through
		// HeaderImageLoadListener. Otherwise the default drawable is shown, and on the own profile
		// the hint to set a new background is made visible.
		if ((this.personalInfo.getSkinName() != null)
				&& (StringUtils.isNotEmpty(this.personalInfo.getSkinName())))
			this.imageLoader.loadImage(this.personalInfo.getSkinName(),
					this.avatarOptions, new HeaderImageLoadListener(this));
		else {
			this.avatarImage.setImageDrawable(this.activity.getResources()
					.getDrawable(R.drawable.personal_avatar_default));

			if (this.viewMode == 0)
				this.avatarHint.setVisibility(0);
		}

		if ((this.personalInfo.getHometown() != null)
				&& (this.personalInfo.getHometown().contains("http://")))
			this.imageLoader
					.displayImage(StringUtils.toLargeImageName(this.personalInfo
							.getHometown()), this.portraitImage,
							this.portraitOptions, new HeaderAvatarLoadListener(this));
		else {
			Resources resources = getResources();
			Bitmap mBitmap = this.personalInfo.getGender() == 2 ? BitmapFactory
					.decodeResource(resources, R.drawable.portrait_default_female) : BitmapFactory
					.decodeResource(resources, R.drawable.portrait_default_male);
			this.portraitImage.setImageBitmap(mBitmap);
		}

		// The gender icon changes only for gender 1 or 2. Gender 0 or any other value leaves the
		// icon as it is.
		if (this.personalInfo.getGender() != 0)
			if (this.personalInfo.getGender() == 1)
				this.genderIcon.setImageDrawable(this.activity.getResources()
						.getDrawable(R.drawable.gender_icon_male));
			else if (this.personalInfo.getGender() == 2) {
				this.genderIcon.setImageDrawable(this.activity.getResources()
						.getDrawable(R.drawable.gender_icon_female));
			}

		// The subtitle is getAvatarUrl alone, or getAvatarUrl, a middle dot and getSignature when
		// getSignature is non-empty.
		if ((this.personalInfo.getSignature() != null)
				&& (StringUtils.isNotEmpty(this.personalInfo.getSignature())))
			this.subtitleText.setText(this.personalInfo.getAvatarUrl() + " · "
					+ this.personalInfo.getSignature());
		else {
			this.subtitleText.setText(this.personalInfo.getAvatarUrl());
		}

		// The own profile shows the getSexType count after a prefix. Another user's profile shows
		// a friend label, is hidden when opened from NewYoMyRequestAndFriendRequestActivity, or
		// otherwise becomes the clickable yo trigger handled in onClick.
		if (this.viewMode == 0) {
			this.sugarText.setText("糖豆" + this.personalInfo.getSexType());
		} else if (this.viewMode == 1) {
			if (ElevenApplication.database.isFriend(
					ElevenApplication.userId, this.targetUserId))
				this.sugarText.setText("已是好友");
			else if (this.fromClass.equals("NewYoMyRequestAndFriendRequestActivity"))
				this.sugarText.setVisibility(4);
			else {
				this.sugarText.setText("yo一下");
				this.sugarText.setOnClickListener(this);
			}
		}

		if ((this.personalInfo.getNickname() != null)
				&& (StringUtils.isNotEmpty(this.personalInfo.getNickname()))) {
			this.nickNameText.setText(this.personalInfo.getNickname());
			this.nickNameValue.setText(this.personalInfo.getNickname());
		}

		// A non-empty getPhotoUrl is shown as the quoted signature. The text is built as an
		// opening mark, the text and a closing mark. The marks are 16dp and drawn in the top bar
		// color, and the text is 13dp and drawn in the content color.
		if ((this.personalInfo.getPhotoUrl() != null)
				&& (StringUtils.isNotEmpty(this.personalInfo.getPhotoUrl()))) {
			this.signHint.setVisibility(8);
			this.signEdit.setVisibility(8);
			this.quoteLayout.setVisibility(0);
			this.quoteText.setText("");

			SpannableString quoteString = new SpannableString("“ ");
			SpannableString quoteMarkString = new SpannableString(" ”");
			SpannableString signatureString = new SpannableString(
					this.personalInfo.getPhotoUrl());

			// Span flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so each style covers exactly its own span.
			quoteString.setSpan(new ForegroundColorSpan(this.activity
					.getResources().getColor(R.color.bbs_top_bar_bg_color)), 0,
					quoteString.length(), 33);

			quoteString.setSpan(new AbsoluteSizeSpan(ViewGeometryUtils
					.dipToPx(this.activity, 16.0F)), 0, quoteString.length(), 33);

			this.quoteText.append(quoteString);

			signatureString.setSpan(new ForegroundColorSpan(this.activity
					.getResources().getColor(R.color.bbs_item_content_text_color)), 0,
					signatureString.length(), 33);

			signatureString.setSpan(new AbsoluteSizeSpan(ViewGeometryUtils
					.dipToPx(this.activity, 13.0F)), 0, signatureString.length(),
					33);

			this.quoteText.append(signatureString);

			quoteMarkString.setSpan(new ForegroundColorSpan(this.activity
					.getResources().getColor(R.color.bbs_top_bar_bg_color)), 0,
					quoteMarkString.length(), 33);

			quoteMarkString.setSpan(new AbsoluteSizeSpan(ViewGeometryUtils
					.dipToPx(this.activity, 16.0F)), 0,
					quoteMarkString.length(), 33);

			this.quoteText.append(quoteMarkString);
		} else {
			this.quoteLayout.setVisibility(4);
			this.signHint.setVisibility(0);

			if (this.viewMode == 0) {
				this.signEdit.setVisibility(0);
				this.quoteText.setText("");
				this.signHint.setText(R.string.personal_sign_empty);
			} else if (this.viewMode == 1) {
				this.signEdit.setVisibility(8);
				this.quoteText.setText("");
				this.signHint.setText(R.string.personal_sign_empty);
			}
		}

		// getCityName is read as a fixed-position date: characters 0–4 give the year, 5–7 the
		// month and 8–10 the day. For example, "1995-08-08" gives 1995, shows "1995年", and the
		// month and day go to getZodiacSign.
		if ((this.personalInfo.getCityName() != null)
				&& (!StringUtils.isEmptyDate(this.personalInfo.getCityName()))) {
			int year = Integer.parseInt(this.personalInfo.getCityName()
					.substring(0, 4));
			int month = Integer.parseInt(this.personalInfo.getCityName()
					.substring(5, 7));
			int date = Integer.parseInt(this.personalInfo.getCityName()
					.substring(8, 10));
			this.birthYearText.setText(year + "年");
			this.birthdayDateText.setText(SystemServiceUtils.getZodiacSign(
					month, date));
		} else {
			this.birthYearText.setText("未设置");
			this.birthdayDateText.setText("未设置");
		}

		// A getFontSize of 0 means the value is unset.
		if (this.personalInfo.getFontSize() != 0)
			this.gradeText.setText(this.personalInfo.getFontSize() + "级");
		else {
			this.gradeText.setText("未设置");
		}

		if ((this.personalInfo.getAddress() != null)
				&& (StringUtils.isNotEmpty(this.personalInfo.getAddress()))) {
			this.subjectText.setText(this.personalInfo.getAddress());
		}

		if ((this.personalInfo.getFontName() != null)
				&& (StringUtils.isNotEmpty(this.personalInfo.getFontName())))
			this.majorText.setText(this.personalInfo.getFontName());
		else {
			this.majorText.setText("");
		}

		// The province row text is looked up from the database using the getFansCount and
		// getFollowCount ids, which the province editor result sets.
		this.provinceText.setText(ElevenApplication.database.getRegionName(this.personalInfo.getFansCount(), this.personalInfo.getFollowCount()));

		if ((changeCode == 5) || (changeCode == -1) || (changeCode == -2)) {
			// A fresh 27-slot array is made on each rebuild, so flags from earlier labels do not
			// carry over.
			selectedLabels = new int[27];
			Arrays.fill(selectedLabels, 0);

			if ((this.personalInfo.getBio() != null)
					&& (StringUtils.isNotEmpty(this.personalInfo.getBio()))) {
				int[] labels = StringUtils.parseIntArray(this.personalInfo
						.getBio());

				if ((labels != null) && (labels.length > 0)) {
					// The count is the parsed length. Indices outside 0 to 26 are logged and get
					// no TagLabel, but they are still counted here.
					this.selectedLabelCount = labels.length;

					Log.v("PersonalInformationActivity",
							"currentSelectedNum的值为" + this.selectedLabelCount);

					for (int i = ZERO; i < labels.length; i++) {
						Log.v("PersonalInformationActivity", "mLabels[i]"
								+ labels[i]);

						if ((labels[i] < ZERO) || (labels[i] >= 27)) {
							Log.v("PersonalInformationActivity",
									"个性标签索引值越界");
						} else {
							this.labelViews.add(new TagLabel(this,
									this.activity, labels[i]));
							this.selectedLabels[labels[i]] = 1;
						}
					}
				} else {
					this.selectedLabelCount = 0;
				}
			} else {
				this.selectedLabelCount = 0;
			}

			addLabelViews();
		}
	}

	// Shows a bottom sheet with three buttons over the view with the given source id. The pair (6,
	// 7) is for the header background: the first button resets it through
	// ClearAvatarClickListener. The pair (9, 10) is for the portrait: the first button goes to
	// PopupSetAvatarListener with the first code. The album button always goes to
	// PickAlbumClickListener with the second code.
	private void showPopupWindow(int source, final int paramInt2,
			final int paramInt3) {
		View popupView = LayoutInflater.from(this.activity).inflate(
				R.layout.popup_choose_photo, null);
		// Full width and wrap-content height. It is focusable so it can take touches and be
		// dismissed.
		final PopupWindow popupWindow = new PopupWindow(popupView, -1, -2, true);

		if (!popupWindow.isShowing()) {
			Button photoSquareButton = popupView
					.findViewById(R.id.btn_take_photo);

			if ((paramInt2 == 6) || (paramInt3 == 7)) {
				photoSquareButton.setText("设为默认");
				photoSquareButton.setOnClickListener(new ClearAvatarClickListener(
						this, popupWindow));
			} else {
				photoSquareButton
						.setOnClickListener(new PopupSetAvatarListener(this,
								popupWindow, paramInt2));
			}

			Button photoAlbumButton = popupView
					.findViewById(R.id.btn_pick_photo);

			photoAlbumButton.setOnClickListener(new PickAlbumClickListener(this,
					popupWindow, paramInt3));

			Button closeButton = popupView.findViewById(R.id.btn_cancel);
			closeButton.setOnClickListener(new DismissClickListener(this,
					popupWindow));
			popupView.setBackgroundColor(this.themeColors
					.getAltThemeColor("bbs_list_row_divider_color4"));
			photoSquareButton.setTextColor(this.themeColors
					.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			photoAlbumButton.setTextColor(this.themeColors
					.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			closeButton.setTextColor(this.themeColors
					.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Gravity 80 is BOTTOM, so the sheet rises from the bottom edge using PopupAnimation.
			// The empty BitmapDrawable background lets the popup be dismissed by touching outside
			// it.
			popupWindow.showAtLocation((View) findViewById(source), 80, 0, 0);
		}
	}

	// Does nothing when checkPoints fails, because checkPoints has already shown the dialog to
	// earn more. Otherwise it closes the confirm dialog, plays the click sound and starts
	// SendYoRequestTask with the bcid and btid extras.
	final void sendYo(int yoType) {
		if (checkPoints(1)) {
			if (this.yoDialog != null) {
				this.yoDialog.dismiss();
			}
			this.soundPool.play(this.clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
			new SendYoRequestTask(this.activity, this.bcId, this.btId, yoType)
					.execute(new String[0]);
		}
	}

	// Reads getSexType from the signed-in user's database profile as the point balance. With fewer
	// than the required points, it replaces the yo dialog with one whose confirm action goes to
	// ShareDialogClickListener, and returns false.
	private boolean checkPoints(int required) {
		int pointCount = ElevenApplication.database.getUserProfile(
				ElevenApplication.userId).getSexType();
		Log.v("PersonalInformationActivity", "pointCount的值为" + pointCount);
		boolean enough;
		if (pointCount >= required) {
			enough = true;
		} else {
			if (this.yoDialog != null) {
				this.yoDialog.dismiss();
			}
			this.pointsDialog = new MessageDialog2(this.activity, R.style.MessageDialogBase,
					"要yo对方需要花费一个糖豆.你的糖豆不够了，快去分享11点11分就可以赚糖豆哦~");
			this.pointsDialog.setTitleText("糖豆都用完了！");
			this.pointsDialog.setConfirmText("去赚糖豆");
			this.pointsDialog.setCancelText("不要了吧");
			this.pointsDialog.setListener(new ShareDialogClickListener(this));
			this.pointsDialog.show();
			enough = false;
		}
		return enough;
	}

	// Places the labels in rows inside tagContainer. The first label is aligned to the left edge.
	// Each later label either continues the row after the previous one or starts a new row under
	// it.
	private void addLabelViews() {
		if ((this.labelViews == null) || (this.labelViews.size() == 0))
			return;
		int addWidth = ZERO;

		if (this.labelViews.size() >= ALT_ONE) {
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);

			// Rule 9 is ALIGN_PARENT_LEFT.
			localLayoutParams.addRule(9);
			this.tagContainer.addView(((TagLabel) this.labelViews.get(ZERO)).getTextView(),
							localLayoutParams);
			addWidth = addWidth + ((TagLabel) this.labelViews.get(ZERO)).getWidth();
			Log.v("PersonalInformationActivity", "添加第一个view");
		}

		if (this.labelViews.size() >= 2)
			for (int i = 1; i < this.labelViews.size(); i++) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

				// Worked example with a 300 px limit and label widths 120, 120 and 100. The second
				// label fits (240 ≤ 300), so it is placed at margin 120 and the row width becomes
				// 240. The third would reach 340, so it starts a new row and the width resets to
				// 100.
				if (addWidth + ((TagLabel) this.labelViews.get(i)).getWidth() > this.maxTagRowWidth) {
					Log.v("PersonalInformationActivity", "宽度超过最大行宽");

					// Rule 3 is BELOW. The anchor is the id returned by getIndex on the previous
					// label, so the new row sits under the last label of the row before it.
					layoutParams.addRule(3,
							((TagLabel) this.labelViews.get(i - 1)).getIndex());

					layoutParams.addRule(9);
					this.tagContainer.addView(
							((TagLabel) this.labelViews.get(i)).getTextView(),
							layoutParams);
					addWidth = ((TagLabel) this.labelViews.get(i)).getWidth();
				} else {
					Log.v("PersonalInformationActivity", "宽度没有超过最大行宽");
					// The left margin equals the running row width, and rule 8 (ALIGN_BOTTOM)
					// keeps the label level with the previous one.
					layoutParams.leftMargin = addWidth;

					layoutParams.addRule(8,
							((TagLabel) this.labelViews.get(i - 1)).getIndex());

					this.tagContainer.addView(
							((TagLabel) this.labelViews.get(i)).getTextView(), layoutParams);

					addWidth += ((TagLabel) this.labelViews.get(i)).getWidth();
				}
			}
	}

	// Builds a new adapter for the current listMode and keeps the scroll position. It saves the
	// first visible position and the top offset of child 1, then restores them with the position
	// shifted by one. Load-more is enabled only in mode 1.
	final void rebuildList() {
		int firstVisible = this.listView.getFirstVisiblePosition();
		Log.v("PersonalInformationActivity", "index=============================" + firstVisible);

		View listView = this.listView.getChildAt(1);

		int listViewFromTop = (listView == null) ? ZERO : listView.getTop();

		Log.v("PersonalInformationActivity",
				"mListViewFromTop=============================" + listViewFromTop);

		if (this.listMode == this.ZERO)
			this.listView.setPullLoadEnable(false);
		else if (this.listMode == this.ALT_ONE) {
			this.listView.setPullLoadEnable(true);
		}

		this.listAdapter = new PersonalPublishAdapter(this.activity,
				this.listMode, this.recentPublishes, this.recentReplies,
				this.viewMode);

		this.listView.setAdapter(this.listAdapter);
		this.listView.setSelectionFromTop(firstVisible + ALT_ONE,
				listViewFromTop);
	}

	// Creates the adapter on the first call. Later calls only notify it, because it wraps the same
	// recentPublishes and recentReplies lists that other code changes.
	final void updateList() {
		if (this.listAdapter == null) {
			this.listAdapter = new PersonalPublishAdapter(this.activity,
					this.listMode, this.recentPublishes, this.recentReplies,
					this.viewMode);

			this.listView.setAdapter(this.listAdapter);
		} else {
			this.listAdapter.notifyDataSetChanged();
		}
	}

	// Nicknames are not checked here, because a changed nickname is uploaded at once in
	// onActivityResult. All other flagged edits are uploaded together in one
	// PersonalInfoUploadTask2 before finishing.
	final void saveAndExit() {

		if ((this.signChanged) || (this.schoolChanged)
				|| (this.genderChanged) || (this.birthdayChanged)
				|| (this.locationChanged) || (this.majorChanged)
				|| (this.gradeChanged) || (this.tagsChanged)
				|| (this.avatarChanged)) {
			new PersonalInfoUploadTask2(this).execute(new String[0]);
		}

		// setResult(-1) is RESULT_OK. The "MainSlidingMenu" caller also gets the portrait and
		// nickname change flags as extras. The "MatchRegularSexAgeSchoolActivity" branch sets no
		// result.
		if ((StringUtils.isNotEmpty(this.fromClass))
				&& (this.fromClass.equals("YoChatActivity"))) {
			setResult(-1);
		} else if ((StringUtils.isNotEmpty(this.fromClass))
				&& (this.fromClass.equals("MainSlidingMenu"))) {
			Intent resultIntent = new Intent();
			Log.v("PersonalInformationActivity", "mEditFlagHP======================" + this.headPortraitChanged);

			Log.v("PersonalInformationActivity", "mEditFlagNickNameTwo======================" + this.nickNameChanged);
			resultIntent.putExtra("head_portrait_changed", this.headPortraitChanged);
			resultIntent.putExtra("nick_name_changed", this.nickNameChanged);
			setResult(-1, resultIntent);
		} else if ((StringUtils.isNotEmpty(this.fromClass))
				&& (this.fromClass.equals("MatchRegularSexAgeSchoolActivity"))) {
		}

		Log.v("PersonalInformationActivity", "开始返回");
		finish();
		overridePendingTransition(R.anim.pushin_fromleft, R.anim.pushout_toright);
	}

	 // Reuses one MatchSuccessReceiver for the match-success action. onDestroy unregisters it.
	 private void registerMatchReceiver()
	  {
	    IntentFilter localIntentFilter = new IntentFilter();
	    localIntentFilter.addAction("com.selnevio.eleven.match.success.tips");
	    if (this.matchReceiver == null) {
	      this.matchReceiver = new MatchSuccessReceiver();
	    }
	    registerReceiver(this.matchReceiver, localIntentFilter);
	  }

	// Scales the image at the given path to exactly targetWidth × targetHeight and writes it as a
	// JPEG in bbsAvatarPhotoDir. It returns the new path, or null if it did not finish.
	private String compressImage(String paramString, int targetWidth,
			int targetHeight, int quality) {
		boolean compressed = false;
		// The sum is numeric, because a long is added to an int before the string is joined. For
		// example, 1000 seconds and userId 42 give "1042.jpg".
		String imageName = System.currentTimeMillis() / 1000L
				+ ElevenApplication.userId + ".jpg";
		String photoPath = PathConfig.bbsAvatarPhotoDir + imageName;

		try {
			Bitmap bitmap = BitmapFactory.decodeFile(paramString);
			int originWidth = bitmap.getWidth();
			int originHeight = bitmap.getHeight();
			Matrix scaleMatrix = new Matrix();
			// The x and y factors are independent, so the aspect ratio is not kept. For example,
			// 1280×960 scaled to 640×640 uses factors 0.5 and about 0.667.
			float scaleWidth = ((float) targetWidth / originWidth);
			float scaleHeight = ((float) targetHeight / originHeight);
			scaleMatrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					originWidth, originHeight, scaleMatrix, false);
			File imageFile = FileUtils.createFile(PathConfig.bbsAvatarPhotoDir,
					imageName);
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			FileOutputStream localFileOutputStream = null;
			try {
				localFileOutputStream = new FileOutputStream(imageFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				if (resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						localFileOutputStream)) {
					localFileOutputStream.flush();
				}
			} finally {
				if (localFileOutputStream != null) {
					localFileOutputStream.close();
				}
			}
			// Both bitmaps are recycled once the file is written, to free their pixel memory.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (!resizedBitmap.isRecycled()) {
				resizedBitmap.recycle();
			}
			compressed = true;
			Log.v(TAG, "成功进行图片尺寸压缩");
		} catch (FileNotFoundException localFileNotFoundException1) {
			localFileNotFoundException1.printStackTrace();
		} catch (IOException localIOException2) {
			localIOException2.printStackTrace();
		} finally {
			// Any other failure is swallowed; the result depends only on whether compression finished.
			return compressed ? photoPath : null;
		}
	}

	// Request codes: 1 is a deleted publish, 2 the signature, 3 the nickname, 4 the major and 5
	// the labels. 6, 7, 9 and 10 are a picked or captured photo, 8 and 11 a cropped photo, and 26
	// the province.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A deleted result removes the entry at the returned position from recentPublishes and
			// refreshes the list in place.
			if ((data != null) && (data.getExtras().containsKey("deleted"))
					&& (data.getExtras().containsKey("position"))
					&& (data.getBooleanExtra("deleted", false))) {
				this.recentPublishes.remove(data.getExtras().getInt("position"));
				updateList();
			}
			break;
		case 2:
			// A null value becomes an empty string. The signature is applied and re-rendered only
			// when it differs from getPhotoUrl.
			if ((data != null) && (data.hasExtra("sign"))
					&& (this.personalInfo != null)) {
				String signContent = data.getStringExtra("sign");

				if (signContent == null) {
					signContent = "";
				}

				if (!signContent.equals(this.personalInfo.getPhotoUrl())) {
					this.personalInfo.setPhotoUrl(signContent);
					this.signChanged = true;
					updateViews(2);
				}
			}
			break;
		case 3:
			if ((data != null) && (data.hasExtra("nick_name"))
					&& (this.personalInfo != null)) {
				String nickNameString = data.getStringExtra("nick_name");
				Log.v(TAG, "nickNameString================" + nickNameString);

				if (nickNameString == null) {
					nickNameString = "";
				}

				// A changed nickname is stored in the nickName field, not in personalInfo, and is
				// uploaded at once. It does not wait for saveAndExit.
				if (!nickNameString.equals(this.personalInfo.getNickname())) {
					this.nickName = nickNameString;
					this.nickNameEdited = true;
					this.nickNameChanged = true;
					new PersonalInfoUploadTask2(this).execute(new String[0]);
				}
			}
			break;
		case 4:
			if ((data != null) && (data.hasExtra("sub_major"))
					&& (this.personalInfo != null)) {
				String majorString = data.getStringExtra("sub_major");
				Log.v(TAG, "subMajorString===================" + majorString);

				if (majorString == null) {
					majorString = "";
				}

				if (!majorString.equals(this.personalInfo.getFontName())) {
					this.personalInfo.setFontName(majorString);
					this.majorChanged = true;
					updateViews(4);
				}
			}
			break;
		case 5:
			if ((data != null) && (data.hasExtra("label"))
					&& (this.personalInfo != null)) {
				String tagString = data.getStringExtra("label");

				if (tagString == null) {
					tagString = "";
				}
				Log.v(TAG, "1.mPersonalInfoModel.getTag()=================" + this.personalInfo.getBio());

				// Old label views must be removed from tagContainer, and the list cleared, before
				// updateViews(5) rebuilds them. Otherwise the old labels would stay on screen and
				// new ones would be added after them.
				if (!tagString.equals(this.personalInfo.getBio())) {
					this.personalInfo.setBio(tagString);
					this.tagsChanged = true;

					for (int i = ZERO; i < this.labelViews.size(); i++) {
						this.tagContainer
								.removeView(((TagLabel) this.labelViews.get(i)).getTextView());
					}

					this.labelViews.clear();
					updateViews(5);
				}
			}
			break;
		case 6:
		case 7:
		case 9:
		case 10:
			// Only RESULT_OK (-1) goes on. Non-null data means an album pick, which is copied to a
			// new file in bbsAvatarPhotoDir with decodeOption 1. Null data means a camera shot
			// stored at avatarPath under external storage, with decodeOption 2.
			if (resultCode == -1) {
				String picPath;
				String picName;
				int decodeOption;

				if (data != null) {
					Log.v(TAG, "从相册选取图片");
					picName = System.currentTimeMillis() / 1000L + ElevenApplication.userId + ".jpg";

					picPath = PathConfig.bbsAvatarPhotoDir + picName;
					File imageFile = FileUtils.createFile(PathConfig.bbsAvatarPhotoDir, picName);

					try {
						GalleryImageSaver.saveImage(this.activity, data, imageFile);
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
						ToastUtils.showToast(this.activity, "该文件不存在");
						// If the copy fails, the break skips the crop step for this result.
						break;
					} catch (IOException localIOException1) {
						localIOException1.printStackTrace();
						break;
					}

					Log.v(TAG, "已将图片保存到本地：" + PathConfig.bbsAvatarPhotoDir + picName);

					decodeOption = this.ALT_ONE;
				} else {
					Log.v(TAG, "从拍照回来");
					picName = this.avatarPath;
					picPath = Environment.getExternalStorageDirectory()
							+ picName;
					decodeOption = 2;
				}

				Intent localIntent = new Intent(this.activity, TopicCropAvatar.class);
				localIntent.putExtra("picPath", picPath);
				localIntent.putExtra("picName", picName);
				localIntent.putExtra("decodeOption", decodeOption);

				// Codes 6 and 7, from the background popup, crop with request code 8. Codes 9 and
				// 10, from the portrait popup, crop with request code 11. This routes each crop
				// result to the right upload task.
				if ((requestCode != 6) && (requestCode != 7)) {
					if ((requestCode == 9) || (requestCode == 10))
						try {
							startActivityForResult(localIntent,
									this.ELEVEN);
						} catch (Exception localException2) {
							localException2.printStackTrace();
							Log.v(TAG, "启动截图时出错：" + localException2.toString());
						}
				} else
					try {
						startActivityForResult(localIntent, this.EIGHT);
					} catch (Exception localException1) {
						localException1.printStackTrace();
						Log.v(TAG, "启动截图时出错：" + localException1.toString());
					}
			}
			break;
		case 8:
		case 11:
			if (data != null) {
				String action = data.getStringExtra("action");
				// Only the "Crop" action uploads. Request 8 compresses to 640×640 for
				// BackgroundUploadTask, and request 11 compresses to 720×720 for AvatarUploadTask.
				// Either task gets null if compression failed.
				if (action.equals("Crop")) {
					String croppedPath = data.getStringExtra("picpath_cutted");
					if (requestCode == 8) {
						Log.v(TAG, "data.getStringExtra(picpath_cutted)=================="
								+ data.getStringExtra("picpath_cutted"));
						new BackgroundUploadTask(this).execute(new String[] { compressImage(croppedPath, 640, 640, 100) });
					} else if (requestCode == 11) {
						new AvatarUploadTask(this).execute(new String[] { compressImage(croppedPath, 720, 720, 100) });
					}
				}
				if (action.equals("Cancel")) {
				}
			}
			break;
		case 26:
			// The two extras are compared with getFansCount and getFollowCount. Change code -6
			// re-renders the province text without rebuilding the tag labels.
			if ((resultCode == -1) && (this.editMode == 2) && (data != null)) {
				int changeNumber = data.getIntExtra("pid", 0);

				int changeTwoNumber = data.getIntExtra("cid", 0);

				if ((changeNumber != this.personalInfo.getFansCount())
						|| (changeTwoNumber != this.personalInfo.getFollowCount())) {
					this.personalInfo.setFansCount(changeNumber);
					this.personalInfo
							.setFollowCount(changeTwoNumber);
					this.locationChanged = true;
					updateViews(this.MINUS_SIX);
				}
			}
			break;
		default:
			break;
		}
	}

	// Edit actions are reached only when viewMode is 0, because setupModeViews registers the row
	// listeners only then. The portrait and the yo trigger work in both modes.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			saveAndExit();
			break;
		case R.id.avatar_container:
		case R.id.new_avatar_hint:
			showPopupWindow(R.id.list_bbs, 6, 7);
			break;
		case R.id.head_portrait:
			if (this.viewMode == 0) {
				// On another user's profile, the portrait opens ImageBrowserActivity with the
				// large image as a one-item list when it is an http URL. Otherwise the click does
				// nothing.
				showPopupWindow(R.id.list_bbs, 9, 10);
			} else if ((this.viewMode == 1)
					&& (this.personalInfo != null)
					&& (this.personalInfo.getHometown() != null)
					&& (this.personalInfo.getHometown()
							.contains("http://"))) {
				Intent intent = new Intent(this.activity,
						ImageBrowserActivity.class);

				ArrayList<String> photoList = new ArrayList<String>();
				photoList.add(StringUtils
						.toLargeImageName(this.personalInfo.getHometown()));

				intent.putStringArrayListExtra("photos", photoList);
				intent.putExtra("position", ZERO);
				intent.putExtra("hide_num", true);
				this.activity.startActivity(intent);
			}
			break;
		case R.id.candy: {
			// The yo dialog requires the signed-in user's getUserProfile to report isSignedIn. The
			// confirm wording depends on whether gender is 1.
			if (!ElevenApplication.getUserProfile().isSignedIn()) {
				ToastUtils.showToast(this.activity, "请在设置中认证校区才能yo哦~");
				break;
			}
			String confirmText = this.personalInfo.getGender() == ALT_ONE ? "确定要yo他一下么？"
					: "确定要yo她一下么？";

			this.yoDialog = new MessageDialog(this.activity,
					R.style.MessageDialogBase, this.imageLoader, this.portraitOptions,
					MessageDialog.TYPE_COMMENT);

			this.yoDialog.setFooter(confirmText);
			this.yoDialog.setTitle(this.personalInfo.getNickname());
			this.yoDialog.setContent(this.personalInfo.getAvatarUrl());
			this.yoDialog.setIconKey(this.personalInfo.getHometown());

			this.yoDialog.setNegativeText("算了吧");
			this.yoDialog.setPositiveText("yo一下");

			Window localWindow = this.yoDialog.getWindow();
			WindowManager.LayoutParams localLayoutParams = localWindow
					.getAttributes();
			// Gravity 48 is TOP, and y moves the dialog 120dp down from the top edge.
			localWindow.setGravity(48);
			localLayoutParams.y = ViewGeometryUtils.dipToPx(
					this.activity, 120.0F);
			localWindow.setAttributes(localLayoutParams);
			this.yoDialog.setListener(new PersonalInfoDialogListener(this, this.personalInfo
							.getUnreadCount()));
			this.yoDialog.show();
			break;
		}
		case R.id.signature_container:
		case R.id.signature_edit_hint:
		case R.id.nickname_row:
		case R.id.major_row: {
			String extraKey = "";
			String extraValue = "";
			int editRequestCode = ZERO;
			// The signature views, the nickname row and the major row all open
			// PersonalEditActivity. Each passes its own extra key and current value, and uses
			// request code 2, 3 or 4 to match onActivityResult.
			if ((v.getId() != R.id.signature_container) && (v.getId() != R.id.signature_edit_hint)) {
				if (v.getId() == R.id.major_row) {
					extraKey = "sub_major";
					extraValue = this.personalInfo.getFontName();
					editRequestCode = FOUR;
				} else if (v.getId() == R.id.nickname_row) {
					extraKey = "nick_name";
					extraValue = this.personalInfo.getNickname();
					editRequestCode = THREE;
				}
			} else {
				extraKey = "sign";
				extraValue = this.personalInfo.getPhotoUrl();
				editRequestCode = ALT_TWO;
			}

			Intent intent = new Intent(this, PersonalEditActivity.class);
			intent.putExtra(extraKey, extraValue);
			startActivityForResult(intent, editRequestCode);
			overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
			break;
		}
		case R.id.birth_year_row: {
			int year;
			int month;
			int day;
			if (StringUtils.isNotEmpty(this.personalInfo.getCityName())) {
				year = Integer.parseInt(this.personalInfo.getCityName()
						.substring(0, 4));
				month = Integer.parseInt(this.personalInfo.getCityName()
						.substring(5, 7));
				day = Integer.parseInt(this.personalInfo.getCityName()
						.substring(8, 10));
			} else {
				day = 0;
				month = 0;
				year = 0;
			}

			// An unset date opens the picker at 1995, month 8, day 8. The month is lowered by one
			// because DatePickerDialog counts months from 0.
			int pickerYear = year == this.ZERO ? 1995 : year;
			int pickerMonth = month == this.ZERO ? 8 : month;
			int pickerDay = day != this.ZERO ? day : 8;
			new DatePickerDialog(this,
					new BirthdateSetListener(this), pickerYear,
					pickerMonth - this.ALT_ONE, pickerDay)
					.show();
			break;
		}
		case R.id.grade_row: {
			// A getFontSize of 0 opens the year-only picker at 1995. The picker cannot go past the
			// current time.
			int grade = this.personalInfo.getFontSize();

			if (grade == this.ZERO) {
				grade = 1995;
			}
			PartialDatePickerDialog partialDatePickerDialog = new PartialDatePickerDialog(
					this, new BirthYearSetListener(this), grade
							+ this.ALT_ONE, this.ZERO, this.ZERO);

			partialDatePickerDialog.getDatePicker().setMaxDate(
					System.currentTimeMillis());

			partialDatePickerDialog.show();
			partialDatePickerDialog.setDateWithMode(
					PartialDatePickerDialog.FLAG_HIDE_MONTH_DAY,
					grade, 0, 0);
			break;
		}
		case R.id.subject_row: {
			// The four subjectNames choices are handled by GenderDialogListener.
			new AlertDialog.Builder(this.activity)
					.setTitle(
							"请选择学科")
					.setItems(this.subjectNames,
							new GenderDialogListener(this)).show();
			break;
		}
		case R.id.province_row: {
			this.editMode = 2;
			// Sets the static activityClass on PersonalEditForCityActivity before starting the
			// province editor with request code 26.
			PersonalEditForCityActivity.activityClass = PersonalInformationActivity.class;
			startActivityForResult(new Intent(this,
					PersonalEditForProvinceActivity.class), 26);

			overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
			break;
		}
		case R.id.tag: {
			Intent localIntent = new Intent(this,
					PersonalEditForSelectLabel.class);
			// Passes the current getBio string to the label editor. The edited string comes back
			// under the same "label" key with request code 5.
			localIntent.putExtra("label", this.personalInfo.getBio());
			startActivityForResult(localIntent, 5);
			overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. Only the first press runs saveAndExit, and repeats from a
		// held key fall through to the default handling.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
			saveAndExit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the static reference again when the activity returns to the front, since another
		// instance may have replaced it. onDestroy clears it.
		ElevenApplication.personalInformationActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ElevenApplication.personalInformationActivity = null;

		// Releases the receiver registered in onCreate and the SoundPool from initResources.
		if (this.matchReceiver != null)
			unregisterReceiver(this.matchReceiver);

		if (this.soundPool != null)
			this.soundPool.release();
	}

	@Override
	protected void onStop() {
		// Keeps at most 5 instances each of this activity and TopicDetailActivity on the
		// ActivityStack when this screen stops.
		ActivityStack.limitInstances(PersonalInformationActivity.class, 5);
		ActivityStack.limitInstances(TopicDetailActivity.class, 5);
		super.onStop();
	}

}
