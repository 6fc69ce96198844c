package com.tencent.eyeplan.activity;

class PasswordAuthHomeKeyDisabler
    implements Runnable
{
    PasswordAuthHomeKeyDisabler(PasswordAuthNew passworddauthnew)
    {
        super();
        activity = passworddauthnew;
    }

    public void run()
    {
        activity.disableHomeKey();
    }

    final PasswordAuthNew activity;
}
