/*
 * Task that fetches the profile of the user shown on PersonalHomePagerActivity. When the reply has
 * a true state and a user object, it saves the reply as a friend record, then reloads and redraws
 * the page. The request carries the application's uid and token fields and the activity's uid; the
 * execute parameters are not read.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTask extends AsyncTask<String, Integer, JSONObject> {
	final PersonalHomePagerActivity activity;

	public UserInfoTask( PersonalHomePagerActivity activity ) {
		this.activity = activity;
	}

	/**
	 * Returns the posted reply, or null when building the JSON throws.
	 */
	protected JSONObject requestUserInfo( String... params ) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>(); 
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObject = null;
		try {
			jsonObj.put( "action", "mfbKeESBGEfrqR4T" );
			jsonObj.put( "uid", ElevenApplication.userId );
			jsonObj.put( "token", ElevenApplication.currentCity );
			jsonObj.put( "friend_uid", activity.uid );
			dataMap.add( new BasicNameValuePair( "data", jsonObj.toString() ) );
			LogUtils.logInfo( "PersonalHomePagerActivity", "dataMap---请求参数-------" );
			jsonObject = WebUtils.postIfOnline( "http://api.service.example/", dataMap, activity.context );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	protected void handleUserInfo( JSONObject result ) {
		super.onPostExecute( result );
		LogUtils.logInfo( "PersonalHomePagerActivity", "result---返回结果-------" + result );
		// Null, stateless and false-state replies change nothing and show no message, unlike
		// FriendRequestTask, which toasts one error code.
		if ( result != null && result.has( "state" ) ) {
			try {
				if ( result.getBoolean( "state" ) ) {
					if ( result.has( "user" ) ) {
						ElevenApplication.database.saveFriend( result );
						activity.loadPersonalInfo();
						activity.refreshProfile();
					}
				}
			} catch ( JSONException e ) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected JSONObject doInBackground( String... params ) {
		return requestUserInfo( params );
	}

	@Override
	protected void onPostExecute( JSONObject result ) {
		handleUserInfo( result );
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
