/*
 * Input connection wrapper that delegates finishComposingText to the wrapped connection, then
 * notifies the edit text's composing listener, if one is set.
 */
package com.selnevio.eleven.custom.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class ComposingInputConnection extends InputConnectionWrapper {
	final CustomEditText editText;

	public ComposingInputConnection(CustomEditText customEditText, InputConnection target, boolean mutable) {
		super(target, mutable);
		editText = customEditText;
	}

	@Override
	public boolean finishComposingText() {
		// The delegate runs first, so the listener is called after composition is finished; the
		// delegate's result is returned unchanged.
		boolean result = super.finishComposingText();

		if (editText.composingListener != null) {
			editText.composingListener.onComposingFinished(editText);
		}

		return result;
	}
}
