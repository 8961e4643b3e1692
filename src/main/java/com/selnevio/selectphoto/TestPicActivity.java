/*
 * Builds the album list once in onCreate from two MediaStore queries and shows it in a grid. A tap
 * hands the chosen album's image list to ImageGridActivity and closes this screen.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Album list of the photo picker: one row per media bucket; a row opens its image grid.
 */
public class TestPicActivity extends Activity implements AdapterView.OnItemClickListener {
	List buckets;
	GridView gridView;
	BucketAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		buckets = loadBuckets();
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new BucketAdapter(this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImageGridActivity.class);
		// The album's image list goes into the intent as a Serializable extra, which
		// ImageGridActivity reads back as its grid data.
		intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) ((BucketItem) buckets.get(position)).images);
		startActivity(intent);
		// finish() takes the album list off the back stack, so leaving the grid does not return
		// here.
		finish();
	}

	/**
	 * Groups the device's images by bucket, with each image's thumbnail path where one exists.
	 */
	private List loadBuckets() {
		ContentResolver resolver = getContentResolver();
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		// First pass: builds a map from image id to thumbnail path, with columns 0 and 1 in
		// projection order. If an id has a second thumbnail row, that row replaces the first.
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// A LinkedHashMap keeps the albums in the order they first appear. Images come
		// newest-modified first, so the album holding the most recently modified image is listed
		// first, and each album's images run newest first.
		LinkedHashMap<String, BucketItem> map = new LinkedHashMap<String, BucketItem>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(1);
				BucketItem bucket = map.get(bucketId);
				if (bucket == null) {
					bucket = new BucketItem();
					bucket.name = cursor.getString(2);
					bucket.images = new ArrayList();
					map.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(3);
				// This is null when no thumbnail row matched the image id.
				item.thumbnailPath = thumbnails.get(item.imageId);
				bucket.images.add(item);
				// count always equals images.size(), because the two grow only together here.
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList(map.values());
	}
}
