/*
 * Shows a picture in a crop view, decoded from the file path in the "picPath" extra. The
 * "decodeOption" extra (default 1) sets the downsampling factor, and RGB_565 halves memory per
 * pixel. All three buttons share one TopicCropAvatarClickListener, and a TopicCropAvatarHandler is
 * created with this activity. A decode error is logged and the view stays empty.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.utils.LogUtils;

public class TopicCropAvatar extends BaseActivity {

	private final String tag = "TopicCropAvatar";
	Context context = this;

	ClipImageView cropView;
	private TextView leftButton;
	private TextView middleButton;
	private TextView rightButton;
	String picPath;
	private String picName;
	private int decodeOption;

	String avatarPath;

	Bitmap sourceBitmap;

	/**
	 * The output size is fixed at 640 by 640.
	 */
	private final int outputWidth = 640;

	private final int outputHeight = 640;

	Handler handler = new TopicCropAvatarHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_crop_avatar);

		cropView = (ClipImageView) findViewById(R.id.cropImageView);
		leftButton = (TextView) findViewById(R.id.crop_cancel_btn);
		middleButton = (TextView) findViewById(R.id.rotate_btn);
		rightButton = (TextView) findViewById(R.id.cropbtn);

		TopicCropAvatarClickListener clickListener = new TopicCropAvatarClickListener(this);
		leftButton.setOnClickListener(clickListener);
		middleButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		Intent intent = getIntent();
		if (intent != null) {
			try {
				picPath = intent.getStringExtra("picPath");
				picName = intent.getStringExtra("picName");
				decodeOption = intent.getIntExtra("decodeOption", 1);

				BitmapFactory.Options options = new BitmapFactory.Options();

				// Example: an inSampleSize of 2 halves the width and height, so the decoded bitmap
				// keeps a quarter of the pixels.
				options.inSampleSize = decodeOption;

				options.inPreferredConfig = Bitmap.Config.RGB_565;// 默认是Bitmap.Config.ARGB_8888,所以需要换一下

				sourceBitmap = BitmapFactory.decodeFile(picPath, options);

				cropView.setImageBitmap(sourceBitmap);

			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logInfo(tag, "解码图片时发生异常："
						+ e.toString());
			}

		}
	}

}
