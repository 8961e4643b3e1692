/*
 * Shows a match-found dialog over the activity on top of the app's stack when a match-success
 * broadcast arrives. It acts only when the main activity is gone, cityStatus is 0, appState is not
 * 4 and the stack is not empty. It also stays silent when MainActivity is the top entry.
 * cityStatus serves as a one-dialog guard: it is raised here and reset to 0 by MatchDialogListener
 * when a button is pressed. The dialog field is shared with that listener so the listener can
 * dismiss it.
 */
package com.selnevio.eleven.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;

import java.util.Iterator;

public class MatchSuccessReceiver extends BroadcastReceiver{
    
    private final String tag = "MatchSucessReceive";
    MessageDialog2 dialog = null;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.selnevio.eleven.match.success.tips")) {    //匹配成功
            LogUtils.logInfo(tag, "---推送来的-------------已经匹配成功了------------MatchSucessReceive-----"+(ActivityStack.getActivities().size() > 0 ? ActivityStack.getActivities().get(ActivityStack.getActivities().size()-1) : "null"));
            LogUtils.logInfo(tag, "context="+context.toString());
            LogUtils.logInfo(tag, "ElevenApplication.mAppMainActivity == null???"+(ElevenApplication.mainActivity==null?"是":"否"));
            LogUtils.logInfo(tag, "ElevenApplication.mIntReceiveCount="+ElevenApplication.cityStatus);
            LogUtils.logInfo(tag, "ElevenApplication.mAppState="+ElevenApplication.appState);
            if(ElevenApplication.mainActivity == null && ElevenApplication.cityStatus==0 && (ElevenApplication.appState!=4) && ActivityStack.getActivities().size() > 0){
                // Raised before the scan, so a second broadcast that arrives while the dialog is
                // open fails the cityStatus == 0 check.
                ElevenApplication.cityStatus = ElevenApplication.cityStatus + 1;
                Iterator iterator = ActivityStack.getActivities().iterator();
                while(iterator.hasNext()){
                    Activity ac = (Activity)iterator.next();
                    LogUtils.logInfo(tag, ac.getClass()+"");
                    
                    if(!iterator.hasNext() && ac.getClass().equals(MainActivity.class)){
                        // Undoes the raise because no dialog will be shown, so later broadcasts
                        // can still get through.
                        ElevenApplication.cityStatus = ElevenApplication.cityStatus - 1;
                        return;
                    }
                }
                //在栈顶的Activity上显示dialog
                showMatchDialog((Context) ActivityStack.getActivities().get(ActivityStack.getActivities().size()-1), intent);
            }
        }
    }


    /**
     * A missing chatId defaults to 0, and missing strings appear as the text "null" in the dialog
     * message.
     */
    private void showMatchDialog(Context context, Intent intent){
        int chatid = intent.getIntExtra("chatId", 0);
        String schoolCampus = intent.getStringExtra("schoolCampus");
        String userName = intent.getStringExtra("userName");
        String place = intent.getStringExtra("place");
        
        dialog = new MessageDialog2(context, R.style.Custom_Dialog, schoolCampus+"\n"+userName+"\n"+place);
        dialog.setTitleText("匹配到啦！");
        dialog.setConfirmText("现在就去");
        dialog.setCancelText("留在此页");
        dialog.setListener(new MatchDialogListener(this,context,chatid));
        dialog.show();
    }

}
