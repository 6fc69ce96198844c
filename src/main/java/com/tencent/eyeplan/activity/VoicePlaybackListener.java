package com.tencent.eyeplan.activity;

import com.huyan.share.R;
import com.tencent.eyeplan.player.PlaybackListener;

/**
 * Syncs the button images with playback state and turns both buttons back on after a cancel turned
 * them off.
 */
class VoicePlaybackListener implements PlaybackListener {

	final VoiceActivity owner;

	VoicePlaybackListener(VoiceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPaused() {
		// While playing, the action button shows synpause; when paused or stopped, it shows
		// synplay.
		owner.actionButton.setBackgroundResource(R.drawable.synplay);
		owner.actionButton.setEnabled(true);
		owner.cancelButton.setBackgroundResource(R.drawable.recogcancel);
		owner.cancelButton.setEnabled(true);
	}

	@Override
	public void onPlaying() {
		owner.actionButton.setBackgroundResource(R.drawable.synpause);
		owner.actionButton.setEnabled(true);
		owner.cancelButton.setBackgroundResource(R.drawable.recogcancel);
		owner.cancelButton.setEnabled(true);
	}

	@Override
	public void onStopped() {
		// Playback stopped by a tap or at the end of the file: the next tap plays it again.
		if (owner.uiState == 1) {
			owner.uiState = 3;
		}
		owner.actionButton.setBackgroundResource(R.drawable.synplay);
		owner.actionButton.setEnabled(true);
		owner.cancelButton.setBackgroundResource(R.drawable.recogcancel);
		owner.cancelButton.setEnabled(true);
	}

}
