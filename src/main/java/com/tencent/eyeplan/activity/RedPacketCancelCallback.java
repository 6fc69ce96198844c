/*
 * Runs for the cancel button of the red-packet dialog: shows a toast saying no new voice reminder
 * was set, then reports event 800006.
 */
package com.tencent.eyeplan.activity;

import android.widget.Toast;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.util.EventReporter;

class RedPacketCancelCallback implements Callback {
	
	final RedPacketClickListener owner;
	
	RedPacketCancelCallback(RedPacketClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(owner.owner.getApplicationContext(), "未设置新语音提醒", Toast.LENGTH_LONG)
				.show();
		EventReporter.getInstance().report(owner.owner, "800006");
	}
	
}
