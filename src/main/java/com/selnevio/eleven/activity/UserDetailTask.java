/*
 * Background task that fetches the current user's details from the server and applies them on the
 * main thread. doInBackground posts a JSON payload with user ids, device model, OS release, IMEI,
 * push client ids and the last config update time. When the reply's state is true and it holds a
 * "user" object, onPostExecute awards points, stores the user and any match-inform and game
 * arrays, refreshes the cached profile, optionally broadcasts a refresh and may schedule alarms
 * timed from CountDownUtils.getSessionStartTime(). A null reply, a missing state, a false state or
 * no "user" key changes nothing.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.utils.AlarmHelper;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailTask extends AsyncTask {

    private final String tag = "GetUserDetailAT";
    private Context context = null;
    /**
     * When true, a successful reply also broadcasts the refreshpersonalmodel action, but only
     * while ElevenApplication.mainSlidingMenu is not null.
     */
    private boolean showRefresh = false;

    public UserDetailTask(Context context, boolean flag) {
        this.context = null;
        this.showRefresh = false;
        this.context = context;
        showRefresh = flag;
    }

    protected JSONObject requestUserDetail(String as[]) {
        int configUpdateTime = ElevenApplication.getUserProfile().getConfigUpdateTime();
        // With forceConfigRefresh set, 0 is sent as config_update_time instead of the profile's
        // stored value.
        if (ElevenApplication.forceConfigRefresh) {
            configUpdateTime = 0;
        }
        LogUtils.logInfo("GetUserDetailAT", (new StringBuilder("System.current-----")).append(System.currentTimeMillis()).toString());
        LogUtils.logInfo("GetUserDetailAT", (new StringBuilder("configUpdateTime-----")).append(configUpdateTime).toString());
        List localArrayList = new ArrayList();
        JSONObject localJSONObject2 = new JSONObject();
        try {
            localJSONObject2.put("action", "PtR4Df1M3qC2MLEJ");
            localJSONObject2.put("uid", ElevenApplication.userId);
            localJSONObject2.put("token", ElevenApplication.currentCity);
            localJSONObject2.put("platform", "1");
            localJSONObject2.put("version", "0307000");
            localJSONObject2.put("config_update_time", configUpdateTime);
            localJSONObject2.put("device", Build.MODEL);
            localJSONObject2.put("system_version", Build.VERSION.RELEASE);
            // getDeviceId needs the READ_PHONE_STATE permission; without it Android throws a
            // SecurityException, which the JSONException catch below does not handle.
            localJSONObject2.put("imei", ((TelephonyManager) context.getSystemService("phone")).getDeviceId());
            // Each push client id is read from the database only when the in-memory value is null
            // or empty, and the loaded value is kept in ElevenApplication for later calls.
            if (ElevenApplication.clientId == null || ElevenApplication.clientId.equals(""))
                ElevenApplication.clientId = ElevenApplication.database.getValue("client_id");
            localJSONObject2.put("cid", ElevenApplication.clientId);
            if (ElevenApplication.xgClientId == null || ElevenApplication.xgClientId.equals(""))
                ElevenApplication.xgClientId = ElevenApplication.database.getValue("client_id_xg");
            localJSONObject2.put("xc_id", ElevenApplication.xgClientId);
            localJSONObject2.put("canal", "BaiDu");
            localArrayList.add(new BasicNameValuePair("data", localJSONObject2.toString()));
            // The request parameters carry the session token, so they are not logged
            LogUtils.logInfo("GetUserDetailAT", "dataMap-1068--获取用户自己的详情-------");
            // Returns the reply from postIfOnline as is; only a JSONException while building the
            // payload leads to the null below.
            return WebUtils.postIfOnline("https://api.app.example/", localArrayList, context);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return null;
    }

    protected void handleUserDetail(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        LogUtils.logInfo("GetUserDetailAT", (new StringBuilder("result---返回结果-FUN_GET_USER_DETAIL--490----")).append(jsonObject).toString());
        if (jsonObject != null && jsonObject.has("state"))
            try {
                if (jsonObject.getBoolean("state")) {
                    if (jsonObject.has("user")) {
                        JSONObject jsonobject1 = jsonObject.getJSONObject("user");
                        // Unlike ShareTask, this passes false and no ContentValues, so nothing
                        // extra is stored with the points.
                        ToastUtils.awardPoints(context, "每日首次登录", jsonObject.getInt("points"), jsonObject.getInt("delta_points"), Boolean.valueOf(false), null);
                        ElevenApplication.database.saveUser(jsonObject, true);
                        ElevenApplication.refreshUserProfile();
                        if (showRefresh && ElevenApplication.mainSlidingMenu != null) {
                            Intent localIntent = new Intent();
                            localIntent.setAction("com.selnevio.eleven.mainslidingmenu.refreshpersonalmodel");
                            context.sendBroadcast(localIntent);
                        }
                        if (jsonObject.has("matchinform")) {
                            JSONArray localJSONArray = jsonObject.getJSONArray("matchinform");
                            ElevenApplication.database.saveMatchInform(ElevenApplication.userId, localJSONArray);
                        }
                        if (jsonObject.has("game")) {
                            ElevenApplication.database.saveGames(ElevenApplication.userId, jsonObject.getJSONArray("game"));
                        }
                        // enableSync is cleared before scheduling, so only the first successful
                        // reply after it is set schedules this alarm. The delay is the seconds
                        // from now to session start: a start 90 000 ms ahead gives 90, and a start
                        // already past gives a negative delay that is passed on as is.
                        if (PathConfig.enableSync) {
                            PathConfig.enableSync = false;
                            int i = (int) ((CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000L);
                            AlarmHelper.scheduleDelayedAlarm(context, AlarmHelper.getAlarmManager(context), i);
                        }
                        // Skipped when appState is 4; otherwise it needs a stored clock_setting
                        // equal to 0.
                        if (ElevenApplication.appState != 4) {
                            SharedPreferences localSharedPreferences = context.getSharedPreferences("setting_clock", 0);
                            if (localSharedPreferences.contains("clock_setting")) {
                                if (localSharedPreferences.getInt("clock_setting", 0) == 0) {
                                    long l = (CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000L;
                                    // j is the delay to one minute before session start: a start
                                    // 300 000 ms ahead gives 300 - 60 = 240, while a start 60 s or
                                    // less ahead gives j <= 0 and no alarm.
                                    int j = (int) ((CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000L - 60L);
                                    if (j > 0)
                                        AlarmHelper.scheduleAlarmWithToast(context, AlarmHelper.getAlarmManager(context), j, false, 1);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        // Arrays.copyOf copies the arguments into a new String[], so any Object array works if
        // each element is a String or null; any other element throws ArrayStoreException.
        return requestUserDetail(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
    }

    protected void onPostExecute(Object paramObject) {
        handleUserDetail((JSONObject) paramObject);
    }
}
