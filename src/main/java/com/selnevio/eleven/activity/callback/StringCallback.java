/*
 * Callback that delivers a single string result to its caller.
 */
package com.selnevio.eleven.activity.callback;

public interface StringCallback {
    public void onResult(String result);
}
