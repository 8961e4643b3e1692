/*
 * A HorizontalScrollView whose single LinearLayout child holds a menu panel and a content panel;
 * at scroll x 0 the menu is open, and at menuWidth it is hidden. onMeasure fixes the panel widths
 * once, and onLayout parks the view at the closed position. onScrollChanged scales, moves and
 * fades both panels by the scroll fraction, and a finger release snaps to open or closed. Each
 * release, and each openMenu or closeMenu that changes state, reports isOpen to the
 * CheckedListener, which must be set before any of these run.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.LogUtils;

/**
 * 侧滑菜单
 *
 */
public class SlidingMenu extends HorizontalScrollView {

    // 屏幕宽度
    private int screenWidth;
    // 左侧菜单讯比例长度
    private int menuOffset = 50;
    // 菜单项的宽度
    private int menuWidth;
    // 是否已经测量的标志.
    private boolean initialized;
    // 按下点的坐标
    private int downX;
    private int downY;

    // 菜单是否打开.
    private boolean isOpen = false;
    /**
     * When set, the next onLayout scrolls back to the closed position and clears it, so
     * setJustChanged(true) forces exactly one reset.
     */
    private boolean justChanged = false;
    // 禁止滑动
    private boolean preventScale = false;

    private LinearLayout container;

    private ViewGroup menuView;

    private ViewGroup contentView;

    private CheckedListener callBack = null;

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SlidingMenu, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // Attribute index 0 replaces the 50 px default menuOffset, the strip of content
                // left showing when the menu is open; 100 dp is the fallback passed to
                // getDimensionPixelSize.
                case 0:
                    menuOffset = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 100f, context
                                            .getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    /**
     * 打开菜单。
     */
    public void openMenu() {
        LogUtils.logInfo("SlidingMenu", "openMenu.打开菜单"+isOpen);
        if (!isOpen) {
            // Scroll 0 shows the whole menu; isOpen is set straight away, before the smooth scroll
            // finishes.
            smoothScrollTo(0, 0);
            isOpen = true;
            callBack.onCheckedChanged(isOpen);
        }
    }

    /**
     * 关闭菜单。
     */
    public void closeMenu() {
        LogUtils.logInfo("SlidingMenu", "closeMenu.关闭菜单"+isOpen);
        if (isOpen) {
            // Scrolling by menuWidth pushes the menu past the left edge, leaving only the content
            // visible.
            smoothScrollTo(menuWidth, 0);
            isOpen = false;
            callBack.onCheckedChanged(isOpen);
        }
    }

    public void toggleMenu() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    @Override
    public void computeScroll() {
        LogUtils.logInfo("SlidingMenu", "computeScroll------------isJustChanged===========" + justChanged);
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean getmPreventScale() {
        return preventScale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {

        boolean intercept = false;

        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN stores the touch point and falls into default, so the base class
                // still sees the down event and can track the gesture.
                downX = (int) evt.getX();
                downY = (int) evt.getY();
                // fall through
            default:
                intercept = super.onInterceptTouchEvent(evt);
                break;

            case MotionEvent.ACTION_MOVE:
                // 只有横向滑动距离大于纵向滑动距离的两倍时，才进行侧滑菜单的操作.
                float moveX = evt.getX();
                float moveY = evt.getY();
                // Passes the move to the base class only when horizontal travel is more than twice
                // the vertical. With dx 30 and dy 10, 30 > 20, so it is passed on; with dy 20, 30
                // > 40 is false, so children keep vertical scrolls.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY) * 2) {
                    intercept = super.onInterceptTouchEvent(evt);
                }
                break;
        }
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 通过设置偏移量隐藏菜单。
        if (changed || justChanged) {
            scrollTo(menuWidth, 0);
            justChanged = false;
        }
        if (preventScale) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once. The child must be a LinearLayout with the menu ViewGroup at index 0 and the
        // content at index 1. Widths are written before super.onMeasure so that this first measure
        // already uses them; for example, a 1080 px screen with a 300 px offset gives a 780 px
        // menu.
        if (!initialized) {
            container = (LinearLayout) getChildAt(0);
            menuView = (ViewGroup) container.getChildAt(0);
            contentView = (ViewGroup) container.getChildAt(1);
            menuWidth = menuView.getLayoutParams().width = screenWidth
                    - menuOffset;

            contentView.getLayoutParams().width = screenWidth;
            initialized = true;
        }
        LogUtils.logInfo("SlidingMenu", "onMeasure---mMenuWidth========"+menuWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param l        Current horizontal scroll origin.
     * @param t        Current vertical scroll origin.
     * @param oldl     Previous horizontal scroll origin.
     * @param oldt     Previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LogUtils.logInfo("SlidingMenu", "onScrollChanged---isJustChanged=================="+justChanged);
        super.onScrollChanged(l, t, oldl, oldt);
        // scale is 0 when open and 1 when closed. With menuWidth 780 and l 390, scale is 0.5,
        // giving content scale 0.9, menu scale 0.85, menu alpha 0.4 and a 312 px menu shift, so
        // the menu trails the scroll.
        float scale = l * 1.0f / menuWidth;// 1 ~ 0
        float scaleContent = 0.8f + 0.2f * scale;
        float scaleMenu = 1.0f - 0.3f * scale;
        float leftAlpha = (float) (0.9 - scale);
        ViewHelper.setTranslationX(menuView, scale
                * menuWidth * 0.8f);
        ViewHelper.setScaleX(menuView, scaleMenu);
        ViewHelper.setScaleY(menuView, scaleMenu);

        // MenuView alpha
        LogUtils.logInfo("SlidingMenu", "scale===="+scale+"---------leftAlpha---"+leftAlpha);
        ViewHelper.setAlpha(menuView, leftAlpha);

        // ContentView Pivot 设置
        ViewHelper.setPivotX(contentView, 0);
        // With pivotX set to 0 just above, the pivot sits at the vertical middle of the left edge,
        // so the content shrinks toward the side that meets the menu.
        ViewHelper.setPivotY(contentView, contentView.getHeight() / 2);

        // 让ContentView缩小 放大
        ViewHelper.setScaleX(contentView, scaleContent);
        ViewHelper.setScaleY(contentView, scaleContent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evnt) {

        boolean finish = true;

        switch (evnt.getAction()) {

            // Release returns true without calling the base handler, so its fling does not compete
            // with the snap; the listener is told the state even when it did not change.
            case MotionEvent.ACTION_UP:
                // 根据抬起时的滑动位置决定菜单最终打开还是关闭
                int x = getScrollX();
                // Snaps using integer quarters of menuWidth. With 780, an open menu dragged to 195
                // or beyond closes, and a closed one dragged below 585 opens, so a quarter-width
                // drag from either end flips the state.
                if (isOpen) {
                    LogUtils.logInfo("SlidingMenu", "\u5f00");
                    if (x >= menuWidth / 4) {
                        smoothScrollTo(menuWidth, 0);
                        isOpen = false;
                        callBack.onCheckedChanged(isOpen);
                    } else {
                        smoothScrollTo(0, 0);
                        isOpen = true;
                        callBack.onCheckedChanged(isOpen);
                    }
                } else {
                    LogUtils.logInfo("SlidingMenu", "111111111111111111111111111111111");
                    if (x < menuWidth / 4 * 3) {
                        LogUtils.logInfo("SlidingMenu", "\u5f00");
                        smoothScrollTo(0, 0);
                        isOpen = true;
                        callBack.onCheckedChanged(isOpen);
                    } else {
                        LogUtils.logInfo("SlidingMenu", "\u5173");
                        // close menu
                        smoothScrollTo(menuWidth, 0);
                        isOpen = false;
                        callBack.onCheckedChanged(isOpen);
                    }
                }
                break;

            default:
                // Other actions go to HorizontalScrollView, so the panels follow the finger during
                // the drag.
                finish = super.onTouchEvent(evnt);
                break;
        }
        return finish;

    }


    public void setJustChanged(boolean flag) {
        justChanged = flag;

    }

    public void setmOpenSlidingMenuCallBack(CheckedListener callBack) {
        this.callBack = callBack;
    }

    // 禁止滑动
    public void setmPreventScale(boolean isPrevent) {
        preventScale = isPrevent;
    }
}
