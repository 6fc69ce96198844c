/*
 * Receives the picked time, stores hour and minute on ProtectionTimeScope, and calls saveTime only
 * after both fields are set.
 */
package com.tencent.eyeplan.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeScopeTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ProtectionTimeScope owner;

    TimeScopeTimeSetListener(ProtectionTimeScope owner) {
        this.owner = owner;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        owner.pickHour = hourOfDay;
        owner.pickMinute = minute;
        owner.saveTime();
    }

}
