/*
 * Handles the three buttons on the avatar crop screen. Crop scales the cropped bitmap to 640 by
 * 640 and saves it as a JPEG in the bbs avatar photo folder. It then returns the file path with
 * action "Crop". Cancel returns only action "Cancel". Crop and cancel both finish the activity
 * with result code -1, which is Activity.RESULT_OK. Rotate turns the source bitmap by 90 degrees,
 * shows it and resets the crop frame.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.FileUtils;
import com.selnevio.eleven.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ClassName:TopicCropAvatarClickListener
 * 
 * @function 保存裁剪后的图片、取消裁剪或旋转图片
 */
public class TopicCropAvatarClickListener implements View.OnClickListener
{
  public TopicCropAvatarClickListener(TopicCropAvatar activity)
  {
      this.activity = activity;
  }
  
  final TopicCropAvatar activity;
  
  public void onClick(View v)
  {
    Intent data;
    switch (v.getId())
    {
    case R.id.cropbtn: 
    	Bitmap croppedImage = activity.cropView.getCroppedImage();  
	    int width = croppedImage.getWidth();  
	    int height = croppedImage.getHeight();  
	    // 设置想要的大小  
	    int newWidth = 640;  
	    int newHeight = 640;  
	    // 计算缩放比例  
	    float scaleWidth = ((float) newWidth) / width;  
	    float scaleHeight = ((float) newHeight) / height;  
	    // 取得想要缩放的matrix参数  
	    Matrix matrix = new Matrix();  
	    matrix.postScale(scaleWidth, scaleHeight);  
	    // 得到新的图片  
	    Bitmap newCroppedImage = Bitmap.createBitmap(croppedImage, 0, 0, width, height, matrix,  
	false);  
	    FileOutputStream fOut = null;  
	    LogUtils.logInfo("TopicCropAvatar", "截图成功");  
	    // The file name is built from the current time in seconds and the user id, ending in .jpg.
	    String picName = System.currentTimeMillis() / 1000 + ElevenApplication.userId + ".jpg";  
	    String cutPicPath = PathConfig.bbsAvatarPhotoDir + picName;  
	    File f = FileUtils.createFile(PathConfig.bbsAvatarPhotoDir, picName);  
	    try {  
	      // A failed createNewFile is only logged. The stream opening below decides the outcome:
	      // if it fails, the method returns without setting a result or finishing.
	      f.createNewFile();  
	    } catch (IOException e) {  
	    	LogUtils.logInfo("TopicCropAvatar", "保存截图时出错" + e.toString());  
	    	e.printStackTrace();  
	    }  
	    
	    try {  
	      fOut = new FileOutputStream(f);  
	    } catch (FileNotFoundException e) {  
	      e.printStackTrace();  
	      return;
	    }  
	      // Saved at JPEG quality 80. A failing close is only logged, and the path is still
	      // returned.
	      newCroppedImage.compress(Bitmap.CompressFormat.JPEG, 80, fOut);  
	      try {
	        fOut.close();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      LogUtils.logInfo("TopicCropAvatar", "截图保存成功:" + cutPicPath);  
	      activity.picPath = cutPicPath;  
	    activity.avatarPath = "Crop";  
	      data = new Intent();  
	      data.putExtra("picpath_cutted", activity.picPath);  
	      data.putExtra("action", activity.avatarPath);  
	      activity.setResult(-1, data);  
	      activity.finish();
      break;
    case R.id.crop_cancel_btn: 
      activity.avatarPath = "Cancel";
      data = new Intent();
      data.putExtra("action", activity.avatarPath);
      activity.setResult(-1, data);
      activity.finish();
      break;
    case R.id.rotate_btn: 
      try
      {
        activity.sourceBitmap = BitmapUtils.rotateBitmap(activity.sourceBitmap, 90);
        activity.cropView.setImageBitmap(activity.sourceBitmap);
        activity.cropView.resetCrop();
      }
      catch (Exception e)
      {
        // Any exception while rotating is printed and posts message 1 to activity.handler.
        e.printStackTrace();
        activity.handler.sendEmptyMessage(1);
      }
    }
  }
}
