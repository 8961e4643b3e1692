/*
 * Builds two lookup maps from parallel resource arrays: one from province code to schools, one
 * from school id to campuses. It then runs a three-level pick of province, school and campus
 * through one ListDialog. The step field records which list is open, so onItemSelected reads the
 * tapped position against the right data. Each pick clears the levels below it and opens the next
 * list. Submit goes ahead only when both schoolId and campusId differ from -1, and it hands them
 * to VocationApproveSubmitInformationActivity as the school_id and campus_id extras.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.HandyTextAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.ListDialog;
import com.selnevio.eleven.dialog.OnItemSelectedListener;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学校认证页面--选择学校页面
 */
public class VocationApproveSelectSchoolActivity extends BaseActivity implements View.OnClickListener, OnItemSelectedListener {

	/**
	 * Used both as the log tag and as the whereFrom extra sent to ChatActivity.
	 */
	private final String tag = "VocationApproveSelectSchoolActivity";
	
	/**
	 * Activity上下文
	 */
	private Context context = this;

	/**
	 * 选项弹窗
	 */
	private ListDialog listDialog;

	/**
	 * 返回按钮
	 */
	private ImageView backButton = null;

	/**
	 * 三个步骤步骤图标
	 */
	private ImageView step1Icon = null;
	private ImageView step2Icon = null;
	private ImageView step3Icon = null;

	/**
	 * 三个步骤步骤描述文本
	 */
	private TextView step1Text = null;
	private TextView step2Text = null;
	private TextView step3Text = null;

	/**
	 * 省份选择按钮
	 */
	private TextView provinceText = null;

	/**
	 * 学校选择按钮
	 */
	private TextView schoolText = null;

	/**
	 * 校区选择按钮
	 */
	private TextView campusText = null;

	/**
	 * 提交按钮
	 */
	private TextView submitButton = null;

	/**
	 * 联系客服按钮
	 */
	private TextView serviceText = null;

	/**
	 * 选项弹窗选择的步骤
	 */
	private int step = 0;

	/**
	 * 省份对应的标识id
	 */
	private int provinceId = -1;

	/**
	 * 学校对应的标识id
	 */
	private int schoolId = -1;

	/**
	 * 校区对应的标识id
	 */
	private int campusId = -1;

	/**
	 * 省市地区码
	 */
	private Integer provinceCodes[] = {
		11, 31, 12, 50, // 北京、上海、天津、重庆
        23, 22, 21, // 黑龙江、吉林、辽宁
        37, 14, 61, 13, 41, 42, 43, 46, // 山东、山西、陕西、河北、河南、湖北、湖南、海南
        32, 36, 44, 45, 53, 52, 51, // 江苏、江西、广东、广西、云南、贵州、四川 
        15, 64, 62, 63, 54, 65, // 内蒙古、宁夏、甘肃、青海、西藏、新疆 
        34, 33, 35, // 安徽、浙江、福建
        71, 81, 82, // 台湾、香港、澳门
        400, 100 // 海外、其他 
	};

	/**
	 * 省市名称
	 */
	private String[] provinceNames = { 
		"北京", "上海", "天津", "重庆", "黑龙江", "吉林", "辽宁", "山东", "山西", "陕西", 
		"河北", "河南", "湖北", "湖南", "海南", "江苏", "江西", "广东", "广西", "云南", 
		"贵州", "四川", "内蒙古", "宁夏", "甘肃", "青海", "西藏", "新疆", "安徽", "浙江",
		"福建", "台湾", "香港", "澳门", "海外", "其他"
	};

	/**
	 * 省市学校集合
	 */
	private HashMap schoolsByProvince = null;

	/**
	 * 学校校区集合
	 */
	private HashMap campusesBySchool = null;

	/**
	 * 初始化信息
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.vocation_approve_select_school);

		//读取学校校区数据
		schoolsByProvince = new HashMap();
		campusesBySchool = new HashMap();
		// The six arrays form two parallel groups. Index i of school_province_codes, school_ids
		// and school_names describes one school, and index j of the three campus arrays describes
		// one campus, so each id and name array must be at least as long as its code array.
		int schoolProvinceCodes[] = context.getResources().getIntArray(R.array.school_province_codes);
		int schoolIds[] = context.getResources().getIntArray(R.array.school_ids);
		String schoolNames[] = context.getResources().getStringArray(R.array.school_names);
		int campusSchoolIds[] = context.getResources().getIntArray(R.array.campus_school_ids);
		int campusIds[] = context.getResources().getIntArray(R.array.campus_ids);
		String campusNames[] = context.getResources().getStringArray(R.array.campus_names);
		// Groups schools by province code in resource order; for example codes {11, 11, 31} give
		// 11 -> [first, second] and 31 -> [third]. Keys are boxed Integer values, and the int
		// provinceId boxes the same way on lookup, so later get calls find them.
		for (int i = 0; i < schoolProvinceCodes.length; i++) {
			Integer provinceCode = schoolProvinceCodes[i];
			// Creates the list the first time a code appears; the check below then always finds
			// it, so each school is added exactly once.
			if (!(schoolsByProvince.containsKey(provinceCode)) || schoolsByProvince.get(provinceCode) == null) {
				schoolsByProvince.put(provinceCode, new ArrayList());
			}
			if (schoolsByProvince.containsKey(provinceCode) && schoolsByProvince.get(provinceCode) != null) {
				((ArrayList) schoolsByProvince.get(provinceCode)).add(new SchoolEntry(this, schoolIds[i], schoolNames[i]));
			}
		}
		// Same grouping for campuses, keyed by the owning school id, so showCampusOptions can look
		// them up by schoolId.
		for (int j = 0; j < campusSchoolIds.length; j++) {
			Integer schoolId = campusSchoolIds[j];
			if (!(campusesBySchool.containsKey(schoolId)) || campusesBySchool.get(schoolId) == null) {
				campusesBySchool.put(schoolId, new ArrayList());
			}

			if (campusesBySchool.containsKey(schoolId) && campusesBySchool.get(schoolId) != null) {
				((ArrayList) campusesBySchool.get(schoolId)).add(new SchoolItem(this, campusIds[j], campusNames[j]));
			}
		}

		initViews();
	}

	// 返回事件回调，统一控制
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is always consumed here; returnToLocation decides whether the page actually leaves.
		case KeyEvent.KEYCODE_BACK:
			returnToLocation();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 初始化布局
	 */
	private void initViews(){
		// 头部标题栏的按钮
		backButton = (ImageView) findViewById(R.id.back);
		//省市选择
		provinceText = (TextView) findViewById(R.id.province);
		//学校选择
		schoolText = (TextView) findViewById(R.id.school);
		//校区选择
		campusText = (TextView) findViewById(R.id.campus);
		//提交按钮
		submitButton = (TextView) findViewById(R.id.submit);
		//在线客服按钮
		serviceText = (TextView) findViewById(R.id.service);

		backButton.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		schoolText.setOnClickListener(this);
		campusText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		serviceText.setOnClickListener(this);
		
		//步骤一
		step1Icon = (ImageView) findViewById(R.id.step_1_icon);
		// Highlights step one and gives steps two and three the step_2_icon drawable; the submit
		// page moves the highlight onto step two.
		step1Icon.setImageResource(R.drawable.step_1_icon_highlight);
		step1Text = (TextView) findViewById(R.id.step_1_text);
		step1Text.setText("step1");

		//步骤2
		step2Icon = (ImageView) findViewById(R.id.step_2_icon);
		step2Icon.setImageResource(R.drawable.step_2_icon);
		step2Text = (TextView) findViewById(R.id.step_2_text);
		step2Text.setText("step2");

		//步骤3
		step3Icon = (ImageView) findViewById(R.id.step_3_icon);
		step3Icon.setImageResource(R.drawable.step_2_icon);
		step3Text = (TextView) findViewById(R.id.step_3_text);
		step3Text.setText("step3");
	}

	/**
	 * 创建一个弹窗
	 * @param options 选项集合
	 * @param title 标题
	 */
	private void showOptions(String[] options, String title) {
		// Builds a fresh ListDialog on every call and overwrites listDialog, so returnToLocation
		// only checks the most recent one. Taps come back through onItemSelected because this
		// activity is the listener.
		listDialog = new ListDialog(context);
		listDialog.setTitle(title);
		listDialog.setButtonVisibility(8);
		listDialog.setAdapter(new HandyTextAdapter(context, options));
		listDialog.setListener(this);
		listDialog.show();
		// Once shown, the dialog is not cancelled by the back key or by a touch outside it.
		listDialog.setCancelable(false);
		listDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示学校选项
	 */
	private void showSchoolOptions() {
		// Shows nothing when the province has no schools in the resources, which also covers
		// provinceId still being -1 unless that code appears in the data. Here step becomes 2 only
		// when a list is actually shown.
		if ((schoolsByProvince.containsKey(provinceId)) && (schoolsByProvince.get(provinceId) != null)) {
			// Copies the names in list order, so position n in the dialog is the SchoolEntry at
			// index n, which onItemSelected relies on.
			String[] schoolItems = new String[((ArrayList) schoolsByProvince.get(provinceId)).size()];
			for (int j = 0; j < ((ArrayList) schoolsByProvince.get(provinceId)).size(); j++) {
				schoolItems[j] = ((SchoolEntry) ((ArrayList) schoolsByProvince.get(provinceId)).get(j)).getSchoolName();
			}

			showOptions(schoolItems, "选择学校");
			step = 2;
		}
	}

	/**
	 * 显示校区选项
	 */
	private void showCampusOptions() {
		// Same pattern for the current schoolId's campuses; with schoolId -1 or a school without
		// campuses no dialog opens.
		if ((campusesBySchool.containsKey(schoolId)) && (campusesBySchool.get(schoolId) != null)) {
			String[] campusItems = new String[((ArrayList) campusesBySchool.get(schoolId)).size()];
			for (int j = 0; j < ((ArrayList) campusesBySchool.get(schoolId)).size(); j++) {
				campusItems[j] = ((SchoolItem) ((ArrayList) campusesBySchool.get(schoolId)).get(j)).getSchoolName();
			}

			showOptions(campusItems, "选择校区");
			step = 3;
		}
	}

	/**
	 * 按键事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回上一个页面
		case R.id.back:
			returnToLocation();
			break;
		//弹出省市的下拉选项
		case R.id.province:
			// step must be set before showOptions so the tap that follows is read as a province
			// index.
			step = 1; //步骤1
			showOptions(provinceNames, "选择省市");//显示选项，标题
			break;
		//弹出学校的下拉选项
		case R.id.school:
			// step is set even when showSchoolOptions then finds no list to show.
			step = 2; //步骤2
			showSchoolOptions();//获取学校选择
			break;
		//弹框校区的下拉选项
		case R.id.campus:
			step = 3; //步骤3
			showCampusOptions();//获取校区选项
			break;
		//提交按钮
		case R.id.submit:
			// School is checked before campus, so the higher missing level is reported first.
			// Province needs no check of its own, because schoolId is only taken from a province's
			// list and is reset when the province changes.
			if (schoolId == -1) {
				ToastUtils.showToast(context, "请先选择学校");
			} else if (campusId == -1) {
				ToastUtils.showToast(context, "请先选择校区");
			} else {
				Intent intent = new Intent(this, VocationApproveSubmitInformationActivity.class);
				// These two keys are read back by
				// VocationApproveSubmitInformationActivity.readIntentExtras.
				intent.putExtra("school_id", schoolId);
				intent.putExtra("campus_id", campusId);
				startActivity(intent);
				// This page finishes before the slide animation is applied. The submit page's back
				// key starts a fresh instance, so the picks start over from -1.
				finish();
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		//在线客服按钮
		case R.id.service:
			
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("whereFrom", tag);
			intent.putExtra("username", "系统客服");
			// The chat id is the negated user id, e.g. userId 42 gives chatid -42.
			intent.putExtra("chatid", 0 - ElevenApplication.userId);
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			
			break;
		default:break;
		}
	}

	/**
	 * 下拉选项点击弹窗处理
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(int position) {
		
		//选择省市
		if(step == 1 && position < provinceCodes.length){
			// provinceCodes and provinceNames are index-aligned with 36 entries each, so position
			// 0 gives code 11 together with the first name; the length guard rejects positions
			// past the end.
			provinceId = provinceCodes[position];
			provinceText.setText(provinceNames[position]);
			// A new province drops the school and campus picked under the old one.
			schoolId = -1;
			campusId = -1;
			schoolText.setText("");
			campusText.setText("");
			// Opening the school list right away chains the picks: a province choice leads
			// straight to the schools, and a school choice likewise opens the campuses.
			showSchoolOptions();
		//选择学校
		}else if(step == 2 && position < ((ArrayList) schoolsByProvince.get(provinceId)).size()){
			schoolId = ((SchoolEntry) ((ArrayList) schoolsByProvince.get(provinceId)).get(position)).getSchoolId();
			schoolText.setText(((SchoolEntry) ((ArrayList) schoolsByProvince.get(provinceId)).get(position)).getSchoolName());
			// A new school invalidates any campus picked for the old one.
			campusId = -1;
			campusText.setText("");
			showCampusOptions();
		//选择校区
		}else if(step == 3 && campusesBySchool != null && campusesBySchool.get(schoolId) != null && position < ((ArrayList) campusesBySchool.get(schoolId)).size()){
			campusId = ((SchoolItem) ((ArrayList) campusesBySchool.get(schoolId)).get(position)).getSchoolId();
			campusText.setText(((SchoolItem) ((ArrayList) campusesBySchool.get(schoolId)).get(position)).getSchoolName());
		}
		
		Log.v(tag, "position----"+position);
	}
	
	/**
	 * 返回
	 */
	private void returnToLocation (){
		// Leaves for SchoolLocationActivity only when no list dialog is open; while one is showing
		// this does nothing.
		if (listDialog == null || !listDialog.isShowing()) {
			Intent intent = new Intent(context, SchoolLocationActivity.class);
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}	
	}
}
