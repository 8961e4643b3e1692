/*
 * Applies a choice from the distance dialog. Index 0 or 1 becomes originalDistance, and the label
 * is taken from distanceOptions at the same index. Any other value returns early, leaving both
 * untouched and skipping the log.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.util.Log;

class MatchRegularDistanceDialogListener implements DialogInterface.OnClickListener {

    final MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity;

    MatchRegularDistanceDialogListener(MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity) {
        this.matchRegularSexAgeSchoolActivity = matchRegularSexAgeSchoolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Here the list index and the stored value are the same; for example, picking item 1
        // stores 1.
        if (which == 0) {
            matchRegularSexAgeSchoolActivity.originalDistance = 0;
            matchRegularSexAgeSchoolActivity.distanceText.setText(matchRegularSexAgeSchoolActivity.distanceOptions[0]);
        } else if (which == 1) {
            matchRegularSexAgeSchoolActivity.originalDistance = 1;
            matchRegularSexAgeSchoolActivity.distanceText.setText(matchRegularSexAgeSchoolActivity.distanceOptions[1]);
        } else {
            return;
        }
        Log.v("MatchRegularSetActivity", "targetdistance----" + matchRegularSexAgeSchoolActivity.originalDistance);
    }
}
