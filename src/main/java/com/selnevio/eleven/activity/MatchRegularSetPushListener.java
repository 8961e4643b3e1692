/*
 * Saves the push switch as push_setting in the setting_clock preferences, 1 when checked and 0
 * when not, and mirrors the same number in the activity's originalValue. commit() writes
 * synchronously, so the value is stored before the method returns.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class MatchRegularSetPushListener implements CompoundButton.OnCheckedChangeListener{

    final MatchRegularSetActivity matchRegularSetActivity;

    MatchRegularSetPushListener(MatchRegularSetActivity matchRegularSetActivity) {
        this.matchRegularSetActivity = matchRegularSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences settings = matchRegularSetActivity.getSharedPreferences("setting_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if (isChecked) {

            editor.putInt("push_setting", 1);
            matchRegularSetActivity.originalValue = 1;
        } else {
            editor.putInt("push_setting", 0);
            matchRegularSetActivity.originalValue = 0;
        }
        editor.commit();
    }
}
