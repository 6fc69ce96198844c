package com.tencent.eyeplan.activity;

import android.widget.CompoundButton;

class PasswordRetriveCheckedListener
    implements CompoundButton.OnCheckedChangeListener
{
    PasswordRetriveCheckedListener(PasswordRetrive passwordretrive)
    {
        super();
        activity = passwordretrive;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            activity.customQuestionEnabled = true;
            activity.questionSpinner.setVisibility(4);
            activity.customQuestionEdit.setVisibility(0);
            return;
        } else
        {
            activity.customQuestionEnabled = false;
            activity.questionSpinner.setVisibility(0);
            activity.customQuestionEdit.setVisibility(4);
            return;
        }
    }

    final PasswordRetrive activity;
}
