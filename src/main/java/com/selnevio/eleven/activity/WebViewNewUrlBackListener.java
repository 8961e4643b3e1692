/*
 * Handles the back button of the web page screen. If the web view has history, it goes back one
 * page. Otherwise it opens SystemHomePagerActivity with a slide-right transition and finishes the
 * screen.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

/**
 * 返回按钮监听器
 */
class WebViewNewUrlBackListener implements View.OnClickListener
{

    // 主Activity
    private final WebViewNewUrlActivity activity;

    WebViewNewUrlBackListener(WebViewNewUrlActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        if (activity.webView.canGoBack())
        {
            activity.webView.goBack();
        }
        else
        {
            Intent i = new Intent(activity, SystemHomePagerActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.pushin_fromleft,
                    R.anim.pushout_toright);
            activity.finish();
        }
    }
}
