package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huyan.share.R;
import com.qq.wx.voice.recognizer.VoiceRecognizerTest;
import com.qq.wx.voice.recognizer.VoiceRecognizerTest.Mic;
import com.tencent.eyeplan.audio.WavHeaderEncoder;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.view.GameViewRef;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import server.AppServer;
import server.RecognitionServer;
import server.VoiceShareHandler;

/**
 * The voice screen's jobs, with the recognition and app server stand-ins on loopback and
 * Robolectric's AudioRecord as the microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
	VoiceActivity activity;
	Mic mic;

	@Before
	public void setUp() throws Exception {
		// the recognition stand-in as a new process has it (AppServer starts it only with itself)
		AppServer.start();
		// The recognition server's settings are static and carry over between tests, so each is
		// set back here before the screen is opened.
		RecognitionServer.start();
		RecognitionServer.errorCode = 0;
		RecognitionServer.resendSeq = -1;
		RecognitionServer.transcript = "今天 天气不错";
		// item 0 of the wheel opens the screen
		Application app = RuntimeEnvironment.getApplication();
		((GameViewRef) LayoutInflater.from(app).inflate(R.layout.eye_test_page_ref, null)).onItemSelected(0);
		// The activity is built from the intent the wheel started, so it gets exactly the extras
		// item 0 puts there.
		activity = Robolectric.buildActivity(VoiceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		// The recognizer is destroyed and its work drained before the audio source is cleared, so
		// no read still in flight meets a cleared source.
		activity.destroyRecognizer();
		VoiceRecognizerTest.awaitIdle();
		ShadowAudioRecord.clearSource();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Records a second of speech through the record button, as a user does. */
	private void record() throws Exception {
		// Earlier recognition work must end before a new microphone is installed, or it could read
		// the new one.
		VoiceRecognizerTest.awaitIdle();
		mic = new Mic(-1);
		ShadowAudioRecord.setSource(mic);
		// Nulled so the polling loop below can tell when a fresh result has arrived.
		activity.resultText = null;
		// Recording starts only from state 10, so any other state is cancelled first.
		if (activity.uiState != 10) {
			activity.cancelButton.performClick();
		}
		activity.actionButton.performClick();
		assertEquals("录音中...", activity.ongoingText.getText().toString());
		// 32000 bytes is one second of 16 kHz, 16-bit mono audio, the rate wavHeaderFields checks:
		// 16000 × 2 bytes.
		VoiceRecognizerTest.awaitServed(mic, 32000);
		activity.actionButton.performClick();
		// The loop waits at most 1000 × 10 ms, about 10 s, for the transcript.
		for (int i = 0; i < 1000 && activity.resultText == null; i++) {
			idle();
			Thread.sleep(10);
		}
		assertEquals(14, activity.uiState);
	}

	private int background(Button b) {
		return shadowOf(b.getBackground()).getCreatedFromResId();
	}

	private void share() throws Exception {
		View button = activity.findViewById(R.id.share_voice_button);
		assertTrue(button.isEnabled());
		button.performClick();
		assertTrue(activity.progressDialog.isShowing());
		// The screen nulls progressDialog when sharing ends, success or failure. The loop waits up
		// to about 10 s for that.
		for (int i = 0; i < 1000 && activity.progressDialog != null; i++) {
			idle();
			Thread.sleep(10);
		}
		assertNull(activity.progressDialog);
	}

	@Test
	public void recordsAndShowsTheTranscript() throws Exception {
		// The red-packet tip is shown when the screen first opens.
		assertEquals("说出包含\"红包\"的话可以设置个性红包提醒音哦", ShadowToast.getTextOfLatestToast());
		record();
		View result = activity.findViewById(R.id.voice_result);
		assertEquals(View.VISIBLE, result.getVisibility());
		// The server's space is removed and CRLF appended: "今天 天气不错" becomes "今天天气不错\r\n".
		assertEquals("今天天气不错\r\n", activity.resultText);
		byte[] wav = Files.readAllBytes(new File(activity.mFilePath, "rec.wav").toPath());
		ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		// Of the 44-byte header, the RIFF size counts everything after its first 8 bytes, and the
		// data size counts everything after the header.
		assertEquals(wav.length - 8, h.getInt(4));
		assertEquals(wav.length - 44, h.getInt(40));
		// Every byte the microphone served is saved, no more and no fewer.
		assertEquals(mic.served.size(), wav.length - 44);
		// the saved voice is the recorded sound, within what Speex loses
		double alike = VoiceRecognizerTest.correlation(mic.served.toByteArray(), Arrays.copyOfRange(wav, 44, wav.length));
		// The correlation value is the failure message, so a lossy-codec drift shows by how much.
		assertTrue(String.valueOf(alike), alike > 0.9);
		// a result that comes as null clears the text
		activity.onGetResult(null);
		assertEquals("", ((TextView) result).getText().toString());
		// the tip shows only the first time
		ShadowToast.reset();
		// A second instance shows no tip, so "first time" is remembered beyond one activity
		// instance.
		Robolectric.buildActivity(VoiceActivity.class).setup();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playsBackAndCancels() throws Exception {
		record();
		String path = activity.mFilePath + activity.mWavFileName;
		// Robolectric's MediaPlayer needs media info for the path before it can prepare. 1000 is
		// the clip length in ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer[] last = new MediaPlayer[1];
		// The last player created is kept, so the test can check that the replay really plays.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> last[0] = player);
		activity.actionButton.performClick();
		idle();
		assertEquals(R.drawable.synpause, background(activity.actionButton));
		// a tap while playing stops, the next plays again
		activity.actionButton.performClick();
		idle();
		assertEquals(3, activity.uiState);
		assertEquals(R.drawable.synplay, background(activity.actionButton));
		assertEquals(R.drawable.recogcancel, background(activity.cancelButton));
		activity.actionButton.performClick();
		idle();
		assertEquals(1, activity.uiState);
		assertEquals(R.drawable.synpause, background(activity.actionButton));
		// Idling 1100 ms passes the 1000 ms clip, so completion fires and the button returns to
		// play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(R.drawable.synplay, background(activity.actionButton));
		// once it has ended, one tap plays it again
		activity.actionButton.performClick();
		idle();
		assertEquals(1, activity.uiState);
		assertTrue(last[0].isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

		// nothing to cancel: at once back to ready; during a recording: after Canceled
		activity.cancelButton.performClick();
		assertEquals(10, activity.uiState);
		VoiceRecognizerTest.awaitIdle();
		mic = new Mic(-1);
		ShadowAudioRecord.setSource(mic);
		activity.actionButton.performClick();
		// 16000 bytes is half a second, so the cancel lands in the middle of a recording.
		VoiceRecognizerTest.awaitServed(mic, 16000);
		activity.cancelButton.performClick();
		// Cancelling a recording completes asynchronously. The loop polls up to about 10 s for
		// state 10.
		for (int i = 0; i < 1000 && activity.uiState != 10; i++) {
			idle();
			Thread.sleep(10);
		}
		assertEquals("点击开始说话", activity.ongoingText.getText().toString());
		assertTrue(activity.actionButton.isEnabled());
		VoiceRecognizerTest.awaitIdle();
		activity.actionButton.performClick();
		assertEquals(12, activity.uiState);
		assertTrue(activity.cancelButton.isEnabled());
	}

	@Test
	public void sharesTheVoice() throws Exception {
		record();
		// A stored nickname is what makes the share count as signed in.
		new PreferenceUtil().putString(activity, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY, "小明", 0);
		share();
		byte[] wav = Files.readAllBytes(new File(activity.mFilePath, "rec.wav").toPath());
		assertArrayEquals(wav, VoiceShareHandler.voices.get(VoiceShareHandler.voices.size() - 1).getVoicebuffer());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		assertEquals(activity.shareInfo.shareLink, req.message.mediaObject.webpageUrl);
		// The title is a prefix, the transcript, then "...".
		assertEquals("说朋友圈-今天天气不错\r\n...", req.message.title);

		// not signed in: the sign-in starts
		activity.getSharedPreferences(EyePlanConstants.WX_USER_INFO_PREF_NAME, 0).edit().clear().commit();
		share();
		assertTrue(WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1) instanceof SendAuth.Req);

		// no server: the failure, and no timeout after it
		AppServer.stop();
		share();
		assertEquals("无法生成分享页面, 请检查网络情况", ShadowToast.getTextOfLatestToast());
		// 16 s later the failure toast is still the latest, so no timeout message follows a
		// failure that was already reported.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("无法生成分享页面, 请检查网络情况", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void makesTheRedPacketSound() throws Exception {
		RecognitionServer.transcript = "我要抢红包";
		record();
		View button = activity.findViewById(R.id.btnHBSound);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The button hides once tapped, so one recording offers the sound only once.
		assertEquals(View.GONE, button.getVisibility());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		File sound = new File(activity.wavDirectory, "hongbao.wav");
		// The reminder sound is a byte-for-byte copy of the recording.
		assertArrayEquals(Files.readAllBytes(new File(activity.mFilePath, "rec.wav").toPath()), Files.readAllBytes(sound.toPath()));
		String pref = new PreferenceUtil().getString2(activity, EyePlanConstants.HONGBAO_KEY, EyePlanConstants.HONGBAO_SOUND_KEY);
		assertEquals(sound.getPath(), pref);

		// declined: the sound stays
		byte[] kept = Files.readAllBytes(sound.toPath());
		RecognitionServer.transcript = "红包来了";
		record();
		button.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("未设置新语音提醒", ShadowToast.getTextOfLatestToast());
		assertEquals(pref, new PreferenceUtil().getString2(activity, EyePlanConstants.HONGBAO_KEY, EyePlanConstants.HONGBAO_SOUND_KEY));
		assertArrayEquals(kept, Files.readAllBytes(sound.toPath()));
	}

	@Test
	public void wavHeaderFields() {
		// For 1000 data bytes the RIFF size is 1036, which is 1000 + 36 header bytes after the
		// first 8. The byte rate is 32000 = 16000 Hz × 1 channel × 2 bytes, and the block align is
		// 2.
		ByteBuffer h = ByteBuffer.wrap(new WavHeaderEncoder(1000).getHeader()).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(44, h.capacity());
		assertEquals("RIFF", new String(h.array(), 0, 4));
		assertEquals("WAVEfmt ", new String(h.array(), 8, 8));
		assertEquals("data", new String(h.array(), 36, 4));
		assertEquals(1036, h.getInt(4));
		assertEquals(16, h.getInt(16));
		assertEquals(1, h.getShort(20));
		assertEquals(1, h.getShort(22));
		assertEquals(16000, h.getInt(24));
		assertEquals(32000, h.getInt(28));
		assertEquals(2, h.getShort(32));
		assertEquals(16, h.getShort(34));
		assertEquals(1000, h.getInt(40));
	}
}
