/*
 * Posts a push receipt for one chat message to a fixed server address on a background thread and
 * logs the JSON reply. The constructor captures the chat id, ccid, type and time. requestCallback
 * wraps these with the current user id into one JSON string, sent as the single form field "data".
 * Arguments passed to execute must all be Strings; they are converted but not used in the request.
 */
package com.selnevio.eleven.receive;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class UploadCallbackTask extends AsyncTask{
	final MessageManager outer;
    
    Context context;
    int chatId;
    int ccid;
    int type;
    int time;
	
	public UploadCallbackTask( MessageManager outer, Context context, int chatId, int ccid, int type, int time ){
      super();
      this.outer = outer ;
      this.context = context;
      this.chatId = chatId;
      this.ccid = ccid;
      this.type = type;
      this.time = time;
	}
	
	protected JSONObject requestCallback(String... params) {
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
        JSONObject json = null;
        JSONObject data = new JSONObject();
        
        LogUtils.logInfo("MessageManager", "ElevenApplication.mAppUid---"+ElevenApplication.userId);
        // Logs only whether the city value is present, printing a mask in place of the value.
        LogUtils.logInfo("MessageManager", "ElevenApplication.mAppToken---"+(ElevenApplication.currentCity != null ? "***" : null));
        
        try {
            data.put("uid", ElevenApplication.userId);
            data.put("chatid", chatId);
            data.put("ccid", ccid);
            data.put("type", type);
            data.put("time", time);

            dataMap.add(new BasicNameValuePair("data", data.toString()));

            LogUtils.logInfo("MessageManager", "dataMap---用户汇报推送回执-------" + dataMap);

            // The reply from postIfOnline is returned as is; a JSON error while building data
            // leaves json null.
            json = WebUtils.postIfOnline("http://203.0.113.10/1111/xg_callback_1111.php", dataMap, context);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return json;
    }

	

	protected void logResult(JSONObject map) {
        LogUtils.logInfo("MessageManager", "dataMap---用户汇报推送回执结果-------" + map);
    }

	@Override
	protected Object doInBackground(Object... paramsObjs) {
		String[] params = new String[paramsObjs.length];
		for(int i = 0 ;i < params.length; i++){
			// A non-String argument makes this cast throw ClassCastException.
			params[i] = (String) paramsObjs[i];
		}
		return requestCallback(params);
	}

	@Override
	protected void onPostExecute(Object result) {
        // The result may be null, which string concatenation logs as "null".
        logResult((JSONObject)result);
    }

}
