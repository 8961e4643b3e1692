/*
 * Uploads a chosen image as the user's personal background off the main thread and applies the
 * reply on the UI thread. onPreExecute shows the activity's shared loading dialog. doInBackground
 * sends the file path and request metadata through WebUtils.uploadImages. On a successful reply
 * with personal_bg, onPostExecute decodes the local file into avatarImage and hides avatarHint. It
 * then saves the returned value to the database, the global profile and personalInfo, and calls
 * updateViews(-3). The flow mirrors AvatarUploadTask apart from the action value, the reply key
 * and the views touched.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传背景图片
 */
class BackgroundUploadTask extends AsyncTask<String, Integer, JSONObject> {
	final PersonalInformationActivity activity;
	/**
	 * Set only when params[0] is non-empty. handleBackgroundResult uses it to show the local image
	 * right after a successful upload.
	 */
	private String imagePath = null;

	BackgroundUploadTask(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	// 上传背景图片参数
	protected JSONObject uploadBackground(String... params) {
		// params[0] must exist; it becomes both imagePath and the upfile value.
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			if (StringUtils.isNotEmpty(params[0]))
				imagePath = params[0];
			obj.put("action", "uRRTLEDoQOorinkH");
			obj.put("uid", ElevenApplication.userId);
			obj.put("token", ElevenApplication.currentCity);

			// 参数
			dataMap.add(new BasicNameValuePair("upfile", params[0]));
			Log.v("PersonalInformationActivity", "dataMap---请求参数-------" + dataMap);
			try {
				// Network or protocol exceptions are printed and the method returns null. The
				// result handler then only closes the dialog.
				JSONObject result = WebUtils.uploadImages(dataMap, obj.toString(), "http://api.app.example/", "", true);
				return result;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 上传背景图片结果
	protected void handleBackgroundResult(JSONObject param) {
		// The dialog is always non-null here because onPreExecute creates it, so it can be
		// dismissed before the reply is checked.
		activity.dialog.dismiss();
		super.onPostExecute(param);
		Log.v("PersonalInformationActivity", "result---返回结果-------" + param);
		if ((param != null) && (param.has("state"))) {
			try {
				if (param.getBoolean("state")) {
					if (param.has("personal_bg")) {
						// A decode failure is caught and logged. The stored fields below are still
						// updated from the reply.
						if (StringUtils.isNotEmpty(imagePath)) {
							try {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 1;
								// RGB_565 halves memory against ARGB_8888. For example, 1080x1920
								// takes about 4 MB instead of 8 MB.
								options.inPreferredConfig = Bitmap.Config.RGB_565;
								Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
								activity.avatarImage.setImageBitmap(bitmap);
								activity.avatarHint.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
								Log.v("PersonalInformationActivity", "解码图片时发生异常：" + e.toString());
							}
						}
						Log.v("PersonalInformationActivity", "result.getString(personal_bg)==============" + param.getString("personal_bg"));
						ElevenApplication.database.updateUserField(ElevenApplication.userId, "personal_bg",
								param.getString("personal_bg"));
						ElevenApplication.getUserProfile().setSkinName(param.getString("personal_bg"));
						activity.personalInfo.setSkinName(param.getString("personal_bg"));
						activity.avatarChanged = false;
						// Runs after personalInfo holds the new value, so the refresh sees it.
						activity.updateViews(-3);
					}
				} else if (param.has("ecode")) {
					// getString throws when error is absent. That sends control to the
					// JSONException handler before the ecode checks run.
					Log.v("PersonalInformationActivity", "上传背景图片出错，错误error为" + param.getString("error"));
					Log.v("PersonalInformationActivity", "上传背景图片出错，错误ecode为" + param.getString("ecode"));
					// Only these two ecode values show a toast; other codes are only logged.
					if (param.getString("ecode").equals("0208001")) {
						ToastUtils.showToast(activity.activity, "头像上传失败");
					} else if (param.getString("ecode").equals("0208002")) {
						ToastUtils.showToast(activity.activity, "找不到用户信息");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return uploadBackground(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleBackgroundResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shared with AvatarUploadTask through activity.dialog, so whichever task runs first
		// creates it.
		if (activity.dialog == null) {
			activity.dialog = LoadingDialogUtils.createLoadingDialogAlt(activity.activity, "上传中...");
		}
		if (!activity.dialog.isShowing())
			activity.dialog.show();
	}
}
