/*
 * Builds the digit string typed on a numpad and mirrors it into a TextView.
 */
package com.tencent.eyeplan.lock;

import android.widget.TextView;

public class NumpadInput {

    /**
     * Returns the new input, and the caller must keep it, since Java strings passed in are never
     * changed.
     */
    public static String updateInput(NumpadKey key, String pwdInput, String curKeyValue, TextView displayInputTextView) {
        switch (key) {
            case AddNumber :
                // Pressing 5 on "1 2 " gives "1 2 5 ".
                pwdInput = pwdInput + curKeyValue + " ";
                displayInputTextView.setText(pwdInput);
                break;
            case ClearNumber :
                pwdInput = "";
                displayInputTextView.setText(pwdInput);
                break;
            case BackNumber :
                // each digit is stored followed by a space, so drop two characters
                if (!pwdInput.equals("")) {
                    // "1 2 " becomes "1 ".
                    pwdInput = pwdInput.substring(0, pwdInput.length() - 2);
                }
                displayInputTextView.setText(pwdInput);
                break;
        }
        return pwdInput;
    }

}
