/*
 * Maps clicks on the password-setting keypad to input. Digit buttons 0 to 9 forward their digit to
 * FireInputKey, while back and delete change the view's state directly. Two fields must stay in
 * step: inputPassword holds the typed digits, and maskedInput holds the shown text built by
 * NumpadInput.updateInput with "*" and hintText.
 */
package com.tencent.eyeplan.view;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.StringBackspace;

class SettingKeypadClickListener implements View.OnClickListener {
    final PasswordSettingView settingView;

    SettingKeypadClickListener(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNum1:
                this.settingView.FireInputKey("1");
                return;
            case R.id.btNum2:
                this.settingView.FireInputKey("2");
                return;
            case R.id.btNum3:
                this.settingView.FireInputKey("3");
                return;
            case R.id.btNum4:
                this.settingView.FireInputKey("4");
                return;
            case R.id.btNum5:
                this.settingView.FireInputKey("5");
                return;
            case R.id.btNum6:
                this.settingView.FireInputKey("6");
                return;
            case R.id.btNum7:
                this.settingView.FireInputKey("7");
                return;
            case R.id.btNum8:
                this.settingView.FireInputKey("8");
                return;
            case R.id.btNum9:
                this.settingView.FireInputKey("9");
                return;
            case R.id.btNumBack:
                // Back trims the last character of inputPassword and passes BackNumber to
                // updateInput for the shown text. Both updates happen together so the display
                // keeps matching the password.
                this.settingView.inputPassword = StringBackspace.removeLastChar(this.settingView.inputPassword);
                this.settingView.maskedInput = NumpadInput.updateInput(NumpadKey.BackNumber, this.settingView.maskedInput, "*", this.settingView.hintText);
                return;
            case R.id.btNum0:
                this.settingView.FireInputKey("0");
                return;
            case R.id.btNumDel:
                // Delete empties the password outright and sends ClearNumber so the shown text is
                // reset as well.
                this.settingView.inputPassword = "";
                this.settingView.maskedInput = NumpadInput.updateInput(NumpadKey.ClearNumber, this.settingView.maskedInput, "*", this.settingView.hintText);
                return;
            // Clicks from views with any other id change nothing.
            default:
                return;
        }
    }
}
