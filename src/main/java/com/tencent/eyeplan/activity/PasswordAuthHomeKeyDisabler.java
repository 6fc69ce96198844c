/*
 * A Runnable whose only work is calling disableHomeKey on the owning PasswordAuthNew.
 */
package com.tencent.eyeplan.activity;

class PasswordAuthHomeKeyDisabler
    implements Runnable
{
    PasswordAuthHomeKeyDisabler(PasswordAuthNew owner)
    {
        super();
        activity = owner;
    }

    public void run()
    {
        activity.disableHomeKey();
    }

    final PasswordAuthNew activity;
}
