/*
 * Marks male in RegisterSelectSexActivity: it checks the male box, unchecks the female box and
 * sets selectedSex to 1; SelectSexConfirmListener refuses the value 0.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final RegisterSelectSexActivity activity;

    MaleClickListener(RegisterSelectSexActivity paramRegisterSelectSexActivity) {
        this.activity = paramRegisterSelectSexActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.maleCheckBox.setChecked(true);
        activity.femaleCheckBox.setChecked(false);
        activity.selectedSex = 1;
    }
}
