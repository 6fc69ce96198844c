// Stand-in for the speech SDK's native Speex codec (com.qq.wx.voice.vad.TRSpeex, a JNI library
// there): it hands on to the pure-Java Speex codec of Debian's libjspeex-java (wideband, 16 kHz
// mono 16-bit PCM). Each speexEncode call gives one packet of this stand-in's own framing: the PCM
// byte count (2 bytes, big-endian), then each Speex frame as a length byte and its bytes, the last
// frame padded with silence. speexDecode takes such packets cut anywhere, keeps what is not whole
// yet, and gives back the PCM of each whole packet at its length.
package com.qq.wx.voice.vad;

import org.xiph.speex.SpeexDecoder;
import org.xiph.speex.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.StreamCorruptedException;

public class TRSpeex {
	private static final int MODE = 1, RATE = 16000, QUALITY = 8, FRAME = 640;

	private SpeexEncoder encoder;
	private SpeexDecoder decoder;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public void speexInit() {
		encoder = new SpeexEncoder();
		encoder.init(MODE, QUALITY, RATE, 1);
	}

	public void speexRelease() {
		encoder = null;
	}

	public void speexDecodeInit() {
		decoder = new SpeexDecoder();
		decoder.init(MODE, RATE, 1, false);
		pending.reset();
	}

	public void speexDecodeRelease() {
		decoder = null;
		pending.reset();
	}

	public byte[] speexEncode(byte[] in, int offset, int len) throws TRSpeexException {
		if (encoder == null) {
			speexInit();
		}
		if (len < 0 || len > 0xFFFF || offset + len > in.length) {
			throw new TRSpeexException("bad PCM slice " + offset + "+" + len);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(len >> 8);
		out.write(len);
		byte[] frame = new byte[FRAME];
		byte[] coded = new byte[FRAME];
		for (int i = 0; i < len; i += FRAME) {
			java.util.Arrays.fill(frame, (byte) 0);
			System.arraycopy(in, offset + i, frame, 0, Math.min(FRAME, len - i));
			if (!encoder.processData(frame, 0, FRAME)) {
				throw new TRSpeexException("Speex encoder refused a frame");
			}
			int n = encoder.getProcessedData(coded, 0);
			out.write(n);
			out.write(coded, 0, n);
		}
		return out.toByteArray();
	}

	public byte[] speexDecode(byte[] in, int offset, int len) throws TRSpeexException {
		if (decoder == null) {
			speexDecodeInit();
		}
		pending.write(in, offset, len);
		byte[] buf = pending.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] pcm = new byte[FRAME];
		int pos = 0;
		try {
			while (true) {
				// a packet is decoded only once all of its frames are there
				if (buf.length - pos < 2) {
					break;
				}
				int pcmLen = ((buf[pos] & 0xFF) << 8) | (buf[pos + 1] & 0xFF);
				int end = pos + 2;
				for (int i = 0; i < pcmLen && end <= buf.length; i += FRAME) {
					end += end < buf.length ? 1 + (buf[end] & 0xFF) : 1;
				}
				if (end > buf.length) {
					break;
				}
				int p = pos + 2;
				for (int i = 0; i < pcmLen; i += FRAME) {
					int n = buf[p] & 0xFF;
					decoder.processData(buf, p + 1, n);
					decoder.getProcessedData(pcm, 0);
					out.write(pcm, 0, Math.min(FRAME, pcmLen - i));
					p += 1 + n;
				}
				pos = end;
			}
		} catch (StreamCorruptedException e) {
			throw new TRSpeexException(e.getMessage());
		}
		pending.reset();
		pending.write(buf, pos, buf.length - pos);
		return out.toByteArray();
	}
}
