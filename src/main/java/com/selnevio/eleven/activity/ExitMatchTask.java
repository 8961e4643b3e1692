/*
 * Asks the server, on a background thread, to leave matching and applies the reply on the UI
 * thread. onPreExecute cancels MainActivity's poll timer so no MatchPollTask fires while the
 * request is in flight. The reply takes one of three paths. State true with chat and chatuser is
 * stored, broadcast and shown in matchSuccessDialog. State true without them completes the exit
 * and returns to the sliding menu. Anything else shows a busy toast and restarts polling.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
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

class ExitMatchTask extends AsyncTask<String, Void, JSONObject> {
        final MainActivity mainActivity;

        ExitMatchTask(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        /**
         * Builds a JSON body, sends it as the single form field data, and returns the parsed
         * reply; the result stays null if building the JSON throws.
         */
        protected JSONObject doInBackground(String... strings) {
            List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
            JSONObject json = new JSONObject();
            JSONObject result = null;
            try {
                json.put("action", "8SPpwSrEOlVfvLuZ");
                json.put("uid", ElevenApplication.userId);
                json.put("token", ElevenApplication.currentCity);
                dataMap.add(new BasicNameValuePair("data", json.toString()));
                LogUtils.logInfo("MainActivity", "dataMap---退出匹配请求参数-------" + dataMap.toString());
                result = WebUtils.postIfOnline("http://api.example/", dataMap,
                        mainActivity.context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            LogUtils.logInfo("MainActivity", "退出匹配返回的结果-----------result-"
                    + result);
            // The progress dialog is closed before the reply is examined, so it goes away on every
            // outcome, including a null result.
            if (mainActivity.exitProgressDialog != null && mainActivity.exitProgressDialog.isShowing()) {
                mainActivity.exitProgressDialog.dismiss();
            }
            try {
                if (result != null && result.has("state")) {
                    if (result.getBoolean("state")) {
                        if (result.has("chat") && result.has("chatuser")) {
                            // appState 3 is what this method and LoopMatchTask set when they store
                            // a match, so checking it keeps the same chat from being saved and
                            // announced twice.
                            if(ElevenApplication.appState != 3){
                            	ElevenApplication.appState = 3;
                                //匹配处理数据存储数据库
                            	ElevenApplication.database.saveChatUsers(ElevenApplication.userId, result.getJSONArray("chatuser"));
                            	// The opponent's uid comes from the user object and keys the saved
                            	// chat together with the own userId.
                            	JSONObject user = result.getJSONObject("user");
                            	int opponentId = user.getInt("uid");
                            	ElevenApplication.database.saveChat(ElevenApplication.userId, opponentId, result.getJSONObject("chat"), result.getJSONArray("topic"));
                            	ElevenApplication.database.saveFriend(result);
                            	mainActivity.dismissDialogs();
                            	mainActivity.isMatching = true;
                            	mainActivity.userInfo = result;
                            	//播放提示铃声
                            	if(ElevenApplication.appState != 4){
                            		AudioUtils.initSounds(mainActivity.context);
                            	}
                            	// A missing key such as chat.chatid or user.place throws
                            	// JSONException, which ends the method after whatever database
                            	// writes were already made.
                            	int chatId = result.getJSONObject("chat").getInt("chatid");
                            	JSONObject jsonUser = result.getJSONObject("user");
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
                                // A new dialog is built only when none is showing, so a second
                                // success reply cannot open a duplicate.
                                if(mainActivity.matchSuccessDialog == null || !mainActivity.matchSuccessDialog.isShowing()){
                                	mainActivity.matchSuccessDialog = new MessageDialog2(mainActivity.context, R.style.MessageDialog, "配对成功啦！\n缘分就是这么神奇\n想走都不行~");
                                	mainActivity.matchSuccessDialog.setTitleText("Surprise！");
                                	mainActivity.matchSuccessDialog.setConfirmText("聊聊看");
                                	mainActivity.matchSuccessDialog.setCancelText("退出");
                                	mainActivity.matchSuccessDialog.setListener(new MatchResultDialogListener(mainActivity));
                                	mainActivity.matchSuccessDialog.show();
                                }
                            }
                        } else {
                            // State true without chat data is taken as a completed exit, so the
                            // matching flags are cleared before returning to the menu.
                            ElevenApplication.appState = 1;
                            mainActivity.uiState = 1;
                            PathConfig.matchStarted = false;
                            mainActivity.returnToSlidingMenu();
                        }
                    } else {
                        ToastUtils.showToast(mainActivity.context, "服务器繁忙，请稍后重试哦");
                        // The old timer is cancelled before a new one is made so it stops firing;
                        // delay 0 and period 5000 poll right away and then every 5 seconds, for
                        // example at 0 s, 5 s and 10 s.
                        mainActivity.cancelTimer();
                        mainActivity.backTimer=new Timer();
                        mainActivity.backTimer.schedule(new MatchPollTask(mainActivity), 0, 5000);
                    }
                }else{
                	// A null reply or one without state is handled the same as state false.
                	ToastUtils.showToast(mainActivity.context, "服务器繁忙，请稍后重试哦");
                    mainActivity.cancelTimer();
                    mainActivity.backTimer=new Timer();
                    mainActivity.backTimer.schedule(new MatchPollTask(mainActivity), 0, 5000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Polling is stopped before the exit request starts so a poll cannot overlap it.
            mainActivity.cancelTimer();
            super.onPreExecute();
        }

    }
