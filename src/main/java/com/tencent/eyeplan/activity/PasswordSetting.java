/*
 * Lets the user enter a four-digit password twice on an on-screen number pad and stores it once
 * both entries match. Each key goes through keyClickListener, and digits reach onDigitPressed,
 * which builds inputPassword and a masked copy. On the fourth digit it reads the PasswordPhase
 * preference to decide whether this is the first entry or the confirmation. The phase lives in
 * preferences and the first entry in the static firstPassword, so both outlast a single instance.
 * onCreate resets the phase before any key is handled, and a confirmed match goes to savePassword,
 * which stores the result and opens PasswordRetrive.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.PreferenceUtil;

public class PasswordSetting extends Activity {

    /**
     * First of the two entries, kept while the phase is 1 so the second entry can be compared with
     * it. It is static, so every instance shares it.
     */
    private static String firstPassword = "";
    String inputPassword = "";
    /**
     * Masked echo of the digits, as returned by NumpadInput; reset to empty after every fourth
     * digit.
     */
    String maskedInput = "";
    /**
     * Written to the PasswordStatus preference by savePassword, which sets it to true first.
     */
    String passwordStatus = "false";
    private static Context context;
    private static int pressCount = 0;

    Button num0Button;
    Button num1Button;
    Button num2Button;
    Button num3Button;
    Button num4Button;
    Button num5Button;
    Button num6Button;
    Button num7Button;
    Button num8Button;
    Button num9Button;
    Button backButton;
    Button deleteButton;

    TextView hintText;
    private TextView titleText;
    private ImageView backIcon;

    // Digits append to the entry, Back removes one, Delete clears it, the back icon closes.
    View.OnClickListener keyClickListener = new PasswordSettingKeyClickListener(this);

    /**
     * Swaps a key's background: the pressed resource on ACTION_DOWN, the released resource on
     * ACTION_UP. Any other action, such as a move, leaves the current background.
     */
    final void setKeyBackground(Button b, MotionEvent e, int pressed, int released) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            b.setBackgroundResource(pressed);
        } else {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                b.setBackgroundResource(released);
            }
        }
    }

    // Keys swap their keyboard_* backgrounds on touch.
    View.OnTouchListener keyTouchListener = new PasswordSettingKeyTouchListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pressCount = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_setting_new);
        context = this;
        this.hintText = (TextView) this.findViewById(R.id.tvPasswordHint);
        hintText.setText("请输入4位新密码");
        // The screen opens on a first entry (hint above), whatever phase an earlier screen left.
        new PreferenceUtil().putString(this, "EyePlanPassword", "PasswordPhase", "2", Context.MODE_PRIVATE);
        this.titleText = (TextView) this.findViewById(R.id.tvPageTitle);
        this.num0Button = (Button) findViewById(R.id.btNum0);
        this.num1Button = (Button) findViewById(R.id.btNum1);
        this.num2Button = (Button) findViewById(R.id.btNum2);
        this.num3Button = (Button) findViewById(R.id.btNum3);
        this.num4Button = (Button) findViewById(R.id.btNum4);
        this.num5Button = (Button) findViewById(R.id.btNum5);
        this.num6Button = (Button) findViewById(R.id.btNum6);
        this.num7Button = (Button) findViewById(R.id.btNum7);
        this.num8Button = (Button) findViewById(R.id.btNum8);
        this.num9Button = (Button) findViewById(R.id.btNum9);
        this.backButton = (Button) findViewById(R.id.btNumBack);
        this.deleteButton = (Button) findViewById(R.id.btNumDel);
        this.backIcon = (ImageView) findViewById(R.id.ivBack);

        // Requires the launching intent to carry extras holding PAGE_TITLE, since getExtras
        // returns null when there are none.
        Bundle data = this.getIntent().getExtras();
        String pageTitle = data.getString("PAGE_TITLE");

        this.titleText.setText(pageTitle);
        this.num0Button.setOnClickListener(keyClickListener);
        this.num1Button.setOnClickListener(keyClickListener);
        this.num2Button.setOnClickListener(keyClickListener);
        this.num3Button.setOnClickListener(keyClickListener);
        this.num4Button.setOnClickListener(keyClickListener);
        this.num5Button.setOnClickListener(keyClickListener);
        this.num6Button.setOnClickListener(keyClickListener);
        this.num7Button.setOnClickListener(keyClickListener);
        this.num8Button.setOnClickListener(keyClickListener);
        this.num9Button.setOnClickListener(keyClickListener);
        this.backIcon.setOnClickListener(keyClickListener);
        this.backButton.setOnClickListener(keyClickListener);
        this.deleteButton.setOnClickListener(keyClickListener);

        this.num0Button.setOnTouchListener(keyTouchListener);
        this.num1Button.setOnTouchListener(keyTouchListener);
        this.num2Button.setOnTouchListener(keyTouchListener);
        this.num3Button.setOnTouchListener(keyTouchListener);
        this.num4Button.setOnTouchListener(keyTouchListener);
        this.num5Button.setOnTouchListener(keyTouchListener);
        this.num6Button.setOnTouchListener(keyTouchListener);
        this.num7Button.setOnTouchListener(keyTouchListener);
        this.num8Button.setOnTouchListener(keyTouchListener);
        this.num9Button.setOnTouchListener(keyTouchListener);
        this.backButton.setOnTouchListener(keyTouchListener);
        this.deleteButton.setOnTouchListener(keyTouchListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends one digit and, on reaching four, runs one step of the phase machine. Phase null, 2
     * or 3 stores the entry as firstPassword and moves to 1. Phase 1 compares with firstPassword
     * and moves to 3 on a match, or back to 2 on a mismatch. Example: 1234 then 1234 goes 2, 1, 3
     * and saves; 1234 then 1235 goes 2, 1, 2 and asks again.
     */
    final void onDigitPressed(String digit) {
        inputPassword += digit;
        maskedInput = NumpadInput.updateInput(NumpadKey.AddNumber,
                maskedInput, "*", hintText);
        if (inputPassword.length() == 4) {
            maskedInput = "";
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            PreferenceUtil helper = new PreferenceUtil();
            String childPasswordPhase = helper.getString2(
                    PasswordSetting.context, "EyePlanPassword",
                    "PasswordPhase");

            // A missing phase is treated like 2, so the first four digits start a new pair when no
            // phase was stored.
            if (childPasswordPhase == null || "2".equals(childPasswordPhase)
                || "3".equals(childPasswordPhase)) {
                firstPassword = inputPassword;
                inputPassword = "";
                helper.putString(EyePlanApplication.getContext(), "EyePlanPassword",
                        "PasswordPhase", "1", Context.MODE_PRIVATE);
                hintText.setText("请再次4位确认密码");
            } else {
                if ("1".equals(childPasswordPhase)) {
                    if (firstPassword.equals(inputPassword)) {
                        helper.putString(EyePlanApplication.getContext(), "EyePlanPassword",
                                "PasswordPhase", "3", Context.MODE_PRIVATE);
                        // savePassword writes inputPassword, so it must run before inputPassword
                        // is cleared on the next line.
                        savePassword();
                        inputPassword = "";
                        // Sets IsFirstEnterChildProtection to true after each successful
                        // confirmation.
                        helper.putString(PasswordSetting.context, "EyePlanPassword",
                                "IsFirstEnterChildProtection", "true", Context.MODE_PRIVATE);
                    } else {
                        // The entry is dropped and the phase goes back to 2, so the next four
                        // digits are taken as a new first entry and overwrite firstPassword.
                        inputPassword = "";
                        hintText.setText("两次密码不一样，请重新设置");
                        helper.putString(EyePlanApplication.getContext(), "EyePlanPassword",
                                "PasswordPhase", "2", Context.MODE_PRIVATE);
                    }
                }
            }
        }
    }

    /**
     * Stores the confirmed entry and PasswordStatus true, shows a success toast, then hands
     * PasswordRetrive's class name to ActivityLauncher. Every call here uses the static context
     * set in onCreate.
     */
    protected void savePassword() {

        Log.d("Tovan:", "mPassword saved");
        this.passwordStatus = "true";
        PreferenceUtil helper = new PreferenceUtil();

        helper.putString(PasswordSetting.context, "EyePlanPassword",
                "ScreenLockPassword ", inputPassword, Context.MODE_PRIVATE);
        helper.putString(PasswordSetting.context, "EyePlanPassword",
                "PasswordStatus", this.passwordStatus, Context.MODE_PRIVATE);
        Toast.makeText(this, "密码修改成功！", Toast.LENGTH_LONG).show();
        ActivityLauncher.launchActivity(PasswordSetting.context,
                "com.tencent.eyeplan.activity.PasswordRetrive");

    }
}
