/*
 * The thread pool of two and the soft-reference cache are static, so every ImageLoader instance
 * shares them. load looks in the cache first; on a miss it decodes on the pool and posts the
 * result to the main looper.
 */
package com.selnevio.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes grid thumbnails off the main thread: the thumbnail file when there is one, otherwise the
 * full image scaled down. Results are cached by full path and handed to the callback on the main
 * thread with the full path as params[0].
 */
public class ImageLoader {
	/**
	 * Soft references let the system reclaim cached bitmaps when memory runs low; a cleared entry
	 * reads as a miss and the image is decoded again.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void load(final ImageView iv, final String thumbPath, final String absPath,
			final ImageLoadCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(absPath)) {
			return;
		}
		// The full path is the key when there is one, so an image is found by its file whichever
		// thumbnail it was loaded through.
		final String key = !TextUtils.isEmpty(absPath) ? absPath : thumbPath;
		Bitmap cached = null;
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(key);
			if (ref != null) {
				cached = ref.get();
			}
		}
		if (cached != null) {
			// A hit calls back at once on the calling thread, with no post.
			callback.onImageLoaded(iv, cached, key);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bmp = null;
				if (!TextUtils.isEmpty(thumbPath)) {
					bmp = BitmapFactory.decodeFile(thumbPath);
				}
				// Falls back to the full image when there is no thumbnail path or the thumbnail
				// would not decode.
				if (bmp == null && !TextUtils.isEmpty(absPath)) {
					bmp = decodeSampled(absPath, 256);
				}
				if (bmp != null) {
					synchronized (cache) {
						cache.put(key, new SoftReference<Bitmap>(bmp));
					}
				}
				final Bitmap result = bmp;
				// This is posted even when both decodes failed, so the callback can receive null.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(iv, result, key);
					}
				});
			}
		});
	}

	static Bitmap decodeSampled(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until both sides fit. A 3000×2000 image at size 256 goes 1, 2, 4, 8,
		// 16; at 16 it is 187×125, which fits, so it decodes at 1/16.
		while (options.outWidth / sample > size || options.outHeight / sample > size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
