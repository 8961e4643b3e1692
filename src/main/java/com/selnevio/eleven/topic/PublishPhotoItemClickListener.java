/*
 * Handles taps in the publish screen's photo grid. Positions 0 to n-1 are the chosen photos, and
 * position n, where n is the size of PhotoPicker.selectedBitmaps, is the add button after them.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.selectphoto.PhotoActivity;
import com.selnevio.selectphoto.PhotoPicker;
import com.selnevio.selectphoto.TestPicActivity;

class PublishPhotoItemClickListener implements AdapterView.OnItemClickListener
{

	final TopicPublishActivity activity;

	PublishPhotoItemClickListener(TopicPublishActivity topicpublishactivity)
	{
		activity = topicpublishactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// 最后一项是添加图片的按钮
		if(i == PhotoPicker.selectedBitmaps.size())
		{
			// The add button first closes an open picture layout and hides the keyboard.
			if(activity.isSelecting)
			{
				activity.pictureLayout.setVisibility(View.GONE);
				activity.isSelecting = false;
			}
			activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
			// The picker opens only while fewer than 9 paths are chosen. At 9, or with a null
			// list, the limit toast shows instead.
			if(PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() < 9)
			{
				Intent intent = new Intent(activity.context,  TestPicActivity.class);
				activity.startActivity(intent);
			} else
			{
				ToastUtils.showToast(activity.context, "图片数量已达上限！");
			}
		} else
		{
			// Tapping a chosen photo opens PhotoActivity, passing its grid position as ID.
			Intent intent = new Intent(activity.context,  PhotoActivity.class);
			intent.putExtra("ID", i);
			activity.startActivity(intent);
		}
	}
}
