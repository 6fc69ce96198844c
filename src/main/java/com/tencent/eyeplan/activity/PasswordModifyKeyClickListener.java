/*
 * Turns clicks on the PasswordModifyNew keypad into edits of the typed password, and a click on
 * the ivBack icon into closing the screen. Digit keys go to appendDigit. The delete and back keys
 * edit the plain text in mPassword and the static mask in PasswordModifyNew.maskedInput together,
 * and NumpadInput.updateInput redraws tvPasswordHint.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.StringBackspace;

class PasswordModifyKeyClickListener implements View.OnClickListener
{
    PasswordModifyKeyClickListener(PasswordModifyNew passwordmodifynew)
    {
        super();
        activity = passwordmodifynew;
    }

    public void onClick(View view) {
        int id = view.getId();

        switch(id)
        {
        // The back icon finishes the screen without touching the typed digits.
        case R.id.ivBack:
            activity.finish();
            return;

        case R.id.btNum1:
            activity.appendDigit("1");
            return;

        case R.id.btNum2:
            activity.appendDigit("2");
            return;

        case R.id.btNum3:
            activity.appendDigit("3");
            return;

        case R.id.btNum4:
            activity.appendDigit("4");
            return;

        case R.id.btNum5:
            activity.appendDigit("5");
            return;

        case R.id.btNum6:
            activity.appendDigit("6");
            return;

        case R.id.btNum7:
            activity.appendDigit("7");
            return;

        case R.id.btNum8:
            activity.appendDigit("8");
            return;

        case R.id.btNum9:
            activity.appendDigit("9");
            return;

        case R.id.btNum0:
            activity.appendDigit("0");
            return;

        // Clear resets both values at once. Clearing only mPassword would leave stars showing for
        // digits that are no longer stored.
        case R.id.btNumDel:
            activity.mPassword = "";
            PasswordModifyNew.maskedInput = NumpadInput.updateInput(NumpadKey.ClearNumber, PasswordModifyNew.maskedInput, "*", activity.tvPasswordHint);
            return;

        // For example, "4567" becomes "456", and BackNumber makes updateInput trim the mask to
        // match.
        case R.id.btNumBack:
            activity.mPassword = StringBackspace.deleteLastChar(activity.mPassword);
            PasswordModifyNew.maskedInput = NumpadInput.updateInput(NumpadKey.BackNumber, PasswordModifyNew.maskedInput, "*", activity.tvPasswordHint);
            return;
        }
    }

    final PasswordModifyNew activity;
}
