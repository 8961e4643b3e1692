/*
 * Runs on the thread whose looper it was created on and turns DownloadRunnable's result into the
 * final notification, then stops UpdateService.
 */
package com.selnevio.eleven.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * 处理handler处理信息
 */
class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Uri uri = Uri.fromFile(service.apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// Replaces the pending intent so tapping the notification opens the package installer
			// for the downloaded file.
			service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
			// 设置声音激活
			service.notification.defaults = Notification.DEFAULT_SOUND;
			// 下载完毕后，点击跳到安装界面
			service.notification.setLatestEventInfo(service, "11点11分", "下载完成,点击安装。",
					service.pendingIntent);
			// Id 0 is the id the progress notification uses, so this replaces it instead of adding
			// another.
			service.notificationManager.notify(0, service.notification);
			service.stopSelf();
			break;
		case 1:
			// On failure the notification keeps the pending intent set in onStartCommand, which
			// opens the calling screen.
			service.notification.setLatestEventInfo(service, "11点11分", "下载失败。", service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			service.stopSelf();
			break;
		default:
			service.stopSelf();
		}
	}
}
