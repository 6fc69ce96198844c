package com.tencent.eyeplan.service;

import android.widget.CompoundButton;

import com.tencent.eyeplan.e.StateListener;
import com.tencent.eyeplan.util.ActionTimeRecorder;

/**
 * The popup's "not again today" checkbox: ticking runs the listener's onStart, unticking its
 * onStop; the state stored for a tick is the day it was ticked.
 */
class NotifyCheckState implements CompoundButton.OnCheckedChangeListener {

	final StateListener listener;

	NotifyCheckState(StateListener listener) {
		this.listener = listener;
	}

	/**
	 * This is today's "yyyy-MM-dd". NotifyService compares it with the stored "NeverNotifyMeToday"
	 * value, so a date saved yesterday no longer matches.
	 */
	String getState() {
		return new ActionTimeRecorder().getDate();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			listener.onStart();
		} else {
			listener.onStop();
		}
	}
}
