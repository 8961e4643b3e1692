/*
 * Shows one web page in a WebView, taking the address from a url extra or else from the intent's
 * data URI. initViews must run before initWebView, which strips the browser link prefix,
 * URL-decodes the rest and loads it only when the scheme is http or https. Back first walks the
 * WebView history; with none left, it starts SystemHomePagerActivity.
 */
package com.selnevio.eleven.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;

import java.net.URLDecoder;

public class WebViewNewUrlActivity extends BaseActivity {

	private ImageView backButton = null;
	private ImageView rightButton = null;
	private TextView titleText = null;

	ProgressBar progressBar = null;
	WebView webView = null;

	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewurl_main);
		initViews();
		initWebView();
	}

	/**
	 * 加载控件初始化
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title);
		rightButton = (ImageView) findViewById(R.id.share);

		titleText.setText("新页面");

		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(new WebViewNewUrlBackListener(this));

		rightButton.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.new_url_progressbar);

		webView = (WebView) findViewById(R.id.new_url_web_view);

		Bundle extras = getIntent().getExtras();

		// The url extra wins over the data URI; with neither, url stays empty and nothing loads.
		if (extras != null && extras.containsKey("url")) {
			url = extras.getString("url");
		} else {
			Uri uri = getIntent().getData();
			if (uri != null) {
				url = uri.toString();
			}
		}

	}

	/**
	 * WebView 配置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();// 获得WebViewSettings对象
		webSettings.setJavaScriptEnabled(true);// 允许JavaScript执行
		webSettings.setSupportZoom(true);

		webView.requestFocus();
		webView.setWebViewClient(new ContentWebViewClient(progressBar));

		// Removes the prefix wherever it occurs and decodes escapes, so "%3A%2F%2F" becomes "://"
		// before the scheme check.
		url = URLDecoder.decode(url.replace("comseemeelevenactivity://browser?url=", ""));
		if (isWebUrl(url)) {
			webView.loadUrl(url);// 装载指定的URL
		}
	}

	/**
	 * 仅允许 http/https 网址
	 */
	private static boolean isWebUrl(String value) {
		if (value == null) {
			return false;
		}
		// Surrounding spaces are trimmed before parsing; a value with no scheme gives null, which
		// matches neither string.
		String scheme = Uri.parse(value.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Starts the home page and then still lets the default back handling run.
				Intent intent = new Intent(this, SystemHomePagerActivity.class);
				startActivity(intent);
			}
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
