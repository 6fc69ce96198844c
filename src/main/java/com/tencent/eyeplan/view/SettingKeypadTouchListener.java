/*
 * Swaps each password keypad button's image as touches arrive. It passes the button field, the
 * motion event and that key's pressed and normal drawable ids to setKeyImage on the
 * password-setting view. Every branch returns false, so the touch is never consumed and the
 * button's own touch handling, including any click listener, still runs.
 */
package com.tencent.eyeplan.view;

import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

class SettingKeypadTouchListener implements View.OnTouchListener {
    final PasswordSettingView settingView;

    SettingKeypadTouchListener(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            // Each case pairs a view id with its button field on the settings view and its
            // drawable pair. A new key needs its own case here, just as the click listener
            // switches on the same ids.
            case R.id.btNum1:
                this.settingView.setKeyImage(this.settingView.num1Button, motionEvent, R.drawable.keyboard_num1_pressed, R.drawable.keyboard_num1_normal);
                return false;
            case R.id.btNum2:
                this.settingView.setKeyImage(this.settingView.num2Button, motionEvent, R.drawable.keyboard_num2_pressed, R.drawable.keyboard_num2_normal);
                return false;
            case R.id.btNum3:
                this.settingView.setKeyImage(this.settingView.num3Button, motionEvent, R.drawable.keyboard_num3_pressed, R.drawable.keyboard_num3_normal);
                return false;
            case R.id.btNum4:
                this.settingView.setKeyImage(this.settingView.num4Button, motionEvent, R.drawable.keyboard_num4_pressed, R.drawable.keyboard_num4_normal);
                return false;
            case R.id.btNum5:
                this.settingView.setKeyImage(this.settingView.num5Button, motionEvent, R.drawable.keyboard_num5_pressed, R.drawable.keyboard_num5_normal);
                return false;
            case R.id.btNum6:
                this.settingView.setKeyImage(this.settingView.num6Button, motionEvent, R.drawable.keyboard_num6_pressed, R.drawable.keyboard_num6_normal);
                return false;
            case R.id.btNum7:
                this.settingView.setKeyImage(this.settingView.num7Button, motionEvent, R.drawable.keyboard_num7_pressed, R.drawable.keyboard_num7_normal);
                return false;
            case R.id.btNum8:
                this.settingView.setKeyImage(this.settingView.num8Button, motionEvent, R.drawable.keyboard_num8_pressed, R.drawable.keyboard_num8_normal);
                return false;
            case R.id.btNum9:
                this.settingView.setKeyImage(this.settingView.num9Button, motionEvent, R.drawable.keyboard_num9_pressed, R.drawable.keyboard_num9_normal);
                return false;
            case R.id.btNumBack:
                // The back and delete keys follow the same pattern with backButton and
                // deleteButton instead of a numbered field.
                this.settingView.setKeyImage(this.settingView.backButton, motionEvent, R.drawable.keyboard_back_pressed, R.drawable.keyboard_back_normal);
                return false;
            case R.id.btNum0:
                this.settingView.setKeyImage(this.settingView.num0Button, motionEvent, R.drawable.keyboard_num0_pressed, R.drawable.keyboard_num0_normal);
                return false;
            case R.id.btNumDel:
                this.settingView.setKeyImage(this.settingView.deleteButton, motionEvent, R.drawable.keyboard_delete_pressed, R.drawable.keyboard_delete_normal);
                return false;
            // Unknown ids change no image and still leave the event unconsumed.
            default:
                return false;
        }
    }
}
