package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.wx.net.HttpPacker;
import com.qq.wx.net.UrlInfo;
import com.qq.wx.voice.vad.TRSpeex;
import com.qq.wx.voice.vad.TRSpeexException;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * The recognizer's core. Records mono 16-bit PCM at sampleRate, reports its volume (0 to 7), ends
 * the recording on silentTime ms of silence after speech (silence alone gives -301) or on stop(),
 * and sends the audio, Speex-encoded in chunks, through a RequestSession to the recognition
 * server. state: 0 working, 1 idle (replies are ignored), 2 cancelling.
 */
final class RecognizerEngine {
	/**
	 * Static, so it is shared by every engine; start sets it back to 0.
	 */
	static int errorState = 0;

	// the server as UrlInfo first gives it, for the reset settings
	private static final String DOMAIN = UrlInfo.Domain, HOST = UrlInfo.Host, URI = UrlInfo.Uri;
	private static final int PORT = UrlInfo.Port;
	// PCM bytes of a chunk sent while recording: 25 Speex frames, half a second
	private static final int CHUNK = 16000;
	// bytes of one read of the microphone, 100 ms
	private static final int READ = 3200;
	// RMS of a read under which it counts as silence
	private static final int SILENCE = 500;

	final EventDispatcher dispatcher = new EventDispatcher();
	final AudioBuffer audioBuffer = new AudioBuffer();
	final ContState contState = new ContState();
	DeviceInfo deviceInfo;
	String appId;
	byte[] aesKey;
	int sampleRate = 16000;
	/**
	 * Volatile because start, stop, cancel and finish write it from other threads than the
	 * recorder, which reads it.
	 */
	volatile int state = 1;
	boolean contRes;

	private int silentTime = 1000;
	private int timeOut = 10000;
	private long timeOffset;
	private String grammar;
	private int error;
	/**
	 * True from a successful start until finish; it keeps two recognitions from running at once.
	 */
	private volatile boolean busy;
	private volatile boolean recording;
	// set when the recording is to end without sending its rest
	private volatile boolean dropping;
	private Thread recorder;
	private RequestSession session;

	/**
	 * False on a null context or an empty app id. Only the application context is kept, so no
	 * Activity is held.
	 */
	boolean init(Context context, String appId) {
		if (context == null || appId == null || appId.length() == 0) {
			return false;
		}
		this.appId = appId;
		// the app id is the packets' AES key (RecognizerHttpSession pads it to 16 bytes)
		aesKey = appId.getBytes();
		deviceInfo = new DeviceInfo(context.getApplicationContext());
		return true;
	}

	/**
	 * 0 when recording began. -1 before init, while busy, or when the microphone can't be opened,
	 * which also reports -304.
	 */
	int start(String args) {
		if (appId == null || busy) {
			return -1;
		}
		// the recorder of the last recognition may still be ending
		if (recorder != null) {
			try {
				// Waits at most one second; after that the new recognition starts anyway.
				recorder.join(1000);
			} catch (InterruptedException e) {
			}
		}
		// busy is checked again under the lock, since two callers may both have passed the first
		// check.
		synchronized (this) {
			if (busy) {
				return -1;
			}
			busy = true;
		}
		final AudioRecord rec;
		try {
			// At least two reads, 6400 bytes. Math.max also covers the negative error codes
			// getMinBufferSize can return.
			int size = Math.max(READ * 2, AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT));
			rec = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			rec.startRecording();
		} catch (RuntimeException e) {
			// no microphone, or not allowed to use it
			busy = false;
			dispatcher.onError(-304);
			return -1;
		}
		// The last recognition's fields are reset before state turns 0 and the recorder starts.
		grammar = args;
		error = 0;
		errorState = 0;
		// Read once here, so a later setContRes affects only the next start.
		contRes = RecognizerConfig.contRes == 1;
		audioBuffer.reset();
		dropping = false;
		recording = true;
		state = 0;
		dispatcher.notifyState(0, 4);
		// The session takes the time offset and timeout as they are now; later setters affect only
		// the next start.
		final RequestSession s = new RequestSession(this, timeOffset, timeOut);
		session = s;
		s.open();
		// The thread gets rec and s as finals, not the fields, so a later start can't swap them
		// under it.
		recorder = new Thread("recognizer") {
			public void run() {
				record(rec, s);
			}
		};
		recorder.start();
		return 0;
	}

	/**
	 * Runs on the recorder thread until stop, cancel, silence, a read error or a failed send. Then
	 * it sends the rest, unless dropping.
	 */
	private void record(AudioRecord rec, RequestSession s) {
		TRSpeex speex = new TRSpeex();
		speex.speexInit();
		ByteArrayOutputStream chunk = new ByteArrayOutputStream();
		byte[] buf = new byte[READ];
		boolean spoken = false;
		int silent = 0;
		int code = 0;
		while (recording) {
			int n = rec.read(buf, 0, buf.length);
			// A negative count is an AudioRecord error code; it is reported as -303.
			if (n < 0) {
				code = -303;
				break;
			}
			// audioBuffer keeps all PCM of the recording; chunk keeps only what came since the
			// last send.
			audioBuffer.write(buf, 0, n);
			chunk.write(buf, 0, n);
			long sum = 0;
			for (int i = 0; i + 1 < n; i += 2) {
				// Little-endian 16-bit sample: the low byte is masked and the high byte keeps the
				// sign.
				int v = (short) ((buf[i] & 0xFF) | (buf[i + 1] << 8));
				// v * v is at most 2^30, so it fits in an int before going into the long sum.
				sum += v * v;
			}
			// The mean is over n / 2 samples; max 1 guards a read of 0 or 1 bytes. Example: rms
			// 3500 gives volume 3, and anything from 7000 up gives 7.
			int rms = (int) Math.sqrt(sum / Math.max(1, n / 2));
			dispatcher.notifyVolume(Math.min(7, rms / 1000));
			if (rms >= SILENCE) {
				spoken = true;
				silent = 0;
			} else {
				// Milliseconds of this read. Example: 3200 bytes at 16000 Hz and 2 bytes a sample
				// add 100.
				silent += n * 1000 / (sampleRate * 2);
			}
			// Only the silence since the last loud read counts. If nothing loud came at all, the
			// result is -301.
			if (silent >= silentTime) {
				code = spoken ? 0 : -301;
				break;
			}
			// Each chunk is 16000 bytes, half a second at 16 kHz. In one-package mode it all waits
			// for the end.
			if (chunk.size() >= CHUNK && !RecognizerConfig.onePackageMode) {
				code = send(s, speex, chunk, false);
				if (code != 0) {
					break;
				}
			}
		}
		// The microphone is released before the end chunk is encoded and sent.
		rec.stop();
		rec.release();
		// The end chunk goes only after a clean end. dropping means cancel, finish or a broken
		// session has taken over.
		if (!dropping && code == 0) {
			dispatcher.notifyState(8, 2);
			code = send(s, speex, chunk, true);
		}
		// The recorder reports its own error and tears the session down, unless dropping.
		if (!dropping && code != 0) {
			dispatcher.onError(code);
			s.stop();
			finish();
		}
		speex.speexRelease();
		// A cancel completes only here, once the recorder is done. Error 32 makes finish post
		// Canceled.
		if (state == 2) {
			setError(32);
			finish();
		}
	}

	/** Encodes the PCM in chunk and queues it on the session; an error code if it can't. */
	private int send(RequestSession s, TRSpeex speex, ByteArrayOutputStream chunk, boolean end) {
		byte[] pcm = chunk.toByteArray();
		chunk.reset();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// i == 0 makes one pass even for an empty chunk, so an end chunk is always offered.
			// Example: 40000 bytes are encoded as 16000, 16000 and 8000.
			for (int i = 0; i == 0 || i < pcm.length; i += CHUNK) {
				out.write(speex.speexEncode(pcm, i, Math.min(CHUNK, pcm.length - i)));
			}
		} catch (Exception e) {
			// Nothing is offered when encoding fails.
			return 10115;
		}
		s.offer(out.toByteArray(), end);
		return 0;
	}

	int stop() {
		// Only ends the loop; the recorder then sends the rest. -1 unless state is 0.
		if (state != 0) {
			return -1;
		}
		recording = false;
		return 0;
	}

	/** 0 when a recognition is being cancelled (Canceling now, Canceled once it ends), else -1. */
	int cancel() {
		// state turns 2 under the lock, so only one cancel succeeds.
		synchronized (this) {
			if (!busy || state != 0) {
				return -1;
			}
			state = 2;
		}
		// dropping is set before recording is cleared, so the ending loop never sends the rest.
		dropping = true;
		recording = false;
		dispatcher.notifyState(0, 16);
		// Keeps sendNext from sending any more queued chunks.
		session.running = false;
		network().cancel();
		return 0;
	}

	/** Ends the recognition under way, if any, with no more callbacks. */
	void destroy() {
		if (busy) {
			// Error 0, so finish posts no Canceled; the session is then closed.
			error = 0;
			finish();
			session.stop();
		}
	}

	/** Ends the recognition under way; Canceled follows when it was cancelled. */
	void finish() {
		// busy is cleared under the lock, so finish runs once even when the recorder, the session
		// and destroy all reach it.
		synchronized (this) {
			if (!busy) {
				return;
			}
			busy = false;
		}
		// These stop a recorder still running from sending its rest or reporting an error.
		dropping = true;
		recording = false;
		state = 1;
		if (error == 32) {
			dispatcher.notifyState(0, 32);
		}
	}

	/** The session ended with a result (ok) or broke off, which is kept for resuming. */
	void notifyEnd(boolean ok) {
		if (ok) {
			contState.reset();
		} else {
			// Kept so the next end chunk carries this voice id and resumes it.
			contState.voiceId = session.voiceId;
			stopInternal();
		}
	}

	/** Ends the recording without sending the rest of it. */
	void stopInternal() {
		dropping = true;
		recording = false;
	}

	void setError(int code) {
		error = code;
	}

	void updateTimeOffset(long offset) {
		timeOffset = offset;
	}

	String grammarId() {
		return grammar;
	}

	HttpPacker network() {
		return session.client;
	}

	VoiceRecordData processPackToPCM(byte[] pack) {
		return new VoiceRecordDecoder(this).processSpeexPackToPCM(pack);
	}

	void recvResponse(byte[] data) {
		// Replies that come before any start are ignored.
		if (session != null) {
			session.http.deliverResponse(data);
		}
	}

	void setSilentTime(int ms) {
		silentTime = ms;
	}

	void setTimeOut(int ms) {
		timeOut = ms;
	}

	static void resetDomain() {
		// setDomain also sets Host to the domain, so the first Host is put back after it.
		setDomain(DOMAIN, PORT, URI);
		UrlInfo.Host = HOST;
	}

	static void resetGetPureRes() {
		UrlInfo.IsPureRes = false;
	}

	static void resetUri() {
		UrlInfo.Uri = URI;
	}

	/**
	 * These setters change process-wide state, seen by every engine.
	 */
	static void setContRes(boolean flag) {
		RecognizerConfig.contRes = flag ? 1 : 0;
	}

	static void setDomain(String host, int port, String path) {
		UrlInfo.Domain = host;
		UrlInfo.Host = host;
		UrlInfo.Port = port;
		UrlInfo.Uri = path;
	}

	static void setGetArgs(String args) {
		RecognizerConfig.extraParams = args;
	}

	static void setGetPackage(boolean flag) {
		RecognizerConfig.useTcp = flag;
	}

	static void setGetPureRes(boolean flag) {
		UrlInfo.IsPureRes = flag;
	}

	static void setLanguageType(int type) {
		RecognizerConfig.languageType = type;
	}

	static void setMaxResultCount(int count) {
		RecognizerConfig.maxResultCount = count;
	}

	static void setOnePackageMode(boolean flag) {
		RecognizerConfig.onePackageMode = flag;
	}

	static void setResultType(int type) {
		RecognizerConfig.resultType = type;
	}

	static void setUri(String uri) {
		UrlInfo.Uri = uri;
	}

	static void setVrDomain(int domain) {
		RecognizerConfig.vrDomain = domain;
	}

	/** All PCM of a recording, for the result's voice pack. */
	static final class AudioBuffer extends ByteArrayOutputStream {
		/**
		 * Both steps run under the stream's lock, so no write from the recorder falls between them
		 * and is lost.
		 */
		synchronized byte[] drain() {
			byte[] data = toByteArray();
			reset();
			return data;
		}
	}

	/** The voice id of a session that broke off, sent with the next end chunk to resume it. */
	static final class ContState {
		String voiceId;

		void reset() {
			voiceId = null;
		}

		boolean isActive() {
			return voiceId != null;
		}

		String suffix() {
			// Call only when isActive: a null voiceId would be appended as the text null.
			return "&cont_voice_id=" + voiceId;
		}
	}

	/** What the packets say of the device. */
	static final class DeviceInfo {
		private final Context context;

		DeviceInfo(Context context) {
			this.context = context;
		}

		String getOs() {
			return "android";
		}

		String getOsver() {
			return Build.VERSION.RELEASE;
		}

		String getDeviceInfo() {
			// The space between maker and model becomes + when encoded.
			return URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL);
		}

		String getGuid() {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		String getAndroid_package_name() {
			return context.getPackageName();
		}

		/** MD5 of the app's first signing certificate, in hex. */
		String getAndroid_signature() {
			try {
				Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(),
						PackageManager.GET_SIGNATURES).signatures;
				StringBuilder sb = new StringBuilder();
				// An empty string when there is no signature or anything throws.
				if (signs != null && signs.length > 0) {
					for (byte b : MessageDigest.getInstance("MD5").digest(signs[0].toByteArray())) {
						// Two lowercase hex digits per byte, 32 for an MD5.
						sb.append(String.format("%02x", b));
					}
				}
				return sb.toString();
			} catch (Exception e) {
				return "";
			}
		}

		/** "wifi", "2g", "3g", "4g" or "none", always these constants. */
		String getNetType() {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "none";
			}
			// Any connected type but mobile counts as wifi.
			if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
				return "wifi";
			}
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			// Mobile subtypes not listed, unknown ones included, count as 3g.
			default:
				return "3g";
			}
		}

		int getNetTypeNum() {
			String type = getNetType();
			// == compares references; this holds only because getNetType returns these literals.
			return type == "wifi" ? 1 : type == "2g" ? 2 : type == "3g" ? 3 : type == "4g" ? 4 : 0;
		}
	}
}
