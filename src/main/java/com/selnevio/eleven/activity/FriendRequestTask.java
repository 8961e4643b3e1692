/*
 * Background task that posts a friend request for the user shown on PersonalHomePagerActivity and,
 * on success, refreshes the locally stored friend record and the page. doInBackground builds a
 * JSON payload from the application's static user fields and the activity's uid and id, then posts
 * it through WebUtils.postIfOnline. onPostExecute hands the reply to handleFriendRequest on the UI
 * thread. The first execute argument is sent as is_request, so execute must be given at least one
 * string.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.activity.callback.YoDetailTask;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestTask extends AsyncTask<String, Integer, JSONObject> {
	
	final PersonalHomePagerActivity activity;
	
	public FriendRequestTask( PersonalHomePagerActivity activity ) {
		this.activity = activity;
	}

	/**
	 * Returns the server's JSON reply, or null when building the JSON throws; the whole payload
	 * travels as a single form field named data.
	 */
	protected JSONObject requestFriendRequest( String... params ) {

		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>(); 
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObject = null;
		try {
			jsonObj.put( "action", "CAkfO1ODJVAbJHXd" );
			jsonObj.put( "uid", ElevenApplication.userId );
			jsonObj.put( "token", ElevenApplication.currentCity );
			jsonObj.put( "friend_uid", activity.uid );
			jsonObj.put( "id", activity.id );
			jsonObj.put( "is_request", params[0] );
			dataMap.add( new BasicNameValuePair( "data", jsonObj.toString() ) );
			LogUtils.logInfo( "PersonalHomePagerActivity", "dataMap---YO请求参数-------" );
			jsonObject = WebUtils.postIfOnline( "http://api.service.example/", dataMap, activity.context );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Null replies and replies without state are ignored. A false state shows a toast only for
	 * error code 0810002; a true state with a user object saves it, reloads the model and redraws
	 * the page.
	 */
	protected void handleFriendRequest( JSONObject result ) {
		super.onPostExecute( result );
		LogUtils.logInfo( "PersonalHomePagerActivity", "result---YO返回结果-------" + result );
		if ( result != null && result.has( "state" ) ) {
			try {
				if ( !result.getBoolean( "state" ) ) {
					if ( result.getString( "ecode" ).equals( "0810002" ) ) {
						ToastUtils.showToast( activity.context, "找不到好友信息" );
					}
				} else {
					if ( result.has( "user" ) ) {
						JSONObject person = result.getJSONObject( "user" );
						LogUtils.logInfo( "PersonalHomePagerActivity", "mPersonalInfoModel---" + activity.personalInfoModel );
						// Refresh the cached details when the friend's avatar has changed
						if ( activity.personalInfoModel == null || ( StringUtils.isNotEmpty( activity.personalInfoModel.getHometown() ) && !person.getString( "bbs_avatar" ).equals( activity.personalInfoModel.getHometown() ) ) ) {
							// A detail refresh starts when no model is cached yet, or when the
							// cached getHometown value is non-empty and differs from the reply's
							// bbs_avatar; an empty cached value skips it.
							YoDetailTask yTask = new YoDetailTask( activity.context );
							yTask.setListener( activity );
							yTask.execute( new String[] { activity.chatId + "" } );
							ElevenApplication.friendAvatarChanged = true;
						}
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
		return requestFriendRequest( params );
	}

	@Override
	protected void onPostExecute( JSONObject result ) {
		handleFriendRequest( result );
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
