// Stands in for Umeng share's WXCallbackActivity, the screen WeChat returns to after a share. The
// real one hands WeChat's callback intent to the share SDK and closes; the share stand-in has
// already reported the share's result, so this one only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
