/*
 * Draws a circular countdown dial: a white disk, an outer and an inner ring, and, when progress is
 * positive, an arc sweeping clockwise from 12 o'clock in proportion to progress over one day in
 * milliseconds. The constructor reads sizes and colors from XML attributes before building the
 * paints, because initPaints uses radius, strokeWidth and the colors. setProgress stores a new
 * value and schedules a redraw, and onDraw recomputes the center from the current size each time.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.selnevio.eleven.R;

/**
 * @Description: 赛事剩余时间view
 * @Package: com.selnevio.eleven.custom.view
 */
public class TasksCompletedView extends View{
    private float radius;       // 圆的半径

    private float strokeWidth;  // 画笔的宽度

    private float arcRadius;       //进度条的半径

    private float textHeight;   // 文字高度

    /**
     * 86,400,000 ms, within int range; a progress of 21,600,000 (six hours) gives a 90 degree arc.
     */
    private int maxProgress = 24 * 60 * 60 * 1000;    // 一天的毫秒数

    /**
     * Not clamped here; values of 0 or below draw no arc.
     */
    private int progress;	// 当前进度

    private Paint bgPaint;      // 背景paint画笔

    private Paint progressPaint;    // 进度conpleted paint画笔

    private Paint progressPaint2;

    private Paint textPaint;        // text paint画笔

    private Paint ringPaint;        // 圆环paint画笔

    private Paint ringPaint2;

    private int centerX;

    private int centerY;

    private int ringColor;

    private int ringColor2;

    private int startColor;

    private int progressColor;

    private int progressColor2;

    private float textWidth;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints(){
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true); //设置画笔为抗锯齿
        bgPaint.setColor(Color.WHITE); //设置画笔颜色
        bgPaint.setStyle(Paint.Style.FILL); //填充

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true); //设置画笔为抗锯齿
        ringPaint.setColor(ringColor); //设置圆环的颜色
        ringPaint.setStyle(Paint.Style.STROKE); //设置空心

        ringPaint2 = new Paint();
        ringPaint2.setAntiAlias(true); //设置画笔为抗锯齿
        ringPaint2.setColor(ringColor2); //设置圆环的颜色
        ringPaint2.setStyle(Paint.Style.STROKE); //设置空心

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true); //消除锯齿
        progressPaint.setColor(progressColor); //设置进度的颜色
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint2 = new Paint();
        progressPaint2.setAntiAlias(true); //消除锯齿
        progressPaint2.setColor(progressColor2); //设置进度的颜色
        progressPaint2.setStyle(Paint.Style.STROKE);
        progressPaint2.setStrokeWidth(strokeWidth);
        progressPaint2.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true); //消除锯齿
        textPaint.setStyle(Paint.Style.FILL); //填充
        textPaint.setARGB(255, 255, 255, 255);
        // Text size is half the radius, and textHeight from the font metrics is rounded up to
        // whole pixels.
        textPaint.setTextSize(radius/2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        // getDimension returns pixels; without the attributes the defaults are a radius of 80 and
        // a stroke of 10, taken as raw pixels.
        radius = array.getDimension(R.styleable.TasksCompletedView_radius, 80f);
        strokeWidth = array.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);
        startColor = array.getColor(R.styleable.TasksCompletedView_startColor,0XFFFFFFFF);
        // ringColor and ringColor2 read the same startColor attribute as startColor but default to
        // 0, fully transparent, when it is absent.
        ringColor = array.getColor(R.styleable.TasksCompletedView_startColor,0);
        ringColor2 = array.getColor(R.styleable.TasksCompletedView_startColor,0);
        progressColor = array.getColor(R.styleable.TasksCompletedView_roundColor,0XFFFFFFFF);
        progressColor2 = array.getColor(R.styleable.TasksCompletedView_roundColor,0XFEFDDFED);
        // Puts the arc's centerline midway into the band between the inner ring and the outer
        // ring: with radius 80 and stroke 10, arcRadius is 85 and the 10 px stroke covers 80 to
        // 90.
        arcRadius = radius + strokeWidth/2;
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas){
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        canvas.drawCircle(centerX, centerY, radius, bgPaint); // 画“中间”的圆
        // ringPaint has no stroke width set, so Android draws it as a hairline.
        canvas.drawCircle(centerX, centerY, radius+strokeWidth, ringPaint); // 画最外层的大圆环
        canvas.drawCircle(centerX, centerY, radius, ringPaint2); // 画内圆环
        if(progress > 0){
            RectF oval = new RectF(); //RectF对象
            oval.left = (centerX-arcRadius); // 左上角x
            oval.top = (centerY-arcRadius); // 左上角y
            // The oval is a square of side 2 * arcRadius centered on the view.
            oval.right = arcRadius*2+(centerX-arcRadius); // 右下角x
            oval.bottom = arcRadius*2+(centerY-arcRadius); // 右下角y
            // A start angle of -90 is 12 o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(oval, -90, (float)progress / (float)maxProgress * 360, false, progressPaint); //绘画圆弧
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{0xffffff00, Color.BLACK 
                    ,0xffff0000,0xffffff00,0xffff0000,0xff00ff00,0xffffff00}, null);
            // The shader stays on progressPaint, so from the next onDraw both drawArc calls use
            // this gradient; with null positions its seven colors are spaced evenly around the
            // center, starting at 3 o'clock.
            progressPaint.setShader(sweepGradient);
            canvas.drawArc(oval, -90, (float)progress / (float)maxProgress * 360, false, progressPaint); //绘画圆弧
            String text = "";
            textWidth = textPaint.measureText(text, 0, text.length());
            canvas.drawText(text, centerX-textWidth/2f, centerY + textHeight/4f, textPaint);
        }
    }

    public void setProgress(int progress){
        this.progress = progress;
        // postInvalidate lets callers update progress from a thread other than the UI thread.
        postInvalidate();
    }

}
