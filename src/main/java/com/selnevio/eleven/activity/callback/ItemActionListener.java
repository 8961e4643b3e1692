/*
 * Callback the adapter invokes on a long press of a message row, passing that record's sequence
 * and name.
 */
package com.selnevio.eleven.activity.callback;

public interface ItemActionListener {
    public void onItemLongClick(int sequence, String name);
}
