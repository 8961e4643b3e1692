/*
 * Adapts a BaseMainSlidingMenu to the IntentLauncher callback. Each startForResult call goes to
 * the menu's startActivityForResult with the same intent and request code.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;

import com.selnevio.eleven.topic.IntentLauncher;

import java.io.Serializable;

public class TopicActivityStarter implements IntentLauncher, Serializable {

    final BaseMainSlidingMenu a;

    protected TopicActivityStarter(BaseMainSlidingMenu basemainslidingmenu) {
        a = basemainslidingmenu;
    }

    @Override
    public void startForResult(Intent intent, int i) {
        a.startActivityForResult(intent, i);
    }
}
