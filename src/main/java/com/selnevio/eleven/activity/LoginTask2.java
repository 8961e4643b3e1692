/*
 * Logs in by device in three steps. onPreExecute shows a loading dialog on the activity,
 * doInBackground posts a signed JSON request built from the Android ID, and onPostExecute
 * dismisses the dialog and reads the reply. On success it stores the user id and token in
 * ElevenApplication, saves the user and seeds two local welcome messages. It then records the
 * chat-list update time and any returned chats, opens a next screen chosen by gender and
 * active_flag, and finishes the activity. Failure paths show a toast and mostly reset the
 * animation view's drawable.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.SignatureUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginTask2 extends AsyncTask<String, Integer, JSONObject> {
  final LoginAndRegisterActivity activity;

  LoginTask2(LoginAndRegisterActivity loginAndRegisterActivity) {
    this.activity = loginAndRegisterActivity;
  }

  @Override
  protected JSONObject doInBackground(String... params) {
    // Stays null if JSON building throws or the post yields null; onPostExecute treats that as a
    // network error.
    JSONObject obj = null;
    List<NameValuePair> dataMap = new ArrayList<>();
    JSONObject parms = new JSONObject();
    try {
      parms.put("action", "1W5JBki4eZSQLJSA");
      String deviceID = Settings.Secure.getString(this.activity.context.getContentResolver(), "android_id");
      parms.put("device_id", deviceID);
      // Per-request key taken from the current time; the device id is signed with it
      String key = SignatureUtils.md5Hex(new StringBuilder(String.valueOf(System.currentTimeMillis())).toString()).substring(0, 16);
      // The key is the first 16 hex characters of the MD5 of the decimal millisecond timestamp,
      // and it is sent in the same payload as pw, so each request carries its own key.
      String sig = SignatureUtils.makeSignatureFromPair(deviceID, key);
      parms.put("platform", "1");
      parms.put("key", key);
      parms.put("pw", sig);
      // The whole JSON object travels as a single form field named data.
      dataMap.add(new BasicNameValuePair("data", parms.toString()));
      LogUtils.logInfo("LoginAndRegisterActivity", "dataMap---请求参数-------device_id=" + deviceID);
      obj = WebUtils.postIfOnline("https://api.app.example/", dataMap, this.activity.context);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }

  @Override
  protected void onPostExecute(JSONObject result) {
    // Dismissing before any branch closes the dialog on every outcome; onPreExecute has already
    // ensured it exists.
    this.activity.dialog.dismiss();
    super.onPostExecute(result);
    LogUtils.logInfo("LoginAndRegisterActivity", "result---返回结果-------" + (result == null ? null : result.opt("state")));
    if (result == null) {
      ToastUtils.showToast(this.activity.context, "网络连接异常！");
      this.activity.animationView.setBackgroundResource(R.drawable.size_icon_small_1);
    } else if (!result.has("state")) {
      ToastUtils.showToast(this.activity.context, "网络连接异常！");
      this.activity.animationView.setBackgroundResource(R.drawable.size_icon_small_1);
    } else {
      try {
        if (result.getBoolean("state")) {
          // A true state without a user object is also shown as a network error, and the return
          // skips every later step.
          if (!result.has("user")) {
            ToastUtils.showToast(this.activity.context, "网络连接异常！");
            this.activity.animationView.setBackgroundResource(R.drawable.size_icon_small_1);
            return;
          }
          JSONObject jsUser = result.getJSONObject("user");
          ElevenApplication.userId = jsUser.getInt("uid");
          ElevenApplication.currentCity = jsUser.getString("token");
          // delta_points of 10 or more labels the award toast as registration, and anything lower
          // as login; for example, 10 gives the registration text.
          if (result.getInt("delta_points") >= 10) {
            ToastUtils.awardPoints(this.activity.context, "注册成功", result.getInt("points"), result.getInt("delta_points"), false, null);
          } else {
            ToastUtils.awardPoints(this.activity.context, "登录成功", result.getInt("points"), result.getInt("delta_points"), false, null);
          }
          ElevenApplication.database.saveUser(result, false);
          ElevenApplication.refreshUserProfile();
          // Two welcome messages are stored locally, both from uid 0 with type 1: one under chat
          // id 0 and one under the negated user id.
          ContentValues values = new ContentValues();
          values.put("login_uid", Integer.valueOf(ElevenApplication.userId));
          values.put("content", "偶就是传说中的机器人——【不聊会死君】，偶可以回复你的任何问题，可别欺(tiao)负(xi)偶呀，偶的反应会很刚烈的！");
          values.put("send_time", Long.valueOf(System.currentTimeMillis() / 1000));
          values.put("from_uid", (Integer) 0);
          values.put("chatid", (Integer) 0);
          values.put("type", (Integer) 1);
          values.put("ccid", (Integer) 0);
          values.put("info_flag", (Integer) 1);
          ElevenApplication.database.insertChatMessage(values);
          ContentValues values2 = new ContentValues();
          values2.put("login_uid", Integer.valueOf(ElevenApplication.userId));
          values2.put("content", "轻暖的你好，我是萌萌的11分君，我不是机器人哦，有什么关于11点11分的话都可以告诉我，不管是APP的BUG或者建议，还是个人感情问题，都来对我说吧！");
          values2.put("send_time", Long.valueOf(System.currentTimeMillis() / 1000));
          values2.put("from_uid", (Integer) 0);
          // The negated uid gives each account its own chat; for example, uid 57 stores chatid
          // -57.
          values2.put("chatid", Integer.valueOf(-ElevenApplication.userId));
          values2.put("type", (Integer) 1);
          values2.put("ccid", (Integer) 0);
          values2.put("info_flag", (Integer) 1);
          ElevenApplication.database.insertChatMessage(values2);
          // The server's update_time is written as chat_list_update_time and is also passed to
          // setLikeCount.
          int updateTime = result.getInt("update_time");
          ElevenApplication.database.updateUserField(ElevenApplication.userId, "chat_list_update_time", updateTime);
          ElevenApplication.getUserProfile().setLikeCount(updateTime);
          JSONArray jsArrChat = result.getJSONArray("chat");
          LogUtils.logInfo("LoginAndRegisterActivity", "jsArrChat----" + jsArrChat.length());
          // An empty chat array skips the save.
          if (jsArrChat.length() > 0) {
            ElevenApplication.database.saveChatList(ElevenApplication.userId, jsArrChat);
          }
          // Missing gender defaults to 0 and missing active_flag to false, which lead to sex
          // selection or school location respectively.
          int gender = 0;
          if (result.getJSONObject("user").has("gender")) {
            gender = result.getJSONObject("user").getInt("gender");
          }
          Boolean type = false;
          if (result.getJSONObject("user").has("active_flag")) {
            type = result.getJSONObject("user").getInt("active_flag") == 1;
          }
          // Gender 0 is checked first and opens sex selection. An inactive user goes to
          // SchoolLocationActivity with needSchoolLocation set, and everyone else goes to
          // MainSlidingMenu.
          Intent it = null;
          if (gender == 0) {
            it = new Intent(this.activity.context, RegisterSelectSexActivity.class);
          } else if (!type.booleanValue()) {
            it = new Intent(this.activity.context, SchoolLocationActivity.class);
            ElevenApplication.needSchoolLocation = true;
          } else {
            it = new Intent(this.activity.context, MainSlidingMenu.class);
          }
          this.activity.startActivity(it);
          this.activity.finish();
          this.activity.animationView.setBackgroundResource(0);
          System.gc();
        } else if (result.has("ecode") && result.has("error")) {
          ToastUtils.showToast(this.activity.context, result.getString("error"));
        } else {
          ToastUtils.showToast(this.activity.context, "网络连接异常！");
          this.activity.animationView.setBackgroundResource(R.drawable.size_icon_small_1);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // The dialog is created once per activity and reused on later attempts, and show is skipped if
    // it is already visible.
    if (this.activity.dialog == null) {
      this.activity.dialog = LoadingDialogUtils.createLoadingDialog(this.activity.context, "登录中...");
    }
    if (!this.activity.dialog.isShowing()) {
      this.activity.dialog.show();
    }
  }
}
