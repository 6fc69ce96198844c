package com.qq.wx.voice.recognizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import server.RecognitionServer;

/**
 * The library's jobs through its facade, against the recognition stand-in on loopback; the
 * microphone is Robolectric's AudioRecord fed by Mic.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerTest {
	/** Plays speechMs of a tone, then silence, or the tone for ever when speechMs < 0. */
	public static class Mic implements ShadowAudioRecord.AudioRecordSource {
		public final ByteArrayOutputStream served = new ByteArrayOutputStream();
		final int speechBytes;
		int pos;

		public Mic(int speechMs) {
			// At 16 kHz 16-bit mono this is 32 bytes a millisecond, so 1500 ms of tone is 48000
			// bytes. A negative time never runs out.
			speechBytes = speechMs < 0 ? Integer.MAX_VALUE : speechMs * 32;
		}

		@Override
		public synchronized int readInByteArray(byte[] data, int off, int size, boolean blocking) {
			// Writes little-endian samples two bytes at a time. An odd last byte is left as it was
			// but still counted as served.
			for (int i = 0; i + 1 < size; i += 2, pos += 2) {
				// pos / 2 is the sample number: a 440 Hz sine at amplitude 8000, about a quarter
				// of full scale.
				int v = pos < speechBytes ? (int) (8000 * Math.sin(pos / 2 * 2 * Math.PI * 440 / 16000)) : 0;
				data[off + i] = (byte) v;
				data[off + i + 1] = (byte) (v >> 8);
			}
			served.write(data, off, size);
			try {
				// The 5 ms pause slows the recorder thread; an interrupt only cuts the pause
				// short.
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
			// The full size is always returned, so the recorder never sees an end of input.
			return size;
		}
	}

	/** Keeps what the listener is told, in order. */
	static class Events implements VoiceRecognizerListener {
		/**
		 * Errors are logged as Integer codes, states as VoiceRecordState and results as "result".
		 * Tests compare the log's toString and search it with contains.
		 */
		final List<Object> log = new ArrayList<Object>();
		final List<Integer> volumes = new ArrayList<Integer>();
		VoiceRecognizerResult result;

		public void onGetError(int code) {
			log.add(code);
		}

		public void onGetResult(VoiceRecognizerResult r) {
			result = r;
			log.add("result");
		}

		public void onGetVoiceRecordState(VoiceRecordState s) {
			log.add(s);
		}

		public void onVolumeChanged(int level) {
			volumes.add(level);
		}

		public void onGetVoicePackage(byte[] pack, String args) {
		}
	}

	/**
	 * shareInstance is one object for all tests, so tearDown must leave it idle before the next
	 * setUp.
	 */
	final VoiceRecognizer recognizer = VoiceRecognizer.shareInstance();
	final Events events = new Events();

	@Before
	public void setUp() throws Exception {
		// The server's settings are static and outlive each test, so every field a test may change
		// is reset here.
		RecognitionServer.start();
		RecognitionServer.transcript = "今天天气不错";
		RecognitionServer.errorCode = 0;
		RecognitionServer.resendSeq = -1;
		RecognitionServer.headers.clear();
		// One second of silence ends a recording; silenceAfterSpeechEndsTheRecording counts on it.
		recognizer.setSilentTime(1000);
		recognizer.setListener(events);
		assertEquals(0, recognizer.init(RuntimeEnvironment.getApplication(), "testapp"));
	}

	@After
	public void tearDown() throws InterruptedException {
		recognizer.destroy();
		awaitIdle();
		ShadowAudioRecord.clearSource();
	}

	/** Waits (up to 10 s each) until the engine has ended its recognition, its recorder thread and its requests. */
	public static void awaitIdle() throws InterruptedException {
		// Reads the engine's private busy, recorder and session fields by name; renaming them
		// breaks this wait.
		RecognizerEngine engine = ReflectionHelpers.getField(VoiceRecognizer.shareInstance(), "engine");
		// 1000 passes of 10 ms give the 10 seconds.
		for (int i = 0; i < 1000 && (Boolean) ReflectionHelpers.getField(engine, "busy"); i++) {
			Thread.sleep(10);
		}
		assertFalse((Boolean) ReflectionHelpers.getField(engine, "busy"));
		Thread recorder = ReflectionHelpers.getField(engine, "recorder");
		if (recorder != null) {
			recorder.join(10000);
		}
		// and until the session's last request has had its answer, so that it can't reach the next step
		RequestSession session = ReflectionHelpers.getField(engine, "session");
		if (session != null) {
			ThreadPoolExecutor worker = ReflectionHelpers.getField(session.client, "worker");
			for (int i = 0; i < 1000 && worker.getActiveCount() + worker.getQueue().size() > 0; i++) {
				Thread.sleep(10);
			}
		}
		// Last, this delivers whatever the engine posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Mic mic(int speechMs) {
		final Mic mic = new Mic(speechMs);
		ShadowAudioRecord.setSource(mic);
		return mic;
	}

	/** Runs the main looper until the log holds what ends a recognition. */
	private void await(Object last) throws InterruptedException {
		// Each pass delivers what was posted to the main looper, then gives the worker threads 10
		// ms.
		for (int i = 0; i < 1000 && !events.log.contains(last); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The log goes into the failure message, so a timeout shows which events did arrive.
		assertTrue(events.log.toString(), events.log.contains(last));
		// the engine ends the recognition just after its last callback
		awaitIdle();
	}

	/** Waits (up to 10 s) until the microphone has served this many bytes. */
	public static void awaitServed(Mic mic, int bytes) throws InterruptedException {
		// No assertion here; on timeout the caller goes on with fewer bytes.
		for (int i = 0; i < 1000 && mic.served.size() < bytes; i++) {
			Thread.sleep(10);
		}
	}

	/**
	 * How alike a recording and its coded copy sound: the best correlation of their 16-bit samples
	 * with the copy up to 50 ms late, as a codec delays it; 1 for the same sound.
	 */
	public static double correlation(byte[] recorded, byte[] copy) {
		double best = -1;
		// 800 samples at 16 kHz is the 50 ms of lag.
		for (int lag = 0; lag <= 800; lag++) {
			double ab = 0, aa = 0, bb = 0;
			// Only samples present in both arrays at this lag count, so a longer copy is not
			// penalised for its tail.
			for (int i = 0; 2 * (i + lag) + 1 < Math.min(recorded.length, copy.length); i++) {
				int x = sample(recorded, i), y = sample(copy, i + lag);
				ab += (double) x * y;
				aa += (double) x * x;
				bb += (double) y * y;
			}
			// If either side is all zero the ratio is NaN, and Math.max then carries NaN to the
			// result.
			best = Math.max(best, ab / Math.sqrt(aa * bb));
		}
		return best;
	}

	private static int sample(byte[] pcm, int i) {
		// The low byte is masked to 0..255 and the high byte keeps its sign. For example, bytes
		// 0x40 and 0x1F give 8000.
		return (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
	}

	@Test
	public void recognisesSpeechUntilStopped() throws Exception {
		Mic mic = mic(-1);
		assertEquals(0, recognizer.start());
		// 32000 * 2 bytes is two seconds of tone.
		awaitServed(mic, 32000 * 2);
		recognizer.stop();
		await("result");
		assertEquals("[Start, Complete, result]", events.log.toString());
		assertTrue(events.volumes.contains(5));
		VoiceRecognizerResult r = events.result;
		assertTrue(r.isEnd);
		assertEquals("今天天气不错", ((VoiceRecognizerResult.Word) r.words.get(0)).text);
		byte[] pcm = recognizer.processPackToPCM(r.voicePack).getVoiceData();
		byte[] recorded = mic.served.toByteArray();
		// The decoded pack must be exactly as long as what the mic served, and so must what the
		// server received.
		assertEquals(recorded.length, pcm.length);
		double alike = correlation(recorded, pcm);
		assertTrue(String.valueOf(alike), alike > 0.9);
		assertEquals(recorded.length, RecognitionServer.pcm.length);
		// a pack of the header alone, or none, holds no sound
		assertEquals(0, recognizer.processPackToPCM(new byte[] {1}).getVoiceData().length);
		assertEquals(0, recognizer.processPackToPCM(new byte[0]).getVoiceData().length);
	}

	@Test
	public void silenceAfterSpeechEndsTheRecording() throws Exception {
		Mic mic = mic(1500);
		recognizer.start();
		await("result");
		assertEquals("[Start, Complete, result]", events.log.toString());
		// the tone, then the second of silence that ended it
		int n = mic.served.size();
		// 2500 to 2800 ms: 1500 ms of tone, the 1000 ms silent time, and up to 300 ms for reads
		// still in flight.
		assertTrue(String.valueOf(n), n >= 32 * 2500 && n <= 32 * 2800);
	}

	@Test
	public void cancelGivesCancelingThenCanceled() throws Exception {
		Mic mic = mic(-1);
		recognizer.start();
		// 32000 bytes is one second of tone.
		awaitServed(mic, 32000);
		assertEquals(0, recognizer.cancel());
		await(VoiceRecordState.Canceled);
		assertEquals("[Start, Canceling, Canceled]", events.log.toString());
		// nothing left to cancel
		assertEquals(-1, recognizer.cancel());
	}

	@Test
	public void errorsReachTheListener() throws Exception {
		// a code of the server's own passes as it is, a known one turns into the SDK's
		RecognitionServer.errorCode = 50001;
		mic(-1);
		recognizer.start();
		// await matches with equals, so the code is boxed to an Integer like the logged one.
		await(50001);
		RecognitionServer.errorCode = 40002;
		// A second start on the same instance must succeed once the first has ended.
		assertEquals(0, recognizer.start());
		await(-203);
		// silence alone
		RecognitionServer.errorCode = 0;
		// 0 ms of tone, so the mic serves silence only.
		mic(0);
		recognizer.start();
		await(-301);
		// no server
		RecognitionServer.stop();
		mic(-1);
		recognizer.start();
		await(-201);
		// No error case may deliver a result.
		assertFalse(events.log.contains("result"));
	}

	@Test
	public void dialogShowsStopsAndCancels() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VoiceRecognizerDialog dialog = new VoiceRecognizerDialog(activity, -1);
		dialog.setOnRecognizerResultListener(events);
		assertEquals(0, dialog.init("testapp"));
		Mic mic = mic(-1);
		dialog.show();
		assertTrue(dialog.isShowing());
		// The content view's first child holds the dialog layout, and its fourth child is the
		// button row, with done first and cancel second. Any change to the dialog's view tree
		// breaks these indices.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.popupWindow.getContentView()).getChildAt(0)).getChildAt(3);
		Button done = (Button) buttons.getChildAt(0), cancel = (Button) buttons.getChildAt(1);
		assertEquals("说完了", done.getText().toString());
		assertNotNull(done.getBackground());
		// 16000 bytes is half a second.
		awaitServed(mic, 16000);
		done.performClick();
		await("result");
		assertFalse(dialog.isShowing());
		assertEquals("今天天气不错", ((VoiceRecognizerResult.Word) events.result.words.get(0)).text);
		dialog.show();
		assertTrue(dialog.isShowing());
		// 9600 more bytes, 300 ms, counted from the running total, because served keeps counting
		// across both shows.
		awaitServed(mic, mic.served.size() + 9600);
		cancel.performClick();
		await(VoiceRecordState.Canceled);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void grammarDialogCancelsTheGrammarRecognizer() throws Exception {
		VoiceRecognizerDialog dialog = new VoiceRecognizerDialog(Robolectric.buildActivity(Activity.class).setup().get(), 0);
		dialog.setOnRecognizerResultListener(events);
		assertEquals(0, dialog.init("testapp"));
		Mic mic = mic(-1);
		dialog.show("menu", -1);
		try {
			awaitServed(mic, 16000);
			// Dismissing must end in Canceled, not in a result.
			dialog.onDismiss();
			await(VoiceRecordState.Canceled);
			assertFalse(dialog.isShowing());
		} finally {
			// onDestroy runs even when an assertion fails, so the next test does not find this
			// dialog still recording.
			dialog.onDestroy();
		}
	}

	@Test
	public void packetsAreFramedEncryptedAndResentWhenAsked() throws Exception {
		// The server asks for chunk 1 again.
		RecognitionServer.resendSeq = 1;
		Mic mic = mic(1500);
		recognizer.start();
		await("result");
		List<Map<String, String>> heads = RecognitionServer.headers;
		// half-second chunks 0, 1 (twice, as asked), 2 ... and the end one
		String seqs = "";
		for (Map<String, String> h : heads) {
			// Each header becomes its seq, with "e" on the end packet.
			seqs += h.get("seq") + (h.get("end").equals("1") ? "e" : "") + " ";
			assertEquals("1", h.get("flag"));
			assertEquals("16000", h.get("samples_per_sec"));
			assertEquals("testapp", h.get("appid"));
		}
		// 1500 ms of tone plus 1000 ms of silence is 2.5 s, so five half-second chunks 0 to 4.
		assertEquals("0 1 1 2 3 4e ", seqs);
		// The resent chunk is not counted twice: the server holds exactly what the mic served.
		assertEquals(mic.served.size(), RecognitionServer.pcm.length);
	}
}
