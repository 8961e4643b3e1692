/*
 * A TextSwitcher whose two child TextViews show single-line text with emoji spans, switching
 * between them through FlipAnimation objects built in init. setText and setCurrentText copy the
 * text into a SpannableStringBuilder, let EmojiconHandler add emoji spans sized to lineHeight, and
 * then pass it to the TextSwitcher. lineHeight is worked out once, at construction, from an
 * attribute or from the child's text size.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selnevio.eleven.R;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconHandler;

public class RollableTextView extends TextSwitcher implements
        ViewSwitcher.ViewFactory {

    private Context context;
    private float textSize = 16f;

    /**
     * 逆向向上翻转
     */
    private FlipAnimation outReverseAnimation;
    /**
     * 逆向向上翻转
     */
    private FlipAnimation inReverseAnimation;
    /**
     * 正向向上翻转
     */
    private FlipAnimation outAnimation;
    /**
     * 正向向上翻转
     */
    private FlipAnimation inAnimation;

    public RollableTextView(Context context) {
        this(context, null);
    }

    private int lineHeight;

    public RollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Builds one of the four flips: 600 ms at a constant rate. Because fillAfter is false, the
     * transformation is not kept once the animation ends.
     */
    private FlipAnimation createAnimation(float start, float end,
                                          boolean turnIn, boolean turnUp) {
        FlipAnimation rotation = new FlipAnimation(this, start, end, turnIn,
                turnUp);
        rotation.setDuration(600);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }

    /**
     * 初始化翻转动画及表情行高
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // setFactory must come first: it creates the two child views through makeView. The
        // lineHeight lines below cast getCurrentView(), which has no child before this call.
        this.setFactory(this);
        // The forward pair runs from -90 to 0 coming in and from 0 to 90 going out; the reverse
        // pair built next mirrors these angles with turnUp false.
        inAnimation = createAnimation(-90, 0, true, true);
        outAnimation = createAnimation(0, 90, false, true);
        inReverseAnimation = createAnimation(90, 0, true, false);
        outReverseAnimation = createAnimation(0, -90, false, false);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);

        if (attrs == null) {
            // Emoji line height is the text size in pixels plus 4; for example, a 32 px text size
            // gives 36.
            lineHeight = (int) ((TextView) getCurrentView()).getTextSize() + 4;
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.Emojicon);
            // Attribute index 0 of the Emojicon styleable overrides that size when present, and 4
            // is still added.
            lineHeight = (int) a.getDimension(0, ((TextView) getCurrentView()).getTextSize()) + 4;
            a.recycle();
        }
    }

    /**
     * Compares by reference and reinstalls the forward pair only where another animation has
     * replaced it.
     */
    public void restoreAnimations() {
        if (getInAnimation() != inAnimation)
            setInAnimation(inAnimation);
        if (getOutAnimation() != outAnimation)
            setOutAnimation(outAnimation);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setTextSize(textSize);
        t.setTextColor(context.getResources().getColor(R.color.main_bottom_item_textcolor));
        t.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        t.setSingleLine(true);
        return t;
    }

    /**
     * Sets the text for the current visible {@link TextView}
     */
    @Override
    public void setCurrentText(CharSequence text) {
    	// A null text is ignored, and the current text stays as it was.
    	if (text != null) {
	        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
	        EmojiconHandler.addEmojis(getContext(), ssb, lineHeight);
	        super.setCurrentText(ssb);
    	}
    }
    
    /**
     * Sets the text for the next {@link TextView} which will be swapped to
     * visible on next flip.
     */
    @Override
    public void setText(CharSequence text) {
    	if (text != null) {
	        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
	        EmojiconHandler.addEmojis(getContext(), ssb, lineHeight);
	        super.setText(ssb);
    	}
    }
    
    /**
     * Writes the plain string straight into the visible child, so no flip runs and no emoji spans
     * are added.
     */
    public void setTextWithNoAnimation(String text) {
        TextView cv = (TextView) getCurrentView();
        cv.setText(text);
    }
}
