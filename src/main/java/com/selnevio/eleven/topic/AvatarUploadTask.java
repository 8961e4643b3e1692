/*
 * Uploads one avatar image and applies the server's answer. onPreExecute shows a loading dialog
 * kept on the activity. doInBackground sends the image parameter plus a JSON data block through
 * WebUtils.uploadImages. onPostExecute closes the dialog; on success it stores the returned
 * bbs_avatar in the local database and user profile and shows it through AvatarLoadListener. Any
 * network or JSON failure becomes a null result, which only closes the dialog.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadTask extends AsyncTask<String, Void, JSONObject>
{
    final TopicSetAvatarAndNickNameActivity activity;
    
    AvatarUploadTask(TopicSetAvatarAndNickNameActivity topicsetavatarandnicknameactivity)
    {
        super();
        activity = topicsetavatarandnicknameactivity;
    }

    protected JSONObject doInBackground(String[] as)
    {
        String s;
        s = "TopicSetAvatarAndNickName";
        List listParams = new ArrayList();
        JSONObject data = new JSONObject();
        try
        {
        	data.put("action","nthFacL2rfYSsbTw");
			data.put("uid", ElevenApplication.userId);
			data.put("token",ElevenApplication.currentCity);
			// as[0] is sent as the upfile parameter, so execute must be given at least one string.
			// The JSON data block travels separately, as uploadImages' second argument.
			listParams.add(new BasicNameValuePair("upfile", as[0]));
			LogUtils.logInfo(s,
					(new StringBuilder("dataMap---请求参数-------")).append(listParams)
							.toString());
			try {
				// Protocol and I/O failures from uploadImages both return null, which
				// onPostExecute treats as no result.
				return WebUtils.uploadImages(listParams, data.toString(),
							"http://api.app-service.example/", "", true);
			} catch (ClientProtocolException clientprotocolexception) {
				clientprotocolexception.printStackTrace();
				return null;
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
				return null;
			}
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return null;
        }
    }

    protected void onPostExecute(JSONObject jsonobject)
    {
// Dismissed before any check, so the dialog closes for every outcome, including a null result.
activity.progressDialog.dismiss();
        super.onPostExecute(jsonobject);
        String s ="TopicSetAvatarAndNickName";
        	LogUtils.logInfo(s,
					(new StringBuilder("result---返回结果-------")).append(jsonobject)
							.toString());
        if (jsonobject == null || !jsonobject.has("state"))
            return;
        try{
        	if(jsonobject.getBoolean("state")){
        		if(jsonobject.has("bbs_avatar")){
        			ElevenApplication.database.saveAvatar(ElevenApplication.userId,jsonobject.getString("bbs_avatar").toString());
        			// Displays the large-image name derived from bbs_avatar. The loader fills the
        			// view later, while the database and profile updates below run right away.
        			activity.imageLoader.displayImage(StringUtils.toLargeImageName(jsonobject.getString("bbs_avatar")),activity.avatarView,activity.imageOptions, new AvatarLoadListener(this));
        			ElevenApplication.database.updateUserField(ElevenApplication.userId,"bbs_avatar",jsonobject.getString("bbs_avatar"));
        			ElevenApplication.getUserProfile().setBbsAvatar(jsonobject.getString("bbs_avatar"));
        		}
        	}else if(jsonobject.has("ecode")){
        		// Only these two ecodes show a toast; a false state with any other ecode, or with
        		// none, is silent.
        		if(jsonobject.getString("ecode").equals("0202001")){
        			ToastUtils.showToast(activity.context, "头像上传失败");
        		}else if(jsonobject.getString("ecode").equals("0202002")){
        			ToastUtils.showToast(activity.context, "找不到用户信息");
        		}
        	}
        	
        }catch(JSONException jsonexception){
        	jsonexception.printStackTrace();
        }
        
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is created once and kept on the activity, so repeated uploads reuse it and a
        // dialog already showing is not shown twice.
        if(activity.progressDialog==null)
        	activity.progressDialog = LoadingDialogUtils.createLoadingDialogAlt(activity.context, "上传中...");
        if(!activity.progressDialog.isShowing())
        	activity.progressDialog.show();
    }
}
