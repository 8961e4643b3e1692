/*
 * Lets the user share the app on six platforms to earn 糖豆. onCreate sets the share text, wires
 * each platform row and loads each platform's last share time from the database, and
 * showRecentShareBadges marks which platforms were already shared today. A tap starts the Umeng
 * share with a separate listener object per platform, each given this activity. goBack returns
 * RESULT_OK only when shouldReturnResult is set.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 分享应用赚糖豆：每个平台每天第一次分享成功可领糖豆（SharePointsTask）。
 * 调用方以 100/111 请求码打开时，分享成功后返回 RESULT_OK。
 */
public class SystemShareActivity extends BaseActivity implements View.OnClickListener {
	Activity activity = this;
	/** 1 朋友圈, 2 微信, 3 QQ空间, 4 人人, 5 新浪微博, 6 QQ */
	int shareType = 0;
	/** 各平台最近一次分享的时间（秒），下标为 shareType-1 */
	List<Integer> shareTimes = new ArrayList<Integer>();
	/**
	 * Starts false. When true, goBack sets RESULT_OK before finishing.
	 */
	boolean shouldReturnResult = false;
	UMSocialService socialService;

	private static final int[] ROW_IDS = { R.id.share_weixin_circle, R.id.share_weixin, R.id.share_qzone,
			R.id.share_renren, R.id.share_sina, R.id.share_qq };
	private static final int[] BADGE_IDS = { R.id.share_badge_1, R.id.share_badge_2, R.id.share_badge_3,
			R.id.share_badge_4, R.id.share_badge_5, R.id.share_badge_6 };
	/**
	 * Parallel to ROW_IDS and BADGE_IDS: index i belongs to platform number i+1.
	 */
	private final TextView[] badges = new TextView[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_share);
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		socialService.setShareContent("校园里的你，一起来" + getString(R.string.app_name) + "认识新朋友吧！");

		((ImageView) findViewById(R.id.title_back)).setOnClickListener(this);
		findViewById(R.id.share_sugar_rules).setOnClickListener(new SugarRulesClickListener(this));
		// Index i wires row i and reads the key "share_time_" + (i + 1), so shareTimes.get(0) is
		// platform 1 and so on up to key share_time_6.
		for (int i = 0; i < 6; i++) {
			findViewById(ROW_IDS[i]).setOnClickListener(this);
			badges[i] = (TextView) findViewById(BADGE_IDS[i]);
			shareTimes.add(ElevenApplication.database.getUserInt(ElevenApplication.userId, "share_time_" + (i + 1)));
		}
		showRecentShareBadges();
	}

	/**
	 * 今天已经分享过的平台显示“今日已分享”，其余显示可领糖豆
	 */
	void showRecentShareBadges() {
		// Builds the start of today in the device's time zone. The hour, minute and second are set
		// to zero, and the division by 1000 drops the remaining milliseconds, giving seconds
		// comparable with the stored share times.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		long start = today.getTimeInMillis() / 1000;
		for (int i = 0; i < 6; i++) {
			// A share at 08:00 today is at or after start and shows 今日已分享. One at 23:59 yesterday,
			// or a stored 0 for never shared, shows +糖豆.
			if (shareTimes.get(i) >= start) {
				badges[i].setText("今日已分享");
			} else {
				badges[i].setText("+糖豆");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The first three cases set shareType before starting the share. The QQ case uses
		// postShare rather than directShare.
		switch (v.getId()) {
		case R.id.title_back:
			goBack();
			break;
		case R.id.share_weixin_circle:
			shareType = 1;
			socialService.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareWeChatSuccessListener(this));
			break;
		case R.id.share_weixin:
			shareType = 2;
			socialService.directShare(this, SHARE_MEDIA.WEIXIN, new ShareWeChatRetryListener(this));
			break;
		case R.id.share_qzone:
			shareType = 3;
			socialService.directShare(this, SHARE_MEDIA.QZONE, new ShareCompleteListener(this));
			break;
		case R.id.share_renren:
			socialService.directShare(this, SHARE_MEDIA.RENREN, new ShareTypeFourListener(this));
			break;
		case R.id.share_sina:
			socialService.directShare(this, SHARE_MEDIA.SINA, new ShareTypeFiveListener(this));
			break;
		case R.id.share_qq:
			socialService.postShare(this, SHARE_MEDIA.QQ, new SharePlatformToastListener(this));
			break;
		default:
			break;
		}
	}

	private void goBack() {
		// Only when shouldReturnResult is set does the caller receive RESULT_OK. Otherwise it gets
		// whatever result was set before, by default RESULT_CANCELED.
		if (shouldReturnResult) {
			setResult(RESULT_OK);
		}
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it takes the same path as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
