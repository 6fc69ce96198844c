/*
 * Handles the forgotten-password tap on the PasswordAuthNew screen. It first saves PasswordAuth as
 * the password-change reason in the private EyePlanPassword preferences, then opens
 * PasswordForget, found by its class name.
 */
package com.tencent.eyeplan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.util.PreferenceUtil;

class PasswordAuthForgetListener implements View.OnClickListener
{
    PasswordAuthForgetListener(PasswordAuthNew owner)
    {
        super();
        activity = owner;
    }

    public void onClick(View view)
    {
        (new PreferenceUtil()).putString(EyePlanApplication.getContext(), "EyePlanPassword", "PasswordModifyReasonKey", "PasswordAuth", Context.MODE_PRIVATE);
        // If PasswordForget cannot be found, the trace is printed and no screen opens, but the
        // reason key is already saved.
        try
        {
            activity.startActivity(new Intent(activity, Class.forName("com.tencent.eyeplan.activity.PasswordForget")));
            return;
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            classnotfoundexception.printStackTrace();
        }
    }

    final PasswordAuthNew activity;
}
