/*
 * Switches the PasswordRetrive form between choosing a preset question and typing a custom one.
 */
package com.tencent.eyeplan.activity;

import android.view.View;
import android.widget.CompoundButton;

class PasswordRetriveCheckedListener
    implements CompoundButton.OnCheckedChangeListener
{
    PasswordRetriveCheckedListener(PasswordRetrive passwordretrive)
    {
        super();
        activity = passwordretrive;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        // Checked sets customQuestionEnabled and shows the text field in place of the spinner;
        // unchecked reverses both. The flag decides which source PasswordRetriveSubmitListener
        // saves. INVISIBLE keeps each hidden view's space in the layout.
        if(isChecked)
        {
            activity.customQuestionEnabled = true;
            activity.questionSpinner.setVisibility(View.INVISIBLE);
            activity.customQuestionEdit.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.customQuestionEnabled = false;
            activity.questionSpinner.setVisibility(View.VISIBLE);
            activity.customQuestionEdit.setVisibility(View.INVISIBLE);
            return;
        }
    }

    final PasswordRetrive activity;
}
