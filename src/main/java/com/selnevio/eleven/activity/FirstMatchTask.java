/*
 * Sends the home screen's first match request and turns the server's answer into MainActivity
 * state. onPreExecute runs before any network work and cancels the task in five cases: another app
 * is on top, no matches remain, the kicked dialog is showing, appState is already 2, or no nonzero
 * coordinates can be found. doInBackground posts the user id, the coordinates and pendingFlag.
 * onPostExecute does one of three things. It starts a 5-second MatchPollTask while the server says
 * to wait, stores a ready chat and broadcasts it, or reacts to an error code.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.igexin.sdk.PushManager;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.location.LocationHelper;
import com.selnevio.eleven.utils.AudioUtils;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页开始匹配请求
 */
class FirstMatchTask extends AsyncTask<String, Void, JSONObject>
{
	/**
	 * Activity whose dialogs, timer, handler and flags this task reads and updates from every
	 * callback.
	 */
	final MainActivity activity;

	@Override
	protected JSONObject doInBackground(String... arg0)
	{
		// Stores the request time as whole seconds in string form; for example, 12,345 ms becomes
		// "12".
		ElevenApplication.database.setValue("match_request", System.currentTimeMillis() / 1000 + "");

		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();

		JSONObject dataJson = new JSONObject();
		JSONObject jSONObject = null;
		try
		{
			// 匹配开始第一步操作
			dataJson.put("action", "pFEvVWQ4mYwRVgHa");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			if ("BaiDu".equals("VC"))
			{
				dataJson.put("lng", 116.343666);
				dataJson.put("lat", 40.004685);
			}
			else
			{
				// These fields were already filled in onPreExecute from LocationHelper's last fix
				// whenever either one was zero.
				dataJson.put("lat", ElevenApplication.latitude);
				dataJson.put("lng", ElevenApplication.longitude);
			}
			// ExpandMatchListener sets pendingFlag to true before it relaunches this task, so the
			// request then asks to ignore gender.
			dataJson.put("ignore_gender", activity.pendingFlag);
			dataMap.add(new BasicNameValuePair("data", dataJson.toString()));
			// 请求参数含有token，不写入日志
			LogUtils.logInfo("LPTEST", "dataMap---匹配请求参数--FirstMatchRequestAt-----");
			// Whatever postIfOnline returns becomes the result; a JSONException while building the
			// body leaves it null, which onPostExecute skips.
			jSONObject = WebUtils.postIfOnline("http://api.service.example/", dataMap, activity.context);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jSONObject;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.getSharedPreferences("setting_clock", Context.MODE_PRIVATE);
		// 判断当前顶部活动是否属于其他应用
		if (SystemServiceUtils.isOtherAppOnTop(activity.context))
		{
			// The timer is stopped as well, so nothing keeps polling while the request is dropped.
			activity.cancelTimer();
			cancel(true);
		}
		else
		{
			PushManager.getInstance().setHeartbeatInterval(activity.context.getApplicationContext(), 30);
			LogUtils.logInfo("LPTEST", "------539----------------------FirstMatchRequestAt---------------------------------");
			// 如果匹配次数用完了
			if (ElevenApplication.getUserProfile().getRemainingMatchCount() == 0)
			{
				// The old notice is dismissed before the field is overwritten, so at most one
				// notice stays on screen.
				if (activity.noticeDialog != null && activity.noticeDialog.isShowing())
				{
					activity.noticeDialog.dismiss();
					activity.noticeDialog = null;
				}
				activity.noticeDialog = new MessageDialog2(activity.context, R.style.messageDialog, "'T'十次还不够啊，我也是醉了！求高抬贵脚，明天再来吧~");
				activity.noticeDialog.setTitleText("我也是醉了");
				activity.noticeDialog.setConfirmText("知道了");
				activity.noticeDialog.setCancelText("");
				activity.noticeDialog.setListener(new ResetDialogListener(activity));
				activity.noticeDialog.show();
				activity.uiState = 0;// 未匹配状态
				ElevenApplication.appState = 1;
				activity.rightIcon.setImageResource(R.drawable.round);
				activity.cancelTimer();
				activity.resetView();
				cancel(true);
			}
			// 如果对话框正显示--不获取地理位置,不请求匹配
			else if (activity.kickedDialog != null && activity.kickedDialog.isShowing())
			{
				cancel(true);
			}
			// 如果已经在匹配中了，则不发起匹配
			else if (ElevenApplication.appState == 2)
			{
				LogUtils.logInfo("LPTEST", "已经在匹配中了，则不发起匹配");
				cancel(true);
			}
			else
			{
				// 如果地理位置信息有效,就发起匹配请求
				LogUtils.logInfo("LPTEST", "应用状态改为匹配中");
				// Setting appState to 2 before the network call blocks a second FirstMatchTask
				// from starting meanwhile; the no-location branch sets it back to 1.
				ElevenApplication.appState = 2;
				activity.dismissDialogs();
				// The loading dialog is created once and reused by later runs.
				if (activity.auxDialog == null)
				{
					activity.auxDialog = LoadingDialogUtils.createLoadingDialog(activity.context, "正在定位...");
				}
				// 地理位置信息无效时使用最近一次定位结果
				if (ElevenApplication.latitude == 0 || ElevenApplication.longitude == 0)
				{
					ElevenApplication.latitude = LocationHelper.lastLatitude;
					ElevenApplication.longitude = LocationHelper.lastLongitude;
				}
				// 地理位置信息有效时继续发起匹配请求
				if (ElevenApplication.latitude != 0 && ElevenApplication.longitude != 0)
				{
					activity.rightIcon.setImageResource(R.drawable.round_move);
					activity.isMatching = false;
					activity.userInfo = null;
				}
				else
				{
					if (!activity.auxDialog.isShowing())
					{
						activity.auxDialog.show();
					}
					// resumeCount counts retries. At 0 or 1 it is incremented and message 23 is
					// posted after 1100 ms. At 2 or more the loading dialog gives way to a
					// relocate prompt. For example, the first run goes 0→1, the second 1→2, and
					// the third shows the prompt.
					if (activity.resumeCount >= 2)
					{
						activity.auxDialog.dismiss();
						activity.tipDialog = new MessageDialog2(activity.context, R.style.messageDialog, "无法在地球上找到你\n是否需要重新定位？");
						activity.tipDialog.setTitleText("请确认定位功能已经开启");
						activity.tipDialog.setConfirmText("再试试");
						activity.tipDialog.setCancelText("算了吧");
						activity.tipDialog.setListener(new LocationDialogListener(activity));
						activity.tipDialog.show();
					}
					else
					{
						LogUtils.logInfo("MainActivity", "----913-------------");
						activity.resumeCount++;
						activity.mainHandler.sendEmptyMessageDelayed(23, 1100);
					}
					LogUtils.logInfo("LPTEST", "应用状态改为匹配前");
					// Putting appState back to 1 keeps the appState 2 check from blocking the next
					// retry.
					ElevenApplication.appState = 1;
					cancel(true);
				}
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		super.onPostExecute(result);
		// Both loading dialogs are closed whatever the result is, including null.
		if (activity.auxDialog != null && activity.auxDialog.isShowing())
		{
			activity.auxDialog.dismiss();
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		LogUtils.logInfo("LPTEST", "result--845-匹配返回结果-------" + result);
		// A null result, or one without state, changes nothing beyond the closed dialogs.
		if (result != null && result.has("state"))
		{
			try
			{
				boolean state = result.getBoolean("state");
				if (state)
				{
					// prepareMatchAnimation runs only from uiState 0 or 1, and startMatchAnimation
					// is skipped while pendingFlag is true.
					if (activity.uiState == 0 || activity.uiState == 1)
					{
						activity.prepareMatchAnimation();
					}
					if (!activity.pendingFlag)
					{
						activity.startMatchAnimation();
						activity.tipIndex = 0;
					}
					LogUtils.logInfo("LPTEST", "应用状态改为匹配中");
					ElevenApplication.appState = 2;
					ElevenApplication.matchFinished = false;
					// If wait_flag is true and match_time is present, the server is still
					// searching and polling starts. If wait_flag is false, a finished match is
					// read from chat and chatuser.
					if (result.has("wait_flag"))
					{
						if (result.getBoolean("wait_flag"))
						{
							if (result.has("match_time"))
							{
								activity.lastActionTime = System.currentTimeMillis();
								int alrdyShareCount = ElevenApplication.getUserProfile().getShareCount();
								int needshareCount = ElevenApplication.getUserProfile().getRequiredShareCount();
								// sharePending is false when no shares are required or when the
								// share count equals the required count, and true otherwise. For
								// example, required 3 with 1 shared gives true.
								if (needshareCount == 0)
								{
									activity.sharePending = false;
								}
								else
								{
									if (alrdyShareCount == needshareCount)
									{
										activity.sharePending = false;
									}
									else
									{
										activity.sharePending = true;
									}
								}
								activity.enabledFlag = true;
								// Both fields are read with getInt, so a missing count throws a
								// JSONException and skips the timer setup below.
								activity.matchRequestId = result.getInt("match_time");
								activity.matchProgress = result.getInt("count");

								activity.cancelTimer();
								// A new Timer is created only if backTimer is null after
								// cancelTimer. MatchPollTask then runs first after 5000 ms and
								// every 5000 ms after that.
								if (activity.backTimer == null)
								{
									activity.backTimer = new Timer();
								}
								activity.backTimer.schedule(new MatchPollTask(activity), 5000L, 5000L);
								activity.setMatchingInform();
							}
						}
						else
						{
							if (result.has("chat") && result.has("chatuser"))
							{
								activity.cancelTimer();
								// appState 3 stops the same match from being stored twice. The
								// chat users, the chat with its topics and the friend data are
								// saved before the activity switches to the matched state.
								if (ElevenApplication.appState != 3)
								{
									ElevenApplication.appState = 3;
									// 1.向数据库中插入其他用户----用户列表
									ElevenApplication.database.saveChatUsers(ElevenApplication.userId, result.getJSONArray("chatuser"));

									// 2.向数据库中插入其他用户--chat列表
									JSONObject temp2 = result.getJSONObject("user");
									int otherUid = temp2.getInt("uid");

									ElevenApplication.database.saveChat(ElevenApplication.userId, otherUid, result.getJSONObject("chat"), result.getJSONArray("topic"));

									// 3.保存chat相关信息
									ElevenApplication.database.saveFriend(result);
									activity.dismissDialogs();
									activity.isMatching = true;
									activity.userInfo = result;
									if (ElevenApplication.appState != 4)
									{
										AudioUtils.initSounds(activity.context);
									}
									// 发送匹配成功广播com.seeme.eleven.match.success.tips
									int chatId = result.getJSONObject("chat").getInt("chatid");
									JSONObject userJson = result.getJSONObject("user");
									String schoolCampus = userJson.getString("school") + temp2.getString("campus");
									String userName = userJson.getString("username");
									String place = userJson.getString("place");
									Intent tipIntent = new Intent();
									tipIntent.setAction("com.selnevio.eleven.match.success.tips");
									tipIntent.putExtra("chatId", chatId);
									tipIntent.putExtra("schoolCampus", schoolCampus);
									tipIntent.putExtra("userName", userName);
									tipIntent.putExtra("place", place);
									activity.sendBroadcast(tipIntent);
								}
							}
						}
					}
				}
				else
				{
					LogUtils.logInfo("MainActivity", ".............................");
					// If state is false and ecode is absent, this throws and no branch runs.
					String ecode = result.getString("ecode");

					// 未通过校区认证
					if (result.getString("ecode").equals("0401003"))
					{
						LogUtils.logInfo("MainActivity", "............111111111.................");
						ElevenApplication.appState = 1;
						activity.rightIcon.setImageResource(R.drawable.round_move);
						activity.cancelTimer();
						activity.resetView();
						ToastUtils.showToast(activity.context, "你还没有通过校区认证~");
						activity.mainHandler.sendEmptyMessage(20);
					}
					else if (ecode.equals("0401004"))
					{
						LogUtils.logInfo("MainActivity", "............111111111.................");
						ElevenApplication.appState = 1;
						activity.rightIcon.setImageResource(R.drawable.round_move);
						activity.cancelTimer();
						activity.resetView();
						// 需要等待的时间（秒）
						int waitTime = result.getInt("wait_time");
						activity.mainHandler.sendEmptyMessageDelayed(15, waitTime * 1000);
						ElevenApplication.getUserProfile().setNextMatchTime(waitTime + ElevenApplication.getUserProfile().getCurrentTime());
						activity.startCountdown();
					}
					else if (ecode.equals("0401005"))
					{
						ElevenApplication.appState = 1;
						activity.mainHandler.sendEmptyMessage(20);
					}
					else if (ecode.equals("0401006"))
					{
						// Outside the campus, a relocate prompt handled by LocationDialogListener
						// is shown and active is cleared.
						ElevenApplication.appState = 1;
						activity.rightIcon.setImageResource(R.drawable.round_move);
						activity.tipDialog = new MessageDialog2(activity.context, R.style.messageDialog, "是否需要重新定位~");
						activity.tipDialog.setTitleText("您不在校区内");
						activity.tipDialog.setConfirmText("再试试");
						activity.tipDialog.setCancelText("算了吧");
						activity.tipDialog.setListener(new LocationDialogListener(activity));
						activity.tipDialog.show();
						activity.active = false;
					}
					else if (ecode.equals("0401007"))
					{
						// Shows the server's error text, then posts message 80.
						ToastUtils.showToast(activity.context, result.getString("error"));
						activity.mainHandler.sendEmptyMessage(80);
					}
					else if (ecode.equals("0000005"))
					{
						// Any matching dialog already showing is replaced; the server's error text
						// is used when present, otherwise the built-in message.
						if (activity.matchingDialog != null && activity.matchingDialog.isShowing())
						{
							activity.matchingDialog.dismiss();
						}
						if (result.has("error"))
						{
							activity.matchingDialog = new MessageDialog2(activity.context, R.style.messageDialog, result.getString("error"));
						}
						else
						{
							activity.matchingDialog = new MessageDialog2(activity.context, R.style.messageDialog, "您被停P了！");
						}

						activity.matchingDialog.setTitleText("提醒");
						activity.matchingDialog.setConfirmText("知道了");
						activity.matchingDialog.setCancelText("");
						activity.matchingDialog.setListener(new ErrorDialogListener(activity));
						activity.matchingDialog.show();
						ElevenApplication.appState = 1;
						activity.mainHandler.sendEmptyMessage(80);
					}
					LogUtils.logInfo("MainActivity", "............333333333.................");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 构造方法
	 * @param mainActivity
	 */
	FirstMatchTask(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
}
