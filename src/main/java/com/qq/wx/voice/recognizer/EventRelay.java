package com.qq.wx.voice.recognizer;

/**
 * The status callback that RelayHandler passes its codes on to.
 */
final class EventRelay {
	/**
	 * Final, so RelayHandler always passes codes to the callback given here.
	 */
	final StatusCallback callback;

	EventRelay(StatusCallback callback) {
		this.callback = callback;
	}
}
