package com.selnevio.eleven.activity.callback;

import android.view.View;

class YoItemClickListener implements View.OnClickListener {

    final YoListAdapter activity;
    private int position;
    private ViewHolder item;

    public YoItemClickListener(YoListAdapter activity,
                               ViewHolder item, int position) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (v.isClickable()) {
            activity.resetAll();
            if (position > activity.maxNum) {
                if (activity.yoList.size() > (position - 1) && activity.yoList.get(position - 1) != null) {
                    activity.listener.onResult(activity.yoList.get(position - 1).getSequence());
                }
            } else if (position < activity.maxNum) {
                if (activity.yoList.size() > position && activity.yoList.get(position) != null) {
                    activity.listener.onResult(activity.yoList.get(position).getSequence());
                }
            }
        }
    }

}
