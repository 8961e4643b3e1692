/*
 * Runs the first step of a scripted chat guide: it shows a fixed sample profile and one
 * full-screen background image with the other layers hidden, then after one second posts message 1
 * to a GuideChatHandler holding this activity. The six dialog fields hold the step dialogs;
 * finishGuide closes whichever exist, sets the user's new_guide field to 1, turns vibration on and
 * finishes. While alive the activity listens for the match-success broadcast, and between onResume
 * and onStop ElevenApplication.guideChatOneActivity points to it.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.ImageGridDialog;
import com.selnevio.eleven.dialog.ThreeImageDialogA;
import com.selnevio.eleven.dialog.ThreeImageDialogB;
import com.selnevio.eleven.dialog.ThreeImageDialogC;
import com.selnevio.eleven.dialog.ThreeImageDialogD;
import com.selnevio.eleven.dialog.ThreeImageDialogE;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;

/**
 * 向导一，聊天第一步
 */
public class GuideChatOneActivity extends BaseActivity {
	String tag2 = "GuideChatOneActivity";

	private BitmapFactory.Options bitmapOptions = null;
	private ImageView avatarView = null;
	private ImageView photoView = null;
	private TextView nameView = null;
	RelativeLayout rootLayout = null;
	ImageView imageOne = null;
	ImageView imageTwo = null;
	ImageView imageThree = null;
	ImageView imageFour = null;
	private MatchSuccessReceiver matchReceiver = null;

	ThreeImageDialogD chatStepOne = null;
	ThreeImageDialogE chatStepTwo = null;
	ThreeImageDialogA chatStepThree = null;
	ThreeImageDialogC chatStepFour = null;
	ThreeImageDialogB chatStepFive = null;
	ImageGridDialog chatStepSix = null;

	Handler handler3 = new GuideChatHandler(GuideChatOneActivity.this); // 在主线程中创建

	private void setupViews() {
	}

	/**
	 * Decodes at inSampleSize 2, so a 720x1280 drawable comes out as 360x640, a quarter of the
	 * pixels; the options object is built once and reused on every later call.
	 */
	void loadImage(int resId, ImageView imageView) {
		if (bitmapOptions == null) {
			bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inSampleSize = 2;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, bitmapOptions);
		imageView.setImageBitmap(bitmap);
	}

	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		// Created once and reused, so onDestroy unregisters the same instance registered here.
		if (matchReceiver == null)
			matchReceiver = new MatchSuccessReceiver();
		registerReceiver(matchReceiver, filter);
	}

	final void finishGuide() {
		if (chatStepOne != null)
			chatStepOne.close();
		if (chatStepTwo != null)
			chatStepTwo.close();
		if (chatStepThree != null)
			chatStepThree.close();
		if (chatStepFour != null)
			chatStepFour.close();
		if (chatStepFive != null)
			chatStepFive.close();

		if (chatStepSix != null)
			chatStepSix.close();
		
		// Sets new_guide to 1 for the current user id only after every open step dialog has been
		// closed.
		ElevenApplication.database.updateUserField(ElevenApplication.userId, "new_guide", 1);
		ElevenApplication.getUserProfile().setVibrateOn(true);

		finish();
		overridePendingTransition(R.anim.slide_in_bottom_alpha, R.anim.slide_out_bottom_alpha);
	}

	/**
	 * @param context
	 * @return 屏幕高度像素
	 */
	public int getScreenHeight(Context context) {
		// 获取当前屏幕
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the application context's display metrics, so the result is in raw pixels
		// whichever context is passed.
		dm = context.getApplicationContext().getResources().getDisplayMetrics();

		return dm.heightPixels;
	}

	/**
	 * 图片适应屏幕大小
	 * 
	 * @param imageView
	 * @param context
	 */
	public void fitImageToScreen(ImageView imageView, Context context) {
		int imageWidth = 0;
		int imageHeight = 0;
		android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int screenWidth = getScreenWidth(context);
		int screenHeight = getScreenHeight(context);
		imageWidth = screenWidth;
		// Scales the screen width to a 720x1280 aspect. On 1080x1920, height is 1080*1280/720 =
		// 1920, not below the screen, so the image is 1080x1920.
		imageHeight = screenWidth * 1280 / 720;
		if (imageHeight >= screenHeight) {
			params.width = imageWidth;
			params.height = imageHeight;
		} else {
			// Too short to cover the screen, so height is pinned to it and width derived: on
			// 720x1500, 1280 < 1500, so height 1500 and width 1500*720/1280 = 843 after integer
			// division, wider than the screen.
			imageHeight = screenHeight;
			imageWidth = screenHeight * 720 / 1280;
			params.width = imageWidth;
			params.height = imageHeight;
		}
		imageView.setLayoutParams(params);
	}

	/**
	 * @param context
	 * @return 屏幕宽度像素
	 */
	public int getScreenWidth(Context context) {
		// 获取当前屏幕
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();

		return dm.widthPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_chat_one);

		nameView = (TextView) findViewById(R.id.user_info_name_text);
		nameView.setText("女生（射手座.文科）");
		photoView = (ImageView) findViewById(R.id.user_avatar_image);
		photoView.setImageResource(R.drawable.girl_one);
		photoView.setVisibility(View.VISIBLE);
		avatarView = (ImageView) findViewById(R.id.user_info_avatar_image);
		avatarView.setImageResource(R.drawable.guidemale);

		rootLayout = (RelativeLayout) findViewById(R.id.chat_guide_layout);
		imageOne = (ImageView) findViewById(R.id.image_one);
		// Sizes imageOne to cover the screen before its bitmap is decoded into it.
		fitImageToScreen(imageOne, this);
		loadImage(R.drawable.pic_one, imageOne);

		imageTwo = (ImageView) findViewById(R.id.image_two);
		imageFour = (ImageView) findViewById(R.id.image_four);
		imageThree = (ImageView) findViewById(R.id.image_three);

		setupViews();

		// These display sizes are only logged; sizing of imageOne comes from fitImageToScreen.
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		LogUtils.logWarn(tag2 + "  getDefaultDisplay", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);

		// Only imageOne starts visible; the root layout and images two and three start hidden.
		rootLayout.setVisibility(View.INVISIBLE);
		imageTwo.setVisibility(View.INVISIBLE);
		imageOne.setVisibility(View.VISIBLE);
		imageThree.setVisibility(View.INVISIBLE);

		// Message what=1 reaches handler3 after 1000 ms on the main thread, where the handler was
		// created.
		handler3.sendEmptyMessageDelayed(1, 1000);

		registerMatchReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageOne.setBackgroundResource(0);
		imageTwo.setBackgroundResource(0);
		imageFour.setBackgroundResource(0);
		System.gc();

		// matchReceiver is non-null only once registerMatchReceiver has run in onCreate, so this
		// undoes exactly that registration.
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consuming Back keeps the back key from closing the guide; other keys get the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on resume and cleared on stop, so the static reference is non-null only between
		// those callbacks.
		ElevenApplication.guideChatOneActivity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.guideChatOneActivity = null;
	}

}
