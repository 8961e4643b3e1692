/*
 * Handles the three buttons of the kick action dialog. Button -3 only dismisses it. Buttons -2 and
 * -1 both dismiss it, record kickAction (2 or 1), reset the global kickCounter, and then either
 * open the kick-reason picker or submit like flag 0 at once. LikeTask later reads kickAction to
 * choose the next screen.
 */
package com.selnevio.eleven.baseactivity;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MatchActionDialog;
import com.selnevio.eleven.dialog.MatchActionListener;
import com.selnevio.eleven.dialog.RadioChoiceDialog;
import com.selnevio.eleven.utils.LogUtils;

class KickDialogListener implements MatchActionListener {
    final BaseChatActivity activity;

    KickDialogListener(BaseChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAction(MatchActionDialog dialog, int button) {
        switch (button){
            case -3:
                activity.actionDialog.dismiss();
                LogUtils.logInfo("BaseChatActivity", "333333333");
                break;
            case -2:
                LogUtils.logInfo("BaseChatActivity", "333333333");
                activity.actionDialog.dismiss();
                activity.kickAction =2;
                ElevenApplication.kickCounter = 0;
                LogUtils.logInfo("BaseChatActivity", "剩余踢人次数："+activity.kickText.getText().toString());
                // The kick label's text from index 4 onward is parsed as an int. Only a value of 8
                // opens the reason dialog, whose ReasonSelectListener carries the flow on; any
                // other value submits straight away. Text of four characters or fewer, or
                // non-digits after them, throws here.
                if(Integer.parseInt(activity.kickText.getText().toString().substring(4, activity.kickText.getText().toString().length()))==8){
                	LogUtils.logInfo("BaseChatActivity", "弹窗选择踢人理由");
                	activity.choiceDialog = new RadioChoiceDialog(activity.context, R.style.BeautyDialog, new ReasonSelectListener(activity));  
                    activity.choiceDialog.show();
                }else{
                	// Like flag 0 with reason 0, because no reason was picked.
                	activity.submitLike(activity.context, activity.chatId, 0, 0);
                }
                break;
            // Same path as -2 except kickAction 1, which makes LikeTask open MainActivity instead
            // of MainSlidingMenu.
            case -1:
            	LogUtils.logInfo("BaseChatActivity", "333333333");
            	activity.kickAction = 1;
            	activity.actionDialog.dismiss();
            	ElevenApplication.kickCounter = 0;
            	LogUtils.logInfo("BaseChatActivity", "剩余踢人次数："+activity.kickText.getText().toString());
            	if(Integer.parseInt(activity.kickText.getText().toString().substring(4, activity.kickText.getText().toString().length()))==8){
            		LogUtils.logInfo("BaseChatActivity", "弹窗选择踢人理由");
            		activity.choiceDialog = new RadioChoiceDialog(activity.context, R.style.BeautyDialog, new ReasonSelectListener(activity));  
            		activity.choiceDialog.show();
            	}else{
            		activity.submitLike(activity.context, activity.chatId, 0, 0);
            	}
                break;
        }
    }
}
