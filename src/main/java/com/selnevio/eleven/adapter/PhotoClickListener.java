/*
 * Opens the image browser on a topic's photos. The tap is blocked with a toast while getHeight()
 * is 0, and does nothing when the cover URL string is empty.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.ImageBrowserActivity;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final UserProfile topic;

  PhotoClickListener(SubjectTopicListAdapter wrapped, UserProfile topic) {
    this.owner = wrapped;
    this.topic = topic;
  }

  public void onClick(final View v) {
    if (topic.getHeight() == 0) {
      ToastUtils.showToast(this.owner.activity, "刚刚发布,还在上传...");
    } else {
      if (StringUtils.isNotEmpty(topic.getCoverUrl())) {
        // The cover field is a comma-separated list, so "a,b" becomes two entries. Each entry is
        // mapped through toLargeImageName before the list is passed as "photos".
        String[] photos = topic.getCoverUrl().split(",");
        for (int i = 0; i < photos.length; i++) {
          photos[i] = StringUtils.toLargeImageName(photos[i]);
        }

        Intent intent = new Intent(owner.activity, ImageBrowserActivity.class);
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < photos.length; i++) {
          urls.add(photos[i]);
        }
        intent.putStringArrayListExtra("photos", urls);
        // The browser always starts at the first photo, whichever image was tapped.
        intent.putExtra("position", 0);
        owner.activity.startActivity(intent);
      }

    }
  }
}
