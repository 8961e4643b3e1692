/*
 * Starts the approval submission when the submit button is tapped, but only while activity.step is
 * 0 and a photo path is set. step is raised before the task starts, so repeated taps do nothing
 * until VocationApproveSubmitTask sets it back to 0.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * 提交按钮监听器
 */
class VocationApproveSubmitClickListener implements View.OnClickListener
{
    // 主Activity
    private final VocationApproveSubmitInformationActivity activity;

    VocationApproveSubmitClickListener(VocationApproveSubmitInformationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.step == 0)
        {
            if (StringUtils.isNotEmpty(activity.photoPath))
            {
                activity.step++;
                VocationApproveSubmitTask srt = new VocationApproveSubmitTask(activity);
                srt.execute("");
            }
            else
            {
                ToastUtils.showToast(activity.context, "请先上传图片");
            }
        }
    }
}
