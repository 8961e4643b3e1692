/*
 * Turns a tap in the campus dialog into a CampusInfoTask for the chosen entry. The tapped index
 * selects a map in the activity's schoolList, and that map's "campus_id" value, as a string, is
 * the task's only argument.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * 校区选择对话框点击监听器
 * 
 */
class CampusPickListener implements DialogInterface.OnClickListener {
    final SchoolLocationActivity activity;

    CampusPickListener(SchoolLocationActivity paramSchoolLocationActivity) {
        this.activity = paramSchoolLocationActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The dialog index is used directly as the schoolList index, so both must be in the same
        // order.
        new CampusInfoTask(activity).execute(new String[]{((HashMap<String, Object>) this.activity.schoolList
                .get(paramInt)).get("campus_id").toString()});
    }
}
