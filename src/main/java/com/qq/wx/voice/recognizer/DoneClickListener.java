package com.qq.wx.voice.recognizer;

import android.view.View;

/**
 * 说完了: ends the recording of the recognizer the dialog uses, which then sends its result.
 */
class DoneClickListener implements View.OnClickListener {
	final VoiceRecognizerDialog dialog;

	DoneClickListener(VoiceRecognizerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// recognizerType -1 means the plain recognizer; any other value means the grammar
		// recognizer.
		if (-1 == dialog.recognizerType) {
			VoiceRecognizer.shareInstance().stop();
		} else {
			VoiceRecognizerGrammar.shareGrammarInstance().stop();
		}
	}
}
