// Stands in for Umeng share's SocializeListeners: the listener a share reports to.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		/** status 200 means the share was posted. */
		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}
}
