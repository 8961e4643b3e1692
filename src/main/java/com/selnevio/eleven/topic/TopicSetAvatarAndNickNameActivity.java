/*
 * A screen for the forum nickname, avatar and anonymity switch. onCreate fills the views from the
 * stored user profile and attaches listeners that are defined elsewhere. showSharePopup offers
 * camera or album. The picture comes back to onActivityResult: request 20 (album) or 21 (camera)
 * writes it to a file and starts TopicCropAvatar with request 22. A 22 result then sends the
 * cropped file to AvatarUploadTask. The back key and exitActivity both hide the keyboard before
 * finishing.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 论坛头像与昵称设置：昵称(最多10字)上传，头像拍照/相册选取后裁剪上传，匿名开关。
 */
public class TopicSetAvatarAndNickNameActivity extends BaseActivity {
	/**
	 * The activity itself, used as the context for toasts.
	 */
	Context context = this;
	EditText nicknameEdit = null;
	/**
	 * Stays empty unless the profile already has a nickname.
	 */
	String nickName = "";
	CompoundButton hideNameSwitch = null;
	ImageView avatarView = null;
	ImageLoader imageLoader = ElevenApplication.imageLoader;
	DisplayImageOptions imageOptions = null;
	Dialog progressDialog = null;
	InputMethodManager inputMethodManager = null;
	/**
	 * Read from the "isFromBbsList" extra and 0 when it is absent; 1 makes exitActivity play the
	 * zoom transition.
	 */
	private int fromBbsList = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_set_avatar);
		fromBbsList = getIntent().getIntExtra("isFromBbsList", 0);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initDisplayOptions();
		imageOptions = displayOptions;

		TextView titleText = (TextView) findViewById(R.id.include_title_layout_middle_text);
		titleText.setText("论坛头像和昵称");
		findViewById(R.id.include_title_layout_left_btn).setOnClickListener(
				new FinishClickListener(this));
		avatarView = (ImageView) findViewById(R.id.activity_topic_set_avatar_image);
		avatarView.setOnClickListener(new HideKeyboardClickListener(this));
		nicknameEdit = (EditText) findViewById(R.id.activity_topic_set_avatar_nick);
		nicknameEdit.addTextChangedListener(new NickNameTextWatcher(this));
		findViewById(R.id.activity_topic_set_avatar_submit).setOnClickListener(
				new SaveNickNameClickListener(this));
		findViewById(R.id.activity_topic_set_avatar_mobie_change).setOnClickListener(
				new AvatarOldUserLoginListener(this));
		hideNameSwitch = (CompoundButton) findViewById(R.id.switch_hide_name);

		UserProfile2 user = ElevenApplication.getUserProfile();
		if (StringUtils.isNotEmpty(user.getNickname())) {
			nickName = user.getNickname();
			nicknameEdit.setText(nickName);
			// Puts the cursor after the prefilled nickname instead of before it.
			nicknameEdit.setSelection(nickName.length());
		}
		// The avatar address is read from getHometown. When it is empty, a default head is chosen
		// by gender: 2 gives the red drawable and any other value gives the blue one.
		if (StringUtils.isNotEmpty(user.getHometown())) {
			imageLoader.displayImage(StringUtils.toLargeImageName(user.getHometown()), avatarView,
					imageOptions, new AvatarImageLoadListener(this));
		} else {
			avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					user.getGender() == 2 ? R.drawable.avatar_default_red
							: R.drawable.avatar_default_blue));
		}
		// 与 HideNameCheckedListener 相同：选中时存 "0"，存 "1" 时不选中
		String hideName = ElevenApplication.database.getValue("hide_name");
		// A null value, or any value other than "1", leaves the switch checked.
		hideNameSwitch.setChecked(!(hideName != null && hideName.equals("1")));
		// The listener is attached after setChecked, so setting the initial state does not trigger
		// it.
		hideNameSwitch.setOnCheckedChangeListener(new HideNameCheckedListener(this));
	}

	/**
	 * 底部弹出拍照/相册/取消
	 */
	void showSharePopup() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.buttom_popup, null);
		// The last argument makes the popup focusable, so it receives touches and the back key.
		PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Button cameraButton = (Button) popupView.findViewById(R.id.btn_change_nickname);
		cameraButton.setText("拍照");
		cameraButton.setOnClickListener(new TakePhotoClickListener(this, popupWindow));
		Button albumButton = (Button) popupView.findViewById(R.id.btn_recovery_nickname);
		albumButton.setText("从相册选择");
		albumButton.setOnClickListener(new PickPhotoClickListener(this, popupWindow));
		popupView.findViewById(R.id.btn_cancel).setOnClickListener(
				new CancelClickListener(this, popupWindow));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation((View) findViewById(R.id.activity_topic_set_avatar_main),
				Gravity.BOTTOM, 0, 0);
	}

	void exitActivity() {
		// Uses the edit field's window token so the keyboard closes before the screen goes away.
		inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
		finish();
		// The transition has to come right after finish to replace the default exit animation.
		if (fromBbsList == 1)
			overridePendingTransition(R.anim.zoomin, R.anim.animation_homepage_out);
	}

	/**
	 * 20 相册、21 拍照：图片存到 bbsAvatarPhotoDir 后交给 TopicCropAvatar(请求 22)；22 裁剪结果上传。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result is ignored for every request code, including the crop.
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == 20 || requestCode == 21) {
			// The file name joins the current time in seconds with ElevenApplication.userId.
			String picName = System.currentTimeMillis() / 1000L + ElevenApplication.userId + ".jpg";
			File picFile = FileUtils.createFile(PathConfig.bbsAvatarPhotoDir, picName);
			try {
				if (requestCode == 20) {
					// Album: copies the picked Uri's content into the file in 8 KB chunks until
					// read reports the end.
					InputStream in = getContentResolver().openInputStream(data.getData());
					try {
						OutputStream out = new FileOutputStream(picFile);
						try {
							byte[] buffer = new byte[8192];
							int n;
							while ((n = in.read(buffer)) > 0)
								out.write(buffer, 0, n);
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
				} else {
					// Camera: the bitmap from the "data" extra is written as JPEG at quality 100.
					Bitmap photo = (Bitmap) data.getExtras().get("data");
					OutputStream out = new FileOutputStream(picFile);
					try {
						photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
					} finally {
						out.close();
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing extra, logs the error, shows a toast and
				// returns before cropping.
				LogUtils.logInfo("TopicSetAvatarAndNickName", "保存图片出错：" + e);
				ToastUtils.showToast(context, "该文件不存在");
				return;
			}
			Intent intent = new Intent(this, TopicCropAvatar.class);
			intent.putExtra("picPath", picFile.getPath());
			intent.putExtra("picName", picName);
			intent.putExtra("decodeOption", 1);
			startActivityForResult(intent, 22);
		} else if (requestCode == 22) {
			// Only a result with action "Crop" uploads the file named by "picpath_cutted"; any
			// other result is ignored.
			if ("Crop".equals(data.getStringExtra("action"))) {
				new AvatarUploadTask(this).execute(data.getStringExtra("picpath_cutted"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exitActivity so the keyboard is hidden and the transition applied, and
		// returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
