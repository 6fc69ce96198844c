/*
 * Keeps track of the preset question picked in the PasswordRetrive spinner.
 */
package com.tencent.eyeplan.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.eyeplan.util.PreferenceUtil;

class PasswordRetriveQuestionSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    PasswordRetriveQuestionSelectListener(PasswordRetrive passwordretrive)
    {
        super();
        activity = passwordretrive;
    }

    public void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        // position indexes securityQuestions, so the spinner must list the questions in that
        // order. The text is kept in selectedQuestion for the submit step and is also saved at
        // once under Question in EyePlanPassword.
        activity.selectedQuestion = activity.securityQuestions[position];
        (new PreferenceUtil()).putString(PasswordRetrive.context, "EyePlanPassword", "Question", activity.securityQuestions[position], Context.MODE_PRIVATE);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }

    final PasswordRetrive activity;
}
