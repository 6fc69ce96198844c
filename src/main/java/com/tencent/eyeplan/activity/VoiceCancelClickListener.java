/*
 * Cancels speech recognition on a tap.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;

class VoiceCancelClickListener implements View.OnClickListener {
	
	final VoiceActivity owner;

	VoiceCancelClickListener(VoiceActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Both buttons are disabled first; if cancel() returns 0 the method stops here, otherwise
		// it shows the tap-to-speak prompt and returns to READY_TO_RECORD.
		owner.actionButton.setEnabled(false);
		owner.cancelButton.setEnabled(false);
		if (VoiceRecognizer.shareInstance().cancel() == 0) {
			return;
		}
		owner.ongoingText.setText("点击开始说话");
		owner.setUiState(VoiceActivity.READY_TO_RECORD);
	}
}
