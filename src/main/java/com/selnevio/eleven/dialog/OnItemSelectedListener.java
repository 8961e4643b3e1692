/*
 * Callback for ListDialog row taps, given the tapped row's position.
 */
package com.selnevio.eleven.dialog;

/**
 * 列表项点击事件监听器
 */
public interface OnItemSelectedListener {

	public abstract void onItemSelected(int position);

}
