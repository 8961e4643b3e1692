/*
 * Animation frame loop: while the owner is animating, it advances one step and reposts itself
 * through the owner, and clearing the flag ends the loop.
 */
package com.selnevio.eleven.custom.view;

final class ScheduledToggleRunnable implements Runnable
{
    final SwitchButtonForReal owner;

    ScheduledToggleRunnable(SwitchButtonForReal st)
    {
        this.owner = st;
    }

    @Override
    public void run()
    {
        if (owner.animating)
        {
            owner.step();
            owner.postDelayedRunnable(this);
        }
    }
}
