package com.qq.wx.voice.recognizer;

import android.content.Context;

/**
 * What a recognizer offers its callers; the int results are 0 on success.
 */
public interface VoiceRecognizerInterface {
	public int cancel();

	public void destroy();

	public int init(Context context, String args);

	public void setListener(VoiceRecognizerListener listener);

	public void setSilentTime(int time);

	public int start();

	public int start(String args);

	/**
	 * stop sends what was recorded; cancel ends without a result.
	 */
	public int stop();
}
