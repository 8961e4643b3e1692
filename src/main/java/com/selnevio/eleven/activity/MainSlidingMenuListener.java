/*
 * Update callback for the main sliding menu whose onBbsUpdated does nothing, so board update
 * notifications are ignored.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.task.UpdateCallback;

class MainSlidingMenuListener implements UpdateCallback {
    final MainSlidingMenu mainSlidingMenu;

    MainSlidingMenuListener(MainSlidingMenu mainSlidingMenu) {
        this.mainSlidingMenu = mainSlidingMenu;
    }

    @Override
    public void onBbsUpdated() {

    }
}
