/*
 * Forwards every click on its view to openSchoolLocation of the ReportSchoolLocationActivity it
 * was built with, with no checks of its own.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class ReportLocateClickListener implements View.OnClickListener {
    final ReportSchoolLocationActivity activity;

    ReportLocateClickListener(ReportSchoolLocationActivity paramReportSchoolLocationActivity) {
        this.activity = paramReportSchoolLocationActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.openSchoolLocation();
    }
}
