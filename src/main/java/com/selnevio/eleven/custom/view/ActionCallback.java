/*
 * Callback with one no-argument hook, invoked when an action fires.
 */
package com.selnevio.eleven.custom.view;

public interface ActionCallback
{
    void onAction();
}
