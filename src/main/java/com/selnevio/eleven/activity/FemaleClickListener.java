/*
 * Marks female in RegisterSelectSexActivity: it unchecks the male box, checks the female box and
 * sets selectedSex to 2, the value SelectSexConfirmListener later sends as gender.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class FemaleClickListener implements View.OnClickListener {
    final RegisterSelectSexActivity activity;

    FemaleClickListener(RegisterSelectSexActivity paramRegisterSelectSexActivity) {
        this.activity = paramRegisterSelectSexActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.maleCheckBox.setChecked(false);
        activity.femaleCheckBox.setChecked(true);
        activity.selectedSex = 2;
    }
}
