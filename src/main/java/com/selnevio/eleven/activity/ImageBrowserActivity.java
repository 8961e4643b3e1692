/*
 * Displays a full-screen, swipeable set of photos passed in the intent, with a position counter
 * and either a share or a delete icon. onCreate binds the views and their click listeners, makes
 * this activity the page listener, then loadIntentData reads the photo list and start position,
 * picks the icon, builds the ImageBrowserAdapter and jumps to the start page; that order matters
 * because loadIntentData uses the views bound earlier. onPageSelected keeps the counter current,
 * Back or onClick closes the screen, and saveBitmap writes a bitmap to a fixed folder as JPEG.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.ImageBrowserAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.ScrollViewPager;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 展示大图页面
 */
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ScrollViewPager viewPager; // 页面布局中包含一ViewPager控件
	private int photoCount; // 图片计数
	ImageBrowserAdapter adapter; // 适配器
	int currentPosition; // 当前位置
	private ArrayList photos; // 存储图片信息
	private Context context = this;
	private final String tag3 = "ImageBrowserActivity";
	private MatchSuccessReceiver matchReceiver = null;
	private TextView countText = null;
	private Button saveButton = null; // 关闭大图
	private ImageView shareIcon = null;
	private ImageView deleteIcon = null;
	protected ImageLoader imageLoader2 = ElevenApplication.imageLoader;
	/**
	 * Set only when the intent carries a non-null delete extra.
	 */
	private boolean deleteEnabled; // 是否能删除图片

	/**
	 * photos starts as an empty list until loadIntentData replaces it with the intent's list.
	 */
	public ImageBrowserActivity() {
		photos = new ArrayList();
		deleteEnabled = false;
	}

	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null)
			matchReceiver = new MatchSuccessReceiver();
		registerReceiver(matchReceiver, filter);
	}

	private void loadIntentData() {
		currentPosition = getIntent().getIntExtra("position", 0);
		photos = getIntent().getStringArrayListExtra("photos");

		// Exactly one of the two icons ends up visible: delete when the extra is present and
		// non-null, share otherwise.
		if (getIntent().hasExtra("delete") && getIntent().getStringExtra("delete") != null) {
			// 支持删除操作时，显示删除图标
			deleteEnabled = true;
			deleteIcon.setVisibility(View.VISIBLE);
			shareIcon.setVisibility(View.GONE);

		} else {
			// 显示分享按钮
			shareIcon.setVisibility(View.VISIBLE);
			deleteIcon.setVisibility(View.GONE);
		}
		LogUtils.logInfo(tag3, "mPhotos-----------" + photos);

		// With an empty list, position 0 passes the check below and becomes -1, so the counter
		// reads 0/0.
		photoCount = photos.size();
		// Positions past the last photo are clamped to the last index. For example, position 9
		// with 5 photos becomes 4.
		if (currentPosition >= photoCount) {
			currentPosition = photoCount - 1;
		}

		if (getIntent().hasExtra("hide_num") && getIntent().getBooleanExtra("hide_num", false)) {
			countText.setVisibility(View.GONE);
		} else {
			// The counter is one-based: position 2 of 5 photos shows 3/5.
			countText.setText((currentPosition + 1) + "/" + photoCount);
		}
		adapter = new ImageBrowserAdapter(context, photos, imageLoader2);
		viewPager.setAdapter(adapter); // 为viewPager设置适配器
		// false jumps straight to the page without a scroll animation.
		viewPager.setCurrentItem(currentPosition, false); // 将指定图片显示在ViewPager中
	}

	protected void bindViews() {
		viewPager = (ScrollViewPager) findViewById(R.id.view_pager); // 获取ViewPager控件
		countText = (TextView) findViewById(R.id.count_text);
		saveButton = (Button) findViewById(R.id.save_button);
		// Each clickable view gets its own listener holding this activity.
		saveButton.setOnClickListener(new ImageBrowserCloseListener(this));
		shareIcon = (ImageView) findViewById(R.id.share_icon);
		shareIcon.setOnClickListener(new ImageBrowserSaveListener(this));
		deleteIcon = (ImageView) findViewById(R.id.delete_icon);
		deleteIcon.setOnClickListener(new ImageBrowserConfirmListener(this));
	}

	/**
	 * Creates the folder if needed and writes str.jpg at JPEG quality 100; returns true once the
	 * stream opened and compress ran, false if the file could not be opened, while an IOException
	 * from createNewFile goes to the caller.
	 */
	public boolean saveBitmap(Bitmap mBitmap, String str) throws IOException {

		File foder = new File("/sdcard/DCIM/Eleven/");
		boolean success = false;
		if (!foder.exists()) {
			foder.mkdirs();
		}

		File mFile = new File("/sdcard/DCIM/Eleven/" + str + ".jpg");
		mFile.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(mFile);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			success = true;
			// The toast reports the folder, not the full file path.
			ToastUtils.showToast(ImageBrowserActivity.this, "图片以保存至：" + foder.toString());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Flush and close each have their own try, so a failed flush still lets close run.
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;

	}

	protected void bindPageListener() {
		viewPager.setOnPageChangeListener(this); // 为ViewPager绑定滑动监听器
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/*
	 * （事件回调）
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		LogUtils.logInfo(tag3, "onClick--------------" + v);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);

		bindViews();

		bindPageListener();

		loadIntentData();

		// 注册广播
		registerMatchReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// imageLoader2 is the shared loader from ElevenApplication, so this empties the memory
		// cache for every screen using it.
		if (imageLoader2 != null) {
			imageLoader2.clearMemoryCache();
		}

		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes directly and returns true, so the default back handling does not also run.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		currentPosition = arg0;
		countText.setText((currentPosition + 1) + "/" + photoCount);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.imageBrowserActivity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.imageBrowserActivity = null;
	}
}
