/*
 * A small share dialog for forwarding a post. It reads the optional share_url, share_img and
 * share_content extras, with empty strings as defaults. It sets the share text to the content, a
 * space and the address. It then fills a grid through ShareMenuAdapter and handles taps with
 * ShareDialogItemClickListener.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.ShareMenuAdapter;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 转发帖子的分享小窗口：6 个分享平台，分享成功后 ShareRewardTask 领取奖励。
 * extras: share_url, share_img, share_content(可无)
 */
public class TopicTranspondDialogActivity extends BaseActivity {
	Activity activity = this;
	/** 1 朋友圈, 2 微信, 3 QQ空间, 4 人人, 5 新浪微博, 6 QQ */
	int selectedIndex = 0;
	UMSocialService socialService;
	String shareUrl = "";
	private String shareImage = "";
	private String shareContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_transpond_dialog);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each extra replaces its default only when present, so the fields are never null.
			if (extras.getString("share_url") != null)
				shareUrl = extras.getString("share_url");
			if (extras.getString("share_img") != null)
				shareImage = extras.getString("share_img");
			if (extras.getString("share_content") != null)
				shareContent = extras.getString("share_content");
		}
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// With no extras at all, the share text is a single space.
		socialService.setShareContent(shareContent + " " + shareUrl);

		GridView grid = (GridView) findViewById(R.id.activity_share_dialog_gridview);
		grid.setAdapter(new ShareMenuAdapter(this));
		grid.setOnItemClickListener(new ShareDialogItemClickListener(this));
	}
}
