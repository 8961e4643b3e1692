package com.selnevio.eleven.ui.blur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the picture a gallery pick or the camera returned into a file.
 */
public class GalleryImageSaver {

	/**
	 * Copies the picture that data names (its Uri), or the camera's bitmap in its "data" extra,
	 * into file. FileNotFoundException when data holds neither.
	 */
	public static void saveImage(Context context, Intent data, File file) throws IOException {
		Uri uri = data.getData();
		if (uri != null) {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null)
				throw new FileNotFoundException(uri.toString());
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1)
					out.write(buffer, 0, count);
			} finally {
				in.close();
				out.close();
			}
			return;
		}
		Bundle extras = data.getExtras();
		Object bitmap = extras == null ? null : extras.get("data");
		if (!(bitmap instanceof Bitmap))
			throw new FileNotFoundException("no picture in " + data);
		OutputStream out = new FileOutputStream(file);
		try {
			((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
