/*
 * Turns clicks on the PasswordSetting keypad into edits of the new password, and a click on the
 * ivBack icon into closing the screen. Digit keys go to onDigitPressed. The delete and back keys
 * edit inputPassword and the activity's maskedInput together, and NumpadInput.updateInput redraws
 * hintText.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.StringBackspace;

class PasswordSettingKeyClickListener implements View.OnClickListener
{
    PasswordSettingKeyClickListener(PasswordSetting passwordsetting)
    {
        super();
        activity = passwordsetting;
    }

    public void onClick(View view) {
        int id = view.getId();

        switch(id)
        {
        // The back icon finishes the screen without changing the typed digits.
        case R.id.ivBack:
            activity.finish();
            return;

        case R.id.btNum1:
            activity.onDigitPressed("1");
            return;

        case R.id.btNum2:
            activity.onDigitPressed("2");
            return;

        case R.id.btNum3:
            activity.onDigitPressed("3");
            return;

        case R.id.btNum4:
            activity.onDigitPressed("4");
            return;

        case R.id.btNum5:
            activity.onDigitPressed("5");
            return;

        case R.id.btNum6:
            activity.onDigitPressed("6");
            return;

        case R.id.btNum7:
            activity.onDigitPressed("7");
            return;

        case R.id.btNum8:
            activity.onDigitPressed("8");
            return;

        case R.id.btNum9:
            activity.onDigitPressed("9");
            return;

        case R.id.btNum0:
            activity.onDigitPressed("0");
            return;

        // Clear resets the plain text and the mask together, so hintText shows no stars for an
        // empty entry.
        case R.id.btNumDel:
            activity.inputPassword = "";
            activity.maskedInput = NumpadInput.updateInput(NumpadKey.ClearNumber, activity.maskedInput, "*", activity.hintText);
            return;

        // For example, "90" becomes "9", and BackNumber has updateInput trim the mask to match.
        case R.id.btNumBack:
            activity.inputPassword = StringBackspace.deleteLastChar(activity.inputPassword);
            activity.maskedInput = NumpadInput.updateInput(NumpadKey.BackNumber, activity.maskedInput, "*", activity.hintText);
            return;
        }
    }

    final PasswordSetting activity;
}
