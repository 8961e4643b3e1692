/*
 * Reports slide progress and position, and checked-state changes, from a switch.
 */
package com.selnevio.eleven.custom.view;

public interface SwitchCallback
{
    void onSlide(float percent,float x, boolean isText);
    void onCheckedChanged(boolean checked);
}
