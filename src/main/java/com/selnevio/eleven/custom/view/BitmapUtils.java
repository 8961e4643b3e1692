/*
 * Crops a bitmap to a centered square and draws it through a round mask, optionally adding a white
 * ring around it. Both methods share the same geometry step. The shorter side becomes the square
 * size: a wider image loses equal strips on the left and right, and a taller one keeps its top
 * square. The masked shape is then composited with SRC_IN, so only pixels inside the drawn shape
 * keep the source image.
 */
package com.selnevio.eleven.custom.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtils {  
 
    /** 
     * 该方法将图片进行圆角处理 
     */  
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {  
        // The crop rectangle is picked here; the output is drawn at the square size.
        int width = bitmap.getWidth();  
        int height = bitmap.getHeight();  
        float roundPx;  
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;  
        if (width <= height) {  
            // Integer division, so a 101-pixel side gives radius 50, not 50.5.
            roundPx = width / 2;  
            top = 0;  
            bottom = width;  
            left = 0;  
            right = width;  
            height = width;  
            dst_left = 0;  
            dst_top = 0;  
            dst_right = width;  
            dst_bottom = width;  
        } else {  
            roundPx = height / 2;  
            // For a 300x200 image, clip is 50, so source columns 50 to 250 are copied into a
            // 200x200 output.
            float clip = (width - height) / 2;  
            left = clip;  
            right = width - clip;  
            top = 0;  
            bottom = height;  
            width = height;  
            dst_left = 0;  
            dst_top = 0;  
            dst_right = height;  
            dst_bottom = height;  
        }  
 
        // The output has the square size, and ARGB_4444 keeps an alpha channel so the area outside
        // the shape can stay transparent.
        Bitmap output = Bitmap.createBitmap(width,  
                height, Bitmap.Config.ARGB_4444);  
        Canvas canvas = new Canvas(output);  
 
        final int color = 0xff424242;  
        final Paint paint = new Paint();  
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);  
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);  
        final RectF rectF = new RectF(dst);  
 
        paint.setAntiAlias(true);  
 
        // Clears to fully transparent, so the corners outside the shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);  
        paint.setColor(color);  
        // With the radius at half the side, the rounded rectangle is a full circle (nearly so for
        // an odd side); the grey color only serves as a mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
 
        // SRC_IN keeps source pixels only where the destination already has alpha, that is, inside
        // the shape drawn just above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        // src and dst have the same size, so the crop is copied without scaling.
        canvas.drawBitmap(bitmap, src, dst, paint);  
        return output;  
    }  
    
    /** 
     * 裁剪成圆形并加白色边框
     * @param bitmap 原图 
     * @param border 边框宽度
     * @return 裁剪后的图像 
     */  
     
    public static Bitmap toCircleBitmapWithBorder(Bitmap bitmap,int border) { 
        
          // Same square crop and circular mask as toRoundedBitmap; a second, larger canvas then
          // adds the border.
          int width = bitmap.getWidth();  
          int height = bitmap.getHeight();  
          float roundPx;  
          float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;  
          if (width <= height) {  
              roundPx = width / 2;  
              top = 0;  
              bottom = width;  
              left = 0;  
              right = width;  
              height = width;  
              dst_left = 0;  
              dst_top = 0;  
              dst_right = width;  
              dst_bottom = width;
          } else {  
              roundPx = height / 2;    
              float clip = (width - height) / 2;  
              left = clip;  
              right = width - clip;  
              top = 0;  
              bottom = height;  
              width = height;  
              dst_left = 0;  
              dst_top = 0;  
              dst_right = height;  
              dst_bottom = height;  
          }  
   
          Bitmap output = Bitmap.createBitmap(width,  
                  height, Bitmap.Config.ARGB_4444);  
          Canvas canvas = new Canvas(output);  
   
          final Paint paint = new Paint();  
          final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);  
          final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);  
   
        paint.setAntiAlias(true);  
          
        canvas.drawARGB(0, 0, 0, 0);  
        // The circle centered at (roundPx, roundPx) with radius roundPx fills the square; the
        // paint keeps its default opaque color, and only its alpha matters for SRC_IN.
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);  
   
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, src, dst, paint);
          
          // The bitmap is border pixels larger on every side, so a 200 square with border 5 gives
          // 210x210.
          Bitmap output_new = Bitmap.createBitmap(border*2 + width,border*2 + height, Bitmap.Config.ARGB_4444); 
          Canvas canvas_new = new Canvas(output_new); 
          canvas_new.drawARGB(0, 0, 0, 0); 
          Paint paint_new = new Paint(); 
          paint_new.setAntiAlias(true); 
          paint_new.setColor(0xffffffff); 
          paint_new.setDither(true); 
          paint_new.setFilterBitmap(true); 
          paint_new.setStyle(Paint.Style.FILL);  
          // A white disc of radius roundPx + border, drawn under the circular image placed at
          // offset (border, border), leaves a white ring border pixels wide.
          canvas_new.drawCircle(roundPx + border, roundPx + border, roundPx+ border, paint_new); 
          canvas_new.drawBitmap(output, border, border, null); 
        
        return output_new; 
    } 
}
