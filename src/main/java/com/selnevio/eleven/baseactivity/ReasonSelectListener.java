/*
 * Keeps the two radio groups of the kick-reason dialog mutually exclusive and schedules the chosen
 * reason. Clearing the other group fires this listener again; updatingRadio marks that nested call
 * so it is ignored. The chosen text is mapped to an index by the activity and posted to
 * chatHandler as message 54, with that index in arg1, after 1000 ms.
 */
package com.selnevio.eleven.baseactivity;

import android.os.Message;
import android.widget.RadioGroup;

import com.selnevio.eleven.dialog.OnRadioCheckedListener;
import com.selnevio.eleven.utils.LogUtils;

class ReasonSelectListener implements OnRadioCheckedListener {
    final BaseChatActivity activity;

    ReasonSelectListener(BaseChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRadioChecked(RadioGroup group, int id) {
        // An id of -1 comes from a cleared group and skips the clearing step.
        if (group != null && id > -1 && !activity.updatingRadio) {
            if (group == activity.choiceDialog.getFirstGroup()) {
            	activity.updatingRadio = true;
            	activity.choiceDialog.getSecondGroup().clearCheck();
            	activity.updatingRadio = false;
            } else if (group == activity.choiceDialog.getSecondGroup()) {
            	activity.updatingRadio = true;
            	activity.choiceDialog.getFirstGroup().clearCheck();
            	activity.updatingRadio = false;
            }
        }
        // The nested call made during clearCheck sees updatingRadio true and sends nothing; the
        // outer call resets the flag first, so only it schedules the message.
        if (!activity.updatingRadio) {
            LogUtils.logInfo("BaseChatActivity", "选择的踢人理由为:"+activity.choiceDialog.getCheckedText(id));
            String reasonText = activity.choiceDialog.getCheckedText(id);
    		int flag = activity.indexOfReason(reasonText);
            Message delayMsg = Message.obtain();
    		delayMsg.what = 54;
    		delayMsg.arg1 = flag;
    		activity.chatHandler.sendMessageDelayed(delayMsg, 1000);
    		LogUtils.logInfo("BaseChatActivity", "发送延时消息");
        }
    }
}
