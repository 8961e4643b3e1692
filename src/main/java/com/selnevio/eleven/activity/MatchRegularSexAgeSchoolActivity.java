/*
 * Lets the user view and edit match conditions (partner gender, age range, area, distance and
 * zodiac signs) held on the app-wide user profile. onCreate binds the views, then loadSettings
 * copies the profile values into the target fields and duplicates them into the original fields.
 * The age and zodiac results in onActivityResult overwrite the original fields. goBack compares
 * the two sets and, only when something differs, writes the original values back to the profile,
 * raises ElevenApplication.forceUploadRegular and returns RESULT_OK. A MatchSuccessReceiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.selnevio.eleven.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.StringUtils;

public class MatchRegularSexAgeSchoolActivity extends BaseActivity implements
		View.OnClickListener {
	private final String TAG = "MatchRegularSetActivity";
	Context context = this;
	private ImageView backButton = null;

	private TextView titleText = null;
	TextView genderText = null;
	private TextView ageText = null;
	TextView areaText = null;
	TextView distanceText = null;
	private TextView constellationText = null;

	private RelativeLayout genderLayout = null;
	private RelativeLayout ageLayout = null;
	private RelativeLayout areaLayout = null;
	private RelativeLayout distanceLayout = null;
	private RelativeLayout constellationLayout = null;

	/**
	 * The user's own gender from the profile; loadSettings labels targetGender as same-sex when it
	 * equals this value, as opposite-sex otherwise, and 0 as no preference.
	 */
	int selfGender = 1;
	/**
	 * Read from the profile in loadSettings and left unchanged afterwards, so goBack uses them as
	 * the baseline that edits are compared against.
	 */
	private int targetGender = 0;
	private int targetArea = 0;
	private int targetDistance = 0;
	private String targetConstellation = "";
	/**
	 * Age bounds use 0 for no lower limit and 99 for no upper limit; the age label rules and
	 * onActivityResult both rely on these two sentinels.
	 */
	private int targetMaxAge = 99;
	private int targetMinAge = 0;
	
	private String targetCity = null;

	/**
	 * Working copies seeded from the target fields in loadSettings; goBack saves these to the
	 * profile when any of them differs from its target counterpart.
	 */
	int originalGender = 0;
	int originalDistance = 0;
	private String originalConstellation = "";
	int originalArea = 0;
	private int originalMinAge = 0;
	private int originalMaxAge = 99;

	private MessageDialog2 messageDialog = null;

	/**
	 * Dialog items; loadSettings shows gender 0 as the third entry, a value equal to selfGender as
	 * the first, and any other value as the second.
	 */
	private final String[] genderOptions = { "和同性聊", "和异性聊", "性别不限" };
	/**
	 * Entries run from narrowest to widest area, while loadSettings labels area code 0 as
	 * nationwide, 1 as same-city colleges and any other code as same school.
	 */
	private final String[] areaOptions = { "只配同校","同城高校", "全国匹配" };
		/**
		 * Index 0 labels distance 0; every other distance value shows index 1.
		 */
		final String[] distanceOptions = { "越近越好", "我不care" };
	/**
	 * Indexed by sign number minus one, so sign 1 is the first name and sign 12 the last.
	 */
	private final String[] zodiacNames = { "白羊", "金牛", "双子", "巨蟹", "狮子",
			"处女", "天秤", "天蝎", "射手", "魔蝎", "水瓶", "双鱼" };

	/**
	 * Sign numbers 1 to 12 parsed from the constellation string; null means nothing is stored and
	 * displays as unrestricted.
	 */
	private int[] selectedConstellations = null;
	private MatchSuccessReceiver matchReceiver = null;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("匹配条件");
		backButton.setImageResource(R.drawable.icon_back);
		backButton.setOnClickListener(this);
		genderText = (TextView) findViewById(R.id.match_regular_gender_text);
		ageText = (TextView) findViewById(R.id.match_regular_age_text);
		areaText = (TextView) findViewById(R.id.match_regular_school_text);
		constellationText = (TextView) findViewById(R.id.match_regular_constellation);
		distanceText = (TextView) findViewById(R.id.match_regular_distance);
		genderLayout = (RelativeLayout) findViewById(R.id.match_regular_layout_gender);
		ageLayout = (RelativeLayout) findViewById(R.id.match_regular_layout_age);
		areaLayout = (RelativeLayout) findViewById(R.id.match_regular_layout_school);
		distanceLayout = (RelativeLayout) findViewById(R.id.match_regular_layout_distance);
		constellationLayout = (RelativeLayout) findViewById(R.id.match_regular_layout_constellation);
		
		genderLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		constellationLayout.setOnClickListener(this);
	}
	
	/**
	 * Must run after initViews, because it writes to the label views that initViews looks up.
	 */
	private void loadSettings(){

		selfGender = ElevenApplication.getUserProfile().getGender();//获取自己的性别用于对比展示给对方的匹配性别
		targetGender = ElevenApplication.getUserProfile().getTargetGender();
		targetArea = ElevenApplication.getUserProfile().getTargetArea();
		targetDistance = ElevenApplication.getUserProfile().getTargetDistance();
		targetConstellation = ElevenApplication.getUserProfile().getTargetConstellation();
		Log.v(TAG, "本地数据库中存储的mTargetConstellation字符串为："+targetConstellation);

		// Parsed before updateConstellationText runs at the end of this method, which reads this
		// array.
		selectedConstellations=parseConstellations(targetConstellation);
		targetMaxAge = ElevenApplication.getUserProfile().getTargetMaxAge();
		targetMinAge = ElevenApplication.getUserProfile().getTargetMinAge();
		targetCity = ElevenApplication.getUserProfile().getTargetCity();
		originalGender = targetGender;
		originalArea = targetArea;
		originalDistance = targetDistance;
		originalConstellation = targetConstellation;
		originalMaxAge = targetMaxAge;
		originalMinAge = targetMinAge;
		// Example: with selfGender 1, targetGender 1 gives the same-sex label and targetGender 2
		// the opposite-sex one.
		if (targetGender==0) {
			genderText.setText("性别不限");
		} else if(targetGender==selfGender){
			genderText.setText("和同性聊");
		}else{
			genderText.setText("和异性聊");
		}

		if (targetArea == 0) {
			areaText.setText("全国匹配");
		}else if(targetArea==1){
			areaText.setText("同城高校");
		} else {
			areaText.setText("只配同校");
		}
		Log.v(TAG, "mTargetMinAge==="+targetMinAge);
		Log.v(TAG, "mTargetMaxAge==="+targetMaxAge);
		// Example: min 18 with max 99 gives "18岁以上", min 0 with max 25 gives "25岁以下", and min 18
		// with max 25 gives "18~25岁".
		if (targetMinAge==0&&targetMaxAge==99) {
			ageText.setText("年龄不限");
		}else if(targetMinAge>0&&targetMaxAge==99){
			ageText.setText(targetMinAge+"岁以上");
		}else if(targetMinAge==0&&targetMaxAge<99){
			ageText.setText(targetMaxAge+"岁以下");
		}else{
			ageText.setText(targetMinAge+"~"+targetMaxAge+"岁");
		}


		if (targetDistance == 0) {
			distanceText.setText(distanceOptions[0]);
		} else {
			distanceText.setText(distanceOptions[1]);
		}
		updateConstellationText();
	}
	
	/**
	 * The receiver instance is created once and kept in a field so onDestroy can unregister the
	 * same object.
	 */
	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, filter);
	}

	private void goBack() {
		Log.v(TAG, "backAction()----");
		// Any single differing field causes all six original values to be written; when nothing
		// changed, no result is set, so the caller gets Android's default canceled result.
		if (originalGender != targetGender||originalArea != targetArea || originalMinAge!=targetMinAge||originalMaxAge!=targetMaxAge ||originalDistance != targetDistance||!originalConstellation.equals(targetConstellation)) {
			ElevenApplication.forceUploadRegular=true;
			ElevenApplication.getUserProfile().setTargetGender(originalGender);
			ElevenApplication.getUserProfile().setTargetArea(originalArea);
			ElevenApplication.getUserProfile().setTargetDistance(originalDistance);
			ElevenApplication.getUserProfile().setTargetConstellation(originalConstellation);
			ElevenApplication.getUserProfile().setTargetMinAge(originalMinAge);
			ElevenApplication.getUserProfile().setTargetMaxAge(originalMaxAge);
			setResult(RESULT_OK, new Intent());
		}
		finish();
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
	}

	/**
	 * One to four signs are joined with commas, five to eleven show the first four plus "...", and
	 * null, empty or twelve-or-more arrays show unrestricted. Example: [1,3] gives "白羊,双子", and
	 * [1,2,3,4,5] gives "白羊,金牛,双子,巨蟹...".
	 */
	private void updateConstellationText() {
		String text = "";
		if (selectedConstellations == null) {
			text = "不限";
		} else {
			if (selectedConstellations.length >= 1
					&& selectedConstellations.length < 5) {
				// Sign numbers are 1-based, hence the minus one; a value outside 1 to 12 throws
				// ArrayIndexOutOfBoundsException.
				text = zodiacNames[selectedConstellations[0] - 1];
				for (int i = 1; i < selectedConstellations.length; i++) {
					text += ","
							+ zodiacNames[selectedConstellations[i] - 1];
				}
			} else if (selectedConstellations.length >= 5
					&& selectedConstellations.length < 12) {
				text = zodiacNames[selectedConstellations[0] - 1];
				// Stops after index 3, so no more than four names appear before the ellipsis.
				for (int i = 1; i < 4; i++) {
					text += ","
							+ zodiacNames[selectedConstellations[i] - 1];
				}
				text += "...";
			} else {
				text = "不限";
			}
		}
		constellationText.setText(text);
	}
	
	/**
	 * 将传递过来的字符串转换成数组
	 * @param tarConstellations
	 * @return 转换完成的数组
	 */
	public int[] parseConstellations(String tarConstellations)
	{
		// "0" expands to all twelve signs, which the label shows as unrestricted, and an empty
		// string yields null. Anything else is split on commas and each piece parsed, so "2,5"
		// yields [2,5]. A null argument throws NullPointerException at the first equals, and a
		// non-numeric piece throws NumberFormatException.
		int[] cos=null;
		if (tarConstellations.equals("0")) {
			cos=new int[]{1,2,3,4,5,6,7,8,9,10,11,12};
		} else if(tarConstellations.equals("")){
			cos=null;
		}else {
			// A string made only of commas splits into an empty array, which
			// updateConstellationText labels as unrestricted.
			String[] result=tarConstellations.split(",");
			cos=new int[result.length];
			for (int i = 0; i < result.length; i++) {
				cos[i]=Integer.parseInt(result[i]);
			}
		}
		
		return cos;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the presence of a result intent decides whether anything is applied; resultCode is
		// not consulted.
		if (data != null) {
			// Request 10 comes from the age picker started in onClick: its "country" extra carries
			// the minimum age and "city" the maximum, each either a number or "不限".
			if (requestCode == 10) {
				Log.v(TAG, "前----"+data.getExtras().get("country"));
				Log.v(TAG, "后----"+data.getExtras().get("city"));
				
				// "不限" maps to the sentinel bound (99 for the maximum, 0 for the minimum); any
				// other text must parse as an integer or parseInt throws.
				if (data.getExtras().get("city").toString().equals("不限")) {
					
					originalMaxAge = 99;
				}else {
					originalMaxAge = Integer.parseInt(data.getExtras().get("city").toString());	
				}
				
				if (data.getExtras().get("country").toString().equals("不限")) {
					originalMinAge = 0;
				}else{
					originalMinAge = Integer.parseInt(data.getExtras().get("country").toString());
				}
				Log.v(TAG, "前----"+originalMinAge);
				Log.v(TAG, "后----"+originalMaxAge);

				// Same labeling rules as loadSettings, applied to the edited bounds instead of the
				// stored ones.
				if (originalMinAge==0&&originalMaxAge==99) {
					ageText.setText("年龄不限");
				}else if(originalMinAge>0&&originalMaxAge==99){
					ageText.setText(originalMinAge+"岁以上");
				}else if(originalMinAge==0&&originalMaxAge<99){
					ageText.setText(originalMaxAge+"岁以下");
				}else{
					ageText.setText(originalMinAge+"~"+originalMaxAge+"岁");
				}
			}
			// Request 20 comes from the zodiac picker; the raw string is kept for goBack's equals
			// comparison and is also parsed to refresh the label.
			if (requestCode == 20) {
				originalConstellation=data.getStringExtra("target_constellation");
				Log.v(TAG, "从星座选择界面传进来的字符串为"+originalConstellation);
				selectedConstellations=parseConstellations(originalConstellation);
				updateConstellationText();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.match_regular_layout_gender:// 选择性别
			new AlertDialog.Builder(context)
					.setTitle("请选择匹配性别")
					.setItems(genderOptions,
							new MatchRegularSexDialogListener(
									MatchRegularSexAgeSchoolActivity.this))
					.show();
			break;
		case R.id.match_regular_layout_age:// 选择年龄
			// The age picker opens only when StringUtils.isEmptyDate returns false for the
			// profile's city-name value; otherwise a prompt asks the user to fill in their own
			// age, and its buttons go to MatchRegularSexAgeSchoolCallback.
			if(StringUtils.isEmptyDate(ElevenApplication.getUserProfile().getCityName()))
			{
				messageDialog = new MessageDialog2(context,
						R.style.MessageDialogStyle,
						"这样好么？你自己还没填生日呢，完善自己的年龄信息才可以设定匹配年龄段哦~");
				messageDialog.setTitleText("");
				messageDialog.setConfirmText("马上去");
				messageDialog.setCancelText("算了吧");
				messageDialog
						.setListener(new MatchRegularSexAgeSchoolCallback(
								MatchRegularSexAgeSchoolActivity.this));
				messageDialog.show();
			}else{
				Intent intent = new Intent();
				intent.setClass(MatchRegularSexAgeSchoolActivity.this,
						SelectAgeActivity.class);
				// Hands the picker the currently displayed range, and request code 10 routes its
				// result to the age branch of onActivityResult.
				intent.putExtra("age", ageText.getText().toString());
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.anim_slide_in_bottom, 0);
			}
			break;
		case R.id.match_regular_layout_school:// 选择同校
			new AlertDialog.Builder(context)
					.setTitle("请选择匹配区域")
					.setItems(areaOptions,
							new MatchRegularSchoolDialogListener(MatchRegularSexAgeSchoolActivity.this))
					.show();
			break;
		case R.id.match_regular_layout_constellation://星座
			Intent constellationIntent = new Intent(MatchRegularSexAgeSchoolActivity.this,
					SelectConstellationActivity.class);
			// May be null when no signs are stored; the extra is put either way, and request code
			// 20 routes the answer back.
			constellationIntent.putExtra("constellation", selectedConstellations);
			if (selectedConstellations!=null) {
				
				Log.v(TAG, "传递给星座选择界面的数组共有"+selectedConstellations.length+"个值");
				for (int i = 0; i < selectedConstellations.length; i++) {
					Log.v(TAG, "位置在"+i+"处的值为："+selectedConstellations[i]);
				}
			}else{
				Log.v(TAG, "传递给星座选择界面的数组为空值");
			}
			startActivityForResult(constellationIntent, 20);
			break;
		case R.id.match_regular_layout_distance://距离
			new AlertDialog.Builder(context).setTitle("请选择距离")
			.setItems(distanceOptions, new MatchRegularDistanceDialogListener(MatchRegularSexAgeSchoolActivity.this))
			.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout must be set before initViews finds views, and initViews
		// must run before loadSettings writes labels into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_regular_set_all);
		initViews();
		loadSettings();
		registerMatchReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// matchReceiver is non-null only after registerMatchReceiver ran in onCreate, so this
		// unregisters exactly what was registered.
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			Log.d("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key goes through the same save-and-finish path as the back button, and
		// super.onKeyDown is not called for it.
		case KeyEvent.KEYCODE_BACK:
			Log.v(TAG, "22222222222");
			goBack();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
