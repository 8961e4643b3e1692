/*
 * Converts the gender dialog choice into originalGender and updates genderText. Any other value
 * returns early with no log.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 性别选项: 0 "和同性聊", 1 "和异性聊", 2 "性别不限"
 */
class MatchRegularSexDialogListener implements DialogInterface.OnClickListener {

    final MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity;

    MatchRegularSexDialogListener(MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity) {
        this.matchRegularSexAgeSchoolActivity = matchRegularSexAgeSchoolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position and stored value differ: position 2 stores 0, and position 0 stores the user's
        // own selfGender.
        if (which == 2) {
            matchRegularSexAgeSchoolActivity.originalGender = 0;
            matchRegularSexAgeSchoolActivity.genderText.setText("性别不限");
        } else if (which == 0) {
            matchRegularSexAgeSchoolActivity.originalGender = matchRegularSexAgeSchoolActivity.selfGender;
            matchRegularSexAgeSchoolActivity.genderText.setText("和同性聊");
        } else if (which == 1) {
            // The opposite gender is derived from selfGender: 1 gives 2, and any other value gives
            // 1. For example, selfGender 2 stores 1.
            matchRegularSexAgeSchoolActivity.originalGender = (matchRegularSexAgeSchoolActivity.selfGender == 1) ? 2 : 1;

            matchRegularSexAgeSchoolActivity.genderText.setText("和异性聊");
        } else {
            return;
        }
        Log.v("MatchRegularSetActivity", "targetGender----" + matchRegularSexAgeSchoolActivity.originalGender);
    }
}
