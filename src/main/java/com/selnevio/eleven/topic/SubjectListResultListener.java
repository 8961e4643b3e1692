/*
 * Applies a subject-list response to the chooser. The result is written to the local database as
 * hot and more subjects. A what 1 message carrying start_time and need_update then goes to
 * handler10, which calls loadSubjects. The list's refresh or load-more indicator is stopped
 * according to trigger: 1 for refresh, 2 for load more.
 */
package com.selnevio.eleven.topic;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.database.DbUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求话题列表的监听器
 *
 */
class SubjectListResultListener implements TopicResultCallback{
	final BBSSubjectChooseActivity activity;
	
	SubjectListResultListener(BBSSubjectChooseActivity bbssubjectchooseactivity)
	{
		super();
		activity = bbssubjectchooseactivity;
	}
	
	@Override
	public void onResult(JSONObject result, int startTime, boolean needUpdate,int trigger){
		Log.v("BBSSubjectChooseActivity",
				(new StringBuilder("PostGetBBSSubjectImplement----------------result---返回结果-------")).append(result).toString());
		if (result == null) {
            // With no result, the toast is offset by a quarter of the screen height, for example
            // 480 on a screen 1920 high.
            ToastUtils.showToastAtOffset(activity.activity, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
            if(trigger==1){
	            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	            activity.listView.setRefreshTime(sdf.format(new Date()).toString());
	            activity.listView.stopRefresh();
            }else if(trigger==2){
	            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	            activity.listView.setRefreshTime(sdf.format(new Date()).toString());
	            activity.listView.stopLoadMore();
            }
        } else {
            try{
            	// A missing state key throws and lands in the catch block, which stops the
            	// indicator without setting a refresh time.
            	boolean flag = result.getBoolean("state");
            	
            	if (flag){
            		if(activity.selectedList==null){
            			activity.selectedList = new ArrayList<>();
            		}
            		
            		if(activity.topicList==null){
            			activity.topicList = new ArrayList<>();
            		}
            		
            		boolean up = false;
            		// up is true only for a refresh; it is passed both to DbUtils.removeAll and to
            		// insertSubjects.
            		if(trigger==1){//刷新
            			up = true;
            		}
                    // Hot subjects are stored with type 1, and only for the first page, where
                    // startTime is 0. More subjects are stored with type 0 on every page.
                    if(startTime==0){//只有在刷新的时候，才更新“热门话题”
	                    if (result.has("bbs_subject_hot")) {
	                        if (result.getJSONArray("bbs_subject_hot") != null) {
	                            ElevenApplication.database.insertSubjects(result.getJSONArray("bbs_subject_hot"),1, result.getInt("start_time"), DbUtils.removeAll(up, activity.topicList),up);
	                        }
	                    }
                    }
                    
                    if (result.has("bbs_subject_more")) {
                        if (result.getJSONArray("bbs_subject_more") != null) {
                        	 
                            ElevenApplication.database.insertSubjects(result.getJSONArray("bbs_subject_more"), 0, result.getInt("start_time"), DbUtils.removeAll(up, activity.selectedList),up);
                        }
                    }
                    
                    // need_update is true whenever either list key is present, even if its array
                    // is empty. The message's start_time is the request's startTime, not the
                    // server's start_time used for insertion.
                    boolean needUpdateView = (result.has("bbs_subject_hot") || result.has("bbs_subject_more")) ? true : false;//是否需要更新
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("need_update", needUpdateView);
                    data.putInt("start_time", startTime);
                    msg.setData(data);
                    msg.what = 1;
                    activity.handler10.sendMessage(msg);
            	}else if(result.has("ecode")){
            		// getString("error") throws when error is absent, which moves control to the
            		// catch block.
            		Log.v("BBSSubjectChooseActivity", (new StringBuilder("error=======================")).append(result.getString("error")).toString());
            		Log.v("BBSSubjectChooseActivity", (new StringBuilder("ecode=======================")).append(result.getString("ecode")).toString());
            	}
            	// The indicator is stopped for a false state as well as a true one.
            	if(trigger==1){
		            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		            activity.listView.setRefreshTime(sdf.format(new Date()).toString());
		            activity.listView.stopRefresh();
            	}else if(trigger==2){
		            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		            activity.listView.setRefreshTime(sdf.format(new Date()).toString());
		            activity.listView.stopLoadMore();
            	}
            }catch(JSONException jsonexception){
            	jsonexception.printStackTrace();
            	if(trigger==1){
		            activity.listView.stopRefresh();
            	}else if(trigger==2){
		            activity.listView.stopLoadMore();
            	}
            }
        }
	}
}
