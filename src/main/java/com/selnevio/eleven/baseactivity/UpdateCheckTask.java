/*
 * Checks in the background whether a newer app version exists and offers it in a dialog back on
 * the UI thread. doInBackground posts a JSON data field with uid, token and version, but only once
 * the current epoch second reaches the profile's app update time; otherwise it returns null.
 * onPostExecute shows a MessageDialog2 when the response has state true and a non-empty url, and
 * isInCountdownWindow(60000) is false. The url is kept in owner.pendingText and the dialog in
 * owner.matchInfo for UpdateDialogListener to use.
 */
package com.selnevio.eleven.baseactivity;

import android.os.AsyncTask;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查是否有新版本
 */
class UpdateCheckTask extends AsyncTask<String, Void, JSONObject> {
    final BaseMainActivity owner;

    UpdateCheckTask(BaseMainActivity owner) {
      this.owner = owner;
    }

    protected JSONObject fetchUpdateInfo(String... params) {
      JSONObject result = null;
      // Before the stored update time no request is made; UpdateDialogListener's later button
      // moves that time 604800 seconds ahead, which silences checks for a week.
      if ((int) (System.currentTimeMillis() / 1000L) >= ElevenApplication.getUserProfile().getAppUpdateTime()) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        JSONObject value = new JSONObject();
        try {
          value.put("action", "kDTiDfNwKGSnfw8b");
          value.put("uid", ElevenApplication.userId);
          // currentCity holds the login row's token column, so it is sent here as the token.
          value.put("token", ElevenApplication.currentCity);
          value.put("version", "0307000");
          value.put("platform", "1");
          param.add(new BasicNameValuePair("data", value.toString()));
          result = WebUtils.postIfOnline("http://api.app.example/", param,
              owner.mContext);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return result;
    }

    protected void showUpdateDialog(JSONObject result) {
      super.onPostExecute(result);
      // A null result or one without state shows nothing; a missing feature, version or url key
      // throws JSONException, which is caught below, so no dialog appears.
      if (result != null && result.has("state"))
        try {
          if (result.getBoolean("state")) {
            // When isInCountdownWindow(60000) reports true, the dialog is not shown.
            if (!owner.isInCountdownWindow(60000)) {
              String updateDesc = result.getString("feature");
              String updateVer = result.getString("version");
              // Stored on the owner so UpdateDialogListener can pass it to UpdateService.
              owner.pendingText = result
                  .getString("url");
              if (StringUtils.isNotEmpty(owner.pendingText)) {
                // Prefixing an empty string turns updateDesc into the dialog's message text.
                owner.matchInfo = new MessageDialog2(
                    owner.mContext, R.style.DialogStyle, ""
                        + updateDesc);
                owner.matchInfo.setTitleText("最新版本V"
                    + StringUtils.formatVersionCode(updateVer));
                owner.matchInfo.setConfirmText("现在更新");
                owner.matchInfo.setCancelText("以后再说");
                owner.matchInfo
                    .setListener(new UpdateDialogListener(owner));
                owner.matchInfo.show();
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
      // Runs on a worker thread, so the network post stays off the UI thread.
      return fetchUpdateInfo(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
      // Runs on the UI thread, where the dialog can be shown.
      showUpdateDialog(result);
    }
  }
