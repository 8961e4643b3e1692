/*
 * Handles the message dialog on the match settings screen. Value -1 opens
 * PersonalInformationActivity for the current user with a slide-left transition, and any other
 * value does nothing. The extras carry the current user id as uid and this activity's class name
 * as fromclass.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class MatchRegularSexAgeSchoolCallback implements MessageDialogListener {

    final MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity;

    MatchRegularSexAgeSchoolCallback(MatchRegularSexAgeSchoolActivity matchRegularSexAgeSchoolActivity) {
        this.matchRegularSexAgeSchoolActivity = matchRegularSexAgeSchoolActivity;
    }

    @Override
    public void onButtonClick(MessageDialog2 arg0, int arg1) {
        switch (arg1) {
            case -1: {

                Intent intent = new Intent(matchRegularSexAgeSchoolActivity.context, PersonalInformationActivity.class);
                intent.putExtra("uid", ElevenApplication.userId);
                intent.putExtra("fromclass", "MatchRegularSexAgeSchoolActivity");
                matchRegularSexAgeSchoolActivity.startActivity(intent);
                matchRegularSexAgeSchoolActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
            break;
        }

    }
}
