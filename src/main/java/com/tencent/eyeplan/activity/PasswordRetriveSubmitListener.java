/*
 * Checks and saves the question and answer entered on PasswordRetrive. The question is the custom
 * text when that mode is on, and the spinner choice otherwise; the answer is the typed text. Each
 * part that passes is written to the EyePlanPassword preferences right away. Only when both pass
 * does it show a success toast, open ChildProtection and finish.
 */
package com.tencent.eyeplan.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.util.PreferenceUtil;

class PasswordRetriveSubmitListener
    implements android.view.View.OnClickListener
{
    PasswordRetriveSubmitListener(PasswordRetrive passwordretrive)
    {
        super();
        activity = passwordretrive;
    }

    public void onClick(View view)
    {
        PreferenceUtil prefs = new PreferenceUtil();
        if(activity.customQuestionEnabled)
        {
            activity.customQuestionText = activity.customQuestionEdit.getText().toString();
            // An empty custom question blocks finishing, but the answer below is still checked and
            // may be saved.
            if("".equals(activity.customQuestionText))
            {
                activity.questionValid = false;
                Toast.makeText(activity, "\u81EA\u5B9A\u4E49\u95EE\u9898\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
            } else
            {
                activity.questionValid = true;
                prefs.putString(PasswordRetrive.context, "EyePlanPassword", "Question", activity.customQuestionText, Context.MODE_PRIVATE);
            }
        } else
        {
            // The spinner path always counts as valid and stores selectedQuestion as the select
            // listener last set it.
            activity.questionValid = true;
            prefs.putString(PasswordRetrive.context, "EyePlanPassword", "Question", activity.selectedQuestion, Context.MODE_PRIVATE);
        }
        activity.answerText = activity.answerEdit.getText().toString();
        // Only the exact empty string fails; an answer made of spaces passes.
        if(activity.answerText.equals(""))
        {
            activity.answerValid = false;
            Toast.makeText(activity, "\u7B54\u6848\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
        } else
        {
            activity.answerValid = true;
            Log.v("Answer", "SetAnswer");
            prefs.putString(PasswordRetrive.context, "EyePlanPassword", "Answer", activity.answerText, Context.MODE_PRIVATE);
        }
        // If either part failed, the screen stays open, and any part already saved stays stored.
        if(activity.questionValid && activity.answerValid)
        {
            Toast.makeText(activity, "\u4EB2\u5B50\u95EE\u7B54\u8BBE\u7F6E\u6210\u529F\uFF01", Toast.LENGTH_LONG).show();
            ActivityLauncher.launchActivity(PasswordRetrive.context, "com.tencent.eyeplan.activity.ChildProtection");
            activity.finish();
        }
    }

    final PasswordRetrive activity;
}
