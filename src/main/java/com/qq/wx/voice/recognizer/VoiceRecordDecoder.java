package com.qq.wx.voice.recognizer;

import android.media.AudioFormat;

import com.qq.wx.voice.vad.TRSpeex;
import com.qq.wx.voice.vad.TRSpeexException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 
 * 录音解码类<br>
 * <br>
 * 
 */
public class VoiceRecordDecoder {

	private TRSpeex speexDecoder = null;

	/**
	 * 创建语音解码器实例
	 * 
	 * <br>
	 */
	public VoiceRecordDecoder(RecognizerEngine engine) {
		speexDecoder = new TRSpeex();
	}

	/**
	 * speex解码算法
	 * 
	 * <br>
	 * @return 返回解码过后的数据
	 */
	private byte[] decodeSpeex(byte[] in, int length) throws TRSpeexException {
		// Byte 0 is a header, so decoding starts at index 1 and needs at least 2 bytes. A
		// 2049-byte pack decodes bytes 1 to 1024, then 1025 to 2048.
		if (null != in && length > 1) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] decoded;
			for (int i = 1; i < length; i += 1024) {
				decoded = speexDecoder.speexDecode(in, i, Math.min(1024, length - i));
				if (null != decoded) {
					try {
						out.write(decoded);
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

		// a pack of the header alone holds no sound
		return new byte[0];
	}

	/**
	 * 把Speex语音文件解码成pcm
	 * 
	 * <br>
	 * @return 解码过后的数据
	 */
	public VoiceRecordData processSpeexPackToPCM(byte[] pack) {
		if (null == pack)
			return null;
		byte[] buffer = pack;
		if (buffer.length > 0 && null != speexDecoder) {
			try {
				speexDecoder.speexDecodeInit();
				buffer = decodeSpeex(pack, pack.length);
			} catch (TRSpeexException e) {
				e.printStackTrace();
				// no Speex bytes are handed on as PCM
				buffer = new byte[0];
			} finally {
				speexDecoder.speexDecodeRelease();
			}
		}

		// A header byte of 0 (or none) means 8000 Hz; any other value means 16000 Hz. The output
		// is always labelled mono, 16-bit.
		int samplingRate = (0 == pack.length || 0 == pack[0]) ? 8000 : 16000;

		VoiceRecordData recordData = new VoiceRecordData(samplingRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				16);
		recordData.setVoiceData(buffer, buffer.length);
		return recordData;
	}
}
