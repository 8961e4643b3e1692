/*
 * Closes the web screen with a slide-right transition. When activity.where is non-empty, it first
 * opens MessageListActivity, so a screen reached that way returns to the message list.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

/**
 * 返回按钮监听器
 */
class WebviewMessageListListener implements View.OnClickListener
{
    // 主Activity
    private final WebviewActivity activity;

    WebviewMessageListListener(WebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (StringUtils.isNotEmpty(activity.where))
        {
            // 跳转到消息列表
            Intent i = new Intent(activity, MessageListActivity.class);
            activity.startActivity(i);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.pushin_fromleft,
                R.anim.pushout_toright);
    }
}
