/*
 * Shows a user's profile page and, when the shown uid is the logged-in user, lets that user edit
 * the signature, birthday, subject and two region pairs. onCreate reads the uid, fromclass,
 * chatId, id and selfAvatar extras. It then builds the views, loads the profile from
 * ElevenApplication (own page) or its database (anyone else), and fills the form through
 * refreshProfile. Each edit comes back through onActivityResult or onDateSet, updates
 * personalInfoModel in memory, raises a change flag and redraws the form. On leaving, goBack
 * starts PersonalInfoUploadTask if any flag is set; otherwise it finishes or routes back according
 * to fromClass.
 */
package com.selnevio.eleven.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.callback.StringCallback;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.BitmapUtils;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

public class PersonalHomePagerActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener,StringCallback  {
	/**
	 * Obtained in initLoaderAndInput.
	 */
	InputMethodManager inputMethodManager;
	private final String tag = "PersonalHomePagerActivity";
	Context context=this;
	
	private DisplayImageOptions displayOptions2=null;
	//表单信息
	int uid=0;
	/**
	 * Taken from the fromclass extra and null when absent; compared against "chatActivity",
	 * "YoChatActivity" and "NewYoMyRequestAndFriendRequestActivity" to choose the header colour,
	 * avatar source, summary text and where goBack leads.
	 */
	String fromClass=null;//YoChatActivity;chatActivity
	/**
	 * chatId is passed back to ChatActivity by goBack; both stay 0 unless the intent carries them.
	 */
	int chatId=0,id=0;
	private String selfAvatar = "";
	UserProfile2 personalInfoModel=null;
	/**
	 * Stays 0 until a region row is clicked; onActivityResult accepts a region result only when
	 * editType matches the row that was opened (1 for province, 2 for city).
	 */
	private int editType=0;
	private final int typeProvince = 1;
	private final int typeCity = 2;
	private MatchSuccessReceiver matchReceiver = null;	
	/**
	 * Items for the subject picker opened from rowSubject; the picked index follows this array's
	 * order.
	 */
	final String[] subjects = { "文科", "理科", "工科", "其他" };// 个人资料的4个学科
	private final int requestCodeCity = 3;
	private final int requestCodeProvince = 4;
	/**
	 * Each flag is set only when an edit actually changes the in-memory profile; any true flag
	 * makes goBack upload instead of leaving.
	 */
	boolean signChanged=false,birthdayChanged=false,infoChanged=false,provinceChanged=false,cityChanged=false;
	//视图组件
	private ImageView backView = null;
	private TextView titleView = null;
	private LinearLayout headerLayout = null;
	ImageView avatarView=null;
	private TextView summaryView=null;
	private ImageView locationIcon = null;
	private TextView signView = null, genderView = null, birthdayView = null, constellationView = null ;
	private TextView infoField1 = null, infoField2 = null, infoField3 = null, provinceCityView = null, schoolCityView = null;
	private RelativeLayout signRow = null, birthdayRow = null, subjectRow = null, provinceRow = null, cityRow = null, reportRow = null;
	private View reportDividerTop = null, reportDividerBottom = null;
	//对话框
	InputDialog reportDialog = null;//举报对话框
	Dialog dialog = null;//加载对话框
	public PersonalHomePagerActivity() {
		super();
	}
	
	/**
	 * 重新构建选项
	 */
	private void initLoaderAndInput(){		
		 // Options for the large avatar: one placeholder serves for loading, an empty URI and
		 // failure; the view is reset first, and images are cached on disk, scaled exactly and
		 // decoded as RGB_565.
		 displayOptions2 = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.cover_loading_medium)				
			.showImageOnLoading(R.drawable.cover_loading_medium)		
			.showImageOnFail(R.drawable.cover_loading_medium)		
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();		
		 inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);		
	}
	/**
	 * 初始化视图组件
	 */
	private void initViews(){
		backView=(ImageView)findViewById(R.id.imageback);
		titleView=(TextView)findViewById(R.id.titleTextView);
		titleView.setTextColor(Color.WHITE);
		titleView.setText("11点11分");
		//设置返回按钮图库icon
		backView.setImageResource(R.drawable.cancel_editing_selector);		
		backView.setOnClickListener(this);
		//标题栏背景
		headerLayout=(LinearLayout)findViewById(R.id.title_bar);
		// Both invitation sources get a plain gray header; every other entry point gets the
		// bg_header drawable.
		if (StringUtils.isNotEmpty(fromClass)
				&& (fromClass.equals("NewYoMyRequestAndFriendRequestActivity")||fromClass.equals("YoChatActivity"))) { //来自对方或好友邀请过来
			headerLayout.setBackgroundColor(getResources().getColor(R.color.gray1));
		}else{
			headerLayout.setBackgroundResource(R.drawable.bg_header);			
		}
		avatarView=(ImageView)findViewById(R.id.avatar);		
		summaryView=(TextView)findViewById(R.id.summary);		
		locationIcon = (ImageView) findViewById(R.id.summaryLocation);
		
		signView=(TextView)findViewById(R.id.photourl);		
		genderView=(TextView)findViewById(R.id.gender);
		birthdayView=(TextView)findViewById(R.id.cityname);
		constellationView=(TextView)findViewById(R.id.constellation);
		
		infoField1=(TextView)findViewById(R.id.followCount);
		infoField2=(TextView)findViewById(R.id.signature);
		infoField3=(TextView)findViewById(R.id.address);
		provinceCityView = (TextView)findViewById(R.id.school);	
		schoolCityView = (TextView)findViewById(R.id.classname);
		//设置监听器
		signRow = (RelativeLayout)findViewById(R.id.rowSign);
		birthdayRow = (RelativeLayout)findViewById(R.id.rowBirthday);
		subjectRow = (RelativeLayout)findViewById(R.id.rowSubject);
		provinceRow = (RelativeLayout)findViewById(R.id.rowProvince);
		cityRow = (RelativeLayout)findViewById(R.id.rowCity);
		reportRow = (RelativeLayout)findViewById(R.id.rowReport);
		LogUtils.logInfo(tag, "mFromClass--230---" + fromClass);
		reportDividerTop = findViewById(R.id.viewReportTop);
		reportDividerBottom = findViewById(R.id.viewRepotBottom);
		// Only the owner's own page wires the edit rows; on anyone else's page the rows get no
		// listener and their arrows are hidden.
		if(uid==ElevenApplication.userId){//用户资料编辑
			signRow.setOnClickListener(this);
			birthdayRow.setOnClickListener(this);
			subjectRow.setOnClickListener(this);
			provinceRow.setOnClickListener(this);			
			cityRow.setOnClickListener(this);
			reportRow.setVisibility(View.GONE);
			reportDividerTop.setVisibility(View.GONE);
			reportDividerBottom.setVisibility(View.GONE);
		}else{
			reportRow.setVisibility(View.VISIBLE);
			reportRow.setOnClickListener(this);	
			reportDividerTop.setVisibility(View.VISIBLE);
			reportDividerBottom.setVisibility(View.VISIBLE);
			findViewById(R.id.arrowSign).setVisibility(View.INVISIBLE);
			findViewById(R.id.arrowBirthday).setVisibility(View.INVISIBLE);
			findViewById(R.id.arrowSubject).setVisibility(View.INVISIBLE);
			findViewById(R.id.arrowProvince).setVisibility(View.INVISIBLE);
			findViewById(R.id.arrowCity).setVisibility(View.INVISIBLE);
		}
		//来自于对方或好友的邀请界面
		if (StringUtils.isNotEmpty(fromClass)
				&& (fromClass.equals("NewYoMyRequestAndFriendRequestActivity") || fromClass
						.equals("YoChatActivity")) || uid == ElevenApplication.userId) {//个人资料编辑
			reportRow.setVisibility(View.GONE);
			reportDividerTop.setVisibility(View.GONE);
			reportDividerBottom.setVisibility(View.GONE);
		} else {
			reportRow.setVisibility(View.VISIBLE);
			reportDividerTop.setVisibility(View.VISIBLE);
			reportDividerBottom.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 注册广播
	 */
	private void registerMatchReceiver(){
		// The same action string is registered in ReportSchoolLocationActivity; onDestroy
		// unregisters this receiver.
		IntentFilter intentFilter = new IntentFilter();    
		intentFilter.addAction("com.selnevio.eleven.match.success.tips");
		if(matchReceiver==null){
			matchReceiver = new MatchSuccessReceiver(); 
		}	
		registerReceiver(matchReceiver, intentFilter);	
	}
	/**
	 * 加载个人资料
	 */
	void loadPersonalInfo(){
	    // The own profile comes from the application's cached object; any other uid is looked up
	    // in the local database by logged-in user and viewed uid. If the result is null,
	    // refreshProfile writes nothing.
	    if (uid == ElevenApplication.userId) {
			personalInfoModel = ElevenApplication.getUserProfile();
		} else {
			personalInfoModel = ElevenApplication.database.getFriendProfile(ElevenApplication.userId, uid);
		}
		if (personalInfoModel == null) {
		}		
	}
	/**
	 * 刷新表单
	 */
	void refreshProfile(){
		// The whole form is redrawn from personalInfoModel on each call, so edit handlers only
		// update the model and then call this method.
		if(personalInfoModel!=null){
			
			LogUtils.logInfo(tag, "mFromClass-------"+fromClass);
			LogUtils.logInfo(tag, "mPersonalInfoModel.getBbsAvatar()-------"+personalInfoModel.getHometown());
			if(StringUtils.isNotEmpty(fromClass)&&(fromClass.equals("NewYoMyRequestAndFriendRequestActivity")||fromClass.equals("YoChatActivity"))){
				if(personalInfoModel.getHometown().contains("http://")){
					imageLoader.displayImage( StringUtils.toLargeImageName(personalInfoModel.getHometown()), avatarView, displayOptions2, new PersonalHomeCoverLoadListener(this));
				}else{
					Resources res = getResources();
					Bitmap bmp;
					// Gender 2 picks the female default and every other value, including 0, the
					// male one; the bitmap is rounded with a border of 15.
					if(personalInfoModel.getGender()==2){
						bmp = BitmapFactory.decodeResource(res, R.drawable.default_female);
					}else{
						bmp = BitmapFactory.decodeResource(res, R.drawable.default_male);
					}		 
					avatarView.setImageBitmap(BitmapUtils.toCircleBitmapWithBorder(bmp, 15));
				}
				
			}else{
				
				if(personalInfoModel.getBirthday().contains("http://")){
					imageLoader.displayImage( StringUtils.toLargeImageName(personalInfoModel.getBirthday()), avatarView, displayOptions2, new PersonalHomeAvatarLoadListener(this));
				}else{
					Resources res = getResources();
					Bitmap bmp;
					if(personalInfoModel.getGender()==2){
						bmp = BitmapFactory.decodeResource(res, R.drawable.default_female);
					}else{
						bmp = BitmapFactory.decodeResource(res, R.drawable.default_male);
					}		 
					avatarView.setImageBitmap(BitmapUtils.toCircleBitmapWithBorder(bmp, 15));
				}
			}
			
			// Completeness text such as "资料完整度(80%)" appears only when getUnreadCount equals the
			// logged-in userId and the page was not opened from an invitation screen.
			if (personalInfoModel.getUnreadCount() == ElevenApplication.userId
					&& (!StringUtils.isNotEmpty(fromClass) ||
							(!fromClass.equals("NewYoMyRequestAndFriendRequestActivity")&&!fromClass.equals("YoChatActivity")))) {
				summaryView.setText("资料完整度(" + ElevenApplication.database.getProfileCompleteness(ElevenApplication.userId) + "%)");			
			}else {
				String name = ElevenApplication.database.getUserValue(uid, "place");
				// A stored place is shown unless fromClass is
				// NewYoMyRequestAndFriendRequestActivity; when coming from YoChatActivity a place
				// is still shown.
				if (StringUtils.isNotEmpty(name)&&(!StringUtils.isNotEmpty(fromClass)||!fromClass.equals("NewYoMyRequestAndFriendRequestActivity"))) {
					locationIcon.setVisibility(View.VISIBLE);
					// Names over 20 characters break after the 21st: a 25-character name becomes
					// 21 characters, a newline, then the remaining 4.
					if(name.length()>20){
						name = name.substring(0, 21) + "\n" + name.substring(21, name.length());
					}					
					summaryView.setText(name);
				} else {
					locationIcon.setVisibility(View.GONE);
					// 好友资料=====================================================
					if(StringUtils.isNotEmpty(fromClass)&&(fromClass.equals("NewYoMyRequestAndFriendRequestActivity")||fromClass.equals("YoChatActivity"))){						
						summaryView.setText(personalInfoModel.getNickname());
					} else 
					{
						// Outside the invitation screens, a non-empty robort_name stored in the
						// friend_name preferences replaces the nickname.
						SharedPreferences sharedPreferences = context.getSharedPreferences("friend_name", Context.MODE_PRIVATE);
						String robot_name = sharedPreferences.getString("robort_name","");
						if (!StringUtils.isNotEmpty(robot_name)) {
							summaryView.setText(personalInfoModel.getNickname());
						}else {
							summaryView.setText(robot_name);
						}	
					}					
				}				
			}		
			if (StringUtils.isNotEmpty(personalInfoModel.getPhotoUrl())) {
				signView.setText(personalInfoModel.getPhotoUrl());
			} else {
				// With no signature text, the page shows request_edit_sign when getUnreadCount
				// differs from the logged-in userId, and sign_hint when it matches.
				if (personalInfoModel.getUnreadCount() != ElevenApplication.userId) {
					signView.setText(R.string.request_edit_sign);
				}else {
					signView.setText(R.string.sign_hint);
				}						
			}		
		
			// Values other than 0, 1 and 2 leave the previous text.
			if(personalInfoModel.getGender()==0){
				genderView.setText("未知");
			}else if(personalInfoModel.getGender()==1){
				genderView.setText("男");
			}else if (personalInfoModel.getGender()==2) {
				genderView.setText("女");
			}
			// getCityName holds the birthday as yyyy-MM-dd, and fixed positions pick out month and
			// day: "1995-08-21" gives 8 and 21 for the zodiac sign. Parsing needs exactly that
			// layout, otherwise substring or parseInt throws.
			if(!StringUtils.isEmptyDate(personalInfoModel.getCityName())){
				birthdayView.setText(personalInfoModel.getCityName());
				int month = Integer.parseInt(personalInfoModel.getCityName().substring(5, 7));
				int day   = Integer.parseInt(personalInfoModel.getCityName().substring(8, 10));
				constellationView.setText(SystemServiceUtils.getZodiacSign(month, day));	
			}else{
				birthdayView.setText("未设置");
				constellationView.setText("未设置");
			}	
			infoField1.setText(personalInfoModel.getAvatarUrl());
			infoField2.setText(personalInfoModel.getSignature());
			infoField3.setText(personalInfoModel.getAddress());
			// Region names are resolved from ID pairs: getSchoolId and getClassId for the province
			// row, getFansCount and getFollowCount for the city row. These are the same pairs
			// onActivityResult writes.
			provinceCityView.setText(ElevenApplication.database.getRegionName(personalInfoModel.getSchoolId(), personalInfoModel.getClassId()));
			schoolCityView.setText(ElevenApplication.database.getRegionName(personalInfoModel.getFansCount(), personalInfoModel.getFollowCount()));			
		}
	}
	/**
	 * 返回
	 */
	private void goBack(){
		// With any pending change, the upload task is started and this method does not finish the
		// page.
		if(signChanged||birthdayChanged||infoChanged||provinceChanged||cityChanged){
			new PersonalInfoUploadTask(PersonalHomePagerActivity.this).execute();
		}else{//返回好友聊天界面、发起邀请界面、我的或对方邀请界面	
			// Coming from chat, ChatActivity is started again with chatId. For a missing or
			// unlisted fromClass, the page simply finishes.
			if (!StringUtils.isNotEmpty(fromClass)||!(fromClass.equals("chatActivity")||fromClass.equals("YoChatActivity")||fromClass.equals("NewYoMyRequestAndFriendRequestActivity"))) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}else if (StringUtils.isNotEmpty(fromClass)&&fromClass.equals("chatActivity")) {//从聊天界面过来
				Intent intent=new Intent(context,ChatActivity.class);
				intent.putExtra("chatid", chatId);
				LogUtils.logInfo("devlog", "personal==mChatId=="+chatId);	
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}else if(StringUtils.isNotEmpty(fromClass)&&fromClass.equals("YoChatActivity")){//从发起邀与被接受界面过来
				// The YoChatActivity caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}else if(StringUtils.isNotEmpty(fromClass)&&fromClass.equals("NewYoMyRequestAndFriendRequestActivity")){//从查看用户资料请求过来															
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}					
		}
	}
	/**
	 * 清除用户缓存
	 * 
	 * @param loginUid
	 * @param chatId
	 * @param id
	 */
	protected void clearUserCache(int loginUid, int chatId, int id) {
		// Deletes the chat, its messages and its users for chatId, then the friend detail for id,
		// all scoped to loginUid.
		LogUtils.logInfo(tag,"loginUid-----" + loginUid+ "-----chatId----" + chatId);
		ElevenApplication.database.deleteYoChat(loginUid, chatId );
		ElevenApplication.database.deleteYoMessages(loginUid, chatId );
		ElevenApplication.database.deleteYoUsers(loginUid, chatId );			
		ElevenApplication.database.deleteFriendDetail(loginUid, id);
	}
	@Override
	public void onResult(String resultCode) {
		LogUtils.logInfo(tag, "resultCode-回调成功----"+resultCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data){
		switch (requestCode) {
		case 2:			
			// Request 2 is the signature editor. resultCode is not checked, so any return carrying
			// a "sign" extra applies. A null sign becomes "", and an unchanged value leaves
			// signChanged alone.
			if (data != null && data.hasExtra("sign") && personalInfoModel != null) {
				String sign = data.getStringExtra("sign");
				if (sign == null)
					sign = "";
				if (sign.equals(personalInfoModel.getPhotoUrl()) == false) {
					personalInfoModel.setPhotoUrl(sign);
					signChanged=true;
					refreshProfile();
				}
			}				
			break;
		case requestCodeProvince:
			// A region result applies only with RESULT_OK, the matching editType, and a pid/cid
			// pair that differs from the stored one; missing extras read as 0.
			if (resultCode == RESULT_OK && editType == typeProvince && (data != null && (data.getIntExtra("pid", 0) != personalInfoModel.getSchoolId()||data.getIntExtra("cid", 0) != personalInfoModel.getClassId()))) {
				personalInfoModel.setSchoolId(data.getIntExtra("pid", 0));
				personalInfoModel.setClassId(data.getIntExtra("cid", 0));
				provinceChanged=true;
				refreshProfile();
			}
			break;
		case requestCodeCity:			
			if (resultCode == RESULT_OK && editType == typeCity && (data != null && (data.getIntExtra("pid", 0) != personalInfoModel.getFansCount()||data.getIntExtra("cid", 0) != personalInfoModel.getFollowCount()))) {
				personalInfoModel.setFansCount(data.getIntExtra("pid", 0));
				personalInfoModel.setFollowCount(data.getIntExtra("cid", 0));
				cityChanged=true;
				refreshProfile();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rowSign:
			// The current signature is passed in, and the reply comes back under request code 2.
			Intent signIntent = new Intent(this,PersonalEditActivity.class);
			signIntent.putExtra("sign", personalInfoModel.getPhotoUrl());
			startActivityForResult(signIntent, 2);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.rowBirthday:
			//从服务器取出的生日字符串
			int year  = Integer.parseInt(personalInfoModel.getCityName().substring(0, 4));
			int month = Integer.parseInt(personalInfoModel.getCityName().substring(5, 7));
			int day   = Integer.parseInt(personalInfoModel.getCityName().substring(8, 10));
			if(year==0) year = 1995;
			if(month==0) month = 8;
			if(day==0) day = 8;
			DatePickerDialog birthdaySetDlg = new DatePickerDialog(this, this, year, month - 1,day);
			birthdaySetDlg.show();
			break;
		case R.id.rowSubject:
			// The chosen index is handled by ReportDialogClickListener.
			new AlertDialog.Builder(context).setTitle("请选择学科").setItems(subjects, new ReportDialogClickListener(this)).show();
			break;
		case R.id.rowProvince:
			// Both region rows launch PersonalEditForProvinceActivity; only editType and the
			// request code (4 for province, 3 for city) tell their results apart.
			editType = 1;			
			PersonalEditForCityActivity.activityClass = PersonalHomePagerActivity.class;
			Intent provinceIntent = new Intent(this,PersonalEditForProvinceActivity.class);
			startActivityForResult(provinceIntent, 4);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.rowCity:
			editType = 2;
			PersonalEditForCityActivity.activityClass = PersonalHomePagerActivity.class;
			Intent cityIntent = new Intent(this,PersonalEditForProvinceActivity.class);
			startActivityForResult(cityIntent, 3);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;		
		case R.id.rowReport:
			// Confirm and cancel are handled by PersonalHomeDialogListener.
			reportDialog = new InputDialog(context, R.style.dialog, "");
			reportDialog.setTitle("举报即失陪");
			reportDialog.setNegativeText("取消");
			reportDialog.setPositiveText("举报");
			reportDialog.setListener(new PersonalHomeDialogListener(this));
			reportDialog.show();
			reportDialog.inputField.setHint("请输入举报原因");
			break;
		case R.id.imageback:			
			goBack();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read before initViews and refreshProfile, which branch on uid and
		// fromClass; uid defaults to 0.
		uid = getIntent().getIntExtra("uid", 0);
		if(getIntent().hasExtra("fromclass")){
			fromClass=getIntent().getStringExtra("fromclass");
		}
		if (getIntent().hasExtra("chatId")) {
			chatId = getIntent().getIntExtra("chatId",0);
		}
		if (getIntent().hasExtra("id")) {
			id = getIntent().getIntExtra("id",0);
		}
		if (getIntent().hasExtra("selfAvatar")) {
			selfAvatar = getIntent().getStringExtra("selfAvatar");
		}
		setContentView(R.layout.activity_personal_home);    	
    	initLoaderAndInput();
    	initViews();
    	loadPersonalInfo();
    	refreshProfile();
    	//判断是来自聊天界面,还是来自发起邀请界面,或是我或对方的邀请来源
    	if(StringUtils.isNotEmpty(fromClass)&&(fromClass.equals("NewYoMyRequestAndFriendRequestActivity")||fromClass.equals("YoChatActivity"))){    			
			// The request type is "1" for NewYoMyRequestAndFriendRequestActivity and "0" for
			// YoChatActivity.
			String reqType = fromClass.equals("NewYoMyRequestAndFriendRequestActivity") ? "1" : "0";
			new FriendRequestTask(this).execute(reqType);
		}else{
			// The own profile needs no fetch; any other user's profile is refreshed through
			// UserInfoTask.
			if (uid != ElevenApplication.userId) {				
				new UserInfoTask(PersonalHomePagerActivity.this).execute();
			}
		}    	
		//注册广播
		registerMatchReceiver();
	}
		
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Writes the picked date back into the field read as the birthday, e.g. 1995-08-21. The
		// month arrives zero-based from the picker, and its text comes from
		// StringUtils.formatMonth.
		personalInfoModel.setCityName(new StringBuilder().append(year).append("-").append(StringUtils.formatMonth(month)).append("-")
				.append(StringUtils.padTwoDigits(day)).toString());
		birthdayChanged=true;
		refreshProfile();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(matchReceiver!=null){
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes through goBack so pending edits upload; repeated key events
		// fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The static reference is set while this page is in the foreground and cleared in onStop.
		ElevenApplication.personalHomePagerActivity=this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.personalHomePagerActivity=null;
	}
	
	
}
