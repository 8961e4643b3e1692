/*
 * Downloads an app update in the background while showing progress in one notification:
 * onStartCommand reads the URL and calling class, prepares the target file and notification, then
 * starts DownloadRunnable, which calls downloadFile and posts the result to handler for
 * UpdateHandler to finish. These classes share the package-private fields here, so the fields must
 * be set before the thread starts.
 */
package com.selnevio.eleven.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载更新版本的服务
 */
public class UpdateService extends Service {
	/**
	 * Created with the service on the main thread, so UpdateHandler's notification work and
	 * stopSelf run there.
	 */
	Handler handler = new UpdateHandler(this);
	File downloadDir = null;
	File apkFile = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent contentIntent = null;
	PendingIntent pendingIntent = null;
	String downloadUrl = "";
	private Class targetClass;

	/**
	 * 下载文件
	 * 
	 * @param strPath
	 *            下载的路径
	 * @param file
	 *            要保存到的文件
	 * @return 下载文件的字节数
	 */
	public long downloadFile(String strPath, File file) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(strPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			// Content length is -1 when the server does not send it; then all is not above 0 and
			// no progress is shown.
			long all = conn.getContentLength();
			int code = conn.getResponseCode();
			// Only a 404 is rejected here; other codes of 400 or more make getInputStream throw.
			if (code == 404) {
				throw new Exception("fail! 404");
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(file, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			long readed = 0;
			int upd = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				readed += readsize;
				// 只显示10%的进度
				if (all > 0 && (upd == 0 || (int) (readed * 100 / all) - 10 > upd)) {
					upd += 10;
					notification.setLatestEventInfo(this, "正在下载", (int) (readed
							* 100 / all) + "%", pendingIntent);
					// 更新通知栏
					notificationManager.notify(0, notification);
				}
			}
			return readed;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null)
				is.close();
			if (fos != null)
				fos.close();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		targetClass = (Class) intent.getSerializableExtra("fromcls");
		downloadUrl = intent.getStringExtra("url");
		// Without a URL nothing is downloaded and no notification is shown.
		if (!StringUtils.isNotEmpty(downloadUrl)) {
			// 如果没有更新路径的话
			return super.onStartCommand(intent, flags, startId);
		}
		// 如果存放文件的SDCard是存在的
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			downloadDir = new File(Environment.getExternalStorageDirectory(),
					"downloads");
			if (!downloadDir.exists()) {
				downloadDir.mkdir();
			}
			apkFile = new File(downloadDir.getPath(), "0307000.apk");
			LogUtils.logDebug("zxl", "存放文件：" + apkFile);
		}
		// 创建NotificationManager
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建通知
		notification = new Notification();
		contentIntent = new Intent(this, targetClass);
		pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, 0);
		// 设置下载过程中，状态栏的通知图标
		notification.icon = R.drawable.ic_launcher;
		// 设置下载过程中，状态栏的通知内容
		notification.tickerText = "开始下载";
		// 设置显示通知时的标题和内容
		notification.setLatestEventInfo(this, "11点11分", "0%", pendingIntent);
		// 在通知栏上显示通知
		notificationManager.notify(0, notification);
		// Started last because the worker reads apkFile, downloadUrl, notification and
		// pendingIntent set above.
		new Thread(new DownloadRunnable(this)).start();
		return super.onStartCommand(intent, flags, startId);
	}
}
