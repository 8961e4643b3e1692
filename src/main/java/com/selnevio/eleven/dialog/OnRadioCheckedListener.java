/*
 * Reports a RadioGroup change with the group and the newly checked id.
 */
package com.selnevio.eleven.dialog;

import android.widget.RadioGroup;

/**
 * 选择项改变监听器
 */
public interface OnRadioCheckedListener {

	public abstract void onRadioChecked(RadioGroup group, int checkedId);

}
