/*
 * Confirms the chosen sex. A selectedSex of 0 shows a prompt, and no network shows the
 * network-unavailable string. Otherwise a SelectSexTask starts with userId,
 * ElevenApplication.currentCity and the selected value.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

class SelectSexConfirmListener implements View.OnClickListener {
    final RegisterSelectSexActivity activity;

    SelectSexConfirmListener(RegisterSelectSexActivity paramRegisterSelectSexActivity) {
        this.activity = paramRegisterSelectSexActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (activity.selectedSex == 0) {
            ToastUtils.showToast(activity.context, "请选择性别！");
            return;
        } else {
            if (!WebUtils.isNetworkAvailable(activity.context)) {
                ToastUtils.showToast(activity.context, activity.context.getResources().getString(R.string.network_unavailable));
                return;
            } else {
                // SelectSexTask reads these by index as uid, token and gender, for example {"42",
                // token, "2"} for female.
                new SelectSexTask(activity).execute(new String[]{ElevenApplication.userId + "", ElevenApplication.currentCity, activity.selectedSex + ""});
            }
        }

    }
}
