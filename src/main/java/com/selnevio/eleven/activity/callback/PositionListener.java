/*
 * Callback that receives a single adapter position; the adapter keeps one as mListener.
 */
package com.selnevio.eleven.activity.callback;

public interface PositionListener {
    public void onPosition(int position);
}
