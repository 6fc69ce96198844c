package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Popup speech prompt that relays every recognizer callback to resultListener through
 * DialogHandler. A recognizerType of -1 selects VoiceRecognizer; any other value selects
 * VoiceRecognizerGrammar.
 */
public class VoiceRecognizerDialog implements VoiceRecognizerListener {

	private Context context;
	private int initResult = 0;
	private String initArgs = null;
	int recognizerType = 0;
	private int silentTime = 1000;
	private HashMap<Integer, String> errorMessages = new HashMap<Integer, String>();
	private Drawable dialogBackground;
	private Drawable errorButtonBackground;
	private Drawable cancelButtonBackground;
	private Drawable doneButtonBackground;
	private Drawable volumeDrawables[];

	private Button doneButton;
	private Button cancelButton;

	private TextView messageView;
	private TextView titleView;
	private TextView footerView;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private LinearLayout buttonLayout;
	private LinearLayout footerLayout;

	private FrameLayout frameLayout;
	private LinearLayout volumeLayout;
	private LinearLayout messageLayout;
	private LinearLayout progressLayout;

	ImageView volumeImage;
	ProgressBar progressBar;
	PopupWindow popupWindow;
	VoiceRecognizerListener resultListener;
	private Handler handler;

	public VoiceRecognizerDialog(Context context, int type) {
		this.resultListener = null;
		// A Handler binds to the Looper of the thread that creates it, so construct the dialog on
		// a thread with a Looper.
		this.handler = new DialogHandler(this);

		this.context = context;
		this.recognizerType = type;

		buildViews();

		doneButton.setOnClickListener(new DoneClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	private void buildViews() {
		this.volumeDrawables = new Drawable[4];

		AssetManager am = this.context.getAssets();
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;

		String base_path = "images/";

		// The asset folder depends on the screen width in pixels: 600 gives images/h/, 800 gives
		// images/xh/ and 1440 gives images/xxh/.
		if (screenWidth < 720)
			base_path += "h/";
		else if (screenWidth < 1080)
			base_path += "xh/";
		else
			base_path += "xxh/";

		// Loads the four volume frames, dmic000 to dmic003. If one fails to open, its slot stays
		// null and the loop goes on.
		for (int i = 0; i <= 3; i++) {
			try {
				InputStream is = am.open(base_path + "dmic00" + i + ".png");
				volumeDrawables[i] = Drawable.createFromStream(is, null);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A single try covers all four images, so the first failed open leaves that image and
		// every later one null.
		try {
			InputStream is;
			is = am.open(base_path + "dialogbg.png");
			dialogBackground = Drawable.createFromStream(is, null);
			is.close();

			is = am.open(base_path + "btn1.png");
			doneButtonBackground = Drawable.createFromStream(is, null);
			is.close();

			is = am.open(base_path + "btn2.png");
			cancelButtonBackground = Drawable.createFromStream(is, null);
			is.close();

			is = am.open(base_path + "btn3.png");
			errorButtonBackground = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		rootLayout = new LinearLayout(this.context);
		rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		contentLayout = new LinearLayout(this.context);
		contentLayout.setBackgroundDrawable(dialogBackground);
		contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		titleView = new TextView(this.context);
		titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleView.setMinHeight(50);
		titleView.setPadding(0, 17, 0, 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(17);
		titleView.setText("请说话");

		// The volume, progress and message layouts are stacked in one FrameLayout. Only their
		// visibility decides which one is seen.
		frameLayout = new FrameLayout(this.context);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		volumeLayout = new LinearLayout(this.context);
		volumeLayout.setGravity(Gravity.CENTER);
		volumeLayout.setOrientation(LinearLayout.VERTICAL);
		volumeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		volumeImage = new ImageView(this.context);
		volumeImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		volumeImage.setImageDrawable(volumeDrawables[0]);
		volumeLayout.addView(volumeImage);

		progressLayout = new LinearLayout(this.context);
		progressLayout.setGravity(Gravity.CENTER);
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		progressBar = new ProgressBar(this.context);
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		progressLayout.addView(progressBar);

		messageLayout = new LinearLayout(this.context);
		messageLayout.setGravity(Gravity.CENTER_VERTICAL);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		messageLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		messageView = new TextView(this.context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setVisibility(View.INVISIBLE);
		messageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		messageLayout.addView(messageView);

		footerLayout = new LinearLayout(this.context);
		footerLayout.setPadding(0, 0, 17, 0);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		footerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		footerView = new TextView(this.context);
		footerView.setGravity(Gravity.RIGHT);
		footerView.setTextSize(10);
		footerView.setText("   语音技术由微信智能提供");
		footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerLayout.addView(footerView);

		buttonLayout = new LinearLayout(this.context);
		buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		doneButton = new Button(this.context);
		doneButton.setTextColor(Color.parseColor("#DEDFE0"));
		doneButton.setText("说完了");
		doneButton.setBackgroundDrawable(doneButtonBackground);
		// Giving both buttons a weight of 1.0 splits the row evenly between them.
		doneButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0F));

		cancelButton = new Button(this.context);
		cancelButton.setTextColor(Color.parseColor("#DEDFE0"));
		cancelButton.setText("取消");
		cancelButton.setBackgroundDrawable(cancelButtonBackground);
		cancelButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0F));

		buttonLayout.addView(doneButton);
		buttonLayout.addView(cancelButton);

		contentLayout.addView(titleView);

		frameLayout.addView(volumeLayout);
		frameLayout.addView(progressLayout);
		frameLayout.addView(messageLayout);

		contentLayout.addView(frameLayout);
		contentLayout.addView(footerLayout);
		contentLayout.addView(buttonLayout);

		rootLayout.addView(contentLayout);
	}

	/**
	 * Switches to the error look: the done button is hidden, cancel becomes a confirm button, and
	 * the volume image and spinner are hidden.
	 */
	private void showError(int rc) {
		titleView.setText("无识别结果");

		// Codes missing from errorMessages show the server-error text, and the table stays empty
		// until init runs. A known code from 2 to 199 or from 506 to 999 is shown as a network
		// error instead.
		String message = errorMessages.get(rc);
		if (message == null) {
			message = "服务端错误";
		} else if (((1 < rc && 200 > rc) || (505 < rc && 1000 > rc))) {
			message = "网络错误";
		}
		messageView.setText("原因：" + message + "(" + rc + ")");
		messageView.setVisibility(View.VISIBLE);

		doneButton.setVisibility(View.GONE);

		cancelButton.setBackgroundDrawable(errorButtonBackground);
		cancelButton.setText("确定");

		volumeImage.setVisibility(View.INVISIBLE);

		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets the silent time and listener, then initializes whichever recognizer recognizerType
	 * selects. Call setSilentTime before this for it to take effect. A nonzero result shows a
	 * toast and is returned.
	 */
	public int init(String args) {
		initArgs = args;
		if (-1 == recognizerType) {
			VoiceRecognizer.shareInstance().setSilentTime(this.silentTime);
			VoiceRecognizer.shareInstance().setListener(this);
			initResult = VoiceRecognizer.shareInstance().init(context,
					initArgs);
		} else {
			VoiceRecognizerGrammar.shareGrammarInstance().setSilentTime(
					this.silentTime);
			VoiceRecognizerGrammar.shareGrammarInstance().setListener(this);
			initResult = VoiceRecognizerGrammar.shareGrammarInstance().init(context,
					initArgs);
		}
		if (initResult != 0)
			Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show();


		// The error table is filled on every init call. Later calls simply overwrite the same
		// keys.
		errorMessages.put(-201, "没有网络");
		errorMessages.put(-202, "网络超时");
		errorMessages.put(-203, "AppID配额不足");
		errorMessages.put(-204, "AppID错误");
		errorMessages.put(-301, "没有说话");
		errorMessages.put(-302, "语音过长");
		errorMessages.put(-303, "录音出错");
		errorMessages.put(-304, "麦克 风被禁用");
		errorMessages.put(-401, "断点续传错误");
		errorMessages.put(-402, "空文本");
		errorMessages.put(-403, "文本过长");

		return initResult;
	}

	public boolean isShowing() {
		if (popupWindow != null)
			return popupWindow.isShowing();

		return false;
	}

	public void onDestroy() {
		if (-1 == recognizerType) {
			VoiceRecognizer.shareInstance().destroy();
		} else {
			VoiceRecognizerGrammar.shareGrammarInstance().destroy();
		}
	}

	/**
	 * Cancels the recognizer that recognizerType selects. The popup is dismissed here only when
	 * cancel returns a nonzero code; else Canceled dismisses it.
	 */
	public void onDismiss() {
		int result = (-1 == recognizerType) ? VoiceRecognizer.shareInstance().cancel()
				: VoiceRecognizerGrammar.shareGrammarInstance().cancel();
		if (result != 0)
			popupWindow.dismiss();
	}

	@Override
	public void onGetError(int rc) {
		// Updates the views directly, then queues the code for resultListener as message 0.
		showError(rc);
		this.handler.sendMessage(this.handler.obtainMessage(0, rc));
	}

	@Override
	public void onGetResult(VoiceRecognizerResult asrResult) {
		// The result is queued for resultListener, and the popup closes right away, before that
		// message is handled.
		this.handler.sendMessage(this.handler.obtainMessage(1, asrResult));
		this.popupWindow.dismiss();
	}

	@Override
	public void onGetVoicePackage(byte[] pack, String args) {
	}

	@Override
	public void onGetVoiceRecordState(VoiceRecordState state) {
		// Every state is forwarded first. Complete also queues message 4, which swaps the volume
		// image for the spinner.
		this.handler.sendMessage(this.handler
				.obtainMessage(2, state));
		if (VoiceRecordState.Complete == state) {
			this.titleView.setText("识别中");
			this.handler.sendMessage(this.handler.obtainMessage(4));
		} else if (VoiceRecordState.Canceling == state) {
			this.titleView.setText("取消中");
		} else if (VoiceRecordState.Canceled == state) {
			this.popupWindow.dismiss();
		}
	}

	@Override
	public void onVolumeChanged(int level) {
		// The level must not be negative. Levels of 4 and above show the last frame.
		if (4 > level) {
			this.volumeImage.setImageDrawable(volumeDrawables[level]);
		} else {
			this.volumeImage.setImageDrawable(volumeDrawables[3]);
		}

		this.handler.sendMessage(this.handler.obtainMessage(3, level));
	}

	public void setOnRecognizerResultListener(VoiceRecognizerListener listener) {
		this.resultListener = listener;
	}

	public void setSilentTime(int silentTime) {
		this.silentTime = silentTime;
	}

	/**
	 * Starts without a session and with grammarID -1.
	 */
	public int show() {
		return show(null, -1);
	}

	/**
	 * The first call creates and shows the popup. Later calls re-show it only if it is hidden,
	 * first resetting the views from any error state. Recognition is started on every call, and
	 * the method always returns 0.
	 */
	public int show(String sessionID, int grammarID) {
		if (this.contentLayout != null) {
			if (this.popupWindow == null) {
				this.popupWindow = new PopupWindow(this.rootLayout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				this.popupWindow.setTouchable(true);
				// The constructor passed focusable true; this call sets it back to false.
				this.popupWindow.setFocusable(false);
				this.popupWindow.setOutsideTouchable(true);
				this.popupWindow.showAtLocation(this.rootLayout, Gravity.CENTER_VERTICAL, 0, 0);
			} else if (!this.popupWindow.isShowing()) {
				volumeImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				messageView.setVisibility(View.INVISIBLE);
				doneButton.setVisibility(View.VISIBLE);
				cancelButton.setBackgroundDrawable(this.cancelButtonBackground);
				cancelButton.setText("取消");
				titleView.setText("请说话");
				this.popupWindow.showAtLocation(this.rootLayout, Gravity.CENTER_VERTICAL, 0, 0);
			}
		}

		if (-1 == this.recognizerType) {
			VoiceRecognizer.shareInstance().start();
		} else {
			// For the grammar recognizer, a null or empty sessionID shows error -402 instead of
			// starting.
			if (null == sessionID || sessionID.equals("")) {
				showError(-402);
			} else {
				VoiceRecognizerGrammar.shareGrammarInstance().start(sessionID,
						grammarID);
			}
		}

		return 0;
	}
}
