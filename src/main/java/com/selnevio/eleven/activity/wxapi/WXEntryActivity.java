/*
 * An empty subclass: all of its behavior comes from WXCallbackActivity.
 */
package com.selnevio.eleven.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
