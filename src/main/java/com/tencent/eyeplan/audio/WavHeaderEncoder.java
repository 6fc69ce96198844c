package com.tencent.eyeplan.audio;

/**
 * The 44-byte RIFF/WAVE header of mono 16-bit PCM at 16000 Hz, the rate the recognizer records at.
 */
public class WavHeaderEncoder {
	private static final int RATE = 16000, CHANNELS = 1, BITS = 16;

	private final int dataLength;

	/**
	 * dataLength is the PCM byte count that follows the header.
	 */
	public WavHeaderEncoder(int dataLength) {
		this.dataLength = dataLength;
	}

	public byte[] getHeader() {
		byte[] h = new byte[44];
		put(h, 0, "RIFF");
		// The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data.
		putInt(h, 4, 36 + dataLength);
		put(h, 8, "WAVEfmt ");
		putInt(h, 16, 16);
		// PCM, channels, rate, byte rate, block align, bits per sample
		putShort(h, 20, 1);
		putShort(h, 22, CHANNELS);
		putInt(h, 24, RATE);
		// Byte rate is 16000 * 1 * 16 / 8 = 32000; block align is 1 * 16 / 8 = 2.
		putInt(h, 28, RATE * CHANNELS * BITS / 8);
		putShort(h, 32, CHANNELS * BITS / 8);
		putShort(h, 34, BITS);
		put(h, 36, "data");
		putInt(h, 40, dataLength);
		return h;
	}

	private static void put(byte[] h, int at, String s) {
		for (int i = 0; i < s.length(); i++) {
			h[at + i] = (byte) s.charAt(i);
		}
	}

	private static void putShort(byte[] h, int at, int v) {
		// Little-endian, low byte first, as WAV stores it.
		h[at] = (byte) v;
		h[at + 1] = (byte) (v >> 8);
	}

	private static void putInt(byte[] h, int at, int v) {
		putShort(h, at, v);
		putShort(h, at + 2, v >> 16);
	}
}
