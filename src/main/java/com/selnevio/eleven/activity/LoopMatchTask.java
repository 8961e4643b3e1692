/*
 * Runs one match poll: onPreExecute decides whether the poll may run, doInBackground posts the
 * request, and onPostExecute applies the reply on the UI thread. The shared MainActivity.flag
 * marks a poll in flight; it is set in onPreExecute and cleared in onPostExecute, so overlapping
 * polls cancel themselves. A success reply stores the chat, stops the timer and broadcasts the
 * match details. A reply without a match may prompt the user to share and reschedules
 * MatchPollTask every 5 seconds. A state false reply is handled by its ecode, and appState 3 or 4
 * stops polling.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.AudioUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoopMatchTask extends AsyncTask<String, Void, JSONObject> {
        final MainActivity mainActivity;

        LoopMatchTask(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        /**
         * Builds the request from the user id, current location, pendingFlag and the match_time
         * argument, sends it as form field data, and returns the parsed reply, or null if building
         * the JSON throws.
         */
        protected JSONObject doInBackground(String... strings) {
            List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
            JSONObject json = new JSONObject();
            JSONObject result = null;
            try {
                json.put("action", "hlseyolmCbnTcvni");
                json.put("uid", ElevenApplication.userId);
                json.put("token", ElevenApplication.currentCity);
                if("BaiDu".equals("VC")){
                    json.put("lng", 116.343666);
                    json.put("lat", 40.004685);
                }else{
                    json.put("lat", ElevenApplication.latitude);
    				json.put("lng", ElevenApplication.longitude);
                }
                json.put("ignore_gender", mainActivity.pendingFlag);
                // execute must be called with at least one argument; strings[0] is the match_time,
                // which MatchReceiver fills from matchRequestId, the value a previous reply
                // stored.
                json.put("match_time", strings[0]);
                dataMap.add(new BasicNameValuePair("data", json.toString()));
                LogUtils.logInfo("LPTEST", "dataMap---轮训匹配请求参数--LoopMatchRequestAt-----"+dataMap);
                result = WebUtils.postIfOnline("http://api.example/", dataMap, mainActivity.context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * A task cancelled in onPreExecute never gets here, since AsyncTask then calls onCancelled
         * instead, so flag is only cleared by the poll that set it.
         */
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Clearing flag first lets the next poll start even if parsing below throws.
            mainActivity.flag = false;
            LogUtils.logInfo("LPTEST", "result-1117--轮训匹配返回结果-------" + result);
            try {
                // A null reply or one without state changes nothing, leaving the timer as it was.
                if (result != null && result.has("state")) {
                    if (result.getBoolean("state")) {
                        if (result.has("success_flag")) {
                            if (result.getBoolean("success_flag")) {
                                //匹配成功
                                if (result.has("chat") && result.has("chatuser")) {
                                	// The timer is stopped even when appState is already 3, so a
                                	// late success reply still ends polling.
                                	mainActivity.cancelTimer();
                                	// Only the first success reply, while appState is not yet 3,
                                	// stores the chat and broadcasts; a push-triggered poll and a
                                	// timer-triggered poll can both return success.
                                	if(ElevenApplication.appState != 3){
                                		ElevenApplication.appState = 3;
                                		ElevenApplication.database.saveChatUsers(ElevenApplication.userId, result.getJSONArray("chatuser"));
                                    	JSONObject user = result.getJSONObject("user");
                                    	int opponentId = user.getInt("uid");
                                    	ElevenApplication.database.saveChat(ElevenApplication.userId, opponentId, result.getJSONObject("chat"), result.getJSONArray("topic"));
                                    	ElevenApplication.database.saveFriend(result);
                                    	mainActivity.dismissDialogs();
                                    	mainActivity.isMatching = true;
                                    	mainActivity.userInfo = result;
                                    	//播放提示铃声
                                    	AudioUtils.initSounds(mainActivity.context);
                                    	LogUtils.logInfo("LPTEST", "轮询结果为成功，已经写入数据库");
                                    	int chatId = result.getJSONObject("chat").getInt("chatid");
                                    	JSONObject jsonUser = result.getJSONObject("user");
                                     	// School and campus are joined with no separator, for
                                     	// example school A and campus B give AB.
                                     	String schoolCampus = jsonUser.getString("school") + user.getString("campus");
                                     	String userName = jsonUser.getString("username");
                                     	String place = jsonUser.getString("place");
                                     	Intent intent = new Intent();
                       					intent.setAction("com.selnevio.eleven.match.success.tips");
                       					intent.putExtra("chatId", chatId);
                       					intent.putExtra("schoolCampus", schoolCampus);
                       					intent.putExtra("userName", userName);
                       					intent.putExtra("place", place);
                       					mainActivity.sendBroadcast(intent);
                                	}
                                }
                            } else {
                                // Share prompts appear only while appState is 2 and neither the
                                // match success dialog nor the exit progress dialog is on screen.
                                if(ElevenApplication.appState == 2) {
                                    if((mainActivity.matchSuccessDialog==null||!mainActivity.matchSuccessDialog.isShowing()) && (mainActivity.exitProgressDialog == null || !mainActivity.exitProgressDialog.isShowing())) {
                                        // The first prompt needs enabledFlag and at least 15
                                        // seconds since lastActionTime; ShareDialogListener clears
                                        // enabledFlag on either button, after which this branch
                                        // stays off.
                                        if(mainActivity.enabledFlag&&(System.currentTimeMillis()- mainActivity.lastActionTime>=15*1000)){
                                            if(mainActivity.confirmDialog==null||!mainActivity.confirmDialog.isShowing()){
                                                mainActivity.confirmDialog = new MessageDialog2(mainActivity.context, R.style.MessageDialog,"匹配时时分享应用，可以大幅度提高匹配成功率哦");
                                                mainActivity.confirmDialog.setTitleText("告诉你个小秘密~");
                                                mainActivity.confirmDialog.setConfirmText("果断分享");
                                                mainActivity.confirmDialog.setCancelText("再等一会");
                                                mainActivity.confirmDialog.setListener(new ShareDialogListener(mainActivity));
                                                mainActivity.confirmDialog.show();
                                            }
                                        }else if(mainActivity.sharePending){
                                            if((System.currentTimeMillis() - mainActivity.lastActionTime>=30*1000)) {
                                                if (mainActivity.confirmDialog != null && mainActivity.confirmDialog.isShowing()) {
                                                    mainActivity.confirmDialog.dismiss();
                                                }
                                                if(mainActivity.shareDialog == null || !mainActivity.shareDialog.isShowing()) {
                                                    // matchProgress here is the count stored by the
                                                    // previous reply, since this reply's count is read
                                                    // further down.
                                                    mainActivity.shareDialog = new MessageDialog2(mainActivity.context, R.style.MessageDialog, "今天" + mainActivity.matchProgress + "人都配上了，就你落单了。\n把匹配对象的性别改成【不限】再试试~");
                                                    mainActivity.shareDialog.setTitleText("点儿背不能怪社会");
                                                    // A gender of 1 picks the first label and any other
                                                    // value picks the second.
                                                    mainActivity.shareDialog.setConfirmText("找个" + ((ElevenApplication.getUserProfile().getGender() == 1) ? "基友" : "闺蜜"));
                                                    mainActivity.shareDialog.setCancelText("继续坚持");
                                                    mainActivity.shareDialog.setListener(new ExpandMatchListener(mainActivity));
                                                    mainActivity.shareDialog.show();
                                                }
                                            }
                                        }
                                    }
                                }

                                // Without match_time the existing timer, if any, keeps running and
                                // appState is left unchanged.
                                if (result.has("match_time")) {
                                    mainActivity.matchRequestId = result.getInt("match_time");
                                    // A missing count throws before the timer is touched, so the
                                    // old schedule survives in that case.
                                    mainActivity.matchProgress = result.getInt("count");
                                    //设置超时时间
                                    mainActivity.cancelTimer();
                                    if(mainActivity.backTimer==null){
                                      	mainActivity.backTimer = new Timer();
                                      }
                                    // Delay and period of 5000 mean the next poll fires 5 seconds
                                    // from now and then every 5 seconds, for example at 5 s, 10 s
                                    // and 15 s.
                                    mainActivity.backTimer.schedule(new MatchPollTask(mainActivity), 5000,5000);
                                    ElevenApplication.appState = 2;
                                }

                            }
                        }
                    } else {
                    	// A missing ecode throws and is caught below; a code not listed here runs
                    	// no branch and changes nothing.
                    	if(result.getString("ecode").equals("0402002")){
                    		//解析成功，但是reuslt为false，返回错误码与信息
                    		ElevenApplication.appState = 1;
                    		mainActivity.rightIcon.setImageResource(R.drawable.match_btn);
                    		mainActivity.cancelTimer();
                        	// Polling restarts from scratch: the timer is cancelled and a new
                        	// FirstMatchTask is started.
                        	new FirstMatchTask(mainActivity).execute("");
                        }else if(result.getString("ecode").equals("0401003")){
                        	LogUtils.logInfo("MainActivity", "............111111111.................");
                        	ElevenApplication.appState = 1;
                        	mainActivity.rightIcon.setImageResource(R.drawable.match_btn);
                    		mainActivity.cancelTimer();
                    		mainActivity.resetView();
                    		ToastUtils.showToast(mainActivity.context, "你还没有通过校区认证~");
                    		mainActivity.mainHandler.sendEmptyMessage(20);
                        }else if(result.getString("ecode").equals("0401004")){
                        	LogUtils.logInfo("MainActivity", "............111111111.................");
                        	ElevenApplication.appState = 1;
                        	mainActivity.rightIcon.setImageResource(R.drawable.match_btn);
                        	mainActivity.cancelTimer();
                        	mainActivity.resetView();
                        	// wait_time is in seconds; a wait_time of 30 posts handler message 15
                        	// after 30000 ms and adds 30 to the profile's stored wait time, for
                        	// example 10 becomes 40.
                        	int reconnectTime = result.getInt("wait_time");
                        	mainActivity.mainHandler.sendEmptyMessageDelayed(15, reconnectTime * 1000);
                        	ElevenApplication.getUserProfile().setWaitTime(reconnectTime + ElevenApplication.getUserProfile().getWaitTime());
                        	mainActivity.startCountdown();
                        }else if(result.getString("ecode").equals("0401005")){
                        	ElevenApplication.appState = 1;
                        	mainActivity.rightIcon.setImageResource(R.drawable.match_btn);
                        	mainActivity.mainHandler.sendEmptyMessage(20);
                        }else if(result.getString("ecode").equals("0401006")){
                        	// This branch leaves the timer and appState as they are; what happens
                        	// next is decided in LocationDialogListener.
                        	mainActivity.tipDialog = new MessageDialog2(mainActivity.context, R.style.MessageDialog,"是否需要重新定位~");
                            mainActivity.tipDialog.setTitleText("您不在校区内");
                            mainActivity.tipDialog.setConfirmText("再试试");
                            mainActivity.tipDialog.setCancelText("算了吧");
                            mainActivity.tipDialog.setListener(new LocationDialogListener(mainActivity));
                            mainActivity.tipDialog.show();
                            mainActivity.active = false;
                        }else if(result.getString("ecode").equals("0401007")){
                        	// The server's error text is shown, so a reply lacking error throws
                        	// here.
                        	ToastUtils.showToast(mainActivity.context, result.getString("error"));
                        	mainActivity.mainHandler.sendEmptyMessage(80);
                        }else if(result.getString("ecode").equals("0000005")){
                        	// Any showing matchingDialog is closed before the field is replaced,
                        	// so the old one is not left on screen without a reference.
                        	if(mainActivity.matchingDialog != null && mainActivity.matchingDialog.isShowing()){
                    			mainActivity.matchingDialog.dismiss();
                    		}
                        	// The server's error text is used when present, otherwise a fixed
                        	// message.
                        	if(result.has("error")){
                        		mainActivity.matchingDialog = new MessageDialog2(mainActivity.context, R.style.MessageDialog,result.getString("error"));
                        	}else{
                        		mainActivity.matchingDialog = new MessageDialog2(mainActivity.context, R.style.MessageDialog,"您被停P了！");
                        	}
                        	mainActivity.matchingDialog.setTitleText("提醒");
                        	mainActivity.matchingDialog.setConfirmText("知道了");
                        	mainActivity.matchingDialog.setCancelText("");
                    		mainActivity.matchingDialog.setListener(new ErrorDialogListener(mainActivity));
                    		mainActivity.matchingDialog.show();
                    		ElevenApplication.appState = 1;
                    		mainActivity.mainHandler.sendEmptyMessage(80);
                        }
                    }
                } 
            } catch (JSONException e) {
            	e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // In appState 3 or 4 no poll runs and the timer is stopped as well.
            if(ElevenApplication.appState==3||ElevenApplication.appState==4){
                LogUtils.logInfo("LPTEST", "已经匹配上了， 或者是已经在聊天中，则不再轮询");
                mainActivity.cancelTimer();
                this.cancel(true);
                return;
            }
            // With pollingDisabled the task is cancelled and backTimer is left holding a new,
            // unscheduled Timer.
            if(ElevenApplication.pollingDisabled){
            	this.cancel(true);
            	mainActivity.cancelTimer();
            	if(mainActivity.backTimer==null){
                	mainActivity.backTimer = new Timer();
                }
                return;
            }
            // While the match success or exit progress dialog is showing, the poll is skipped but
            // the timer keeps running.
            if((mainActivity.matchSuccessDialog!=null&&mainActivity.matchSuccessDialog.isShowing())||(mainActivity.exitProgressDialog!=null&&mainActivity.exitProgressDialog.isShowing())) {
                LogUtils.logInfo("LPTEST", "此时正在退出匹配的状态，则不再轮询");
                this.cancel(true);
            }else {
                // A set flag means another poll has not finished yet, so this one is dropped.
                if (mainActivity.flag) {
                    LogUtils.logInfo("LPTEST", "已经在轮询中了，则不再轮询");
                    this.cancel(true);
                }else {
                    mainActivity.flag = true;
                    // Only appState 1 moves to 2; other values are kept.
                    if(ElevenApplication.appState==1){
                        ElevenApplication.appState = 2;
                    }
                    // 显示正在匹配
                    mainActivity.setMatchingInform();
                }
            }
        }

    }
