/*
 * RelativeLayout that always reports it holds no focusable content, while keeping RelativeLayout's
 * constructors and layout as they are.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UnfocusableRelativeLayout extends RelativeLayout {

    public UnfocusableRelativeLayout(Context context) {
        super(context);
    }

    public UnfocusableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnfocusableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasFocusable() {
        // Returns false even if children can take focus; the children's own focusability is left
        // unchanged.
        return false;
    }
}
