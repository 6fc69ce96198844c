/*
 * Edits two daily protection time ranges, each with an on/off toggle and start and end rows.
 * bindViews restores toggle states and stored times from the EyePlanPassword preferences, falling
 * back to fixed default texts, then attaches listeners. Picking a time goes through a
 * TimePickerDialog made in onCreateDialog, whose callback may warn about a time already past
 * before passing the value on to timeSaver. saveTime writes pickHour and pickMinute to the slot
 * chosen by pickTarget, on screen as HH:mm and in preferences as HHmm.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.huyan.share.R;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.util.Calendar;

public class ProtectionTimeScope extends Activity {

    LinearLayout scope1Layout;
    private LinearLayout scope2Layout;

    private RelativeLayout scope1Row;
    private RelativeLayout scope2Row;

    RelativeLayout scope1StartRow;
    RelativeLayout scope1EndRow;

    RelativeLayout scope2StartRow;
    RelativeLayout scope2EndRow;

    private ToggleButton scope1Toggle;
    private ToggleButton scope2Toggle;

    private TextView scope1StartText;
    private TextView scope1EndText;
    private TextView scope2StartText;
    private TextView scope2EndText;

    /**
     * Selects the slot saveTime writes: 0 is the start and 1 the end of the first range, 2 the
     * start and 3 the end of the second. Any other value saves nothing.
     */
    int pickTarget = 0;
    /**
     * Hour and minute that saveTime formats. bindViews seeds them with the current time, and
     * onCreateDialog uses them as the picker's starting value.
     */
    int pickHour;
    int pickMinute;
    private ImageView backIcon;
    /**
     * Set in onCreate; the preference reads and writes below pass it, so bindViews and saveTime
     * need onCreate to have run.
     */
    static Context context = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.protection_time_scope);
        context = this;
        bindViews();
    }

    private void bindViews() {
        this.scope1Layout = (LinearLayout) findViewById(R.id.lv_time_scope1);
        this.scope2Layout = (LinearLayout) findViewById(R.id.lv_time_scope2);
        this.scope1Row = (RelativeLayout) findViewById(R.id.lv1);
        this.scope1StartRow = (RelativeLayout) findViewById(R.id.lv2);
        this.scope1EndRow = (RelativeLayout) findViewById(R.id.lv3);
        this.scope2Row = (RelativeLayout) findViewById(R.id.lv4);
        this.scope2StartRow = (RelativeLayout) findViewById(R.id.lv5);
        this.scope2EndRow = (RelativeLayout) findViewById(R.id.lv6);
        this.scope1Toggle = (ToggleButton) findViewById(R.id.cb1);
        this.scope2Toggle = (ToggleButton) findViewById(R.id.cb2);
        this.scope1StartText = (TextView) findViewById(R.id.tvStartTime1Value);
        this.scope1EndText = (TextView) findViewById(R.id.tvEndTime1Value);
        this.scope2StartText = (TextView) findViewById(R.id.tvStartTime2Value);
        this.scope2EndText = (TextView) findViewById(R.id.tvEndTime2Value);
        this.backIcon = (ImageView) this.findViewById(R.id.ivBack);

        backIcon.setOnClickListener(this.rowClickListener);
        this.scope1StartRow.setOnClickListener(this.rowClickListener);
        this.scope1EndRow.setOnClickListener(this.rowClickListener);
        this.scope2StartRow.setOnClickListener(this.rowClickListener);
        this.scope2EndRow.setOnClickListener(this.rowClickListener);
        final Calendar c = Calendar.getInstance();
        this.pickHour = c.get(Calendar.HOUR_OF_DAY);
        this.pickMinute = c.get(Calendar.MINUTE);
        PreferenceUtil helper = new PreferenceUtil();
        String switchState = helper.getString2(context, "EyePlanPassword",
                "TimeScope1Switch");

        // A missing switch value counts as off: the toggle is unchecked and the range's rows are
        // hidden. Only the exact string ON shows them.
        if (switchState == null) {
            this.scope1Toggle.setChecked(false);
            this.scope1StartRow.setVisibility(View.INVISIBLE);
            this.scope1EndRow.setVisibility(View.INVISIBLE);
        } else {
            if (switchState.equals("ON")) {
                this.scope1Toggle.setChecked(true);
                this.scope1StartRow.setVisibility(View.VISIBLE);
                this.scope1EndRow.setVisibility(View.VISIBLE);
            } else {
                this.scope1Toggle.setChecked(false);
                this.scope1StartRow.setVisibility(View.INVISIBLE);
                this.scope1EndRow.setVisibility(View.INVISIBLE);
            }
        }
        switchState = helper.getString2(context, "EyePlanPassword",
                "TimeScope2Switch");

        if (switchState == null) {
            this.scope2Toggle.setChecked(false);
            this.scope2StartRow.setVisibility(View.INVISIBLE);
            this.scope2EndRow.setVisibility(View.INVISIBLE);
        } else {
            if (switchState.equals("ON")) {
                this.scope2Toggle.setChecked(true);
                this.scope2StartRow.setVisibility(View.VISIBLE);
                this.scope2EndRow.setVisibility(View.VISIBLE);
            } else {
                this.scope2Toggle.setChecked(false);
                this.scope2StartRow.setVisibility(View.INVISIBLE);
                this.scope2EndRow.setVisibility(View.INVISIBLE);

            }
        }
        String startTimeStr = helper.getString2(context,
                "EyePlanPassword", "ChildProtectStartTime");

        // Stored times have no colon, so formatTime puts it back. When nothing is stored, a
        // default text is shown but not written to preferences.
        if (startTimeStr == null) {
            this.scope1StartText.setText("22:00");
        } else {
            startTimeStr = this.formatTime(startTimeStr);
            this.scope1StartText.setText(startTimeStr);
        }

        String endTimeStr = helper.getString2(context,
                "EyePlanPassword", "ChildProtectEndTime");

        if (endTimeStr == null) {
            this.scope1EndText.setText("12:00");
        } else {
            endTimeStr = this.formatTime(endTimeStr);
            this.scope1EndText.setText(endTimeStr);
        }

        startTimeStr = helper.getString2(context,
                "EyePlanPassword", "ChildProtectStartTime1");
        if (startTimeStr == null) {
            this.scope2StartText.setText("14:00");
        } else {
            startTimeStr = this.formatTime(startTimeStr);
            this.scope2StartText.setText(startTimeStr);
        }

        endTimeStr = helper.getString2(context,
                "EyePlanPassword", "ChildProtectEndTime1");
        if (endTimeStr == null) {
            this.scope2EndText.setText("16:00");
        } else {
            endTimeStr = this.formatTime(endTimeStr);
            this.scope2EndText.setText(endTimeStr);
        }

        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // does not fire them.
        this.scope1Toggle.setOnCheckedChangeListener(new TimeScope1SwitchListener(this));
        this.scope2Toggle.setOnCheckedChangeListener(new TimeScope2SwitchListener(this));
    }

    /**
     * Field initializers run during construction, before onCreate, so bindViews can attach this
     * listener even though it is declared further down.
     */
    View.OnClickListener rowClickListener = new TimeScopeClickListener(this);

    // the callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener timeSaver = new TimeScopeTimeSetListener(this);
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // A time earlier than now today only triggers a warning dialog, and the picked value is
        // saved once the user confirms. Later times are saved directly.
        public void onTimeSet(final TimePicker view, final int hour, final int minute) {

            Calendar now = Calendar.getInstance();

            // The pick is compared with today's date at that hour and minute, with seconds zeroed.
            // Example: at 10:30:15, picking 10:30 gives 10:30:00, which is before now, so the
            // warning shows; picking 10:31 is saved directly.
            Calendar scheduled = (Calendar) now.clone();
            scheduled.set(Calendar.HOUR_OF_DAY, hour);
            scheduled.set(Calendar.MINUTE, minute);
            scheduled.set(Calendar.SECOND, 0);
            scheduled.set(Calendar.MILLISECOND, 0);

            if (scheduled.before(now)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ProtectionTimeScope.this);
                builder.setTitle("提示");
                builder.setMessage("您设置的时间已过");
                builder.setPositiveButton("确定",

                new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming the warning still saves the picked value; the builder offers
                        // no other button, so closing it any other way saves nothing.
                        timeSaver.onTimeSet(view, hour, minute);
                        dialog.dismiss();
                    }
                }

                );

                builder.show();
            } else {
                timeSaver.onTimeSet(view, hour, minute);
            }

        }

    };

    /**
     * Formats pickHour and pickMinute as HH:mm for the chosen text view, then stores the same
     * digits without the colon. Example: 7 and 5 show as 07:05 and are stored as 0705, so every
     * value saved here has four digits.
     */
    final void saveTime() {
        int position = this.pickTarget;

        switch (position) {
        case 0:
            String time = this.padTwo(this.pickHour) + ":"
                    + this.padTwo(this.pickMinute);
            this.scope1StartText.setText(time);
            PreferenceUtil helper = new PreferenceUtil();
            time = time.replace(":", "");
            helper.putString(context, "EyePlanPassword",
                    "ChildProtectStartTime", time, Context.MODE_PRIVATE);
            break;
        case 1:
            String time1 = this.padTwo(this.pickHour) + ":"
                    + this.padTwo(this.pickMinute);
            this.scope1EndText.setText(time1);
            PreferenceUtil helper1 = new PreferenceUtil();
            time1 = time1.replace(":", "");
            helper1.putString(context, "EyePlanPassword",
                    "ChildProtectEndTime", time1, Context.MODE_PRIVATE);
            break;
        case 2:
            String time2 = this.padTwo(this.pickHour) + ":"
                    + this.padTwo(this.pickMinute);
            this.scope2StartText.setText(time2);
            PreferenceUtil helper2 = new PreferenceUtil();
            time2 = time2.replace(":", "");
            helper2.putString(context, "EyePlanPassword",
                    "ChildProtectStartTime1", time2, Context.MODE_PRIVATE);
            break;
        case 3:
            String time3 = this.padTwo(this.pickHour) + ":"
                    + this.padTwo(this.pickMinute);
            this.scope2EndText.setText(time3);
            PreferenceUtil helper3 = new PreferenceUtil();
            time3 = time3.replace(":", "");
            helper3.putString(context, "EyePlanPassword",
                    "ChildProtectEndTime1", time3, Context.MODE_PRIVATE);
            break;
        default:
            break;
        }
    }

    /**
     * Splits the stored string at half its length and joins the halves with a colon: 2200 becomes
     * 22:00, while a three-digit 930 becomes 9:30.
     */
    private String formatTime(String time) {
        String hour = time.substring(0, time.length() / 2);
        String minute = time.substring(time.length() / 2, time.length());

        time = hour + ":" + minute;
        return time;
    }

    /**
     * Left-pads to two digits: 7 gives 07, 12 stays 12.
     */
    private String padTwo(int number) {
        return (number >= 10) ? String.valueOf(number) : "0"
                + String.valueOf(number);
    }

    /**
     * responsible for creating all dialogs used in this activity
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog: a 12-hour TimePickerDialog that starts at pickHour and
        // pickMinute and reports to timeSetListener. Every other id returns null.
        Dialog dialog = null;
        switch (id) {
        case 0:
            dialog = new TimePickerDialog(this, this.timeSetListener,
                    this.pickHour, this.pickMinute, false);

        }
        return dialog;
    }
}
