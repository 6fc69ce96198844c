/*
 * Turns clicks on the PasswordAuthNew keypad into edits of the typed password. Digit keys hand
 * their digit to appendDigit. The delete key clears the entry and the back key removes one
 * character. Those two keys change the plain text in mPasswordAuth and the static star mask in
 * mPasswordMask together, and NumpadInput.updateInput also refreshes tvPasswordHint.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.StringBackspace;

class PasswordAuthKeyClickListener implements View.OnClickListener
{
    PasswordAuthKeyClickListener(PasswordAuthNew owner)
    {
        super();
        activity = owner;
    }

    public void onClick(View view) {
        int id = view.getId();

        switch(id)
        {
        case R.id.btNum1_auth:
            activity.appendDigit("1");
            return;

        case R.id.btNum2_auth:
            activity.appendDigit("2");
            return;

        case R.id.btNum3_auth:
            activity.appendDigit("3");
            return;

        case R.id.btNum4_auth:
            activity.appendDigit("4");
            return;

        case R.id.btNum5_auth:
            activity.appendDigit("5");
            return;

        case R.id.btNum6_auth:
            activity.appendDigit("6");
            return;

        case R.id.btNum7_auth:
            activity.appendDigit("7");
            return;

        case R.id.btNum8_auth:
            activity.appendDigit("8");
            return;

        case R.id.btNum9_auth:
            activity.appendDigit("9");
            return;

        case R.id.btNum0_auth:
            activity.appendDigit("0");
            return;

        // The plain text and the mask must both be reset here; resetting only one would leave the
        // stars out of line with what is stored.
        case R.id.btNumDel_auth:
            activity.mPasswordAuth = "";
            PasswordAuthNew.mPasswordMask = NumpadInput.updateInput(NumpadKey.ClearNumber, PasswordAuthNew.mPasswordMask, "*", activity.tvPasswordHint);
            return;

        // For example, "123" becomes "12", and BackNumber tells updateInput to trim the mask to
        // match.
        case R.id.btNumBackAuth:
            activity.mPasswordAuth = StringBackspace.deleteLastChar(activity.mPasswordAuth);
            PasswordAuthNew.mPasswordMask = NumpadInput.updateInput(NumpadKey.BackNumber, PasswordAuthNew.mPasswordMask, "*", activity.tvPasswordHint);
            return;
        }
    }

    final PasswordAuthNew activity;
}
