/*
 * Click handler whose only effect is closing the PopupWindow given to its constructor, which must
 * be non-null because onClick dereferences it without a check.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final TopicListActivity activity;
    private final PopupWindow popupWindow;

    PopupDismissClickListener(TopicListActivity topicListActivity, PopupWindow popupWindow) {
        this.activity = topicListActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
