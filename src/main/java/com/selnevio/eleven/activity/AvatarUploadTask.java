/*
 * Uploads a chosen image file as the user's avatar off the main thread and applies the server's
 * reply on the UI thread. onPreExecute shows the activity's loading dialog, creating it first if
 * needed. doInBackground builds the request metadata and calls WebUtils.uploadImages.
 * onPostExecute closes the dialog and handles a successful reply that carries bbs_avatar: it shows
 * the local file at once, stores the returned value in the database and the profiles, and starts
 * loading the large image over the network. The task reads and writes fields of
 * PersonalInformationActivity directly, including the dialog that BackgroundUploadTask also uses.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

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
 * 上传头像
 */
class AvatarUploadTask extends AsyncTask<String, Integer, JSONObject> {
	final PersonalInformationActivity activity;
	/**
	 * Set only when params[0] is non-empty, and read later on the UI thread to show the local file
	 * before the server copy arrives.
	 */
	private String avatarPath = null;

	AvatarUploadTask(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	// 上传头像参数
	protected JSONObject uploadAvatar(String... params) {
		// params[0] is the local file path, so callers must pass at least one argument or the
		// array access throws.
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			if (StringUtils.isNotEmpty(params[0]))
				avatarPath = params[0];
			// This JSON is sent as the request metadata alongside the upfile pair.
			obj.put("action", "nthFacL2rfYSsbTw");
			obj.put("uid", ElevenApplication.userId);
			obj.put("token", ElevenApplication.currentCity);
			// 参数
			dataMap.add(new BasicNameValuePair("upfile", params[0]));
			Log.v("PersonalInformationActivity", "dataMap---请求参数-------" + dataMap);
			try {
				// A protocol or IO exception is printed and control falls through to return null.
				// handleAvatarResult then only closes the dialog.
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

	// 上传头像结果
	protected void handleAvatarResult(JSONObject param) {
		// The dialog closes first, whatever the reply. onPreExecute guarantees it is not null
		// here.
		activity.dialog.dismiss();
		super.onPostExecute(param);
		Log.v("PersonalInformationActivity", "result---返回结果-------" + param);
		// A null reply, or one without state, does nothing beyond closing the dialog.
		if ((param != null) && (param.has("state"))) {
			try {
				if (param.getBoolean("state")) {
					if (param.has("bbs_avatar")) {
						if (StringUtils.isNotEmpty(avatarPath)) {
							try {
								// Decodes at full size (sample size 1) in RGB_565, which uses two
								// bytes per pixel. A 1000x1000 photo therefore needs about 2 MB
								// instead of 4 MB with ARGB_8888.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 1;
								options.inPreferredConfig = Bitmap.Config.RGB_565;
								Bitmap bitmap = BitmapFactory.decodeFile(avatarPath, options);
								activity.portraitImage.setImageBitmap(bitmap);
							} catch (Exception e) {
								e.printStackTrace();
								Log.v("PersonalInformationActivity", "解码图片时发生异常：" + e.toString());
							}
						}
						ElevenApplication.database.saveAvatar(ElevenApplication.userId, param.getString("bbs_avatar")
								.toString());
						// Starts an asynchronous load of the large-size URL. When it completes,
						// AvatarImageLoadListener replaces the locally decoded bitmap.
						activity.imageLoader.displayImage(
								StringUtils.toLargeImageName(param.getString("bbs_avatar")),
								activity.portraitImage, activity.portraitOptions,
								new AvatarImageLoadListener(this));
						ElevenApplication.database.updateUserField(ElevenApplication.userId, "bbs_avatar",
								param.getString("bbs_avatar"));
						ElevenApplication.getUserProfile().setHometown(param.getString("bbs_avatar"));
						activity.personalInfo.setHometown(param.getString("bbs_avatar"));
						activity.headPortraitChanged = true;
					}
				} else if (param.has("ecode")) {
					if (param.getString("ecode").equals("0202001")) {
						ToastUtils.showToast(activity.activity, "头像上传失败");
					} else if (param.getString("ecode").equals("0202002")) {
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
		return uploadAvatar(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleAvatarResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// An existing dialog on the activity is reused, so this task and BackgroundUploadTask
		// share one instance.
		if (activity.dialog == null) {
			activity.dialog = LoadingDialogUtils.createLoadingDialogAlt(activity.activity, "上传中...");
		}
		if (!activity.dialog.isShowing())
			activity.dialog.show();
	}
}
