/*
 * Handles the report submit button. With no network it shows the network-unavailable string.
 * Otherwise it requires a non-empty school name and starts a ReportSchoolTask with one string
 * built from the activity's longitude, latitude, school name and location detail.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

class ReportSubmitClickListener implements View.OnClickListener {
    final ReportSchoolLocationActivity activity;

    ReportSubmitClickListener(ReportSchoolLocationActivity paramReportSchoolLocationActivity) {
        this.activity = paramReportSchoolLocationActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (!WebUtils.isNetworkAvailable(activity.context)) {
            ToastUtils.showToast(activity.context, activity.context.getResources().getString(R.string.network_unavailable));
            return;
        } else {
            String schoolName = activity.editSchoolName.getText().toString();
            String locationDetail = activity.editLocationDetail.getText().toString();
            if (StringUtils.isNotEmpty(schoolName)) {
                // Fields are joined by "&&" in the order longitude, latitude, name, detail, for
                // example "120.1&&30.2&&A&&", where an empty detail leaves a trailing separator.
                new ReportSchoolTask(activity).execute(activity.longitude + "&&" + activity.latitude + "&&" + schoolName + "&&" + locationDetail);
            } else {
                ToastUtils.showToast(activity.context, "请输入学校名称");
            }
        }
    }
}
