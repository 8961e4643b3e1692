/*
 * Hosts the screen for writing a forum post: text with #subject# tags and emoji, photos, and an
 * optional list of vote options that can be reordered by dragging. onCreate reads the intent, sets
 * up location updates, binds views to listener classes that each receive this activity, applies
 * theme resources and then restores a saved draft, in that order because each step reads fields
 * the previous one filled. Selected photos live in the static lists of PhotoPicker, which camera,
 * gallery and draft restore all add to and which are cleared when the screen opens and exits.
 * onStop packs text, vote options, type and photo paths into JSON and stores it as a draft that
 * initData reads back.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.PhotoGridAdapter;
import com.selnevio.eleven.adapter.TopicDragListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.custom.view.MyGridView;
import com.selnevio.eleven.dialog.OptionDialog;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconBackspaceListener;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconsTopicFragment;
import com.selnevio.eleven.rockerhieu.emojicon.OnEmojiconBackspaceListener;
import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.selectphoto.PhotoPicker;
import com.selnevio.selectphoto.TestPicActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicPublishActivity extends FragmentActivity implements EmojiconBackspaceListener, OnEmojiconBackspaceListener {
	private final String logTag = "TopicPublishActivity";
	Context context = this;
	
	/**
	 * Built in onCreate before initViews runs; applyTheme and initData look up theme colors and
	 * drawable ids by name through it, so it must be set before either of them.
	 */
	ThemeColorResolver resourceHelper = null;
	
	/**
	 * UI controls for the new ui.
	 */
	private RelativeLayout topLayout = null;
	private View divider = null;
	private RelativeLayout titleBar = null;
	private TextView publishButton = null;
	private LinearLayout bottomBar = null;
	ImageView topicIcon = null;
	ImageView pictureIcon = null;
	private TextView nextButton = null;
	private TextView statusText = null;
	private RelativeLayout inputContainer = null;
	EditText contentEditText = null;
	ImageView emojiButton = null;
	private ImageView mentionButton = null;
	private TextView locationText = null;
	private MyGridView photoGridView = null;
	private RelativeLayout optionContainer = null;
	DragSortListView optionList = null;
	DragSortController optionController = null;
	RelativeLayout addOptionButton = null;
	private ImageView addOptionIcon = null;
	private TextView addOptionText = null;
	
	/**
	 * Visible only in vote mode; saveDraft derives the draft type from this visibility, 3 when
	 * shown and 1 otherwise.
	 */
	RelativeLayout voteLayout = null;
	RelativeLayout pictureLayout=null;
	
	InputMethodManager inputMethodManager;
	
	OptionDialog topicHolder = null;
	
	/**
	 * Vars for constructing the Photo Grid View.
	 */
	public final String appDirName = "eleven";
	public final File externalStorageDir = Environment.getExternalStorageDirectory();
	public final File appDir = new File(externalStorageDir, appDirName);
	/**
	 * Camera photos are written to <external storage>/eleven/images/screenshots, which takePhoto
	 * creates when it is missing.
	 */
	public final File screenshotDir = new File(appDir, "images/screenshots");
	PhotoGridAdapter gridAdapter;
	
	// Data contained by this class.
	int publishType = -1;
	boolean fromSearchResult = false;
	/**
	 * Holds the name of the last photo requested from the camera so that onActivityResult can
	 * rebuild the same file path when the camera returns; initData also sets it from the f_name
	 * extra.
	 */
	private String photoFileName = null;
	
	String subjectName;
	/**
	 * Rebuilt from localAttachments on each saveDraft as a list of paths, each followed by a
	 * comma.
	 */
	String attachmentsText = "";
	/**
	 * Both stay -1 when the intent names no board; a board type of 2 switches initData and
	 * saveDraft to the report layout and the report draft.
	 */
	int bbsId = -1;
	int bbsType = -1;
	/**
	 * Set only on a back key press, as a copy of the selected paths taken before exitPublish
	 * clears them; while it is null, saveDraft stores an empty attachment list.
	 */
	List localAttachments = null;
	Boolean draftSaved = false;
	
	boolean isSelecting = false;
	
	LocationClient locationClient;
	private TopicLocationListener locationListener = null;
	
	
	/**
	 * Package-private like most fields here, so the listener and task classes in this package that
	 * receive the activity can read and update them.
	 */
	int locationCount = 0;
	Double latitudeValue = 0.0;
	Double longitudeValue = 0.0;
	/**
	 * Set to true by buildHighlightedText whenever it builds a string, whether or not any match
	 * was colored.
	 */
	boolean spanApplied = false;
	UserProfile2 topicInfo = null;
	private ChannelInfo draft = null;
	HashMap cache = null;
	
	TopicDragListAdapter optionAdapter = null;
	private MatchSuccessReceiver matchReceiver = null;
	
	/**
	 * Passed to the vote option adapter, so that events from the adapter reach the activity
	 * through this handler.
	 */
	Handler handler = new TopicPublishHandler(this);
	/*
	listener facility for drag list view.
	*/

	private DragSortListView.DropListener dropListener =
        new PublishDragListener(this);
    
    /**
     * These listeners are created with the field initializers and attached to optionList in
     * initViews, where they receive the drop, remove and drag-scroll events of the vote list.
     */
    private DragSortListView.RemoveListener removeListener =
        new PublishRemoveListener(this);
    
    private DragSortListView.DragScrollProfile dragScrollProfile =
        new PublishSlideListener(this);
    
    /**
     * Called once from onCreate; onDestroy unregisters this same receiver instance, so the two
     * calls stay paired.
     */
    private void registerMatchReceiver(){
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.selnevio.eleven.match.success.tips");
    	if(matchReceiver==null){
    		matchReceiver = new MatchSuccessReceiver();
    	}
    	this.registerReceiver(matchReceiver, filter);
    }
    
    /** @Description: fetch params in intent and set them in fields
     */
    private void readIntentExtras(){
    	// bbsType comes from the local database for the given board id. publish_type falls back to
    	// 0 when it is absent, and a subject_name that is present is later placed in the text as a
    	// #tag#.
    	if(getIntent().getExtras().containsKey("bbs_id")){
    		bbsId = getIntent().getExtras().getInt("bbs_id", -1);
    		bbsType = ElevenApplication.database.getBbsType(ElevenApplication.userId, bbsId);
    	}
    	if(getIntent().getExtras().containsKey("publish_type")){
    		publishType = getIntent().getExtras().getInt("publish_type",0);
    	} else {
    		publishType = 0;
    	}
    	if(getIntent().getExtras().containsKey("subject_name")){
    		subjectName = getIntent().getStringExtra("subject_name");
    	} else {
    		subjectName = null;
    	}
    	if(getIntent().getExtras().containsKey("from_search_result")){
    		fromSearchResult = getIntent().getBooleanExtra("from_search_result", false);
    	}
    	
    	LogUtils.logInfo(logTag, "mPublishType===========================================" + publishType);
    }
    
    /**
     * @Description: 初始化定位的监听
     */
    private void initLocation(){
    	// The listener is handed this activity. With a scan span of 1000 ms the client reports
    	// repeatedly, about once a second, in bd09ll coordinates with GPS on and high-accuracy
    	// mode; nothing is requested until locationClient.start at the end of onCreate.
    	locationClient = new LocationClient(getApplicationContext());
    	locationListener = new TopicLocationListener(this);
    	locationClient.registerLocationListener(locationListener);
    	LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationClient.setLocOption(option);
    }
    
    /**
     * @Description: init controls on UI screen.
     */
    private void initViews(){
    	topLayout = (RelativeLayout) findViewById(R.id.topic_layout);
    	divider = (View) findViewById(R.id.view_gap);
    	
    	titleBar = (RelativeLayout) findViewById(R.id.top_nav);
    	
    	inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
    	publishButton = (TextView) findViewById(R.id.topic_publish);
    	// Each click listener below is a separate class given this activity, through which it
    	// reaches the fields and methods here.
    	publishButton.setOnClickListener(new SendPhotosClickListener(this));

    	bottomBar = (LinearLayout) findViewById(R.id.topic_bottom_bar);
    	bottomBar.setVisibility(View.VISIBLE);
    	
    	topicIcon = (ImageView) findViewById(R.id.modify_topic);
    	topicIcon.setOnClickListener(new NoVoteClickListener(this));
    			
    	pictureIcon = (ImageView) findViewById(R.id.modify_picture);
    	pictureIcon.setOnClickListener(new VoteOptionClickListener(this));
    			

    	statusText = (TextView) findViewById(R.id.bottom_text);
    	
    	nextButton = (TextView) findViewById(R.id.topic_next);
    	nextButton.setOnClickListener(new SubmitClickListener(this));
    			
    	
    	inputContainer = (RelativeLayout) findViewById(R.id.topic_input_container);
    	contentEditText = (EditText) findViewById(R.id.topic_content);
    	contentEditText.setOnClickListener(new HidePanelClickListener(this));
    	// The text watcher receives the subject highlight color once, resolved from resources at
    	// this point.
    	contentEditText.addTextChangedListener(new MentionTextWatcher(this,
    			context.getResources().getColor(R.color.bbs_subject_select_text_color)));
    	contentEditText.setOnFocusChangeListener(new PublishFocusListener(this));
    	
    	emojiButton = (ImageView) findViewById(R.id.emoji_button);
    	emojiButton.setOnClickListener(new TogglePanelClickListener(this));
    	
    	mentionButton = (ImageView) findViewById(R.id.mention_button);
    	mentionButton.setOnClickListener(new PhotoPickClickListener(this));
    	
    	locationText = (TextView) findViewById(R.id.location_text);
    	locationText.setOnClickListener(new SubjectChooseClickListener(this));
    	
    	optionContainer = (RelativeLayout) findViewById(R.id.option_container);
    	
    	photoGridView = (MyGridView) findViewById(R.id.photo_gallery);
    	pictureLayout = (RelativeLayout)findViewById(R.id.select_picture_layout);
    	
    	voteLayout = (RelativeLayout) findViewById(R.id.vote_layout);
    	optionList = (DragSortListView) findViewById(R.id.topic_vote_list);
    	addOptionButton = (RelativeLayout) findViewById(R.id.add_option_bottom);
    	addOptionButton.setOnClickListener(new PhotoAddClickListener(this));
    			
    	addOptionIcon = (ImageView) findViewById(R.id.add_option_img);
    	addOptionText = (TextView) findViewById(R.id.add_option_txt);
    	
    	// The controller both draws the floating row and handles touches, and it starts drags only
    	// from a row's drag_handle view. Removal starts disabled; initData enables it once a draft
    	// brings back more than two options.
    	optionController = new DragSortController(optionList);
    	optionController.setDragHandleId(R.id.drag_handle);
    	optionList.setFloatViewManager(optionController);
    	optionList.setOnTouchListener(optionController);
    	optionList.setDropListener(dropListener);
		optionList.setDragEnabled(true);
		optionList.setRemoveListener(removeListener);
    	optionList.setDragScrollProfile(dragScrollProfile);
		optionController.setRemoveEnabled(false);
		optionAdapter = new TopicDragListAdapter(context, handler, 2, 5);
		optionList.setAdapter(optionAdapter);
		optionList.setOnItemClickListener(new GridItemClickListener(this));
		LogUtils.logInfo("TopicPublishActivity","初始化！！mBbsType------" + bbsType);
		
		// A subject from the intent is placed as #name#. For example, Cats becomes #Cats# with the
		// cursor after it at 6, and initData then skips the draft text so this prefill is kept.
		if(subjectName != null){
			String tmp = "#" + subjectName + "#"; 
			contentEditText.requestFocus();
			contentEditText.setText(tmp);
			contentEditText.setSelection(tmp.length());
		}
    }
    
    /**
     * @Description: apply theme colors and paddings.
     */
    private void applyTheme(){
    	// countAC picks the background style: 0 gives a plain color, 1 gives pictures for both the
    	// title bar and the page, and any other value leaves the layout's own backgrounds.
    	if(ElevenApplication.countAC==0){
    		topLayout.setBackgroundColor(resourceHelper.getAltThemeColor("bbs_topic_publish_bg_color"));
    	}else if(1==ElevenApplication.countAC){
    		titleBar.setBackgroundResource(resourceHelper.getAltThemeColorId("bbs_top_bar_bg_pic"));
    		topLayout.setBackgroundResource(resourceHelper.getAltThemeColorId("bbs_topic_publish_bg_pic"));
    	}
    	
    	publishButton.setTextColor(resourceHelper.getAltThemeColor("bbs_topiclist_title_text_color"));
    	//modify button with default d stat.
    	topicIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_ht"));
		pictureIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_tp_d"));
    	
    	divider.setBackgroundColor(resourceHelper.getAltThemeColor("bbs_topic_publish_top_line_color"));
    	
    	contentEditText.setHintTextColor(resourceHelper.getAltThemeColor("bbs_topic_publish_text_color"));
    	contentEditText.setTextColor(resourceHelper.getAltThemeColor("bbs_topiclist_text_content_color"));
    	// Paddings are converted from dip to pixels, so the spacing scales with screen density.
    	contentEditText.setPadding(ViewGeometryUtils.dipToPx(context,5.0F), ViewGeometryUtils.dipToPx(context,3.0F), 
    			ViewGeometryUtils.dipToPx(context,5.0F), ViewGeometryUtils.dipToPx(context,5.0F));
    	inputContainer.setPadding(0, 0, 0, ViewGeometryUtils.dipToPx(context,15.0F));
    	
    	addOptionIcon.setImageResource(resourceHelper.getAltThemeColorId("add_option"));
    	optionContainer.setPadding(ViewGeometryUtils.dipToPx(context,10.0F), ViewGeometryUtils.dipToPx(context,10.0F), 
    			ViewGeometryUtils.dipToPx(context,10.0F), ViewGeometryUtils.dipToPx(context,10.0F));
    	
    }
    
	/**
	 * @Description: 将草稿保存到本地表中
	 * @throws JSONException
	 */
	private void saveDraft() throws JSONException {
		// The draft holds temp_flag 1, a type of 3 when the vote area is showing and 1 otherwise,
		// a btid of -1 for board type 2 and 0 for the rest, then the options, the text and the
		// photo paths.
		JSONObject jsData = new JSONObject();

		jsData.put("temp_flag", 1);
		if (voteLayout.getVisibility() != View.VISIBLE) {
			jsData.put("type", 1);
		} else {
			jsData.put("type", 3);
		}

		if (bbsType == 2) {
			jsData.put("btid", -1);
		} else {
			jsData.put("btid", 0);
		}

		// vote_options
		String voteOpt = new String();
		if (optionAdapter.getCount() > 0) {
			for (int i = 0; i < optionAdapter.getCount(); i++) {
				// Each option is followed by a comma, so ["Yes","No"] becomes "Yes,No,". initData
				// relies on this trailing comma when reading the draft back. A comma inside an
				// option is kept as "，", as PublishTopicTask sends it, so the split finds the options.
				voteOpt += (optionAdapter.items.get(i)).toString().replace(",", "，") + ",";
			}
		}
		// With no options voteOpt stays empty and has no comma, so initData skips the vote restore
		// for it.
		jsData.put("vote_option", voteOpt);
		jsData.put("topic_content", contentEditText.getText().toString());
		// 本地的图片文件，用绝对地址保存
		if (localAttachments != null && localAttachments.size() > 0) {
			// Reset before the loop so that repeated saves don't append to the paths from an
			// earlier save; two photos give "/a.jpg,/b.jpg,", the form that initData splits.
			attachmentsText = "";
			for (int i = 0; i < localAttachments.size(); i++){
				attachmentsText = attachmentsText
				+ (String) localAttachments.get(i) + ",";
			}
			jsData.put("local_attachment", attachmentsText);
		} else {
			jsData.put("local_attachment", "");
		}
		LogUtils.logInfo(logTag, "js打包完成："+jsData.toString());
		
		// A failed database write is only logged, and the method returns normally as if the draft
		// were saved.
		try {
			ElevenApplication.database.saveTopicDraft(ElevenApplication.userId, jsData);
		} catch (Exception e) {
			LogUtils.logInfo(logTag, "将草稿保存到本地表中时出错，错误为" + e.toString());
		}
		LogUtils.logInfo(logTag, "已将草稿保存到本地表中");
	}
    
    /**
     * Restores state in a fixed order: clear the shared photo list, pick the report or topic draft
     * by board type, apply the draft's vote options, mode and photos, then bind the photo grid.
     */
    private void initData(){
    	// 清空Bimp中已有的图片路径
    	if (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0) {
    		PhotoPicker.selectedPaths.clear();
    	}
    	// Board type 2 is handled as a report board: it has no topic/vote switch and no vote area,
    	// shows a status text instead, and takes its draft from the report table.
    	if (bbsType == 2) {
    		topicIcon.setVisibility(View.GONE);
    		pictureIcon.setVisibility(View.GONE);
    		voteLayout.setVisibility(View.GONE);
    		statusText.setVisibility(View.VISIBLE);
    		Boolean needInitDraft = false;
    		draft = ElevenApplication.database.getReportDraft(ElevenApplication.userId);
    		// The draft is rebuilt when none exists or when its photo list holds no comma, which
    		// is how saveDraft writes a draft without photos; null counts as no photos too.
    		if (!ElevenApplication.database.hasReportDraft(ElevenApplication.userId)) {
    			needInitDraft = true;
    		} else {
    			// 草稿中没有本地图片时也需要重新初始化
    			if (draft.getLocalAttachment() == null) {
    				needInitDraft = true;
    			}
    			if (draft.getLocalAttachment() != null && !draft.getLocalAttachment().contains(",")) {
    				needInitDraft = true;
    			}
    		}
    		
    		if (needInitDraft) {
    			// The from extra chooses the photo source. Bundle.getInt returns 0 for a missing
    			// key, so an intent without from takes the camera path, which reads the file from
    			// f_path and f_name.
    			if (getIntent().getExtras() != null
    					&& getIntent().getExtras().getInt("from") == 0) {
    				File f_path = (File) getIntent().getExtras().get("f_path");
    				photoFileName = getIntent().getExtras().getString("f_name");
    				File file = new File(f_path, photoFileName);
    				LogUtils.logInfo(logTag, "准备发布帖子，获得已拍照片，其路径为-----"
    										 + file.getAbsolutePath());
    				try {
						LogUtils.logInfo(logTag, "图片集合大小--0000000-----" + PhotoPicker.selectedBitmaps.size());
						LogUtils.logInfo(logTag, "图片集合路径--22222222222-----" + file.getAbsolutePath());
						Bitmap bitmap = PhotoPicker.loadBitmap(file.getAbsolutePath());
						PhotoPicker.selectedBitmaps.add(bitmap);
						PhotoPicker.selectedPaths.add(file.getAbsolutePath());
						PhotoPicker.currentIndex = PhotoPicker.selectedPaths.size();
						LogUtils.logInfo(logTag, "图片集合大小--1111111111-----" + PhotoPicker.selectedBitmaps.size());
						LogUtils.logInfo(logTag, "图片集合大小--44444444444-----" + PhotoPicker.selectedPaths.size());
					} catch (IOException e) {
						e.printStackTrace();
					}
    			}

    			if (getIntent().getExtras() != null
    					&& getIntent().getExtras().getInt("from") == 1) {
    				// For the gallery, the picture area is hidden and the picker opens with
    				// request code 1; if it returns with no photos, onActivityResult closes this
    				// screen.
    				pictureLayout.setVisibility(View.GONE);
    				isSelecting = false; 
    				Intent intent = new Intent(this.context, TestPicActivity.class);
    				intent.putExtra("firstin", 1);
    				intent.putExtra("bbs_id", bbsId);
    				startActivityForResult(intent, 1);
    			}
    		}
    		// Read again after the camera or gallery step, so a report draft present at this point
    		// replaces the one read above.
    		if(ElevenApplication.database.hasReportDraft(ElevenApplication.userId)){
    			draft = ElevenApplication.database.getReportDraft(ElevenApplication.userId);
    		}
    	} else {
    		if(ElevenApplication.database.hasTopicDraft(ElevenApplication.userId)) {
    			draft = ElevenApplication.database.getTopicDraft(ElevenApplication.userId);
    		}
    	}
    	
		if (draft != null) { // 本地存在草稿,进行draft数据读取
            LogUtils.logInfo(logTag,"本地有草稿，开始读取草稿并初始化视图");
			// 投票初始化
			if (draft.getVoteOption().contains(",")) {
				LogUtils.logInfo(logTag, "VoteOptions为：" + draft.getVoteOption());
				String[] temp = draft.getVoteOption().split(",");
				if (temp.length == 1) {
					optionAdapter.setItems(new String[] { temp[0], "" });
				} else {
					optionAdapter.setItems(temp);
				}
				if(temp.length>=5){
					addOptionButton.setVisibility(View.GONE);
				}else{
					addOptionButton.setVisibility(View.VISIBLE);
				}
				if(optionAdapter.getCount()>2)
					optionController.setRemoveEnabled(true);
			}
			
			// Type 1, or type 2 on a report board, shows the topic icons with the vote area
			// hidden; type 3 on other boards shows the vote area. Other combinations leave the
			// icons as applyTheme set them.
			if (draft.getType() == 1
					|| (draft.getType() == 2 && bbsType == 2)) { 
				topicIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_ht_d"));
				pictureIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_tp"));
				voteLayout.setVisibility(View.GONE);
			} else if (draft.getType() == 3 && bbsType != 2) { // 投票帖
				topicIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_ht"));
				pictureIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_tp_d"));
				voteLayout.setVisibility(View.VISIBLE);
			}
			
			if(draft.getLocalAttachment() != null && draft.getLocalAttachment().contains(",")){
				LogUtils.logInfo(logTag, "localAttachment为：" + draft.getLocalAttachment());
				// Inserting at index i keeps the saved order, with these paths placed ahead of any
				// added earlier in this call.
				String[] temp =  draft.getLocalAttachment().split(",");
				for(int i=0;i<temp.length;i++){
					PhotoPicker.selectedPaths.add(i, temp[i]);
					LogUtils.logInfo(logTag, "Bimp的地址为：" + PhotoPicker.selectedPaths.get(i));
				}
			}
			
			// Draft text is used only when no subject came with the intent, so the #subject#
			// prefill from initViews is not overwritten.
			if (draft.getTopicContent() != null && subjectName == null) {
				contentEditText.setText(draft.getTopicContent());
			}
			LogUtils.logInfo(logTag, "本地草稿读取完毕");
		}
		// A transparent selector removes the grid's pressed highlight.
		photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		gridAdapter = new PhotoGridAdapter(this);
		// Without a topic draft on a normal board, the screen starts in plain topic mode, with
		// both switch icons shown and the vote area hidden.
		if (!ElevenApplication.database.hasTopicDraft(ElevenApplication.userId) && bbsType != 2) {
			topicIcon.setVisibility(View.VISIBLE);
			pictureIcon.setVisibility(View.VISIBLE);
			topicIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_ht_d"));
			pictureIcon.setImageResource(resourceHelper.getAltThemeColorId("bg_topic_publish_tp"));
			voteLayout.setVisibility(View.GONE);
		}
		
		LogUtils.logInfo(logTag, "Bimp.drr-----size(" + "-----" + PhotoPicker.selectedPaths.size());
		// Bitmaps for the paths are loaded off the main thread; the adapter is set below whether
		// or not any paths exist.
		if (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0) {
			startBitmapLoading();
		}
		photoGridView.setAdapter(gridAdapter); 
		photoGridView.setOnItemClickListener(new PublishPhotoItemClickListener(this));
		
    }
    
	/**
	 * Clears both static photo lists so that the next publish screen or picker starts empty, then
	 * finishes with a slide out to the right.
	 */
	final void exitPublish() {
		if (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0) {
			PhotoPicker.selectedPaths.clear();
		}

		if (PhotoPicker.selectedBitmaps != null && PhotoPicker.selectedBitmaps.size() > 0) {
			PhotoPicker.selectedBitmaps.clear();
		}
		
		this.finish();
		overridePendingTransition(R.anim.t_in_from_left, R.anim.t_out_to_right);
	}
    
	/**
	 * Colors every match of pattern in text, searching from the end of the previous match so that
	 * spans don't overlap. For example, with a pattern for #...# tags, "go #Cats# now" gets one
	 * span over 3..9. Null or empty text yields an empty string. Exclusive-exclusive spans don't
	 * spread to characters typed at their edges.
	 */
	public SpannableString buildHighlightedText(String text, int textColor,
			Pattern pattern) {
		SpannableString ss = null;
		if (text == null || text.equals("")) { // 草稿内无内容时返回空文本
			spanApplied = true;
			ss = new SpannableString("");
		} else {
			spanApplied = true;
			ss = new SpannableString(text);
			Matcher matcher = pattern.matcher(text);
			int start = 0;
			while (matcher.find(start)) {
				ss.setSpan(new ForegroundColorSpan(textColor),
						matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = matcher.end();
			}
		}
		return ss;
	}
    
	/**
	 * Each call starts a new thread that runs BitmapLoaderTask for this activity.
	 */
	public void startBitmapLoading(){
		new Thread(new BitmapLoaderTask(this)).start();
		
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojicon, boolean isDelete) {
		EmojiconsTopicFragment.input(contentEditText, emojicon);
		
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View view) {

		// Routes the emoji panel's backspace to the post text field.
		EmojiconsTopicFragment.backspace(contentEditText);

	}
	public void takePhoto() {
		// Runs only when external storage is mounted: it names the file from the current time in
		// milliseconds plus .jpg, creates the folder if needed and asks a camera app to write
		// there with request code 0. With no camera app the error is only printed.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			try {
				photoFileName = "";
				photoFileName = String.valueOf(new Date().getTime()) + ".jpg";
				File file = screenshotDir;
				if (!file.exists()){
					 file.mkdirs();
				     }
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				file = new File(file, photoFileName);
				LogUtils.logInfo(logTag, "点击拍照----------"+file.getAbsolutePath());			
				Uri u = Uri.fromFile(file);
				intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);

				startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the camera, 1 is the gallery picker and 2 is a subject choice.
		switch (requestCode) {

		case 0:{
				// Rebuilds the path from the photoFileName set in takePhoto; if loading fails, the
				// error is only printed and both lists stay unchanged.
				File file = new File(screenshotDir, photoFileName);
				
				try {
					LogUtils.logInfo(logTag, "图片集合大小--0000000-----" + PhotoPicker.selectedBitmaps.size());
					LogUtils.logInfo(logTag, "图片集合路径--22222222222-----" + file.getAbsolutePath());
					Bitmap bitmap = PhotoPicker.loadBitmap(file.getAbsolutePath());
					PhotoPicker.selectedBitmaps.add(bitmap);
					PhotoPicker.selectedPaths.add(file.getAbsolutePath());
					PhotoPicker.currentIndex = PhotoPicker.selectedPaths.size();
					LogUtils.logInfo(logTag, "图片集合大小--1111111111-----" + PhotoPicker.selectedBitmaps.size());
					LogUtils.logInfo(logTag, "图片集合大小--44444444444-----" + PhotoPicker.selectedPaths.size());
				} catch (IOException e) {
					e.printStackTrace();
				}

			break;
		}

		case 1:{
			// 从相册返回且没有选择任何图片时，直接关闭发帖页面
			if ((PhotoPicker.selectedPaths == null || PhotoPicker.selectedPaths.size() == 0)) {
				exitPublish();
			}

			break;
		}
			
		case 2:
			// Only an OK result with a chosen_subject extra changes the text.
			if(resultCode == Activity.RESULT_OK){
				if(data != null && data.getExtras().containsKey("chosen_subject")){
					// With the cursor at 2 in hello and subject x, the text becomes he#x#llo; a
					// cursor at the end, or -1 when there is no cursor, falls through to append.
					String selSubject =  "#" + data.getExtras().getString("chosen_subject") + "#";
					Editable eb = contentEditText.getEditableText();
					// 光标在文本内时插入到光标处，否则追加到末尾
					if (contentEditText.getSelectionStart() >= 0
							&& contentEditText.getSelectionStart() < eb.length()) {
						eb.insert(contentEditText.getSelectionStart(), selSubject);
					} else {
						eb.append(selSubject);
					}
				}
			}
			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_topic_publish);
		// Order matters here: the theme helper must exist before applyTheme and initData,
		// readIntentExtras must fill subjectName and bbsType before initViews and initData read
		// them, and the client built in initLocation is started only once the screen is ready.
		resourceHelper = new ThemeColorResolver(context.getResources());
		// Added to the app's activity stack here and removed again in onDestroy.
		ActivityStack.getInstance().addActivity(this);
		
		readIntentExtras();
		initLocation();
		initViews();
		applyTheme();
		initData();
		registerMatchReceiver(); //注册广播
		locationClient.start(); //开始定位
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		// Updates started in onCreate stop here when the listener's fifth fix hasn't stopped them.
		locationClient.stop();
		if(matchReceiver!=null){
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
		// currentIndex is static and shared with the picker, so it is reset for the next screen.
		PhotoPicker.currentIndex = 0;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Copies the paths before exitPublish clears the shared list, because the draft saved
			// in onStop reads this copy.
			localAttachments = new ArrayList(PhotoPicker.selectedPaths);
			exitPublish();

			// super.onKeyDown is skipped for the back key, so exitPublish and its animation handle
			// it.
			return false;

		default:
			return super.onKeyDown(keyCode, event);

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return from the camera, the picker or another screen, the bitmaps are reloaded when
		// paths exist; otherwise the grid is only refreshed so that it reflects an emptied list.
		LogUtils.logInfo(logTag, "------------onRestart()---------------------" + PhotoPicker.selectedPaths.size());
		if (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0){
			startBitmapLoading();
		}else{
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this as the app's current activity while it is in the foreground; onStop clears it
		// again.
		ElevenApplication.currentActivity = this;
		LogUtils.logInfo("wdd", "mGridView.getAdapter().getCount();====="+photoGridView.getAdapter().getCount());
	}

	/*
	 * 保存草稿信息
	 */
	@Override
	protected void onStop() {
		// The draft is saved before super.onStop, both when the user leaves with the back key and
		// when the screen is simply covered.
		if (!draftSaved) {
			try {
				saveDraft();
				LogUtils.logInfo(logTag, "保存草稿，onStop");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onStop();
		ElevenApplication.currentActivity = null;
	}

    
    
}
