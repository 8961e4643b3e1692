/*
 * Closes SchoolLocationActivity. When fromMain is set, it also starts SystemHomePagerActivity with
 * the "Setting" extra. The left-to-right slide animation is applied in both cases.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 点击事件监听器：关闭页面
 * 
 */
class SchoolLocationCloseListener implements View.OnClickListener {
    final SchoolLocationActivity activity;

    SchoolLocationCloseListener(SchoolLocationActivity paramSchoolLocationActivity) {
        this.activity = paramSchoolLocationActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
        if (activity.fromMain) {
            Intent intent = new Intent(activity.context, SystemHomePagerActivity.class);
            intent.putExtra("Setting", "Setting");
            activity.startActivity(intent);
            activity.finish();
        }
        activity.overridePendingTransition(
                R.anim.pushin_fromleft,
                R.anim.pushout_toright);
    }
}
