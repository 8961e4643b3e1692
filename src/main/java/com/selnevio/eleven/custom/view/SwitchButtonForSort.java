/*
 * Checkbox drawn as a sliding switch from scaled bitmaps, which can also drive two labels whose
 * size and color follow the thumb's position. In onTouchEvent a touch either drags the thumb or,
 * for a short tap, posts a click, and both paths end in startAnimation. That method moves
 * animationX at a fixed pixel speed through stepAnimation frames, posted as what-1000 messages on
 * a RunnableHandler. When the thumb reaches an end, setCheckedDelayed posts the final state 10 ms
 * later, and only setChecked updates the flag, background and listeners; toggle skips the
 * animation.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.ViewGeometryUtils;

public class SwitchButtonForSort extends CheckBox{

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

    /**
     * Layer alpha for onDraw: fullAlpha while enabled, 85 (255 / 3) after setEnabled(false).
     */
    private final int fullAlpha = 255;
    private int alpha = fullAlpha;

    /**
     * Set by startAnimation and cleared when the thumb hits either end; package-visible, so other
     * classes in this package can read it.
     */
    boolean animating;

    /**
     * 选中状态
     */
    private boolean checked = false;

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
     * Created on the first tap and reused for later taps.
     */
    private SortPerformClickRunnable clickAction;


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
    private final int onWidth = 113;

    /**
     * 默认thumb大小
     */
    private final int thumbSize = 18;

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
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Second listener slot, set through setOnCheckedChangeWidgetListener; setChecked calls it
     * after checkedChangeListener.
     */
    private CompoundButton.OnCheckedChangeListener widgetCheckedListener;

    private Context context;
    /**
     * True only after setTextViews; it gates both label updates, so the TextView fields are read
     * only once they have been set.
     */
    private Boolean hasTextViews=false;
    private TextView leftTextView;
    private TextView rightTextView;

    public SwitchButtonForSort(Context context) {
        this(context, null);
    }

    public SwitchButtonForSort(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButtonForSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init(context);
    }



    private void stopAnimation() {
        animating = false;
    }

    /**
     * Runs after the field initializers, so checked is still false here and the thumb starts at
     * minThumbX. Backgrounds are scaled to onWidth by thumbSize, so the track is exactly as tall
     * as the thumb, and the thumb travels from 0 to viewWidth - thumbWidth.
     */
    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        //加载图片资源
        Resources res = context.getResources();
        //使用java代码设置宽和高
        int onWidth = ViewGeometryUtils.dipToPx(context, this.onWidth);
        int thumbSize = ViewGeometryUtils.dipToPx(context, this.thumbSize);



        // A tap must end within the pressed-state duration plus the tap timeout, counted from
        // ACTION_DOWN.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The on and off backgrounds, and the normal and pressed thumbs, decode the same
        // drawables, so swapping between them changes nothing on screen; the thumb position
        // carries the state.
        onBackground = BitmapFactory.decodeResource(res, R.drawable.sort_switch_bg);
        offBackground = BitmapFactory.decodeResource(res, R.drawable.sort_switch_bg);
        thumbNormal = BitmapFactory.decodeResource(res, R.drawable.sort_switchbutton_thumb);
        thumbPressed = BitmapFactory.decodeResource(res, R.drawable.sort_switchbutton_thumb);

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
        // Speed in pixels per second, rounded to whole pixels: at density 2, 350 * 2 + 0.5
        // truncates to 700.
        animationDistance = (int) (animationSpeed * density + 0.5f);
        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    /**
     * 开始渐变动画
     *
     * @param checked 目标状态
     */
    private void startAnimation(boolean checked) {
        // Frames from postAnimationFrame carry what = 1000, so this drops any frame still queued
        // from an earlier animation before the new one begins.
        handler.removeMessages(1000);
        animating = true;
        // A positive value moves right toward checked and a negative one moves left; starting from
        // the current thumbX lets a released drag continue from where the finger left the thumb.
        animationVelocity = checked ? animationDistance : -animationDistance; // pixels / second
        animationX = thumbX;
        new SortScheduledToggleRunnable(this).run();
    }

    /**
     * 动画帧
     */
    final void stepAnimation() {
        // Each frame assumes 16 ms passed, whatever the real gap: at 700 px/s the thumb moves 700
        // * 16 / 1000 = 11.2 px, so a 190 px travel takes 17 frames.
        final float dt = 16; // ~60fps
        animationX += animationVelocity * dt / 1000f;


        // Reaching or passing an end clamps the thumb there and schedules the checked state for
        // that side; between the ends only thumbX moves and checked stays as it was.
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

        //设置字体以及颜色的渐变
        if(hasTextViews&&context!=null) {
            // Uses this frame's thumbX, already clamped to the travel.
            setTextViewColorAndSize(thumbX);
        }
        invalidate();
    }



    private void setCheckedDelayed(final boolean checked) {
        // The state change runs through SortSetCheckedRunnable about 10 ms later, after this
        // frame's invalidate.
        postDelayed(new SortSetCheckedRunnable(this,checked), 10);
    }

    private void setTextViewColorAndSize(Float thumbX){

        // Since minThumbX is 0 and maxThumbX equals viewWidth - thumbWidth, leftTextIn runs from 1
        // at the left end to 0 at the right, and rightTextIn is its complement.
        float leftTextIn=(maxThumbX-thumbX)/(viewWidth-thumbWidth);
        float rightTextIn=(thumbX-minThumbX)/(viewWidth-thumbWidth);
        // setTextSize(float) takes scaled pixels; each label grows from 13 to 18 as its fraction
        // reaches 1, so at the midpoint both are 15.5.
        leftTextView.setTextSize((float)((13))+leftTextIn*(18-13));
        rightTextView.setTextSize((float)((13))+rightTextIn*(18-13));

        int[] originColor={186,186,186};
        int[] blackColor={63,58,57};
        // Each channel blends linearly from 186,186,186 toward 63,58,57 and is truncated: at
        // fraction 0.5 the channels are 124, 122 and 121.
        int[] curColorLeft={(int) (originColor[0]-(originColor[0]-blackColor[0])*leftTextIn),(int) (originColor[1]-(originColor[1]-blackColor[1])*leftTextIn),(int) (originColor[2]-(originColor[2]-blackColor[2])*leftTextIn)};
        int[] curColorRight={(int) (originColor[0]-(originColor[0]-blackColor[0])*rightTextIn),(int) (originColor[1]-(originColor[1]-blackColor[1])*rightTextIn),(int) (originColor[2]-(originColor[2]-blackColor[2])*rightTextIn)};
        // For fractions in 0..1 every channel stays between 57 and 186, so each toHexString gives
        // two digits and the string is a six-digit #RRGGBB; the midpoint example gives #7c7a79.
        int colorLeft=Color.parseColor("#"+Integer.toHexString(curColorLeft[0])+Integer.toHexString(curColorLeft[1])+Integer.toHexString(curColorLeft[2]));
        int colorRight=Color.parseColor("#"+Integer.toHexString(curColorRight[0])+Integer.toHexString(curColorRight[1])+Integer.toHexString(curColorRight[2]));

        leftTextView.setTextColor(colorLeft);
        rightTextView.setTextColor(colorRight);

    }

    /**
     * Both views must be non-null, because once hasTextViews is true every animation frame and
     * drag step restyles them.
     */
    public void setTextViews(TextView leftTextView,TextView rightTextView){
        this.leftTextView=leftTextView;
        this.rightTextView=rightTextView;
        this.hasTextViews=true;
    }
    //动画帧处理
    private Handler handler = new RunnableHandler(this);
    /**
     * 设置动画
     */
    public void postAnimationFrame(final Runnable action) {


            // Queues the action as a what = 1000 message 16 ms ahead, about one 60 fps frame, so
            // startAnimation can cancel it by that code.
            Message message = new Message();
            message.what = 1000;
            message.obj = action;
            handler.sendMessageDelayed(message, 16);



    }

    /**
     * 获取选中状态
     */
    public boolean isChecked() {
        // Returns this class's own flag, not CompoundButton's state.
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing through an offscreen layer at alpha makes a disabled switch appear at one third
        // opacity.
        canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(currentBackground, 0, 0, paint);
        canvas.drawBitmap(currentThumb, thumbX, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the view is exactly as large as the scaled
        // background bitmap.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // Distances from the last ACTION_DOWN point; only the ACTION_UP branch uses them.
        final float dx = Math.abs(x - downX);
        final float dy = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final ViewParent parentView = getParent();

                if (parentView != null) {
                    // Stops scrolling parents from intercepting the rest of the gesture, so a
                    // horizontal drag stays with the switch.
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                downX = x;
                downY = y;
                currentThumb = thumbPressed;
                // A drag starts from the resting position of the current state, not from a
                // mid-animation thumbX.
                downThumbX = checked ? maxThumbX : minThumbX;
                pendingChecked = checked;
                break;

            case MotionEvent.ACTION_MOVE:
                final float time=event.getEventTime() - event.getDownTime();
                // The thumb follows the finger's horizontal offset from the down point and is
                // clamped to its travel.
                thumbX = downThumbX + event.getX() - downX;
                if (thumbX >= maxThumbX) {
                    thumbX = maxThumbX;
                }
                if (thumbX <= minThumbX) {
                    thumbX = minThumbX;
                }
                // The thumb's left edge must pass the middle of its travel, (viewWidth -
                // thumbWidth) / 2, to mean checked: for example 95 px on a 226 px track with a 36
                // px thumb.
                pendingChecked = thumbX > (viewWidth/2f-thumbWidth/2f);


                if(hasTextViews&&context!=null) {
                    setTextViewColorAndSize(thumbX);
                }

                break;

            case MotionEvent.ACTION_UP:
                currentThumb = thumbNormal;

                float delta = event.getEventTime() - event.getDownTime();
                // A tap needs both axis movements under touchSlop and a press shorter than
                // pressTimeout.
                if (dy < touchSlop && dx < touchSlop && delta < pressTimeout) {
                    if (clickAction == null) {
                        clickAction = new SortPerformClickRunnable(this);
                    }
                    // post returns false when the runnable cannot be queued, and then the click
                    // runs at once.
                    if (!post(clickAction)) {
                        performClick();
                    }
                } else {

                    // Otherwise the thumb settles toward the side chosen by the last MOVE. With no
                    // MOVE, pendingChecked keeps the state it had at DOWN.
                    startAnimation(pendingChecked);
                }
                break;
        }

        invalidate();
        // Returning false on ACTION_DOWN, as a disabled switch does, means the rest of that
        // gesture is not delivered here.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // checked is not changed here; stepAnimation schedules the new state once the thumb
        // reaches an end.
        startAnimation(!checked);
        return true;
    }

    /**
     * Re-entry guard: while the listeners run, a nested setChecked still updates the state and the
     * view but does not notify them again.
     */
    private boolean notifying;

    @Override
    public void setChecked(boolean checked) {
        // Assigns the new value and compares it with the old one in a single step, so nothing
        // below runs when the state is unchanged.
        if (this.checked != (this.checked = checked)) {
            thumbX = checked ? maxThumbX : minThumbX;
            currentBackground = checked ? onBackground : offBackground;
            invalidate();
            if (!notifying) {
                notifying = true;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, this.checked);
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
        alpha = enabled ? fullAlpha : fullAlpha / 3;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Stores the listener in this class's own field, which setChecked calls; CompoundButton's
        // listener slot is left unset.
        checkedChangeListener = listener;
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        widgetCheckedListener = listener;
    }

    @Override
    public void toggle() {
        // Jumps straight to the opposite state with no animation and notifies the listeners
        // through setChecked.
        setChecked(!checked);
    }

}
