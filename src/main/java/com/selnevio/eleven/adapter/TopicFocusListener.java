/*
 * Watches focus on drag-list fields. When one loses focus, it schedules DisableFocusTask one
 * second later to make every field except the focused one unfocusable; gaining focus only logs.
 */
package com.selnevio.eleven.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.selnevio.eleven.utils.LogUtils;

class TopicFocusListener implements View.OnFocusChangeListener {
	final TopicDragListAdapter adapter;
	
	TopicFocusListener(TopicDragListAdapter topicDragListAdapter) {
		this.adapter = topicDragListAdapter;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus)
		{   
		    LogUtils.logInfo("TopicDragListAdapter","失去焦点！！！！"+((EditText)v).toString());
		    LogUtils.logInfo("TopicDragListAdapter","改变模式");
			// A new Handler is created on each focus loss, tied to the calling thread's looper.
			// The delay lets focus reach its new field first, so the task skips that field.
			Handler handler = new Handler();   
		    handler.postDelayed(new DisableFocusTask(this),1 * 1000); //延迟1秒   
		}
		else{
		    LogUtils.logInfo("TopicDragListAdapter","得到焦点！！！！"+((EditText)v).toString());
		    LogUtils.logInfo("TopicDragListAdapter","改变模式");
		}
	}
}
