/*
 * Receives the JSON reply of a topic search together with its query. A null reply shows a network
 * toast. A reply with state true stores the keyword, replaces the activity's result list and asks
 * the handler to refresh. State false only logs the error fields.
 */
package com.selnevio.eleven.topic;

import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback implements JsonResultCallback2 {
	final BBSSubjectSearchActivity activity;

	SearchResultCallback(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	public void onResult(JSONObject result, String subject) {
		if (result == null) {
			// The toast is placed at an offset of a quarter of the screen height.
			ToastUtils.showToastAtOffset(this.activity.activity, "网络不太给力",
					(int) (ElevenApplication.screenHeight * 0.25));
		} else {
			try {
				boolean success = result.getBoolean("state");
				if (success) {
					activity.keyword = subject;
					if (result.has("bbs_subject")
							&& result.getJSONArray("bbs_subject").length() > 0) {
						// The old list is emptied before the newly parsed list takes its place on
						// the activity.
						if (activity.resultItems != null
								&& activity.resultItems.size() > 0)
							activity.resultItems.clear();
						activity.resultItems = ElevenApplication.database
								.parseArray(result.getJSONArray("bbs_subject"));
						activity.handler.sendEmptyMessage(0);
					} else {
						// With no results, a filled list is emptied, and a null or empty one is
						// replaced by a new empty list, so the adapter refresh below shows no
						// rows; then a toast tells the user.
						if (activity.resultItems != null
								&& activity.resultItems.size() > 0)
							activity.resultItems.clear();
						else
							activity.resultItems = new ArrayList();
						ToastUtils.showToast(activity.activity, "没有该关键字话题");
					}
					activity.searchIcon.requestFocus();
					activity.handler.sendEmptyMessage(0);

				} else {
					// Failure replies are logged only when they carry ecode; getString throws
					// JSONException if error is absent, which lands in the catch below.
					if (result.has("ecode")) {
						Log.v("BBSSubjectSearchActivity",
								"error======================="
										+ result.getString("error"));
						Log.v("BBSSubjectSearchActivity",
								"ecode======================="
										+ result.getString("ecode"));
					}
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		}

	}

}
