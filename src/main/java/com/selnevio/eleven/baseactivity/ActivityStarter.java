/*
 * Adapts a BaseMainSlidingMenu to the ActivityLauncher callback. Each startActivityForResult call
 * goes to the menu with the same intent and request code.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;

import com.selnevio.eleven.activity.callback.ActivityLauncher;

import java.io.Serializable;

public class ActivityStarter implements ActivityLauncher, Serializable {

    final BaseMainSlidingMenu a;

    protected ActivityStarter(BaseMainSlidingMenu basemainslidingmenu) {
        a = basemainslidingmenu;
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        a.startActivityForResult(intent, i);
    }
}
