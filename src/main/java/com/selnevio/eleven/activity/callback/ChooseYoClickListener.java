package com.selnevio.eleven.activity.callback;

import android.view.View;

class ChooseYoClickListener implements View.OnClickListener {

    final YoListAdapter activity;
    private ViewHolder item;
    private int position;

    public ChooseYoClickListener(YoListAdapter activity,
                                 ViewHolder item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item != null && item.frontView.isClickable()) {
            activity.flipViews.add(item.flipView);
            activity.frontViews.add(item.frontView);
            activity.backViews.add(item.backView);
            activity.startFrontAnimation(activity.flipViews.size() - 1, true, position, item);
            if (activity.animStates.length > position) {
                activity.animStates[position] = 1;
            }
            item.frontView.setClickable(false);
            item.backView.setClickable(false);
        }
    }
}
