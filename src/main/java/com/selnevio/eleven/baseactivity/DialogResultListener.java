/*
 * Reacts to MessageDialog2 button presses for BaseYoChatActivity. The positive button logs and
 * runs handleBack, the negative button only logs, and any other button index is ignored.
 */
package com.selnevio.eleven.baseactivity;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.utils.LogUtils;

class DialogResultListener implements MessageDialogListener {

    final BaseYoChatActivity a;

    DialogResultListener(BaseYoChatActivity baseyochatactivity) {
        a = baseyochatactivity;
    }

    @Override
    public void onButtonClick(MessageDialog2 messagedialog2, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                LogUtils.logInfo("BaseYoChatActivity", "点击确定，开始返回");
                // handleBack is the same method YoChatBackListener calls for the back button.
                a.handleBack();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                LogUtils.logInfo("BaseYoChatActivity", "点击取消");
                break;
        }
    }
}
