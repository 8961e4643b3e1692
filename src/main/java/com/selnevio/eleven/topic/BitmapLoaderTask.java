package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.os.Message;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.selectphoto.PhotoPicker;
import com.selnevio.selectphoto.PhotoSaver;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads the selected photo paths one per pass, from PhotoPicker.currentIndex onward, into
 * PhotoPicker.selectedBitmaps, and sends what 1 to activity.handler after each so the display
 * refreshes.
 */
class BitmapLoaderTask implements Runnable {
	final TopicPublishActivity activity;

	BitmapLoaderTask(TopicPublishActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (true) {
			Bitmap bm = null;
			LogUtils.logInfo("TopicPublishActivity",
					"---------loading()----");
			LogUtils.logInfo("TopicPublishActivity",
					"Bimp.max----" + PhotoPicker.currentIndex);
			LogUtils.logInfo("TopicPublishActivity",
					"Bimp.drr.size()----"
							+ PhotoPicker.selectedPaths
									.size());

			if (PhotoPicker.selectedPaths != null
					&& PhotoPicker.selectedPaths.size() > 0) {
				// Once currentIndex equals the path count, every path is loaded; a last what 1 is
				// sent and the loop ends.
				if (PhotoPicker.currentIndex == PhotoPicker.selectedPaths
						.size()) {
					LogUtils.logInfo("TopicPublishActivity",
							"---------loading()----到达最大图片数量");
					Message message = new Message();
					message.what = 1;
					activity.handler.sendMessage(message);
					break;
				} else {
					LogUtils.logInfo("TopicPublishActivity",
							"---------loading()----没有到达最大图片数量");
					try {
						if (PhotoPicker.currentIndex == PhotoPicker.selectedPaths
								.size()) {
							PhotoPicker.currentIndex--;
						} else if (PhotoPicker.currentIndex > PhotoPicker.selectedPaths
								.size()) {
							PhotoPicker.currentIndex = PhotoPicker.selectedPaths
									.size();
							PhotoPicker.currentIndex--;
						}
						if (PhotoPicker.currentIndex != -1 && PhotoPicker.currentIndex <= PhotoPicker.selectedPaths
								.size()) {
							String path = PhotoPicker.selectedPaths
									.get(PhotoPicker.currentIndex);
							// The decode size shrinks as more photos are picked: 5 or more use
							// 800, exactly 4 use 900, and 1 to 3 use 1000.
							if (PhotoPicker.selectedPaths.size() > 4) {
								bm = PhotoPicker
										.loadBitmap(
												path,
												800);
							} else if (PhotoPicker.selectedPaths.size() == 4) {
								bm = PhotoPicker
										.loadBitmap(
												path,
												900);
							} else {
								bm = PhotoPicker
										.loadBitmap(
												path,
												1000);
							}
							LogUtils.logInfo("TopicPublishActivity",
									"bm=======" + bm);
							if (bm != null) {
								// 将图片加入到Bimp.bmp
								PhotoPicker.selectedBitmaps
										.add(bm);
							}

							LogUtils.logInfo(
									"TopicPublishActivity",
									"Bimp.bmp.size======="
											+ PhotoPicker.selectedBitmaps
													.size());

							// The saved copy is named by the file name without its extension, e.g.
							// "/sdcard/DCIM/IMG_01.jpg" gives "IMG_01". A name with no "." after
							// its last "/" is used whole.
							int dot = path.lastIndexOf(".");
							String str = path.substring(
									path.lastIndexOf("/") + 1,
									dot > path.lastIndexOf("/") ? dot : path.length());
							if (bm != null && str != null) {
								PhotoSaver
										.saveBitmap(
												bm,
												"" + str);
							}
							// Advance before notifying, so the next pass loads the next path.
							PhotoPicker.currentIndex++;

							// 通知更新显示
							Message message = new Message();
							message.what = 1;
							activity.handler
									.sendMessage(message);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// The path is removed without advancing, so the following path slides into
						// this slot and is tried next. The handler gets what 2.
						PhotoPicker.selectedPaths
								.remove(PhotoPicker.currentIndex);
						LogUtils.logInfo(
								"TopicPublishActivity",
								"e------" + e);
						activity.handler
								.sendEmptyMessage(2);
					} catch (IOException e) {
						e.printStackTrace();
						// Only the decode throws this, so no bitmap was added: the path is dropped as
						// for a missing file, and the loop does not retry it.
						PhotoPicker.selectedPaths
								.remove(PhotoPicker.currentIndex);
						LogUtils.logInfo(
								"TopicPublishActivity",
								"e----" + e);
					}
				}
			} else {
				// A null or empty selection leaves nothing to load.
				break;
			}
		}
	}
}
