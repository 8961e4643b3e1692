/*
 * Deferred click: when run, it calls performClick on its switch button.
 */
package com.selnevio.eleven.custom.view;

class PerformClickRunnable implements Runnable
{
    final SwitchButtonForReal owner;

    PerformClickRunnable(SwitchButtonForReal st)
    {
        this.owner = st;
    }

    @Override
    public void run()
    {
        owner.performClick();
    }
}
