package com.qq.wx.voice.recognizer;

/**
 * States of a recording, as EventDispatcher posts them.
 */
public enum VoiceRecordState {
	/**
	 * Canceling comes right on cancel; Canceled comes once the recognition has ended.
	 */
	Start, Complete, Canceling, Canceled
}
