package com.qq.wx.voice.recognizer;

/**
 * Callbacks of a recognizer, delivered on the thread whose Looper created it.
 */
public interface VoiceRecognizerListener {
	/**
	 * code is one of the recognizer's, such as -301 when only silence was heard.
	 */
	public void onGetError(int code);

	public void onGetResult(VoiceRecognizerResult result);

	public void onGetVoiceRecordState(VoiceRecordState state);

	public void onVolumeChanged(int level);

	public void onGetVoicePackage(byte[] pack, String getArgs);
}
