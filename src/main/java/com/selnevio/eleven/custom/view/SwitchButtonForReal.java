/*
 * A CheckBox that draws its own switch from four bitmaps and keeps its state in its own checked
 * field instead of CompoundButton's. A tap runs performClick and a drag moves the thumb directly;
 * both end in startAnimation, which starts a ScheduledToggleRunnable. Each step() call moves the
 * thumb by one 16 ms frame of speed, and reaching either end posts the final state after 10 ms.
 * setChecked swaps the bitmaps and thumb position and notifies the two listeners stored here.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.ViewGeometryUtils;

public class SwitchButtonForReal extends CheckBox {

    /**
     * Size comes from the scaled checked background, so the view is 75 by 30 dp as converted by
     * dipToPx; if that yields 150 and 60, onMeasure reports exactly 150 by 60.
     */
    private float width;
    private float height;
    private float thumbWidth;

    /**
     * 滑块x最小值
     */
    private float minX;
    /**
     * 滑块x最大值
     */
    private float maxX;
    /**
     * 滑块当前值
     */
    private float thumbX;

    /**
     * 按下时滑块的值
     */
    private float downThumbX;

    private Bitmap thumbBitmap;
    private Bitmap backgroundBitmap;
    private Paint paint;

    private final int maxDragWidth = 110;
    private final int minDragWidth = 60;

    private final int enabledAlpha = 255;
    /**
     * Layer alpha used by onDraw: 255 while enabled, 85 after setEnabled(false).
     */
    private int alpha = enabledAlpha;

    /**
     * Starts checked, so init picks the checked bitmaps and places the thumb at maxX.
     */
    private boolean checked = true;

    private RectF bounds;

    private float downX;
    private float downY;
    private int touchSlop;

    private final float animationDistance = 350;
    boolean animating = false;

    private int clickTimeout;

    private float animationX;
    private float velocity;
    private float speed;

    private boolean pendingChecked;
    private boolean notifying;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener widgetListener;

    private PerformClickRunnable pressRunnable;


    private void stopAnimating() {
        animating = false;
    }

    public SwitchButtonForReal(Context context) {
        this(context, null);
    }

    public SwitchButtonForReal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    private Bitmap checkedBackground, uncheckedBackground, checkedThumb, uncheckedThumb;

    public SwitchButtonForReal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        Resources resources = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        a.getDimensionPixelSize(0, 0);
        a.getDimensionPixelSize(1, 0);
        a.recycle();
        
        int sw = ViewGeometryUtils.dipToPx(context, 75);
        int sh = ViewGeometryUtils.dipToPx(context, 30);
        // A touch counts as a tap only if it ends within this time and moves less than touchSlop
        // on both axes.
        clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        checkedBackground = BitmapFactory.decodeResource(resources, R.drawable.switch_background_checked);
        uncheckedBackground = BitmapFactory.decodeResource(resources, R.drawable.switch_background_unchecked);
        checkedThumb = BitmapFactory.decodeResource(resources, R.drawable.switch_thumb_checked);
        uncheckedThumb = BitmapFactory.decodeResource(resources, R.drawable.switch_thumb_unchecked);


        checkedBackground = Bitmap.createScaledBitmap(checkedBackground, sw, sh, true);
        uncheckedBackground = Bitmap.createScaledBitmap(uncheckedBackground, sw, sh, true);
        // The checked thumb is as wide as the track is tall; the unchecked one is 5 px smaller and
        // is drawn at the same thumbX with top 0.
        checkedThumb = Bitmap.createScaledBitmap(checkedThumb, sh, sh, true);
        uncheckedThumb = Bitmap.createScaledBitmap(uncheckedThumb, sh - 5, sh - 5, true);
        
        this.thumbBitmap = checked ? checkedThumb : uncheckedThumb;
        this.backgroundBitmap = checked ? checkedBackground : uncheckedBackground;
        this.width = checkedBackground.getWidth();
        this.height = checkedBackground.getHeight();
        this.thumbWidth = checkedThumb.getWidth();
        this.minX = 0;
        // With a 150 px track and a 60 px thumb, maxX is 90.
        this.maxX = width - thumbWidth;
        this.thumbX = checked ? maxX : minX;

        int defaultSpeed = 350;
        float density = resources.getDisplayMetrics().density;
        // 350 dp per second converted to pixels and rounded: density 2 gives 700.
        this.speed = (int) (defaultSpeed * density + 0.5f);

        this.bounds = new RectF(0, 0, this.width, this.height);
    }

    private void startAnimation(boolean checked) {
        animating = true;
        velocity = checked ? speed : -speed;
        animationX = thumbX;
        // The runnable runs right away on the calling thread. animationX starts wherever the thumb
        // is, so a release mid-drag continues from that point.
        new ScheduledToggleRunnable(this).run();
    }

    final void step() {
        // Each call advances by 16 ms of velocity: at 700 px/s that is 11.2 px, so going from 90
        // to 0 takes 9 calls, the last one clamped to minX.
        animationX += ((velocity * 16) / 1000f);

        if (animationX <= minX) {
            stopAnimating();
            animationX = minX;
            // The state changes only when an end is reached, and then only after a 10 ms post; in
            // between, only thumbX moves.
            setCheckedDelayed(false);
        } else if (animationX >= maxX) {
            stopAnimating();
            animationX = maxX;
            setCheckedDelayed(true);
        }
        thumbX = animationX;
        invalidate();
    }

    private void setCheckedDelayed(final boolean checked) {
        postDelayed(new SetCheckedRunnable(this, checked), 10);
    }

    private Handler handler = new RunnableHandler(this);

    public void postDelayedRunnable(Runnable runnable) {
        // The message carries code 1000 and the runnable, delayed by 16 ms, the frame length that
        // step() assumes.
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, 16);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing inside a layer with alpha fades both bitmaps together when the switch is
        // disabled.
        canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
        canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();

                if (parent != null) {
                    // Stops parents such as scroll containers from taking over the horizontal
                    // drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                downX = x;
                downY = y;
                // The drag origin is the resting end for the current state, not the live thumbX.
                downThumbX = checked ? maxX : minX;

                break;

            case MotionEvent.ACTION_MOVE:

                float elapsed = event.getEventTime() - event.getDownTime();
                thumbX = downThumbX + event.getX() - downX;

                if (thumbX >= maxX) {
                    thumbX = maxX;
                }

                if (thumbX <= minX) {
                    thumbX = minX;
                }

                // pendingChecked turns true once the thumb's centre passes the track's centre: a
                // 150 px track with a 60 px thumb puts the cut at thumbX above 45.
                pendingChecked = thumbX > (width / 2.0f) - thumbWidth / 2.0f;
                break;

            case MotionEvent.ACTION_UP:
                elapsed = event.getEventTime() - event.getDownTime();

                // Short, nearly still touches go to a PerformClickRunnable that is reused across
                // taps; if post fails, performClick runs directly instead.
                if (dy < this.touchSlop && dx < this.touchSlop && elapsed < clickTimeout) {
                    if (this.pressRunnable == null) {
                        pressRunnable = new PerformClickRunnable(this);
                    }
                    if (!post(pressRunnable)) {
                        performClick();
                    }
                    break;
                }

                // Other releases animate toward the side chosen during the drag.
                startAnimation(pendingChecked);

            default:
                break;
        }

        invalidate();
        // Reports the event as consumed only while enabled.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // Animates toward the opposite state instead of toggling through the base class, so the
        // change lands when the thumb reaches an end.
        startAnimation(!checked);
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal states are a no-op, so listeners hear only real changes.
        if (this.checked != checked) {
            this.checked = checked;
            this.thumbX = checked ? maxX : minX;
            this.backgroundBitmap = checked ? checkedBackground : uncheckedBackground;
            this.thumbBitmap = this.checked ? checkedThumb : uncheckedThumb;

            invalidate();

            // notifying blocks re-entry: if a listener calls setChecked, the new state is applied
            // and drawn but not announced again.
            if (!notifying) {
                notifying = true;

                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, this.checked);
                }

                if (widgetListener != null) {
                    widgetListener.onCheckedChanged(this, this.checked);
                }

                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        alpha = enabled ? enabledAlpha : 85;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener onCheckedChangeWidgetListener) {
        this.widgetListener = onCheckedChangeWidgetListener;
    }

    @Override
    public void toggle() {
        // Flips the state at once, with no animation.
        setChecked(!checked);
    }

}
