/*
 * Shows a news page in a WebView with a title bar and a share button, but only when the user id is
 * above zero. onCreate calls initPushAndLogin, then runs loadContent and registerMatchReceiver
 * only for a logged-in user. loadContent fills url, title and the share fields from the local
 * message table when where is "push", otherwise from intent extras. When a push message is not
 * stored locally, it starts WebviewMessageSyncTask. onResume cancels the notification for
 * messageId and publishes this instance in ElevenApplication.webviewActivity, and onStop clears
 * it.
 */
package com.selnevio.eleven.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

/**
 * 新闻webview界面
 * 
 */
public class WebviewActivity extends BaseActivity {

	private final String tag = "WebviewActivity";
	
	Context context = this;

	private WebView webView = null;
	ProgressBar progressBar = null;

	private String url = ""; // 当前网址
	private String title = ""; //标题
	String shareTitle = ""; //分享标题
	String shareImage = ""; //分享图片
	String shareContent = ""; //分享的内容
	private String hasShare = "";  //是否可以分享
	String where = ""; //从哪里进入内容页
	int messageId = 0; //消息ID

	private ImageView backButton = null; //返回按钮
	private TextView titleText = null;  //标题
	private ImageView shareButton = null; //分享按钮

	// 接收广播
	private MatchSuccessReceiver matchReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_main);

		initPushAndLogin(context);

		// With userId 0 or below no page loads and no receiver is registered, so onDestroy finds
		// nothing to unregister.
		if (ElevenApplication.userId > 0) {
			loadContent();
			registerMatchReceiver();
		}
	}

	/**
	 * 注册广播
	 */
	private void registerMatchReceiver() {
		IntentFilter matchIntentFilter = new IntentFilter();
		matchIntentFilter.addAction("com.selnevio.eleven.match.success.tips");
		// Reuses an existing receiver object instead of creating a second one.
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, matchIntentFilter);
	}

	// 按键回调事件，统一处理了
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back event is handled here, and repeats from a held key go to the default
		// handling. When opened from a push, where is non-empty and MessageListActivity is started
		// before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (StringUtils.isNotEmpty(where)) {
				Intent intent = new Intent(this, MessageListActivity.class);
				startActivity(intent);
			}

			finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	// Activity退出时
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// matchReceiver is non-null only after registerMatchReceiver ran, so this unregisters
		// exactly what was registered.
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	/**
	 * 分享按钮点击
	 */
	final void share(){
		// The share fields start as empty strings and are passed as they stand at the time of the
		// tap.
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("share_url", url);
		intent.putExtra("share_title", shareTitle);
		intent.putExtra("share_img", shareImage);
		intent.putExtra("share_content", shareContent);
		intent.putExtra("share_view", "true");
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_top, 0);
	}

	/**
	 * 加载控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadContent() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		// Push launches are recognised by where equal to "push"; any other value, or none, takes
		// the extras path below.
		if (intent.hasExtra("where") && intent.getStringExtra("where").equals("push")) {
			LogUtils.logInfo(tag, "从推送进入，where为" + intent.getStringExtra("where"));
			where = intent.getStringExtra("where");

			if (intent.hasExtra("mid")) {
				messageId = intent.getIntExtra("mid", 0);
				LogUtils.logInfo(tag, "消息的ID为：" + messageId);
			}

			// Looks the message up by user and message id; without a mid extra messageId stays 0.
			Cursor cursor = ElevenApplication.database.queryMessage(ElevenApplication.userId, messageId);
			if (cursor != null && cursor.getCount() > 0) {
				LogUtils.logInfo(tag, "在本地数据表中找到该新闻，目标消息id为：" + messageId);
				title = "精选新闻";
				LogUtils.logInfo(tag, "新闻标题为：" + title);

				try {
					// Only the first row is read, and the finally block closes the cursor whether
					// or not reading throws.
					if (cursor.getCount() > 0 && cursor.moveToNext()) {
						shareTitle = cursor.getString(cursor.getColumnIndex("title"));
						shareImage = cursor.getString(cursor.getColumnIndex("image"));
						shareContent = cursor.getString(cursor.getColumnIndex("abst"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

			} else {
				// An empty cursor is closed here before the network fetch starts.
				if (cursor != null) {
					cursor.close();
				}
				LogUtils.logInfo(tag, "本地没有该消息，开始从网络请求数据");
				// Title and share fields stay empty on this path, so the fixed heading is shown
				// and url still loads below.
				new WebviewMessageSyncTask(this).execute(new String[] { "" });
			}
		} else {
			LogUtils.logInfo(tag, "不是从推送进入");
			title = intent.getStringExtra("title");
			
			if (intent.hasExtra("share_title")) {
				shareTitle = intent.getStringExtra("share_title");
			}

			if (intent.hasExtra("share_img")) {
				shareImage = intent.getStringExtra("share_img");
			}

			if (intent.hasExtra("share_content")) {
				shareContent = intent.getStringExtra("share_content");
			}
			
			if (intent.hasExtra("has_share")) {
				hasShare = intent.getStringExtra("has_share");
			}

			if (intent.hasExtra("mid")) {
				messageId = intent.getIntExtra("mid", 0);
			}
		}

		LogUtils.logInfo(tag, "123-------url--" + url + "----share_title---" + shareTitle + "----share_img----" + shareImage
				+ "-----share_content---" + shareContent);

		backButton = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title);
		shareButton = (ImageView) findViewById(R.id.share);
		
		// An empty title falls back to the fixed news heading.
		if (StringUtils.isNotEmpty(title)) {
			titleText.setText(title);
		} else {
			titleText.setText("精选新闻");
		}

		backButton.setImageResource(R.drawable.back);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share_news_icon);

		backButton.setOnClickListener(new WebviewMessageListListener(this));
		shareButton.setOnClickListener(new WebviewBackClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.web_view);

		WebSettings webSettings = webView.getSettings();// 获得WebViewSettings对象
		webSettings.setJavaScriptEnabled(true);
		// progressBar is handed to ContentWebViewClient together with JavaScript being enabled.
		webView.setWebViewClient(new ContentWebViewClient(progressBar));
		webView.loadUrl(url);
	}
	
	// 新闻恢复后清除推送
	@Override
	protected void onResume() {
		// The notification is cancelled on every resume using messageId, which is 0 when no mid
		// extra was read.
		super.onResume();
		// 取消推送通知
		SystemServiceUtils.cancelNotification(context, messageId);
		
		// Set on each resume and cleared in onStop, so other code reaches this page through it
		// only between those two calls.
		ElevenApplication.webviewActivity = this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.webviewActivity = null;
	}
}
