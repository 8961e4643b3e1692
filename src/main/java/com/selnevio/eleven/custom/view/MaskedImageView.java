/*
 * Image view that clips its drawable to a mask supplied by subclasses. Each draw renders the
 * drawable, stretched to the view size, into an offscreen layer. It then draws the mask bitmap
 * with DST_IN, so the image is kept only where the mask is opaque, and merges the layer back. The
 * mask is built lazily by createMask and reused until it is recycled.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView {  
 
    public MaskedImageView(Context context) {   
        super(context);   
    }
      
    public MaskedImageView(Context context, AttributeSet attrs) {   
        super(context, attrs);   
    }   
   
    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {   
        super(context, attrs, defStyle);   
    } 
   
 
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);   
    private Bitmap maskBitmap;   
    private Paint maskPaint;   
    
    /**
     * Called from onDraw on the first draw and whenever the cached mask is recycled; the result is
     * drawn unscaled at (0,0), so its size and alpha decide the visible area.
     */
    public abstract Bitmap createMask();   
    
    @Override 
    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();   
        
        if(drawable == null) {
            return;
        }
        
        try{
            if (maskPaint == null) { 
                maskPaint = new Paint();
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(maskXfermode);
            }

            // The layer isolates compositing, so DST_IN cuts only the drawable and not whatever is
            // already under the view.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
            drawable.draw(canvas);


            if((maskBitmap == null) || (maskBitmap.isRecycled())) {
                maskBitmap = createMask();
            }
            // Apply the mask to the drawn image.
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);   
            
            canvas.restoreToCount(sc);
        }catch(Exception e){
            StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append("Attempting to draw with recycled bitmap. View ID = ");
                System.out.println("localStringBuilder==" + localStringBuilder);
        }
        
        
    }
}
