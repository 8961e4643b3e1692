/*
 * Shows a list of six share platforms for an article. The share_url, share_title, share_img and
 * share_content extras become fields, and from them onCreate sets the Umeng share text. A tapped
 * row is handed to ShareDialogItemClickListener, which gets this activity. The cancel text closes
 * the dialog, and every finish plays the out-to-top animation.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享文章的对话框：列出分享平台，分享成功后 ShareTask 领取糖豆。
 * extras: share_url, share_title, share_img, share_content, share_view
 */
public class DialogActivity extends BaseActivity {
	Activity activity = this;
	Context context = this;
	/** 1 朋友圈, 2 微信, 3 QQ空间, 4 人人, 5 新浪微博, 6 QQ */
	int selectedIndex = 0;
	UMSocialService socialService;
	String shareUrl = "";
	String shareTitle = "";
	String shareImage = "";
	String shareContent = "";

	private ListView platformList;
	private TextView cancelText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_dialog);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each extra replaces its empty-string default only when present, so a missing one
			// adds nothing to the share text instead of the word null.
			if (extras.getString("share_url") != null)
				shareUrl = extras.getString("share_url");
			if (extras.getString("share_title") != null)
				shareTitle = extras.getString("share_title");
			if (extras.getString("share_img") != null)
				shareImage = extras.getString("share_img");
			if (extras.getString("share_content") != null)
				shareContent = extras.getString("share_content");
		}
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Title, then a space, then content and URL with nothing between them. For example, title
		// "A", content "B" and URL "u" give "A Bu".
		socialService.setShareContent(shareTitle + " " + shareContent + shareUrl);

		platformList = (ListView) findViewById(R.id.share_list);
		// The rows appear in the same order as the numbering on selectedIndex, from 朋友圈 down to
		// QQ.
		platformList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "微信朋友圈", "微信好友", "QQ空间", "人人网", "新浪微博", "QQ" }));
		platformList.setOnItemClickListener(new ShareDialogItemClickListener(this));
		cancelText = (TextView) findViewById(R.id.share_cancel);
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Overriding finish gives every close, such as the cancel text, the out-to-top exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.out_to_top);
	}
}
