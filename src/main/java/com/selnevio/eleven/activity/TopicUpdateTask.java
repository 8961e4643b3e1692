/*
 * Task that fetches newer posts for the user's own topic list and appends them to the activity's
 * recentPublishes. onPreExecute picks start_time from the last loaded item, doInBackground posts
 * it, and onPostExecute saves any returned bbs_topic array, reloads from the local database and
 * sends message 0 to the activity's handler. Every reply ends the list's load-more state; the
 * refresh time is updated unless the state is false.
 */
package com.selnevio.eleven.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicUpdateTask extends AsyncTask<String, Integer, JSONObject> {

	final PersonalInformationActivity activity;
	/**
	 * Set in onPreExecute before doInBackground reads it; 0 means no items were loaded.
	 */
	int startTime = 0;

	TopicUpdateTask( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	/**
	 * Sends uid, token, start_time and fixed platform and version values; returns null if building
	 * the JSON throws.
	 */
	protected JSONObject requestTopicUpdates( String... params ) {

		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>(); 
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObject = null;
		try {
			jsonObj.put( "action", "aRgF1NTRa1AWDyPL" );
			jsonObj.put( "uid", ElevenApplication.userId );
			jsonObj.put( "token", ElevenApplication.currentCity );
			jsonObj.put( "start_time", startTime );
			jsonObj.put( "platform", "1" );
			jsonObj.put( "version", "0307000");
			dataMap.add( new BasicNameValuePair( "data", jsonObj.toString() ) );
			Log.v( "PersonalInformationActivity", "dataMap---获取版块更新请求参数-------" );
			jsonObject = WebUtils.postIfOnline( "http://api.service.example/", dataMap, activity.activity );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@SuppressLint( "SimpleDateFormat" )
	protected void handleTopicUpdates( JSONObject result ) {
		super.onPostExecute( result );
		Log.v( "PersonalInformationActivity", "获取我的帖子更新返回的结果-----------result-" + result );
		if ( result != null && result.has( "state" ) ) {
			try {
				if ( result.getBoolean( "state" ) ) {
					if ( result.has( "bbs_topic" ) ) {
						JSONArray jsArrBbsTopic = result.getJSONArray( "bbs_topic" );
						Log.v( "PersonalInformationActivity", "jsArrBbsTopic----" + jsArrBbsTopic.length() );
						// A non-empty array is stored first. The list is then extended from the
						// database, after the last item's getChannelViews value when items exist,
						// or with -1 arguments when the list is empty, with 30 as the last
						// argument in both cases.
						if ( jsArrBbsTopic.length() > 0 ) {
							ElevenApplication.database.saveSelfTopics( ElevenApplication.userId, jsArrBbsTopic );
							ArrayList<ChannelInfo> posts = null;
							if ( activity.recentPublishes.size() > 0 ) {
								posts = ElevenApplication.database.loadChannels(ElevenApplication.userId, ((ChannelInfo) activity.recentPublishes.get( activity.recentPublishes.size() - 1 )).getChannelViews(), 0, 0, 30 );
							} else {
								posts = ElevenApplication.database.loadChannels(ElevenApplication.userId, -1, -1, 0, 30 );
							}
							if ( posts != null ) {
								// New posts go after the existing items; message 0 then makes the
								// handler call updateList.
								activity.recentPublishes.addAll( activity.recentPublishes.size(), posts );
							}
							activity.handler7.sendEmptyMessage( 0 );
						} else {
							// An empty array only shows a toast that nothing more exists, and only
							// in listMode 1 with a pending update.
							if ( activity.listMode == 1 ) {
								if ( activity.hasPendingUpdate ) {
									ToastUtils.showToast( activity.activity, "已经没有了" );
								}
							}
						}
					}
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
					activity.listView.setRefreshTime( simpleDateFormat.format( new java.util.Date() ).toString() );
				}
			} catch ( JSONException e ) {
				e.printStackTrace();
			}
			activity.listView.stopLoadMore();
			// hasPendingUpdate is cleared only on this path; a null or stateless reply leaves it
			// set.
			activity.hasPendingUpdate = false;
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
			activity.listView.setRefreshTime( simpleDateFormat.format( new java.util.Date() ).toString() );
			activity.listView.stopLoadMore();
			// A null or stateless reply is treated as a network failure and toasted at three
			// quarters of the screen height.
			ToastUtils.showToast( activity.activity, "网络不太给力", (int) ( ElevenApplication.screenHeight * 0.75 ) );
		}
	}

	@Override
	protected JSONObject doInBackground( String... params ) {
		return requestTopicUpdates( params );
	}

	@Override
	protected void onPostExecute( JSONObject result ) {
		handleTopicUpdates( result );
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// start_time follows the last loaded item's getChannelViews value, so it moves forward as
		// the list grows.
		if ( activity.recentPublishes != null && activity.recentPublishes.size() > 0 ) {
			// 有数据
			startTime = ((ChannelInfo) activity.recentPublishes.get( activity.recentPublishes.size() - 1 )).getChannelViews();
		} else {
			// 没有数据
			startTime = 0;
		}
		Log.v( "PersonalInformationActivity", "createTime==========================================" + startTime );
	}

}
