/*
 * Gives the twelve PasswordSetting keypad keys a pressed look. The touched view's id selects the
 * button field and that key's pressed and normal drawables. setKeyBackground then uses the event
 * to apply one of them. Touches on other views change nothing.
 */
package com.tencent.eyeplan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

class PasswordSettingKeyTouchListener implements View.OnTouchListener
{
    PasswordSettingKeyTouchListener(PasswordSetting passwordsetting)
    {
        super();
        activity = passwordsetting;
    }

    /**
     * Receives every event of a touch on a key, so setKeyBackground sees down, move and up alike.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(view.getId())
        {

        // Each case must pair the button matching its id with that key's own drawables. Otherwise
        // a press would change a different key or show the wrong digit.
        case R.id.btNum0:
            activity.setKeyBackground(activity.num0Button, motionevent, R.drawable.keyboard_num0_pressed, R.drawable.keyboard_num0_normal);
            break;
        case R.id.btNum1:
            activity.setKeyBackground(activity.num1Button, motionevent, R.drawable.keyboard_num1_pressed, R.drawable.keyboard_num1_normal);
            break;
        case R.id.btNum2:
            activity.setKeyBackground(activity.num2Button, motionevent, R.drawable.keyboard_num2_pressed, R.drawable.keyboard_num2_normal);
            break;

        case R.id.btNum3:
            activity.setKeyBackground(activity.num3Button, motionevent, R.drawable.keyboard_num3_pressed, R.drawable.keyboard_num3_normal);
            break;

        case R.id.btNum4:
            activity.setKeyBackground(activity.num4Button, motionevent, R.drawable.keyboard_num4_pressed, R.drawable.keyboard_num4_normal);
            break;

        case R.id.btNum5:
            activity.setKeyBackground(activity.num5Button, motionevent, R.drawable.keyboard_num5_pressed, R.drawable.keyboard_num5_normal);
            break;

        case R.id.btNum6:
            activity.setKeyBackground(activity.num6Button, motionevent, R.drawable.keyboard_num6_pressed, R.drawable.keyboard_num6_normal);
            break;

        case R.id.btNum7:
            activity.setKeyBackground(activity.num7Button, motionevent, R.drawable.keyboard_num7_pressed, R.drawable.keyboard_num7_normal);
            break;

        case R.id.btNum8:
            activity.setKeyBackground(activity.num8Button, motionevent, R.drawable.keyboard_num8_pressed, R.drawable.keyboard_num8_normal);
            break;

        case R.id.btNum9:
            activity.setKeyBackground(activity.num9Button, motionevent, R.drawable.keyboard_num9_pressed, R.drawable.keyboard_num9_normal);
            break;

        // Back and delete use their own keyboard_back and keyboard_delete pairs.
        case R.id.btNumBack:
            activity.setKeyBackground(activity.backButton, motionevent, R.drawable.keyboard_back_pressed, R.drawable.keyboard_back_normal);
            break;

        case R.id.btNumDel:
            activity.setKeyBackground(activity.deleteButton, motionevent, R.drawable.keyboard_delete_pressed, R.drawable.keyboard_delete_normal);
            break;
        }
        // Not consumed, so the click listener still receives the press.
        return false;
    }

    final PasswordSetting activity;
}
