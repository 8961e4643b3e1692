/*
 * Second page of the school approval flow. It receives school_id and campus_id from the
 * select-school page, lets the user pick a photo through a bottom popup, and saves the returned
 * image into PathConfig.vocationApprovePicDir before showing it. onCreate binds views first and
 * then reads the extras. photoPath stays null until an image is saved, and request 25 sets it back
 * to null. Back opens a new select-school page, where the earlier choices start over.
 */
package com.selnevio.eleven.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.ui.blur.GalleryImageSaver;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.selectphoto.PhotoPicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VocationApproveSubmitInformationActivity extends BaseActivity {

	private final String tag = "VocationApproveSubmitInformationActivity";

	Context context = this;
	
	/**
	 * 返回按钮
	 */
	private ImageView backButton = null;

	/**
	 * 步骤图标
	 */
	private ImageView step1Icon = null;
	private ImageView step2Icon = null;
	private ImageView step3Icon = null;

	/**
	 * 图片
	 */
	private ImageView photoView = null;

	/**
	 * 步骤描述文本
	 */
	private TextView step1Text = null;
	private TextView step2Text = null;
	private TextView step3Text = null;
	
	/**
	 * 提交按钮
	 */
	private TextView submitText = null;

	/**
	 * 弹窗
	 */
	Dialog photoDialog = null;

	/**
	 * 学校ID
	 */
	int schoolId = -1;

	/**
	 * 校区ID
	 */
	int campusId = -1;

	/**
	 * 照片路径
	 */
	String photoPath = null;

	/**
	 * 图片选择步骤数
	 */
	int step = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocation_approve_submit_information);

		initViews();
		readIntentExtras();

	}

	// 返回事件回调，统一控制
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnToSelectSchool();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


	// 初始化布局
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new SubmitClickListener(this));

		// 步骤一
		step1Icon = (ImageView) findViewById(R.id.step_1_icon);
		step1Icon.setImageResource(R.drawable.step_2_icon);
		step1Text = (TextView) findViewById(R.id.step_1_text);
		step1Text.setText("step1");

		// 步骤二
		step2Icon = (ImageView) findViewById(R.id.step_2_icon);
		// Moves the highlight to step two; steps one and three use the step_2_icon drawable.
		step2Icon.setImageResource(R.drawable.step_1_icon_highlight);
		step2Text = (TextView) findViewById(R.id.step_2_text);
		step2Text.setText("step2");

		// 步骤三
		step3Icon = (ImageView) findViewById(R.id.step_3_icon);
		step3Icon.setImageResource(R.drawable.step_2_icon);
		step3Text = (TextView) findViewById(R.id.step_3_text);
		step3Text.setText("step3");

		// 图片
		photoView = (ImageView) findViewById(R.id.photo);
		// Photo and submit clicks go to separate listener classes, each given this activity.
		photoView.setOnClickListener(new VocationApproveImageClickListener(this));

		// 提交按钮
		submitText = (TextView) findViewById(R.id.submit_information);
		submitText.setOnClickListener(new VocationApproveSubmitClickListener(this));
	}

	// 读取上一个页面传递的Extras数据
	private void readIntentExtras() {
		// Expects the launching intent to carry extras; getInt returns 0 for a missing key, not
		// the -1 the fields start with.
		Bundle bundle = getIntent().getExtras();

		// 学校ID
		schoolId = bundle.getInt("school_id");

		// 校区ID
		campusId = bundle.getInt("campus_id");
	}

	// 弹窗-选择照片的来源
	final void showPhotoPicker() {
		// 通过layoutInflater将选择图片的布局载入
		LayoutInflater layoutInflateer = LayoutInflater.from(context);
		View inflaterView = layoutInflateer.inflate(R.layout.photo_option, null);

		// 封装一个popup图片选择的弹窗
		final PopupWindow popupWindow = new PopupWindow(inflaterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		if (!(popupWindow.isShowing())) {

			Button cameraButton = (Button) inflaterView.findViewById(R.id.camera);
			Button galleryButton = (Button) inflaterView.findViewById(R.id.gallery);
			Button cancelButton = (Button) inflaterView.findViewById(R.id.cancel);

			// 打开相机
			cameraButton.setOnClickListener(new CameraOptionClickListener(this, popupWindow));

			// 打开相册
			galleryButton.setOnClickListener(new GalleryOptionClickListener(this, popupWindow));

			// 取消按钮
			cancelButton.setOnClickListener(new PopupDismissClickListener(this, popupWindow));

			popupWindow.setAnimationStyle(R.style.MenuPopupAnimationDefault);
			// Each option listener above was given this same popupWindow instance.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Anchored to the choose_photo_btn view at the bottom of the screen with no offset.
			popupWindow.showAtLocation((View) findViewById(R.id.choose_photo_btn), Gravity.BOTTOM, 0, 0);
		}
	}

	
	// 返回到学校选择界面
	final void returnToSelectSchool() {
		// Starts a fresh select-school activity without extras, so its province, school and campus
		// ids begin at -1 again.
		Intent intent = new Intent(context, VocationApproveSelectSchoolActivity.class);
		startActivity(intent);
		finish();
	
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	// 处理图片选择Activity返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK is ignored, leaving the current photo as it was.
		if (resultCode == BaseActivity.RESULT_OK) {
			switch (requestCode) {
			// Requests 20 and 21 share one save path, and a null data intent saves nothing.
			case 20:
			case 21:

				if (data != null) {
					// The name is the current time in whole seconds plus userId; e.g. 5,999 ms and
					// userId 42 give 5 + 42 = 47, so "47.jpg".
					String path = new StringBuilder(String.valueOf((System.currentTimeMillis() / 1000L + ElevenApplication.userId))).append(".jpg")
							.toString(); //图片命名方式
					// The directory string and the name are joined exactly as they are, with no
					// separator added here.
					String smallPath = new StringBuilder(String.valueOf(PathConfig.vocationApprovePicDir)).append(path).toString();
					File imageFile = FileUtils.createFile(PathConfig.vocationApprovePicDir, path);
					try {
						GalleryImageSaver.saveImage(context, data, imageFile);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed save leaves the switch, keeping the previous photoPath and
						// image.
						break;
					}

					// photoPath is recorded only when saving succeeded.
					photoPath = smallPath;
					LogUtils.logInfo(tag, "small_path=====" + smallPath);

					try {
						// EXIF orientation and date are only logged; the bitmap is shown as
						// loaded, without rotation.
						ExifInterface exifInterface = new ExifInterface(imageFile.getPath());
						LogUtils.logInfo(tag, "result=====" + exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)); //横竖
						LogUtils.logInfo(tag, "date=====" + exifInterface.getAttribute(ExifInterface.TAG_DATETIME)); //图片的时间

						// Reads the saved file back through smallPath; if an exception is thrown
						// here, photoPath is already set while the view keeps its old image.
						Bitmap bitmap = PhotoPicker.loadBitmap(smallPath);
						photoView.setImageBitmap(bitmap);
						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				break;
			case 25:
				// Clears the chosen photo and puts the take_photo_btn placeholder back.
				photoPath = null;
				photoView.setImageBitmap(null);
				photoView.setImageResource(R.drawable.take_photo_btn);
				break;
			default:
				break;
			}
		}
	}

}
