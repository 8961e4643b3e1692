/*
 * Worker run on its own thread by UpdateService that writes the update package to disk and reports
 * the outcome to the service's handler as what 0 for success or 1 for failure.
 */
package com.selnevio.eleven.service;

import android.os.Message;

/**
 * 下载并保存文件线程
 */
class DownloadRunnable implements Runnable {
	Message message;
	final UpdateService service;

	DownloadRunnable(UpdateService service) {
		this.service = service;
		message = service.handler.obtainMessage();
	}

	@Override
	public void run() {
		message.what = 0;
		try {
			// 判断下载文件夹存不存在
			if (!service.downloadDir.exists())
				service.downloadDir.mkdirs();
			// 判断下载的文件存不存在
			if (!service.apkFile.exists())
				service.apkFile.createNewFile();

			long l = service.downloadFile(service.downloadUrl, service.apkFile);
			// 如果下载的字节数大于0
			if (l > 0)
				// 发送成功信息
				service.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 1;
			service.handler.sendMessage(message);
		}
	}
}
