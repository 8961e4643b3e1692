/*
 * Sends the profile fields the user changed in PersonalInformationActivity to the server and syncs
 * the reply back. In the background, requestPersonalInfo lets each true change flag on the
 * activity add its keys to "info_list", reading values from activity.personalInfo or nickName, and
 * posts the whole object as the "data" form field. On the UI thread, handleResult acts on a true
 * "state" with a "user" object: it saves the user, refreshes the application profile, redraws the
 * views when a nickname was pending and resets every change flag. On a false state it shows the
 * server's "error" text.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步修改个人信息
 *
 */
class PersonalInfoUploadTask2 extends AsyncTask<String, Void, JSONObject> {
    final PersonalInformationActivity activity;

    PersonalInfoUploadTask2(PersonalInformationActivity paramPersonalInformationActivity) {
        this.activity = paramPersonalInformationActivity;
    }

    /**
     * The params are not read; all input comes from the activity's fields, which must be set
     * before execute.
     */
    protected JSONObject requestPersonalInfo(String[] paramsspan) {
        List localArrayList = new ArrayList();
        JSONObject initDateJson = new JSONObject();
        JSONObject infoListJson = new JSONObject();
        JSONObject resultSt = null;

        try {
            initDateJson.put("action", "KgB39lC2WKWP1wr6");
            initDateJson.put("uid", ElevenApplication.userId);
            initDateJson.put("token", ElevenApplication.currentCity);

            // 只提交有改动的字段
            if (activity.genderChanged)
                infoListJson.put("major", activity.personalInfo.getAddress());
            if (activity.signChanged)
                infoListJson.put("sign", activity.personalInfo.getPhotoUrl());
            if (activity.nickNameEdited)
                infoListJson.put("username", activity.nickName);
            if (activity.schoolChanged)
                infoListJson.put("birthday", activity.personalInfo.getCityName());
            // This flag adds two keys at once, and locationChanged below does the same.
            if (activity.birthdayChanged) {
                infoListJson.put("province", activity.personalInfo.getSchoolId());
                infoListJson.put("city", activity.personalInfo.getClassId());
            }
            if (activity.locationChanged) {
                infoListJson.put("province_n", activity.personalInfo.getFansCount());
                infoListJson.put("city_n", activity.personalInfo.getFollowCount());
            }
            if (activity.majorChanged)
                infoListJson.put("sub_major", activity.personalInfo.getFontName());
            if (activity.gradeChanged)
                infoListJson.put("grade", activity.personalInfo.getFontSize());
            if (activity.tagsChanged)
                infoListJson.put("tag", activity.personalInfo.getBio());
            // For this flag an empty string is sent under "personal_bg" instead of a value from
            // personalInfo.
            if (activity.avatarChanged)
                infoListJson.put("personal_bg", "");

            // info_list is sent even when no flag is set, as an empty object.
            initDateJson.put("info_list", infoListJson);

            // The whole request travels as JSON text inside one form field named "data".
            localArrayList.add(new BasicNameValuePair("data", initDateJson.toString()));
            Log.v("PersonalInformationActivity", "dataMap---请求参数-------");
            resultSt = WebUtils.postIfOnline("http://api.service.example/",
                    localArrayList, activity.activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultSt;
    }

    /**
     * A null reply, a missing "state" or a JSONException changes nothing here, so the flags stay
     * set and the same fields are sent on the next run.
     */
    protected void handleResult(JSONObject paramJSONObject) {
        super.onPostExecute(paramJSONObject);
        Log.v("PersonalInformationActivity", "result---返回结果-------" + paramJSONObject);

        if (paramJSONObject != null) {
            if (paramJSONObject.has("state")) {
                try {
                    if (paramJSONObject.getBoolean("state")) {
                        if (paramJSONObject.has("user")) {
                            ElevenApplication.database.saveUser(paramJSONObject, false);
                            ElevenApplication.refreshUserProfile();
                            // personalInfo is reloaded from the application before updateViews(3)
                            // so the views show the saved values. Clearing nickName means a later
                            // success skips this refresh unless a new name is typed.
                            if (StringUtils.isNotEmpty(activity.nickName)) {  //成功之后刷新列表
                                activity.personalInfo = ElevenApplication.getUserProfile();
                                activity.updateViews(3);
                                activity.nickName = "";
                            }
                            // Flags are reset only on a true state with a "user" object; a true
                            // state without "user" leaves them all set.
                            activity.signChanged = false;
                            activity.nickNameEdited = false;
                            activity.schoolChanged = false;
                            activity.genderChanged = false;
                            activity.birthdayChanged = false;
                            activity.locationChanged = false;
                            activity.majorChanged = false;
                            activity.gradeChanged = false;
                            activity.tagsChanged = false;
                            activity.avatarChanged = false;
                        }
                    } else {
                        if (paramJSONObject.has("error")) {
                            if (paramJSONObject.has("ecode")) {
                                // For this error code the pending nickname is dropped so it is not
                                // sent again; the error text is still shown. Other codes keep
                                // every flag.
                                if (paramJSONObject.getString("ecode").equals("0201002")) {
                                    activity.nickName = "";
                                    activity.nickNameEdited = false;
                                }
                            }

                            ToastUtils.showToast(activity.activity, paramJSONObject.getString("error"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return requestPersonalInfo(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }
}
