/*
 * Shows the images of one album, passed as an intent extra, in a grid. The adapter, the item click
 * listener, the count listener and the submit and back listeners are each given this activity. The
 * label starts from the count of paths already picked.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * One album's images as a grid; the picks join PhotoPicker.selectedPaths on 完成, up to 9 in all.
 */
public class ImageGridActivity extends Activity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List dataList;
	GridView gridView;
	ImageAdapter adapter;
	TextView countText;
	/** Paths already picked before this screen opened. */
	int baseCount;
	Handler handler = new MaxSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		dataList = (List) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		// This is read before the grid is built, so the label below starts at the earlier count,
		// for example 完成(3/9) when three photos were picked before.
		baseCount = PhotoPicker.selectedPaths.size();

		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageAdapter(this, dataList, handler);
		gridView.setAdapter(adapter);
		adapter.setCountListener(new ImageGridCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		countText = (TextView) findViewById(R.id.bt);
		countText.setText("完成(" + baseCount + "/9)");
		countText.setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
	}
}
