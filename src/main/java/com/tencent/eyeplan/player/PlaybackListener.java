package com.tencent.eyeplan.player;

/**
 * What a player tells of its playback.
 */
public interface PlaybackListener {
	/**
	 * Each call reports the state that playback has just entered.
	 */
	void onPaused();

	void onPlaying();

	void onStopped();
}
