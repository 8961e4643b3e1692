/*
 * Handles the old-user login submit button. It checks for a network first, then refuses a name
 * equal to the profile's last-played value, then requires both fields to be non-empty. Only after
 * all of these pass does it start a LoginTask with the name and the credential.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

/**
 * 提交老用户登录
 */
class LoginSubmitListener implements View.OnClickListener {

	final TopicOldUserLoginActivity activity;

	LoginSubmitListener(TopicOldUserLoginActivity topicolduserloginactivity) {
		activity = topicolduserloginactivity;
	}

	@Override
	public void onClick(View view) {
		// The checks run in this order, so with no network only the no-network toast shows, even
		// when both fields are empty.
		if (!WebUtils.isNetworkAvailable(activity.context))
			ToastUtils.showToast(activity.context,
					activity.context.getResources().getString(R.string.no_net));
		else if (activity.inputField.getText().toString()
				.equals(ElevenApplication.getUserProfile().getLastPlayed())) {
			ToastUtils.showToast(activity.context, "当前的用户就是你，没必要再次登录~");
		} else if (StringUtils.isNotEmpty(activity.inputField.getText()
				.toString())
				&& StringUtils.isNotEmpty(activity.secondInputField.getText()
						.toString())) {
			new LoginTask(activity).execute(new String[] { activity.inputField.getText()
					.toString(), activity.secondInputField.getText().toString() });
		} else {
			ToastUtils.showToast(activity.context, "请输入用户名和凭证！");
		}
	}
}
