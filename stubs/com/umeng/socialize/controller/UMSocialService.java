// Stands in for Umeng share's UMSocialService, the object a share screen keeps as socialService
// (UMServiceFactory.getUMSocialService gives it). Nothing is posted anywhere: each share reports onStart and then success
// (status 200) to the listener handed in, so the app's follow-up to a share runs.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class UMSocialService {
	public static final int STATUS_SUCCESS = 200;

	private String shareContent;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	/** Shares to the platform at once (no editor). */
	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		postShare(context, platform, listener);
	}

	/** Shares through the platform's own editor. */
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		listener.onComplete(platform, STATUS_SUCCESS, new SocializeEntity());
	}
}
