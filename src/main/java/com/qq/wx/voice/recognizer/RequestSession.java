package com.qq.wx.voice.recognizer;

import com.qq.wx.net.HttpPacker;

import java.util.LinkedList;
import java.util.UUID;

/**
 * One recognition's exchange with the server: opens it (cmd 1), then sends the queued audio chunks
 * (cmd 6) one at a time, each after the server acknowledged the one before. state: 0 opening, 1
 * open, -1 aborted; ackState -1 when the next chunk may go.
 */
final class RequestSession {
	int state = 0;
	int ackState = 0;
	int contResState = -1;
	boolean connected;
	volatile boolean running = true;
	/**
	 * 32 hex digits. notifyEnd keeps it as the id to resume.
	 */
	final String voiceId = UUID.randomUUID().toString().replace("-", "");
	final Object lock = new Object();
	final RecognizerHttpSession http = new RecognizerHttpSession();
	final HttpPacker client = new HttpPacker(http);

	private final RecognizerEngine engine;
	private final LinkedList<byte[]> chunks = new LinkedList<byte[]>();
	private final LinkedList<Boolean> ends = new LinkedList<Boolean>();
	private int seq;

	RequestSession(RecognizerEngine engine, long timeOffset, int timeOut) {
		this.engine = engine;
		client.timeout = timeOut;
		http.attach(this, engine);
		http.setTimeOffset(timeOffset);
	}

	void open() {
		connected = true;
		http.sendRequest(null, 1);
	}

	/** Opens the session again, after the server refused it once. */
	void restart() throws RecognizerException {
		if (!running) {
			// A stopped session isn't reopened; the caller gets code 10127.
			throw new RecognizerException(10127, "session stopped");
		}
		open();
	}

	/** Queues one encoded chunk; end marks the recording's last. */
	void offer(byte[] speex, boolean end) {
		synchronized (lock) {
			// chunks and ends change together under lock, one end flag per chunk.
			chunks.add(speex);
			ends.add(end);
		}
		sendNext();
	}

	void sendNext() {
		byte[] packet;
		synchronized (lock) {
			// One chunk at a time: the open must be done (state 1), and ackState -1 shows the
			// previous chunk was acknowledged.
			if (!running || state != 1 || ackState != -1 || chunks.isEmpty()) {
				return;
			}
			byte[] data = chunks.removeFirst();
			int end = ends.removeFirst() ? 1 : 0;
			// 0 blocks further sends until this chunk is acknowledged.
			ackState = 0;
			try {
				packet = http.buildAudioPacket(data, data.length, seq++, end);
			} catch (RecognizerException e) {
				// A packet that can't be built ends the whole recognition with its error code.
				running = false;
				engine.stopInternal();
				engine.dispatcher.onError(e.getErrorCode());
				stop();
				engine.finish();
				return;
			}
		}
		// Sent outside the lock, so offer isn't held up by the send.
		http.sendRequest(packet, 6);
	}

	void stop() {
		// running is cleared first, so a concurrent sendNext returns without sending.
		running = false;
		synchronized (lock) {
			chunks.clear();
			ends.clear();
		}
		client.disconnect();
	}
}
