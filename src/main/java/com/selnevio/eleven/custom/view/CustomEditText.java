package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * An EditText that tells its ComposingListener when the keyboard finishes composing text.
 */
public class CustomEditText extends EditText {
	/**
	 * Set through setOnFinishComposingListener; it stays null until then.
	 */
	ComposingListener composingListener;

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnFinishComposingListener(ComposingListener listener) {
		composingListener = listener;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection target = super.onCreateInputConnection(outAttrs);
		// Wraps the keyboard's connection so composing can be reported to the listener. When the
		// view offers no connection, null is returned and nothing is wrapped.
		return target == null ? null : new ComposingInputConnection(this, target, true);
	}
}
