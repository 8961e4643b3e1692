/*
 * Maps a choice in the school area dialog onto originalArea and sets areaText to a fixed label.
 * Any other value returns early without logging.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.util.Log;

class MatchRegularSchoolDialogListener implements DialogInterface.OnClickListener {

    final MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity;

    MatchRegularSchoolDialogListener(MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity) {
        this.matchRegularSexAgeSchoolActivity = matchRegularSexAgeSchoolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List position and stored code differ: position 0 stores 2, position 1 stores 1, and
        // position 2 stores 0. If the dialog list is reordered, these pairs must change with it.
        if (which == 2) {
            matchRegularSexAgeSchoolActivity.originalArea = 0;
            matchRegularSexAgeSchoolActivity.areaText.setText("全国匹配");
        } else if (which == 0) {
            matchRegularSexAgeSchoolActivity.originalArea = 2;
            matchRegularSexAgeSchoolActivity.areaText.setText("只配同校");
        } else if (which == 1) {
            matchRegularSexAgeSchoolActivity.originalArea = 1;
            matchRegularSexAgeSchoolActivity.areaText.setText("同城高校");
        } else {
            return;
        }
        Log.v("MatchRegularSetActivity", "targetSchool----" + matchRegularSexAgeSchoolActivity.originalArea);
    }
}
