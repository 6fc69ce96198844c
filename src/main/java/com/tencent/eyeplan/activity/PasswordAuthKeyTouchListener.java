/*
 * Gives each of the twelve PasswordAuthNew keypad buttons a pressed look. The touched view's id
 * picks the button field and that key's pressed and normal drawables. swapImageOnTouch then
 * applies the right one for the event's action. Ids outside the keypad are left alone.
 */
package com.tencent.eyeplan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

class PasswordAuthKeyTouchListener implements View.OnTouchListener
{
    PasswordAuthKeyTouchListener(PasswordAuthNew owner)
    {
        super();
        activity = owner;
    }

    /**
     * Runs for every event of a touch on a key, not only the first press, so swapImageOnTouch sees
     * down, move and up actions alike.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(view.getId())
        {

        // Each case must name the button that matches its id and that key's own image pair. A
        // mismatch would change the image on a different key or show the wrong digit while
        // pressed.
        case R.id.btNum0_auth:
            activity.swapImageOnTouch(activity.btNum0Auth, motionevent, R.drawable.keyboard_num0_pressed, R.drawable.keyboard_num0_normal);
            break;
        case R.id.btNum1_auth:
            activity.swapImageOnTouch(activity.btNum1Auth, motionevent, R.drawable.keyboard_num1_pressed, R.drawable.keyboard_num1_normal);
            break;
        case R.id.btNum2_auth:
            activity.swapImageOnTouch(activity.btNum2Auth, motionevent, R.drawable.keyboard_num2_pressed, R.drawable.keyboard_num2_normal);
            break;

        case R.id.btNum3_auth:
            activity.swapImageOnTouch(activity.btNum3Auth, motionevent, R.drawable.keyboard_num3_pressed, R.drawable.keyboard_num3_normal);
            break;

        case R.id.btNum4_auth:
            activity.swapImageOnTouch(activity.btNum4Auth, motionevent, R.drawable.keyboard_num4_pressed, R.drawable.keyboard_num4_normal);
            break;

        case R.id.btNum5_auth:
            activity.swapImageOnTouch(activity.btNum5Auth, motionevent, R.drawable.keyboard_num5_pressed, R.drawable.keyboard_num5_normal);
            break;

        case R.id.btNum6_auth:
            activity.swapImageOnTouch(activity.btNum6Auth, motionevent, R.drawable.keyboard_num6_pressed, R.drawable.keyboard_num6_normal);
            break;

        case R.id.btNum7_auth:
            activity.swapImageOnTouch(activity.btNum7Auth, motionevent, R.drawable.keyboard_num7_pressed, R.drawable.keyboard_num7_normal);
            break;

        case R.id.btNum8_auth:
            activity.swapImageOnTouch(activity.btNum8Auth, motionevent, R.drawable.keyboard_num8_pressed, R.drawable.keyboard_num8_normal);
            break;

        case R.id.btNum9_auth:
            activity.swapImageOnTouch(activity.btNum9Auth, motionevent, R.drawable.keyboard_num9_pressed, R.drawable.keyboard_num9_normal);
            break;

        // Back and delete use the keyboard_back and keyboard_delete pairs instead of a digit
        // image.
        case R.id.btNumBackAuth:
            activity.swapImageOnTouch(activity.btNumBackAuth, motionevent, R.drawable.keyboard_back_pressed, R.drawable.keyboard_back_normal);
            break;

        case R.id.btNumDel_auth:
            activity.swapImageOnTouch(activity.btNumDelAuth, motionevent, R.drawable.keyboard_delete_pressed, R.drawable.keyboard_delete_normal);
            break;
        }
        // Not consumed, so the click listener still receives the press.
        return false;
    }

    final PasswordAuthNew activity;
}
