/*
 * Sends a like (flag "1") or a leave/kick (flag "0") for a chat and applies the reply.
 * onPreExecute shows the shared loading dialog for flag "0". doInBackground takes chat id, flag
 * and reason from the execute arguments and posts them. onPostExecute runs on the UI thread: it
 * dismisses the loader, then on success either clears and leaves the chat, or marks the like with
 * an animation and an award toast. Failure codes "0000004" and "0409001" get their own handling;
 * other codes are ignored.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LikeTask extends AsyncTask{
	/**
	 * The constructor value is used only by onPreExecute; doInBackground overwrites it with
	 * params[1], and that value drives the result handling.
	 */
	String likeFlag = "";
	/**
	 * Kept as a string and parsed with Integer.parseInt when chat records are cleared.
	 */
	String chatId = "";
	String reason = "";
	Context context;
	final BaseChatActivity activity;

	public LikeTask(BaseChatActivity activity, Context context, String likeFlag) {
		this.activity = activity;
		this.context = context;
		this.likeFlag = likeFlag;
	}

	protected JSONObject requestLike(String... params) {
		List dataMap = new ArrayList();
		JSONObject dataObject = new JSONObject();
		try {
			// Written on the background thread and read in onPostExecute; AsyncTask makes these
			// writes visible to the UI thread.
			chatId = params[0];
			likeFlag = params[1];
			reason = params[2];
			dataObject.put("action", "VmlJOacm6dvvea4U" );
			dataObject.put("uid", ElevenApplication.userId );
			dataObject.put("token", ElevenApplication.currentCity );
			dataObject.put("chatid", params[0]);
			dataObject.put("like_flag", params[1]);
			dataObject.put("reason", params[2]);
			dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
			// Removed after serialization, so the request keeps the token while the log line omits
			// it.
			dataObject.remove("token");
			LogUtils.logInfo("BaseChatActivity", "dataMap---like请求参数-------"+dataObject);
			JSONObject jsonObjectResult = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, activity.context);
			return jsonObjectResult;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} //try
	}

	protected void onLikeResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("BaseChatActivity", "dataMap---like请求结果-------"+result);
		// For flag "0" the timer stops before the reply is checked, even when the reply is null.
		if(likeFlag.equals("0")){
			if(activity.timer!=null){
				activity.timer.cancel();
			}
		}
		// The loading dialog is not touched once the activity is finishing.
		if(!activity.isFinishing()){
			if(activity.loadingDialog!=null){
				if(activity.loadingDialog.isShowing()){
					activity.loadingDialog.dismiss();
				}
			}
		}
		if(result!=null){
			if (result.has("state")) {
				try {
					if (result.getBoolean("state")) {
						if(likeFlag.equals("0")){
							//离开聊天室
							LogUtils.logInfo("BaseChatActivity", "----------------失陪-----------------");
							// The whole "friend_name" preferences file is cleared before the chat
							// records.
							activity.context.getSharedPreferences("friend_name", 0).edit().clear().commit();
							activity.clearChatRecords(ElevenApplication.userId, Integer.parseInt(chatId),  activity.otherUid);
							// kickAction picks the next screen: 1 opens MainActivity, 2 opens
							// MainSlidingMenu, and any other value opens nothing before exiting.
							if(activity.kickAction == 1){
								Intent i = new Intent(activity.context,MainActivity.class);
								activity.startActivity(i);
							}else if(activity.kickAction == 2){
								Intent intent = new Intent(activity.context, MainSlidingMenu.class);
								activity.startActivity(intent);
							}
							activity.exitChat();
							//更新踢人次数
							ElevenApplication.database.updateUserField( ElevenApplication.userId, "kick_count", result.getInt("kick_count"));
							ElevenApplication.getUserProfile().setKickCount(result.getInt("kick_count"));
						}else if(likeFlag.equals("1")){
							// Storing first_like "1" makes later taps in LikeButtonClickListener
							// submit likes directly.
							ElevenApplication.database.setValue("first_like", "1");
							activity.likeButton.setImageResource(R.drawable.like_icon_after);
							activity.hasLiked = true;
							//播放动画
							BaseChatActivity.playFloatAnimation(activity.likeAnimView, activity.touchPoint.x, activity.touchPoint.y);
							//更新消息的like_flag
							ElevenApplication.database.markLiked(ElevenApplication.userId, activity.chatId);

							//发放Like奖励
							ToastUtils.awardPoints(activity.context, "Like成功", result.getInt("points"), result.getInt("delta_points"), true, null);
							
						}
					}else{
						// A failed reply without "ecode" throws JSONException, which is caught
						// below.
						if(result.getString("ecode").equals("0000004")){
                        	//关闭聊天
                        	activity.clearChatRecords(ElevenApplication.userId, Integer.parseInt(chatId),  activity.otherUid);
                            // After the chat is cleared locally, its info is refreshed and any
                            // showing result dialog is replaced by a new one in state 6.
                            activity.refreshChatInfo();
                        	if(!activity.isFinishing()){
                        		if(activity.resultDialog!=null){
    	                        	if(activity.resultDialog.isShowing()){
    	                        		activity.resultDialog.dismiss();
    	                        	}
                        		}
    						}
                        	if(activity.actionDialog!=null){
                        		activity.actionDialog.dismiss();
							}
                        	if(!activity.hidden){
                        		activity.resultDialog = new MatchResultDialog(activity.context, R.style.BeautyDialog,"互相Like一下，可以接着聊哦！");
                            	activity.resultDialog.setListener(activity);
       		             		activity.resultDialog.setCanceledOnTouchOutside(false);
       		             		activity.resultDialog.show();	
       		             		// The stored choice is reapplied after the dialog is shown but
       		             		// before its state is set.
       		             		activity.onChoiceSelected(activity.choice);
       		             		activity.resultDialog.showState(6);
                        	}
    					}else if(result.getString("ecode").equals("0409001") && !activity.hidden){
                        	// Same share prompt as the like button, shown only while the screen is
                        	// not hidden.
                        	activity.messageDialog = new MessageDialog2(activity.context, R.style.BeautyDialog, "要Like糖豆不够了，快去分享11点11分就可以赚糖豆哦~");
                        	activity.messageDialog.setTitleText("糖豆都用完了！");
                        	activity.messageDialog.setConfirmText("去赚糖豆");
                        	activity.messageDialog.setCancelText("不要了吧");
                        	activity.messageDialog.setListener(new ShareDialogListener(activity));
                        	activity.messageDialog.show();
                        }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return requestLike(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onLikeResult((JSONObject) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo("BaseChatActivity", "likeFlag----"+likeFlag);
		// Only flag "0" shows the loader. It is created once and kept in activity.loadingDialog,
		// which ReportTask shares, and it is shown only if a context was passed.
		if(likeFlag!=null){
			if(likeFlag.equals("0")){
				if(activity.loadingDialog==null){
					activity.loadingDialog = LoadingDialogUtils.createLoadingDialogAlt(activity.context, "请稍后...");
				}
				if(this.context!=null){
					if(!activity.loadingDialog.isShowing()){
						activity.loadingDialog.show();
					}
				}
			}
		}
	}
}
