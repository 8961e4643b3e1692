/*
 * Main-thread message handler for PersonalInformationActivity: what 0 refreshes the list, -2 is
 * passed on to updateViews, -11 closes the page through saveAndExit, and any other code is
 * ignored.
 */
package com.selnevio.eleven.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PersonalInfoHandler extends Handler {

	final PersonalInformationActivity activity;

	PersonalInfoHandler( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch ( msg.what ) {

		case 0:
			activity.updateList();
			break;
		case -2:
			activity.updateViews(msg.what);
			break;
		case -11:
			Log.v( "PersonalInformationActivity", "获取得到的id不合法或者不存在，开始关闭个人主页页面" );
			activity.saveAndExit();
			break;
		default:
			break;
		}
	}
}
