/*
 * Closes the PasswordForget screen when clicked by calling finish on it; nothing is saved first.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class PasswordForgetCloseListener
    implements android.view.View.OnClickListener
{
    PasswordForgetCloseListener(PasswordForget passwordforget)
    {
        super();
        activity = passwordforget;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final PasswordForget activity;
}
