/*
 * Forwards each tap on its view to WebviewActivity.share, which is the only thing the listener
 * does.
 */
package com.selnevio.eleven.activity;

import android.view.View;

/**
 * 分享按钮监听器
 */
class WebviewBackClickListener implements View.OnClickListener
{
    // 主Activity
    private final WebviewActivity activity;

    WebviewBackClickListener(WebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share();
    }
}
