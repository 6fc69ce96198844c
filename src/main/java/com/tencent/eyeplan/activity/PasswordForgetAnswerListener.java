/*
 * A click listener that hands the tap to PasswordForget.checkAnswer, so the answer check itself
 * lives in the activity.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class PasswordForgetAnswerListener
    implements android.view.View.OnClickListener
{
    PasswordForgetAnswerListener(PasswordForget passwordforget)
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
