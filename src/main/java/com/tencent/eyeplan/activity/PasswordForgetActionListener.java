package com.tencent.eyeplan.activity;

import android.view.View;

class PasswordForgetActionListener
    implements android.view.View.OnClickListener
{
    PasswordForgetActionListener(PasswordForget passwordforget)
    {
        super();
        activity = passwordforget;
    }

    public void onClick(View view)
    {
        activity.checkAnswer();
    }

    final PasswordForget activity;
}
