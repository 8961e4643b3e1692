/*
 * Asks the server whether both chat partners liked each other and updates the chat screen with the
 * answer. The background step posts the chat id given to execute, and the JSON reply comes back on
 * the UI thread. There it drives the shared BaseChatActivity's result dialog, timer, matched flags
 * and visible controls. A null reply shows the result dialog in state 5; a reply holding "state"
 * shows state 3 before its flags are read.
 */
package com.selnevio.eleven.baseactivity;

import android.os.AsyncTask;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BothLikeCheckTask extends AsyncTask{
	/**
	 * Chat screen whose fields this task reads and writes; the result callback runs on the UI
	 * thread, so it can touch the views directly.
	 */
	final BaseChatActivity activity;

	public BothLikeCheckTask(BaseChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * params[0] is the chat id; the whole JSON payload travels as one form field named "data".
	 */
	protected JSONObject requestBothLikeCheck(String... params) {
		List dataMap = new ArrayList();
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("action", "cq7Qwndi79bYDgkO" );
			dataObject.put("uid", ElevenApplication.userId );
			dataObject.put("token", ElevenApplication.currentCity );
			dataObject.put("chatid", params[0]);
			dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
			// The token is removed only after the payload was serialized into dataMap, so the
			// request still carries it while the log line below does not.
			dataObject.remove("token");
			LogUtils.logInfo("BaseChatActivity", "dataMap---like请求参数-------"+dataObject);
			JSONObject jsonObjectResult = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, activity.context);
			return jsonObjectResult;
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error yields null, which onBothLikeCheckResult handles the same way as no
			// reply at all.
			return null;
		} //try
	}

	protected void onBothLikeCheckResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("BaseChatActivity", "result-----"+result);
		//用于提示匹配结果
        activity.resultDialog = new MatchResultDialog(activity.context, R.style.BeautyDialog,"");
		// A new dialog is built for every result and replaces any earlier one held by the
		// activity; the activity itself receives its button events.
		activity.resultDialog.setListener(activity);
		activity.resultDialog.setCanceledOnTouchOutside(false);
		
		if(result==null){
			// While the activity is hidden, no dialog is shown and the action dialog is left open.
			if(!activity.hidden){
				activity.resultDialog.show();//显示匹配结果
	        	//删除遮罩
				if(activity.actionDialog!=null){
					activity.actionDialog.dismiss();
				}
				activity.resultDialog.showState(5);
			}
    	}else{
    		// Any non-null reply stops the timer, whatever it says.
    		if(activity.timer!=null){
    			activity.timer.cancel();
    		}
			// 网络交互成功
			if (result.has("state")) {
				if(!activity.hidden){
					activity.resultDialog.show();//显示匹配结果
		        	//删除遮罩
					if(activity.actionDialog!=null){
						activity.actionDialog.dismiss();
					}
					activity.resultDialog.showState(3);
				}
				try {
					// A true state with no "both_like_flag" key changes nothing beyond the dialog
					// shown above.
					if (result.getBoolean("state")) {
						if(result.has("both_like_flag")){
							if(result.getBoolean("both_like_flag")){
								// A mutual like is recorded both in memory and in the database,
								// then the matched views replace the like, kick and right-side
								// controls.
								activity.isMatched = true;
								activity.fromMatch = true;
								ElevenApplication.database.markBothLiked(ElevenApplication.userId, activity.chatId);
								activity.bothLikeView.setVisibility(View.VISIBLE);
								activity.extraIcon.setVisibility(View.VISIBLE);
								//隐藏右侧的操作按钮
					    		activity.likeButton.setVisibility(View.GONE);
					    		activity.kickLayout.setVisibility(View.GONE);
					    		activity.rightIcon.setVisibility(View.GONE);
					    		activity.matchedBanner.setVisibility(View.VISIBLE);
								//显示聊天时间
					    		activity.matchedTimeView.setText(StringUtils.formatDistance((int)activity.getElapsedSeconds()));
								activity.chatEnabled = true;
								activity.bothLikeChecked = true;
								ElevenApplication.locationUploader.upload();
								//匹配成功不关闭聊天
							}else{
								//关闭聊天室
								activity.clearChatRecords(ElevenApplication.userId, activity.chatId,  activity.otherUid);
								activity.bothLikeChecked = false;
							}
						}
					}else{//请求不成功
						//关闭聊天室
						activity.clearChatRecords(ElevenApplication.userId, activity.chatId,  activity.otherUid);
						//取消计时器
					    if(activity.timer!=null){
							// Unlike the cancel above, this branch also drops the timer reference
							// so later null checks skip it.
							activity.timer.cancel();
							activity.timer = null;
		                }
						activity.bothLikeChecked = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		// The Object varargs are copied into a String[] so the helper can index them; a non-String
		// argument makes this copy throw ArrayStoreException.
		return requestBothLikeCheck(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onBothLikeCheckResult((JSONObject) result);
	}
}
