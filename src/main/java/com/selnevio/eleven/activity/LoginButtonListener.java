package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

class LoginButtonListener implements View.OnClickListener {
	
	final LoginActivity loginActivity;
	
	LoginButtonListener(LoginActivity loginActivity){
		this.loginActivity=loginActivity;
	}

	@Override
	public void onClick(View v) {
		// Without a network, only a resource message is shown. Otherwise both fields must pass
		// StringUtils.isNotEmpty before LoginTask starts. The account must come first because the
		// task reads params[0] as the username.
		if (!WebUtils.isNetworkAvailable(loginActivity.context)) {
			ToastUtils
					.show(loginActivity.context, loginActivity.context
							.getResources().getString(R.string.network_unavailable));
		} else {
			String account = loginActivity.accountInput.getText()
					.toString();
			String password = loginActivity.passwordInput.getText()
					.toString();
			if (StringUtils.isNotEmpty(account)
					&& StringUtils.isNotEmpty(password)) {
				LoginTask loginTask = new LoginTask(loginActivity);
				loginTask.execute(new String[] { account, password });
			} else {
				ToastUtils.show(
						loginActivity.context, "请输入用户名和密码！");
			}
		}
	}
}
