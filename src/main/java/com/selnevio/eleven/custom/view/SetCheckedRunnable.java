/*
 * Deferred state change: when run, it sets the switch to the checked value captured at
 * construction.
 */
package com.selnevio.eleven.custom.view;

class SetCheckedRunnable implements Runnable
{
    final SwitchButtonForReal owner;

    private final boolean checked;

    SetCheckedRunnable(SwitchButtonForReal st, boolean checked)
    {
        this.owner = st;
        this.checked = checked;
    }

    @Override
    public void run()
    {
        owner.setChecked(this.checked);
    }
}
