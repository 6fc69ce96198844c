/*
 * Records speech, has it recognized and shows the text, which can then be shared or used for a
 * red-packet sound. Each onResume prepares the shared VoiceRecognizer with this activity as its
 * listener. Voice packages it produces go out through HttpPacker, and the replies reaching
 * onHttpResponse are handed back with recvResponse; results then arrive in onGetResult. uiState,
 * changed through setUiState, decides the button images and which text view shows, and volume
 * changes animate the action button only while it equals RECOGNIZING. An end result is turned into
 * a WAV file, and the screen moves to RECOGNIZED.
 */
package com.tencent.eyeplan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.qq.wx.net.HttpClientListener;
import com.qq.wx.net.HttpPacker;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordData;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.tencent.eyeplan.EPP.VoiceShareInfo;
import com.tencent.eyeplan.audio.WavHeaderEncoder;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.Constants;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.FileLogger;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 语音识别主界面Activity，可录制一段语音，并转化为文本显示
 */
public class VoiceActivity extends Activity implements HttpClientListener,
		VoiceRecognizerListener {
	// 进度条对话框
	ProgressDialog progressDialog;
	// 最大音量值
	private final int maxVolumeLevel = 8;
	// UI状态值
	int uiState = 0;
	// wav文件路径变量
	public String mFilePath = Environment.getExternalStorageDirectory()
			.getPath() + "/EyePlan/wav/";
	/**
	 * Every saved recording is written under this one name in mFilePath, so each new result
	 * replaces the previous file.
	 */
	public String mWavFileName = "rec.wav";
	String wavDirectory = Environment.getExternalStorageDirectory().getPath()
			+ "/EyePlan/wav/";
	String redPacketWavName = "hongbao.wav";
	byte[] voiceData = null;
	VoiceShareInfo shareInfo = null;
	/**
	 * Built with this activity as its HttpClientListener, so the responses to doSend calls come
	 * back through onHttpResponse.
	 */
	HttpPacker httpPacker = new HttpPacker(this);
	ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
	AppSession wxUtil = null;

	// UI元素声明
	private int initCode = 0;
	private ImageView backView;
	TextView ongoingText;
	Button actionButton;
	Button cancelButton;
	Button redPacketButton;
	private Button shareButton;
	private TextView resultView;
	String resultText;
	com.tencent.eyeplan.audio.VoicePlayer player = new com.tencent.eyeplan.audio.VoicePlayer(
			new VoicePlaybackListener(this));

	/**
	 * Messages on this handler drive the recording animation. onGetVoiceRecordState queues them,
	 * and both onGetResult and a cancel remove all pending ones.
	 */
	public Handler handler = new Handler(new RecordAnimationHandler(this));
	
	// 分享结果处理
	Handler uiHandler=new Handler(new ShareResultHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice);
		// the app's own storage, which it may write without a permission
		mFilePath = wavDirectory = getExternalFilesDir(null).getPath() + "/EyePlan/wav/";
		// From API 23, recording needs a runtime grant. The request is not awaited, so the rest of
		// the setup runs immediately whatever the user answers.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
		}

		// 点击进入识别界面统计
		EventReporter.getInstance().report(this, "800001");
		// 初始化
		backView = (ImageView) findViewById(R.id.ivBack);
		backView.setOnClickListener(new VoiceCloseListener(this));
		// 界面初始设置
		ongoingText = (TextView) findViewById(R.id.voice_ongoing);
		actionButton = (Button) findViewById(R.id.action_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		shareButton = (Button) findViewById(R.id.share_voice_button);
		redPacketButton = (Button) findViewById(R.id.btnHBSound);
		redPacketButton.setVisibility(View.GONE);
		resultView = (TextView) findViewById(R.id.voice_result);
		resultView.setVisibility(View.GONE);
		shareButton.setEnabled(false);
		// 选择初始UI状态
		uiState = VoiceActivity.READY_TO_RECORD;
		// 点击按钮监听
		actionButton.setOnClickListener(new VoiceRecordClickListener(this));
		cancelButton.setOnClickListener(new VoiceCancelClickListener(this));
		shareButton.setOnClickListener(new VoiceShareClickListener(this));
		redPacketButton.setOnClickListener(new RedPacketClickListener(this));
		// The tip shows only on the first visit: a missing preference value triggers it, and
		// "true" is stored right after, so later visits find the value and skip the toast.
		if (null == new PreferenceUtil().getString2(this, Constants.HONGBAO_KEY,
				Constants.VOICE_ACTIVITY_FIRST_SHOW_KEY)) {
			String tip = "说出包含\"红包\"的话可以设置个性红包提醒音哦";
			Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_LONG)
					.show();
			new PreferenceUtil().putString(this, Constants.HONGBAO_KEY,
					Constants.VOICE_ACTIVITY_FIRST_SHOW_KEY, "true", 0);
		}
		// 微信工具初始化
		wxUtil = AppSession.getInstance(this);
	}

	/*
	 * onResume 录音初始化
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the silence time, listener and init are applied again each time
		// the activity returns to the foreground.
		initRecognizer();
	}
	
	
	/**
	 * Shares only for a user with a stored nickname; without one it requests a login and returns
	 * without sharing or reporting.
	 */
	protected void shareVoice(VoiceShareInfo shareInfo) {
		String sharedLink = shareInfo.shareLink;
		String title = "示范";
		Log.v("Voice", sharedLink);
		// 获取用户信息，未登录则请求登录
		String nickname = new PreferenceUtil().getString2(this,
				Constants.WX_USER_INFO_PREF_NAME, Constants.NICKNAME_KEY);
		if (nickname == null) {
			AppSession.getInstance(this);
			AppSession.requestWxLogin(this);
		} else {
			// 分享到朋友圈
			if (resultText != null) {
				int len = resultText.length();
				// The length counts the "\r\n" pairs onGetResult appends. A 10-character result is
				// used whole, while a 20-character one is cut to its first 14 characters, giving
				// "说朋友圈-" plus those 14 and "...".
				if (len <= 15)
					title = resultText;// 长度不够，显示全部文本
				else {
					title = resultText.substring(0, 14);
				}
			}
			wxUtil.shareToMoments(this, sharedLink, "说朋友圈-" + title + "...",
					"听你的声音");
			// 把分享链接，记录到debug日志中
			FileLogger.writeLog(sharedLink);
			// 分享统计
			EventReporter.getInstance().report(getApplicationContext(), "90");

		}
	}

	/**
	 * 修改UI状态
	 * 
	 * @param state
	 */
	void setUiState(int state) {
		// The state is stored before the views change so onVolumeChanged sees it at once. Values
		// other than the three constants fall to default, which resets only the two buttons.
		uiState = state;
		switch (uiState) {
		case VoiceActivity.READY_TO_RECORD: // 初始，未录音
			actionButton.setBackgroundResource(R.drawable.recogstart);
			actionButton.setEnabled(true);
			cancelButton.setBackgroundResource(R.drawable.recogcancelgray);

			ongoingText.setVisibility(View.VISIBLE);
			resultView.setVisibility(View.GONE);
			break;
		case VoiceActivity.RECOGNIZING: // 录音进行中
			cancelButton.setBackgroundResource(R.drawable.recogcancel);
			cancelButton.setEnabled(true);
			ongoingText.setText("正在识别...");
			break;
		case VoiceActivity.RECOGNIZED: // 录音已结束
			actionButton.setBackgroundResource(R.drawable.synplay);
			actionButton.setEnabled(true);
			cancelButton.setBackgroundResource(R.drawable.recogcancel);
			cancelButton.setEnabled(true);
			shareButton.setEnabled(true);
			break;
		default:
			actionButton.setBackgroundResource(R.drawable.recogstart);
			actionButton.setEnabled(true);
			cancelButton.setBackgroundResource(R.drawable.recogcancelgray);
			break;
		}
	}

	// 定义录音状态未录音，录音中和已录音
	static final int READY_TO_RECORD = 10;
	static final int RECOGNIZING = 12;
	static final int RECOGNIZED = 14;

	// 键盘返回按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The shared recognizer is destroyed before the activity finishes, and super.onKeyDown
		// still receives every key afterwards.
		case KeyEvent.KEYCODE_BACK: {
			// 按返回键退出
			destroyRecognizer();
			finish();
			break;
		}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 关闭录音服务
	final void destroyRecognizer() {
		// Acts on the process-wide shared instance; initRecognizer calls init again on the next
		// resume.
		VoiceRecognizer.shareInstance().destroy();
	}

	// 初始化录音服务
	private void initRecognizer() {
		// The silence time and listener are set before init on the shared instance. A nonzero init
		// code is kept in initCode and only reported by a toast.
		VoiceRecognizer.shareInstance().setSilentTime(5000);
		VoiceRecognizer.shareInstance().setListener(this);
		// 先调用init，注意参数appid
		initCode = VoiceRecognizer.shareInstance().init(
				getApplicationContext(), "YOUR_WX_APP_ID");// appid和语音云平台对应
		if (initCode != 0) {
			Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns -1 when start gives a nonzero code, after showing a failure text and re-enabling the
	 * action button. Otherwise it returns 0, with the prompt visible and the result view hidden.
	 */
	final int startRecognizer() {
		if (VoiceRecognizer.shareInstance().start() != 0) {
			ongoingText.setText("启动失败");
			actionButton.setEnabled(true);
			return -1;
		} else {
			ongoingText.setText("语音已开启，请说话…");
			ongoingText.setVisibility(View.VISIBLE);
			resultView.setVisibility(View.GONE);
			return 0;
		}
	}

	/**
	 * 出错处理
	 */
	@Override
	public void onGetError(int code) {
		// The recognizer's error code is shown unchanged; the UI state is not touched.
		ongoingText.setText("出错啦: " + code);
	}

	/**
	 * 识别结果回调，显示文本，结束时保存语音数据
	 */
	@Override
	public void onGetResult(VoiceRecognizerResult results) {
		// Drops any animation frame still queued by onGetVoiceRecordState, so none is handled
		// after a result has arrived.
		handler.removeCallbacksAndMessages(null);
		resultText = "";
		if (results != null && results.words != null) {
			int len = results.words.size();
			StringBuilder builder = new StringBuilder();
			// Each non-null word loses its spaces and is followed by "\r\n"; for example, the
			// words "a b" and "c" give "ab\r\nc\r\n". Null results or a null word list leave
			// resultText empty, and the empty text is still shown.
			for (int i = 0; i < len; i++) {
				VoiceRecognizerResult.Word word = (VoiceRecognizerResult.Word) results.words.get(i);
				if (word != null && word.text != null) {
					builder.append(word.text.replace(" ", ""));// 去除字符串中的空格

					builder.append("\r\n");

				}
			}
			resultText = builder.toString();
			try {
				resultText = new String(resultText.getBytes(), "UTF-8");
				// Only a result containing 红包 reveals the red-packet button and sends its report;
				// the button stays visible for later results.
				if (resultText.contains("红包")) {
					redPacketButton.setVisibility(View.VISIBLE);
					// 说出包含红包的活动统计
					EventReporter.getInstance().report(this, "800003");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		ongoingText.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		resultView.setText(resultText);
		// 包结束时，处理本次发送的音频数据
		if (results != null && results.isEnd) {
			// Only an end result carrying a voice pack is saved. The pack is converted to PCM, and
			// a WAV header sized to the PCM byte length is written ahead of the samples. The bytes
			// are kept in voiceData and passed to saveWavFile.
			if (results.voicePack != null) {
				// 获取包后转换为PCM
				VoiceRecordData pcmVoiceData = VoiceRecognizer.shareInstance()
						.processPackToPCM(results.voicePack);
				ByteArrayOutputStream wavStream = new ByteArrayOutputStream();
				try {
					// 生成wav格式文件
					byte[] voiceBytes = pcmVoiceData.getVoiceData();
					byte[] header = new WavHeaderEncoder(voiceBytes.length)
							.getHeader();
					wavStream.write(header);
					wavStream.write(voiceBytes);
					wavStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				voiceData = wavStream.toByteArray();
				saveWavFile(voiceData);
				finishRecognition();
			}

			// RECOGNIZED is set for every end result, with or without a voice pack; when a pack
			// exists, finishRecognition has already set it once.
			setUiState(VoiceActivity.RECOGNIZED);
		}
	}

	/**
	 * 完成一次识别
	 */
	private void finishRecognition() {
		setUiState(VoiceActivity.RECOGNIZED);
	}

	@Override
	public void onGetVoicePackage(byte[] pVoicePackage, String pRequestID) {
		if (pVoicePackage == null) {
			// A null package is sent with command 1 and any other with command 6; the request ID
			// is passed through unchanged.
			httpPacker.doSend(1, pRequestID, pVoicePackage);
		} else {
			httpPacker.doSend(6, pRequestID, pVoicePackage);
		}
	}

	// 语音上传是用异步请求返回的，可以写一个listener
	@Override
	public void onHttpResponse(final int pCmd, final int errcode,
			final int seq, final byte[] data) {
		// The reply bytes go back to the recognizer whatever errcode and pCmd say.
		VoiceRecognizer.shareInstance().recvResponse(data);
	}

	@Override
	public void onGetVoiceRecordState(VoiceRecordState recordState) {
		if (recordState == VoiceRecordState.Complete) {
			// the waiting frames while the result comes
			for (int i = 0; i < 7; i++) {
				handler.sendEmptyMessageDelayed(i, i * 150);
			}
		} else if (recordState == VoiceRecordState.Canceled) {
			// a cancel right after Complete: no waiting frame may come after the ready image
			handler.removeCallbacksAndMessages(null);
			ongoingText.setText("点击开始说话");
			setUiState(READY_TO_RECORD);
		}
	}

	@Override
	public void onVolumeChanged(int value) {
		int level = value;
		// The value is clamped into 0 to 7: -2 becomes 0, 9 becomes 7 and 5 stays 5, so each case
		// below picks one of eight images.
		if (value < 0) {
			level = 0;
		} else if (value >= maxVolumeLevel) {
			level = maxVolumeLevel - 1;
		}
		// The images change only while uiState is RECOGNIZING; in every other state, volume
		// callbacks leave the button alone.
		if (actionButton != null && VoiceActivity.RECOGNIZING == uiState) {
			switch (level) {
			case 0:
				actionButton.setBackgroundResource(R.drawable.recog001);
				break;
			case 1:
				actionButton.setBackgroundResource(R.drawable.recog002);
				break;
			case 2:
				actionButton.setBackgroundResource(R.drawable.recog003);
				break;
			case 3:
				actionButton.setBackgroundResource(R.drawable.recog004);
				break;
			case 4:
				actionButton.setBackgroundResource(R.drawable.recog005);
				break;
			case 5:
				actionButton.setBackgroundResource(R.drawable.recog006);
				break;
			case 6:
				actionButton.setBackgroundResource(R.drawable.recog007);
				break;
			case 7:
				actionButton.setBackgroundResource(R.drawable.recog008);
				break;

			default:
				actionButton.setBackgroundResource(R.drawable.recogstart);
				break;
			}
		}
	}

	/**
	 * 保存wav文件
	 */
	@SuppressLint("SimpleDateFormat")
	private void saveWavFile(byte[] wavData) {
		// Missing directories are created first. Failures to create the file or to write it are
		// only printed, so the caller goes on either way.
		File sdDir = new File(mFilePath);
		if (!sdDir.exists()) {
			sdDir.mkdirs();
		}
		File file = new File(mFilePath, mWavFileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// When the stream could not be opened, the method returns without writing anything.
		if (fileOutputStream == null) {
			return;
		}
		try {
			try {
				fileOutputStream.write(wavData);
			} finally {
				// Closing in finally releases the stream even when write throws; that exception is
				// then caught below.
				fileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
