package com.selnevio.eleven.dialog;

/**
 * Receives the zero-based index of the option tapped in OptionDialog.
 */
public interface OptionListener {
	public void onOptionSelected(int index);
}
