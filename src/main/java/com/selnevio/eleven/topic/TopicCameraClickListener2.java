/*
 * Camera choice in the publish popup. It dismisses the popup and, only when external storage is
 * mounted, starts the camera with request code 0, asking it to write the photo into a new file in
 * screenshotDir. The file name is kept in photoFileName on the activity.
 */
package com.selnevio.eleven.topic;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.utils.LogUtils;

import java.io.File;
import java.util.Date;

class TopicCameraClickListener2 implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final TopicListViewActivity activity;

	TopicCameraClickListener2(TopicListViewActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View paramView) {
		popupWindow.dismiss();
		LogUtils.logInfo("TopicListViewActivity", "手机拍照");
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				activity.photoFileName = "";
				// The name comes from the current time in milliseconds; for example, 12345 gives
				// "12345.jpg".
				activity.photoFileName = String.valueOf(new Date().getTime()) + ".jpg";
				File file = activity.screenshotDir;
				// The directory is created if missing before the camera is asked to write there.
				if (!file.exists())
					file.mkdirs();
				/*
				 * 需要通过调用action为MediaStore.ACTION_IMAGE
				 * _CAPTURE的Intent来实现启动相机，至于其返回的数据需要在onActivityResult ()
				 * 方法中自己处理，如果不指定输出路径，就会返回一个缩略的图像。
				 */
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File imageFileNameFile = new File(file, activity.photoFileName);
				Uri uri = Uri.fromFile(imageFileNameFile);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				LogUtils.logInfo("TopicListViewActivity",
						"点击拍照，照片保存路径：----------" + imageFileNameFile.getAbsolutePath());
				activity.startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}
	}
}
