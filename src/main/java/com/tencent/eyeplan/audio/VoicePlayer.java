package com.tencent.eyeplan.audio;

import android.media.MediaPlayer;

import com.tencent.eyeplan.player.PlaybackListener;

import java.io.IOException;

/**
 * Plays a recorded WAV file (the voice screen holds it as its player) and tells its listener
 * when playback starts, stops or ends.
 */
public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	private final PlaybackListener listener;
	private MediaPlayer player;
	private String path;

	public VoicePlayer(PlaybackListener listener) {
		this.listener = listener;
	}

	/** Plays the file at path from its start. */
	public void play(String path) {
		this.path = path;
		// The old player is released before a new one is made, so only one plays at a time.
		stopPlayer();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(path);
			// Preparation is asynchronous; playback and onPlaying happen only in onPrepared.
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			// When the source cannot be set, the listener hears onStopped with no onPlaying first.
			stop();
		}
	}

	/** Plays the last file again. */
	public void play() {
		// Does nothing until a path has been played once.
		if (path != null) {
			play(path);
		}
	}

	public void stop() {
		stopPlayer();
		listener.onStopped();
	}

	private void stopPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		listener.onPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion releases the player, so playing again builds a new one.
		stop();
	}
}
