package com.qq.wx.voice.recognizer;

import android.view.View;

/**
 * 取消 (确定 after an error): cancels and closes the dialog as its onDismiss does.
 */
class CancelClickListener implements View.OnClickListener {
	final VoiceRecognizerDialog dialog;

	CancelClickListener(VoiceRecognizerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Goes through onDismiss, so a click and a dismissal end the same way.
		dialog.onDismiss();
	}
}
