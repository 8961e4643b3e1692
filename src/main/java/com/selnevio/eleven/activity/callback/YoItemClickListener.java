/*
 * On a row tap, resets all of the adapter's rows and reports the tapped yo's getSequence() to
 * mListener. The row position is mapped to an mYoList index around mMAXNUM. Taps on unclickable
 * views are ignored.
 */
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
            // Positions above mMAXNUM are shifted down by one, positions below are used as they
            // are, and position mMAXNUM reports nothing. For example, with mMAXNUM 3, position 5
            // reads index 4 and position 2 reads index 2.
            if (position > activity.mMAXNUM) {
                if (activity.mYoList.size() > (position - 1) && activity.mYoList.get(position - 1) != null) {
                    activity.mListener.onPosition(activity.mYoList.get(position - 1).getSequence());
                }
            } else if (position < activity.mMAXNUM) {
                if (activity.mYoList.size() > position && activity.mYoList.get(position) != null) {
                    activity.mListener.onPosition(activity.mYoList.get(position).getSequence());
                }
            }
        }
    }

}
