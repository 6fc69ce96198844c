/*
 * Gives the twelve PasswordModifyNew keypad keys a pressed look. The touched view's id picks the
 * button field and that key's pressed and normal drawables. These go with the event to
 * swapBackgroundOnTouch, which chooses one and applies it. Touches on any other view change
 * nothing.
 */
package com.tencent.eyeplan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

class PasswordModifyKeyTouchListener implements View.OnTouchListener
{
    PasswordModifyKeyTouchListener(PasswordModifyNew passwordmodifynew)
    {
        super();
        activity = passwordmodifynew;
    }

    /**
     * Called for every event of a touch on a key, so the down, move and up actions all reach
     * swapBackgroundOnTouch.
     */
    public boolean onTouch(View view, MotionEvent event)
    {
        int id = view.getId();

        switch(id)
        {
        // Each case has to pass the button that matches its id together with that key's image
        // pair; mixing them up changes the image of the wrong key.
        case R.id.btNum1:
            activity.swapBackgroundOnTouch(activity.btNum1, event, R.drawable.keyboard_num1_pressed, R.drawable.keyboard_num1_normal);
            break;

        case R.id.btNum2:
            activity.swapBackgroundOnTouch(activity.btNum2, event, R.drawable.keyboard_num2_pressed, R.drawable.keyboard_num2_normal);
            break;

        case R.id.btNum3:
            activity.swapBackgroundOnTouch(activity.btNum3, event, R.drawable.keyboard_num3_pressed, R.drawable.keyboard_num3_normal);
            break;

        case R.id.btNum4:
            activity.swapBackgroundOnTouch(activity.btNum4, event, R.drawable.keyboard_num4_pressed, R.drawable.keyboard_num4_normal);
            break;

        case R.id.btNum5:
            activity.swapBackgroundOnTouch(activity.btNum5, event, R.drawable.keyboard_num5_pressed, R.drawable.keyboard_num5_normal);
            break;

        case R.id.btNum6:
            activity.swapBackgroundOnTouch(activity.btNum6, event, R.drawable.keyboard_num6_pressed, R.drawable.keyboard_num6_normal);
            break;

        case R.id.btNum7:
            activity.swapBackgroundOnTouch(activity.btNum7, event, R.drawable.keyboard_num7_pressed, R.drawable.keyboard_num7_normal);
            break;

        case R.id.btNum8:
            activity.swapBackgroundOnTouch(activity.btNum8, event, R.drawable.keyboard_num8_pressed, R.drawable.keyboard_num8_normal);
            break;

        case R.id.btNum9:
            activity.swapBackgroundOnTouch(activity.btNum9, event, R.drawable.keyboard_num9_pressed, R.drawable.keyboard_num9_normal);
            break;

        case R.id.btNum0:
            activity.swapBackgroundOnTouch(activity.btNum0, event, R.drawable.keyboard_num0_pressed, R.drawable.keyboard_num0_normal);
            break;

        // Delete and back have their own keyboard_delete and keyboard_back pairs, not digit
        // images.
        case R.id.btNumDel:
            activity.swapBackgroundOnTouch(activity.btNumDel, event, R.drawable.keyboard_delete_pressed, R.drawable.keyboard_delete_normal);
            break;

        case R.id.btNumBack:
            activity.swapBackgroundOnTouch(activity.btNumBack, event, R.drawable.keyboard_back_pressed, R.drawable.keyboard_back_normal);
            break;
        }
        // Not consumed, so the click listener still receives the press.
        return false;
    }

    final PasswordModifyNew activity;
}
