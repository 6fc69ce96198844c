package com.qq.wx.voice.recognizer;

import com.qq.wx.voice.vad.TRSpeex;
import com.qq.wx.voice.vad.TRSpeexException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holds one recognition result. After packVoiceData, voicePack holds a single type byte followed
 * by the Speex data.
 */
public class VoiceRecognizerResult
{
	public byte[] voicePack																		= null;
	public byte[] httpRes;
	public boolean isEnd;
	public List words;
	public int type																				= 0;
	private TRSpeex speexEncoder																= new TRSpeex();

	public static class Word
	{
		public String text;
	}

	VoiceRecognizerResult() {
	}

	private byte[] encodeSpeex(byte[] in, int length) throws TRSpeexException {
		if (null != in && length > 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] encoded;
			// Encodes in chunks of at most 1024 bytes; 2500 bytes go as 1024, 1024 and 452. Null
			// chunks are skipped.
			for (int i = 0; i < length; i += 1024) {
				encoded = speexEncoder.speexEncode(in, i, Math.min(1024, length - i));
				if (null != encoded) {
					try {
						out.write(encoded);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return out.toByteArray();
		}

		return null;
	}

	protected final void packVoiceData(byte type, byte[] in) {
		if (null != in) {
			byte[] out = null;
			// Init and release wrap each call, and release still runs after an encoding exception
			// because it is caught above. Empty input leaves voicePack unchanged.
			speexEncoder.speexInit();
			try
			{
				out = encodeSpeex(in, in.length);
			} catch (TRSpeexException e) {
				e.printStackTrace();
			}
			speexEncoder.speexRelease();

			if (null != out) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				baos.write(type);
				try {
					baos.write(out);
					baos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				voicePack = baos.toByteArray();
			}
		}
	}
}
