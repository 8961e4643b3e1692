package com.selnevio.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a post, shared by the picker screens and the publish screen: the chosen
 * paths (at most 9), the bitmaps decoded from them so far, and the index of the next path to decode.
 */
public class PhotoPicker {
	public static List<String> selectedPaths = new ArrayList<String>();
	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	public static int currentIndex = 0;
	public static boolean flag = false;

	/**
	 * Decodes the file scaled down by powers of two until both sides are at most 1000 pixels.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		return loadBitmap(path, 1000);
	}

	/**
	 * Decodes the file scaled down by powers of two until both sides are at most size pixels.
	 */
	public static Bitmap loadBitmap(String path, int size) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while ((options.outWidth >> i) > size || (options.outHeight >> i) > size) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(path));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
