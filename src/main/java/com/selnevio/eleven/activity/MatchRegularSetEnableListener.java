/*
 * Enables sameCitySwitch while the watched switch is on and disables it while it is off. It then
 * commits an editor on the setting_clock preferences with no changes put into it.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.widget.CompoundButton;

class MatchRegularSetEnableListener implements CompoundButton.OnCheckedChangeListener{
    final MatchRegularSetActivity matchRegularSetActivity;
    MatchRegularSetEnableListener(MatchRegularSetActivity matchRegularSetActivity) {
        this.matchRegularSetActivity = matchRegularSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isOpen) {
        if (isOpen) {
            matchRegularSetActivity.sameCitySwitch.setEnabled(true);
        } else {
            matchRegularSetActivity.sameCitySwitch.setEnabled(false);
        }
        matchRegularSetActivity.getSharedPreferences("setting_clock", Context.MODE_PRIVATE).edit().commit();
    }
}
