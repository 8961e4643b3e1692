package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pages through the picked photos (extra "ID" = the one to show first); a photo can be deleted or
 * moved to the front as the post's first image.
 */
public class PhotoActivity extends Activity {
	ArrayList<Bitmap> images = new ArrayList<Bitmap>();
	ArrayList<String> photoPaths = new ArrayList<String>();
	ViewPager pager;
	PhotoPagerAdapter adapter;
	PhotoPageChangeListener pageListener;
	TextView pageText;
	Button coverButton;
	int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// Only the photos already decoded are shown, each with its own path.
		images.addAll(PhotoPicker.selectedBitmaps);
		for (int i = 0; i < images.size() && i < PhotoPicker.selectedPaths.size(); i++) {
			photoPaths.add(PhotoPicker.selectedPaths.get(i));
		}

		pageText = (TextView) findViewById(R.id.photo_page_text);
		coverButton = (Button) findViewById(R.id.photo_cover_bt);
		coverButton.setOnClickListener(new CoverClickListener(this));
		findViewById(R.id.photo_delete_bt).setOnClickListener(new DeleteClickListener(this));
		findViewById(R.id.photo_back_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new PhotoPagerAdapter(this);
		pager.setAdapter(adapter);
		pageListener = new PhotoPageChangeListener(this);
		pager.setOnPageChangeListener(pageListener);
		int id = getIntent().getIntExtra("ID", 0);
		if (id >= images.size()) {
			id = 0;
		}
		pager.setCurrentItem(id);
		pageListener.onPageSelected(id);
	}

	/**
	 * Removes the photo at position from this screen and from the shared store.
	 */
	void removePhoto(int position) {
		images.remove(position);
		photoPaths.remove(position);
		PhotoPicker.selectedBitmaps.remove(position);
		PhotoPicker.selectedPaths.remove(position);
		PhotoPicker.currentIndex--;
		adapter.notifyDataSetChanged();
		if (currentPosition >= images.size()) {
			currentPosition = images.size() - 1;
		}
		pager.setCurrentItem(currentPosition);
		pageListener.onPageSelected(currentPosition);
	}
}
