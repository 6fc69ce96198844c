// Stand-in for the speech SDK's native Speex codec (com.qq.wx.voice.vad.TRSpeex, a JNI library
// there): it hands on to the pure-Java Speex codec of Debian's libjspeex-java (wideband, 16 kHz
// mono 16-bit PCM). The encoder codes whole frames only: what does not fill one waits for the next
// speexEncode call. Each call gives one packet of this stand-in's own framing: the call's PCM byte
// count (2 bytes, big-endian), the count of frames (1 byte), then each Speex frame as a length byte
// and its bytes. speexDecode takes such packets cut anywhere, keeps what is not whole yet, and gives
// back each whole packet's PCM at its length from the decoded stream, which starts with one frame of
// silence so that it always holds as much as is owed: the sound comes back whole, 20 ms later than
// the codec alone gives it.
package com.qq.wx.voice.vad;

import org.xiph.speex.SpeexDecoder;
import org.xiph.speex.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.StreamCorruptedException;

public class TRSpeex {
	private static final int MODE = 1, RATE = 16000, QUALITY = 8, FRAME = 640;

	private SpeexEncoder encoder;
	private SpeexDecoder decoder;
	private final ByteArrayOutputStream carried = new ByteArrayOutputStream();
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private final ByteArrayOutputStream decoded = new ByteArrayOutputStream();

	public void speexInit() {
		encoder = new SpeexEncoder();
		encoder.init(MODE, QUALITY, RATE, 1);
		carried.reset();
	}

	public void speexRelease() {
		encoder = null;
	}

	public void speexDecodeInit() {
		decoder = new SpeexDecoder();
		decoder.init(MODE, RATE, 1, false);
		pending.reset();
		decoded.reset();
		decoded.write(new byte[FRAME], 0, FRAME);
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
		carried.write(in, offset, len);
		byte[] pcm = carried.toByteArray();
		int whole = pcm.length - pcm.length % FRAME;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(len >> 8);
		out.write(len);
		out.write(whole / FRAME);
		byte[] coded = new byte[FRAME];
		for (int i = 0; i < whole; i += FRAME) {
			if (!encoder.processData(pcm, i, FRAME)) {
				throw new TRSpeexException("Speex encoder refused a frame");
			}
			int n = encoder.getProcessedData(coded, 0);
			out.write(n);
			out.write(coded, 0, n);
		}
		carried.reset();
		carried.write(pcm, whole, pcm.length - whole);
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
			// a packet is decoded only once all of its frames are there
			while (buf.length - pos >= 3) {
				int pcmLen = ((buf[pos] & 0xFF) << 8) | (buf[pos + 1] & 0xFF);
				int frames = buf[pos + 2] & 0xFF, end = pos + 3, counted = 0;
				for (; counted < frames && end < buf.length; counted++) {
					end += 1 + (buf[end] & 0xFF);
				}
				if (counted < frames || end > buf.length) {
					break;
				}
				for (int p = pos + 3; p < end; p += 1 + (buf[p] & 0xFF)) {
					decoder.processData(buf, p + 1, buf[p] & 0xFF);
					decoder.getProcessedData(pcm, 0);
					decoded.write(pcm, 0, FRAME);
				}
				byte[] stream = decoded.toByteArray();
				out.write(stream, 0, pcmLen);
				decoded.reset();
				decoded.write(stream, pcmLen, stream.length - pcmLen);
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
