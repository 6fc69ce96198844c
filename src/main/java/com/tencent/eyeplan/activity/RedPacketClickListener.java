/*
 * On a tap, reports event 800004 and opens a two-button dialog asking whether to make the
 * recording the red-packet reminder sound.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.tencent.eyeplan.util.AlertDialogHelper;
import com.tencent.eyeplan.util.EventReporter;

class RedPacketClickListener implements View.OnClickListener {
	
	final VoiceActivity owner;

	RedPacketClickListener(VoiceActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		EventReporter.getInstance().report(owner, "800004");

		AlertDialogHelper alertDialogHelper = new AlertDialogHelper(
				owner, "红包提醒",
				"是否将这段语音设置成红包提醒音呢?", "确定",
				"取消", false);
		alertDialogHelper.showTwoButtons(
				new RedPacketConfirmCallback(this),
				new RedPacketCancelCallback(this));
		// Hidden right away, whichever answer the user picks.
		owner.redPacketButton.setVisibility(View.GONE);
	}
}
