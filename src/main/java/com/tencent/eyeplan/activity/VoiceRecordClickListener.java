package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.tencent.eyeplan.util.EventReporter;

import java.io.File;

/**
 * Moves the voice screen through its states. 10 means idle, 12 recording, 14 stopped, 1 playing, 3
 * playback stopped.
 */
class VoiceRecordClickListener implements View.OnClickListener {

	final VoiceActivity owner;

	VoiceRecordClickListener(VoiceActivity owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (owner.uiState) {
		// A tap while playing stops playback (the player's listener then sets state 3); a tap
		// while stopped plays the recording again.
		case 1:
			owner.player.stop();
			break;
		case 3:
			owner.player.play();
			owner.setUiState(1);
			break;
		case VoiceActivity.READY_TO_RECORD:
			// A return of 0 from startRecognizer means recording started; any other value only
			// shows the error text.
			if (owner.startRecognizer() == 0) {
				owner.setUiState(VoiceActivity.RECOGNIZING);
				owner.ongoingText.setText("录音中...");
				EventReporter.getInstance().report(owner, "800002");
			} else {
				owner.ongoingText.setText("发生错误, 请检查网络稍候再试.");
			}
			owner.redPacketButton.setVisibility(View.GONE);
			break;
		case VoiceActivity.RECOGNIZING:
			VoiceRecognizer.shareInstance().stop();
			owner.setUiState(VoiceActivity.RECOGNIZED);

			break;
		case VoiceActivity.RECOGNIZED:
			File savedFile = new File(owner.mFilePath, owner.mWavFileName);
			// Playback starts only if the recorded wav file exists; otherwise the state stays 14.
			if (savedFile.exists()) {
				owner.player.play(owner.mFilePath + owner.mWavFileName);
				owner.setUiState(1);
			}
			break;
		}

	}

}
