/*
 * Handles a tap on the like button. An existing like only shows a toast. A stored first_like of
 * "1" submits the like at once. Otherwise the candy count decides between a prompt to go share and
 * the activity's like dialog.
 */
package com.selnevio.eleven.baseactivity;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class LikeButtonClickListener implements View.OnClickListener{
	final BaseChatActivity activity;

	LikeButtonClickListener(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logInfo("BaseChatActivity", "like对方");
    	int likeFlagMy = ElevenApplication.database.getChatInt(activity.chatId, ElevenApplication.userId, "like_flag");
    	LogUtils.logInfo("BaseChatActivity", "like对方===="+likeFlagMy+"======mBoolLike=="+ activity.hasLiked);
    	// Either source is enough, so a like saved in the database still blocks a repeat even if
    	// hasLiked is false.
    	if(activity.hasLiked||likeFlagMy==1){
    		ToastUtils.showToast(activity.context, "您已经Like对方了！");
    	}else{
    		String firstLike =  ElevenApplication.database.getValue("first_like");
    		if(firstLike!=null && firstLike.equals("1")){
    			activity.submitLike(activity.context, activity.chatId, 1, 0);
    		}else{
    			int candyNum =  ElevenApplication.getUserProfile().getCandyCount();
        		// Only counts 1 to 4 get the share prompt. For example, 3 shows the prompt, while
        		// 0, a negative count or 5 and above fall through to the like dialog.
        		if(candyNum>0 && candyNum<5){
        			activity.messageDialog = new MessageDialog2(activity.context, R.style.BeautyDialog, "要Like糖豆不够了，快去分享11点11分就可以赚糖豆哦~");
                	activity.messageDialog.setTitleText("糖豆都用完了！");
                	activity.messageDialog.setConfirmText("去赚糖豆");
                	activity.messageDialog.setCancelText("不要了吧");
                	activity.messageDialog.setListener(new ShareDialogListener(activity));
                	activity.messageDialog.show();
        		}else{
        			// Any earlier match result dialog is cancelled first; the like dialog itself
        			// appears only while the screen is not hidden.
        			if(activity.resultDialog!=null){
        	    		activity.resultDialog.cancel();
        	    	} 
        			if(!activity.hidden){
        				activity.showLikeDialog();
            		}
        		}
    		}
    	}
	}
}
