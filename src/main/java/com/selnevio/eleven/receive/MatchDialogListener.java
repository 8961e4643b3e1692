/*
 * Handles the two buttons of the match dialog built by MatchSuccessReceiver. Confirm closes a
 * ChatActivity if it is on top of the activity stack, then opens a chat for the stored chat id
 * with a slide animation, dismisses the dialog and sets appState to 4. Cancel only dismisses the
 * dialog. Both buttons reset cityStatus to 0, which lets the receiver show a dialog again.
 */
package com.selnevio.eleven.receive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;

import java.util.Iterator;

class MatchDialogListener implements MessageDialogListener{
	final MatchSuccessReceiver outer;
    FileEntry chatSession = null;
    Context context;
    int chatId;
    
    public MatchDialogListener(MatchSuccessReceiver outer, Context context, int chatId){
    	this.outer = outer;
    	this.context = context;
    	this.chatId = chatId;
    }
   
    @Override
    public void onButtonClick(MessageDialog2 dialog, int button) {
        switch (button) {
        case DialogInterface.BUTTON_POSITIVE:
            //确定
            Iterator iterator = ActivityStack.getActivities().iterator();
            while(iterator.hasNext()){
                Activity ac = (Activity)iterator.next();
                LogUtils.logInfo("MatchSucessReceive", ac.getClass()+"");
                
                // Only the last element, the top of the stack, is checked, so an open chat screen
                // is replaced rather than stacked under the new one.
                if(!iterator.hasNext() && ac.getClass().equals(ChatActivity.class)){
                    ac.finish();
                }
            }
            
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chatid", chatId); 
            // context must be an Activity because it is cast for the transition on the next line;
            // the receiver passes the activity from the top of the stack.
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_no_move);
            
            outer.dialog.dismiss();
            ElevenApplication.cityStatus = 0;
            ElevenApplication.appState = 4;
            break;
        case DialogInterface.BUTTON_NEGATIVE:
        	//取消
            outer.dialog.dismiss();
            ElevenApplication.cityStatus = 0;
            break;
        }
    }
}
