/*
 * Notified with the edit text whose input-method composition just finished.
 */
package com.selnevio.eleven.custom.view;

public interface ComposingListener {
	public void onComposingFinished(CustomEditText editText);
}
