package com.selnevio.eleven.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures: through the image loader for addresses, and decoded here for local files and
 * bundled resources.
 */
public class BitmapUtils {

  public static void displayImage(String uri, ImageView view, ImageLoader loader,
      DisplayImageOptions options) {
    loader.displayImage(uri, view, options);
  }

  public static void displayRawImage(String uri, ImageView view, ImageLoader loader,
      DisplayImageOptions options) {
    displayImage(uri, view, loader, options);
  }

  public static void displayProcessedImage(String uri, ImageView view, ImageLoader loader,
      DisplayImageOptions options) {
    displayImage(uri, view, loader, options);
  }

  /** Decodes a local picture at full size. */
  public static Bitmap decodeFileBitmap(String path) throws IOException {
    if (!new File(path).exists()) {
      throw new FileNotFoundException(path);
    }
    return BitmapFactory.decodeFile(path);
  }

  public static Bitmap loadLocalBitmap(String path) throws IOException {
    return decodeFileBitmap(path);
  }

  /**
   * Decodes a local picture so that its longer side is at most maxSide pixels; a smaller picture
   * keeps its size.
   */
  public static Bitmap decodeFileBitmapWithinLimit(String path, int maxSide) throws IOException {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
      throw new IOException("not a picture: " + path);
    }
    int longer = Math.max(bounds.outWidth, bounds.outHeight);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize(longer, maxSide);
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null) {
      throw new IOException("cannot decode " + path);
    }
    longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (longer <= maxSide) {
      return bitmap;
    }
    float scale = (float) maxSide / longer;
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
        Math.round(bitmap.getHeight() * scale), true);
    if (scaled != bitmap) {
      bitmap.recycle();
    }
    return scaled;
  }

  /**
   * Decodes a local picture at the largest power-of-two reduction that still leaves it at least
   * reqWidth by reqHeight; null when it cannot be decoded.
   */
  public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inSampleSize = Math.min(sampleSize(options.outWidth, reqWidth),
        sampleSize(options.outHeight, reqHeight));
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  /** The largest power of two that keeps size / result at or above target. */
  static int sampleSize(int size, int target) {
    int sample = 1;
    if (target <= 0) {
      return sample;
    }
    while (size / (sample * 2) >= target) {
      sample *= 2;
    }
    return sample;
  }

  /** Decodes a bundled drawable or raw resource. */
  public static Bitmap loadRawBitmap(Context context, int resId) {
    InputStream in = context.getResources().openRawResource(resId);
    try {
      return BitmapFactory.decodeStream(in);
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /** Turns the picture clockwise by degrees. */
  public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }
}
