/*
 * Checkbox drawn as a sliding switch from on and off track bitmaps and normal and pressed thumb
 * bitmaps, all scaled to fixed pixel sizes. A short tap posts a click and a drag moves the thumb;
 * either way, startAnimation moves the thumb a fixed distance per 16 ms frame through what-1000
 * messages on a RunnableHandler until it reaches an end. The end it reaches decides the state,
 * which setCheckedDelayed applies about 10 ms later, and only setChecked updates the flag,
 * background and listeners. The switch starts checked.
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

public class UISwitchButton extends CheckBox{

    /**
     * 背景图片开
     */
    private Bitmap onBackground;

    /**
     * 关
     */
    private Bitmap offBackground;

    /**
     * thumb 一般
     */
    private Bitmap thumbNormal;

    /**
     * thumb 按下
     */
    private Bitmap thumbPressed;

    /**
     * 背景图片
     */
    private Bitmap currentBackground;

    /**
     * 滑动按钮
     */
    private Bitmap currentThumb;

    /**
     * 绘图画笔
     */
    private Paint paint;

    private final int fullAlpha = 255;
    /**
     * Used by onDraw's layer; setEnabled switches it between 255 and 85.
     */
    private int alpha = fullAlpha;

    /**
     * Set by startAnimation and cleared at either end of the travel; package-visible, so other
     * classes in this package can read it.
     */
    boolean animating;

    /**
     * 选中状态
     */
    private boolean checked = true;

    /**
     * 即时checked
     */
    private boolean pendingChecked;

    /**
     * 渐变动画速度
     */
    private final float animationSpeed = 350;

    /**
     * 一次移动的距离
     */
    private float animationDistance;

    /**
     * 当前动画的位置
     */
    private float animationX;

    /**
     * 动画速度
     */
    private float animationVelocity;


    /**
     * Created lazily on the first tap and then reused.
     */
    private UIPerformClickRunnable clickAction;


    /**
     * 按下时按钮的x位置
     */
    private float downThumbX;

    /**
     * 按下时的X
     */
    private float downX;

    /**
     * 按下时的Y
     */
    private float downY;

    /**
     * 判断点击事件时间差
     */
    private int pressTimeout;

    /**
     * 判断滑动事件范围
     */
    private int touchSlop;

    /**
     * 滑动按钮最小位置
     */
    private float minThumbX;

    /**
     * 滑动按钮最大位置
     */
    private float maxThumbX;

    /**
     * 背景宽度
     */
    private float viewWidth;

    /**
     * 背景高度
     */
    private float viewHeight;

    /**
     * 默认开关宽度
     */
    private final int onWidth = 110;

    /**
     * 默认thumb大小
     */
    private final int thumbSize = 60;

    /**
     * thumb的宽度
     */
    private float thumbWidth;

    /**
     * thumb当前位置
     */
    private float thumbX;

    /**
     * 绘图区域
     */
    private RectF bounds;

    /**
     * Listener
     */
    private CompoundButton.OnCheckedChangeListener onCheckedListener;
    /**
     * Second listener slot, called after onCheckedListener whenever setChecked changes the state.
     */
    private CompoundButton.OnCheckedChangeListener widgetCheckedListener;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }



    private void stopAnimation() {
        animating = false;
    }

    /**
     * Called after the field initializers, so checked is already true and the switch starts with
     * the on background and the thumb at maxThumbX.
     */
    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        //加载图片资源
        Resources res = context.getResources();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        array.getDimensionPixelSize(R.styleable.SwitchButton_onWidth, 0);
        array.getDimensionPixelSize(R.styleable.SwitchButton_thumbSize, 0);
        array.recycle();

        // A tap must end within the pressed-state duration plus the tap timeout after ACTION_DOWN.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        onBackground = BitmapFactory.decodeResource(res, R.drawable.toggle_on);
        offBackground = BitmapFactory.decodeResource(res, R.drawable.toggle_off);
        thumbNormal = BitmapFactory.decodeResource(res, R.drawable.thumb_normal);
        thumbPressed = BitmapFactory.decodeResource(res, R.drawable.thumb_pressed);

        //缩放背景大小以及开关大小
        onBackground = Bitmap.createScaledBitmap(onBackground, onWidth, thumbSize, true);
        offBackground = Bitmap.createScaledBitmap(offBackground, onWidth, thumbSize, true);
        thumbNormal = Bitmap.createScaledBitmap(thumbNormal, thumbSize, thumbSize, true);
        thumbPressed = Bitmap.createScaledBitmap(thumbPressed, thumbSize, thumbSize, true);
        currentThumb = thumbNormal;
        currentBackground = checked ? onBackground : offBackground;

        viewWidth = onBackground.getWidth();
        viewHeight = onBackground.getHeight();
        thumbWidth = thumbNormal.getWidth();
        minThumbX = 0;
        maxThumbX = viewWidth - thumbWidth;
        thumbX = checked ? maxThumbX : minThumbX;

        float density = res.getDisplayMetrics().density;
        // Rounded pixels per second: at density 3, 350 * 3 + 0.5 truncates to 1050.
        animationDistance = (int) (animationSpeed * density + 0.5f);
        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    /**
     * 开始渐变动画
     *
     * @param checked 目标状态
     */
    private void startAnimation(boolean checked) {
        // Drops any what-1000 frame still queued from an earlier animation, so two animations
        // never step the thumb at once.
        handler.removeMessages(1000);
        animating = true;
        // The sign picks the direction, and starting from the current thumbX lets a released drag
        // continue from where the finger left the thumb.
        animationVelocity = checked ? animationDistance : -animationDistance; // pixels / second
        animationX = thumbX;
        new UIScheduledToggleRunnable(this).run();
    }

    /**
     * 动画帧
     */
    final void stepAnimation() {
        // At 1050 px/s each 16 ms frame moves 16.8 px, so crossing the 50 px travel takes 3
        // frames.
        final float dt = 16; // ~60fps
        animationX += animationVelocity * dt / 1000f;

        // Only an end decides the state; frames between the ends just move thumbX.
        if (animationX <= minThumbX) {
            stopAnimation();
            animationX = minThumbX;
            setCheckedDelayed(false);
        } else if (animationX >= maxThumbX) {
            stopAnimation();
            animationX = maxThumbX;
            setCheckedDelayed(true);
        }

        thumbX = animationX;
        invalidate();
    }



    private void setCheckedDelayed(final boolean checked) {
        // UISetCheckedRunnable applies the final state about 10 ms after this frame's redraw.
        postDelayed(new UISetCheckedRunnable(this,checked), 10);
    }

    //动画帧处理
    private Handler handler = new RunnableHandler(this);
    /**
     * 设置动画
     */
    public void postAnimationFrame(final Runnable action) {


            // Tagged what = 1000 so startAnimation can remove pending frames by that code.
            Message message = new Message();
            message.what = 1000;
            message.obj = action;
            handler.sendMessageDelayed(message, 16);



    }

    /**
     * 获取选中状态
     */
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer at alpha dims the whole switch to one third opacity when it is
        // disabled.
        canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(currentBackground, 0, 0, paint);
        canvas.drawBitmap(currentThumb, thumbX, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed size taken from the track bitmap, whatever the parent's specs; with these sizes,
        // 110 x 60 px.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // Measured from the last ACTION_DOWN; only ACTION_UP uses them.
        final float dx = Math.abs(x - downX);
        final float dy = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final ViewParent parentView = getParent();

                if (parentView != null) {
                    // Keeps scrolling parents from taking over the gesture once the switch is
                    // touched.
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                downX = x;
                downY = y;
                currentThumb = thumbPressed;
                // Drags begin from the resting position of the current state.
                downThumbX = checked ? maxThumbX : minThumbX;
                pendingChecked = checked;
                break;

            case MotionEvent.ACTION_MOVE:
                final float time=event.getEventTime() - event.getDownTime();
                // The thumb tracks the finger's horizontal offset, clamped to 0..maxThumbX.
                thumbX = downThumbX + event.getX() - downX;
                if (thumbX >= maxThumbX) {
                    thumbX = maxThumbX;
                }
                if (thumbX <= minThumbX) {
                    thumbX = minThumbX;
                }
                // The threshold is (110 - 60) / 2 = 25 px: a thumb left edge past 25 selects
                // checked.
                pendingChecked = thumbX > (viewWidth/2f-thumbWidth/2f);
                break;

            case MotionEvent.ACTION_UP:
                currentThumb = thumbNormal;

                float delta = event.getEventTime() - event.getDownTime();
                // A tap stays inside touchSlop on both axes and ends before pressTimeout.
                if (dy < touchSlop && dx < touchSlop && delta < pressTimeout) {
                    if (clickAction == null) {
                        clickAction = new UIPerformClickRunnable(this);
                    }
                    // If the runnable cannot be queued, the click runs directly.
                    if (!post(clickAction)) {
                        performClick();
                    }
                } else {

                    // Otherwise the thumb settles toward the side set by the last MOVE. With no
                    // MOVE, pendingChecked keeps the state it had at DOWN.
                    startAnimation(pendingChecked);
                }
                break;
        }

        invalidate();
        // A disabled switch returns false, so after ACTION_DOWN the rest of the gesture is not
        // delivered here.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // Starts the slide toward the opposite state; the flag changes only when the thumb reaches
        // that end.
        startAnimation(!checked);
        return true;
    }

    /**
     * Guards against listeners that call setChecked again: the nested call updates the state but
     * sends no second notification.
     */
    private boolean notifying;

    @Override
    public void setChecked(boolean checked) {
        // Assigns and compares in one step, so the body runs only on a real change.
        if (this.checked != (this.checked = checked)) {
            thumbX = checked ? maxThumbX : minThumbX;
            currentBackground = checked ? onBackground : offBackground;
            invalidate();
            if (!notifying) {
                notifying = true;
                if (onCheckedListener != null) {
                    onCheckedListener.onCheckedChanged(this, this.checked);
                }
                if (widgetCheckedListener != null) {
                    widgetCheckedListener.onCheckedChanged(this, this.checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // 255 / 3 truncates to 85.
        alpha = enabled ? fullAlpha : fullAlpha / 3;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept in this class's own field, which setChecked notifies; CompoundButton's listener is
        // not set.
        onCheckedListener = listener;
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        widgetCheckedListener = listener;
    }

    @Override
    public void toggle() {
        // Changes the state immediately with no slide.
        setChecked(!checked);
    }

}
