/*
 * Handles a tap on the photo slot of the approval form. With a stored photoPath, it opens
 * ImageBrowserActivity on that single photo with delete enabled and request code 25. Without one,
 * it asks the activity to show its photo picker.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片点击监听器
 */
class VocationApproveImageClickListener implements View.OnClickListener
{
    // 主Activity
    private final VocationApproveSubmitInformationActivity activity;

    VocationApproveImageClickListener(VocationApproveSubmitInformationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 查看照片
        if (StringUtils.isNotEmpty(activity.photoPath))
        {
            Intent i = new Intent(activity.context, ImageBrowserActivity.class);
            List<String> photos = new ArrayList<String>();
            photos.add(activity.photoPath);
            // The extra needs an ArrayList, which the freshly created list satisfies; position 0
            // selects the only photo.
            i.putStringArrayListExtra("photos", (ArrayList<String>) photos);
            i.putExtra("delete", "delete");
            i.putExtra("position", 0);
            activity.startActivityForResult(i, 25);
        }
        // 先上传照片
        else
        {
            activity.showPhotoPicker();
        }
    }
}
