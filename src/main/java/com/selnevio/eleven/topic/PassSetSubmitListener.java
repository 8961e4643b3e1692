/*
 * Checks the forum credential typed on the setup screen and starts a PassSetTask with it.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

/**
 * 提交
 */
class PassSetSubmitListener implements View.OnClickListener
{

	final TopicPassSetActivity activity;

	PassSetSubmitListener(TopicPassSetActivity topicpasssetactivity)
	{
		activity = topicpasssetactivity;
	}

	@Override
	public void onClick(View view)
	{
		if (!WebUtils.isNetworkAvailable(activity.context))
		{
			ToastUtils
					.showToast(activity.context, activity.context.getResources().getString(R.string.no_net));
			return;
		}
		String s = activity.inputEdit.getText().toString();
		// The checks run in order: network, then empty, then fewer than 6 characters. So "abcde"
		// gets the length toast, while "abcdef" is submitted.
		if (!StringUtils.isNotEmpty(s))
			ToastUtils
					.showToast(activity.context, "请输入凭证！");
		else if (activity.inputEdit.length() < 6)
		{
			ToastUtils.showToast(activity.context,
					"论坛凭证不不能少于6位！！");
		} else
		{
			new PassSetTask(activity).execute(new String[] { s });
		}
	}
}
