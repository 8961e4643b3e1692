/*
 * Task that uploads edited profile fields and then saves the returned user. onPreExecute runs
 * first on the UI thread and closes the page, reopening ChatActivity when the page came from a
 * chat, before the request is sent. doInBackground posts only the fields whose changed flag is set
 * on the activity. onPostExecute stores the reply in the application database and shows a points
 * toast.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoUploadTask extends AsyncTask<String, Integer, JSONObject> {
	
	final PersonalHomePagerActivity activity;
	
	PersonalInfoUploadTask( PersonalHomePagerActivity activity ) {
		this.activity = activity;
	}
	
	/**
	 * Each set flag adds its keys to info_list, so with no flags set info_list goes out as an
	 * empty object; provinceChanged adds province and city together, and cityChanged adds
	 * province_n and city_n. Returns null if building the JSON throws.
	 */
	protected JSONObject requestPersonalInfo( String... params ) {

		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>(); 
		JSONObject jsonObj = new JSONObject();
		JSONObject jsInfoList = new JSONObject();
		JSONObject jsonObject = null;
		try {
			jsonObj.put( "action", "KgB39lC2WKWP1wr6" );
			jsonObj.put( "uid", ElevenApplication.userId );
			jsonObj.put( "token", ElevenApplication.currentCity );
			if ( activity.infoChanged ) {
				jsInfoList.put( "major", activity.personalInfoModel.getAddress() );
			}
			if ( activity.signChanged ) {
				jsInfoList.put( "sign", activity.personalInfoModel.getPhotoUrl() );
			}
			if ( activity.birthdayChanged ) {
				jsInfoList.put( "birthday", activity.personalInfoModel.getCityName() );
			}
			if ( activity.provinceChanged ) {
				jsInfoList.put( "province", activity.personalInfoModel.getSchoolId() );
				jsInfoList.put( "city", activity.personalInfoModel.getClassId() );
			}
			if ( activity.cityChanged ) {
				jsInfoList.put( "province_n", activity.personalInfoModel.getFansCount() );
				jsInfoList.put( "city_n", activity.personalInfoModel.getFollowCount() );
			}
			jsonObj.put( "info_list", jsInfoList );
			dataMap.add( new BasicNameValuePair( "data", jsonObj.toString() ) );
			LogUtils.logInfo( "PersonalHomePagerActivity", "dataMap---请求参数-------" );
			jsonObject = WebUtils.postIfOnline( "http://api.service.example/", dataMap, activity.context );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * A false state toasts the server's error text when present. A true state with a user object
	 * passes the reply to database.saveUser with false, refreshes the application profile and
	 * shows an award from points and delta_points; if either number is missing, the JSONException
	 * is only printed.
	 */
	protected void handleResult( JSONObject result ) {
		super.onPostExecute( result );
		LogUtils.logInfo( "PersonalHomePagerActivity", "result---返回结果-------" + result );
		if ( result != null && result.has( "state" ) ) {
			try {
				if ( !result.getBoolean( "state" ) ) {
					if ( result.has( "error" ) ) {
						ToastUtils.showToast( activity.context, result.getString( "error" ) );
						
					}
				} else {
					if ( result.has( "user" )) {
						ElevenApplication.database.saveUser( result, false );
						ElevenApplication.refreshUserProfile();
						ToastUtils.awardPoints( activity.context, "个人资料完成度达到100%",result.getInt( "points" ), result.getInt( "delta_points" ), false, null );
					}
				}
			} catch ( JSONException e ) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected JSONObject doInBackground( String... params ) {
		return requestPersonalInfo( params );
	}

	@Override
	protected void onPostExecute( JSONObject result ) {
		handleResult( result );
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// ChatActivity is reopened with chatId only when fromClass equals chatActivity.
		if ( StringUtils.isNotEmpty( activity.fromClass ) && activity.fromClass.equals( "chatActivity" ) ) {
			Intent intent = new Intent( activity.context, ChatActivity.class );
			intent.putExtra( "chatid", activity.chatId );
			activity.startActivity( intent );
		}
		// The page is finished here, before doInBackground runs, so the upload and its result
		// toasts happen after the screen has closed.
		activity.finish();
		activity.overridePendingTransition( R.anim.left_push_in, R.anim.left_push_out );
	}

}
