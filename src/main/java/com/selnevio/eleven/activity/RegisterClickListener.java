/*
 * Handles the register button. With no network it shows the network-unavailable string and stops.
 * Otherwise it reads phone and password from the activity's inputs and starts a RegisterTask with
 * them, or shows a prompt when either is empty.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

/**
 * 注册按钮点击事件监听器
 *
 */
class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (!WebUtils.isNetworkAvailable(activity.context)) {
            ToastUtils.showToast(activity.context, activity.context.getResources().getString(R.string.network_unavailable));
            return;
        } else {
            String phone = activity.phoneInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            if (StringUtils.isNotEmpty(phone)
                    && StringUtils.isNotEmpty(password)) {
                // RegisterTask reads the first argument as the username and the second as the
                // password, so this order matters.
                new RegisterTask(activity).execute(phone, password);
            } else {
                ToastUtils.showToast(activity.context, "请输入用户名和密码！");
            }
        }
    }
}
