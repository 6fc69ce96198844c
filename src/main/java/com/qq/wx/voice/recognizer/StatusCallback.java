package com.qq.wx.voice.recognizer;

interface StatusCallback
{
	/**
	 * RelayHandler passes only 0 or 1, on its own handler's thread.
	 */
	public void onEvent(int code);
}
