/*
 * Writes bitmaps as JPEG files into one folder on external storage, and deletes the files in that
 * folder.
 */
package com.selnevio.selectphoto;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a compressed copy of each decoded photo in one folder; clear() empties it.
 */
public class PhotoSaver {
	/**
	 * Built once, when the class loads, from the external storage directory at that moment.
	 */
	public static String dir = Environment.getExternalStorageDirectory() + "/eleven/formats/";

	public static void saveBitmap(Bitmap bm, String name) {
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Saving twice under one name overwrites the same .JPEG file.
			File file = new File(dir, name + ".JPEG");
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void clear() {
		File folder = new File(dir);
		// listFiles gives null when the folder does not exist; subfolders are left in place.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
}
