/*
 * Handles a tap on a row's title bar by adding the row's views to the adapter's flip lists and
 * starting the front animation on the newest entry. It then sets the row's animation slot to 1 and
 * makes the row unclickable.
 */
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
        // Checking isClickable stops repeat taps: the first tap makes titleBar and rootView
        // unclickable, so later taps do nothing until something else re-enables them.
        if (item != null && item.titleBar.isClickable()) {
            activity.flipViews.add(item.root);
            activity.frontViews.add(item.titleBar);
            activity.backViews.add(item.rootView);
            activity.startFrontAnimation(activity.flipViews.size() - 1, true, position, item);
            // The length check leaves mAnimPosition alone for positions past the array's end.
            if (activity.mAnimPosition.length > position) {
                activity.mAnimPosition[position] = 1;
            }
            item.titleBar.setClickable(false);
            item.rootView.setClickable(false);
        }
    }
}
