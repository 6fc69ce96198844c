package com.qq.wx.voice.recognizer;

/**
 * A failure of the recognizer that carries one of its error codes.
 */
class RecognizerException extends Exception {
	private final int errorCode;

	RecognizerException(int code, String msg) {
		super(msg);
		errorCode = code;
	}

	RecognizerException(int code, String msg, Throwable cause) {
		super(msg, cause);
		errorCode = code;
	}

	/**
	 * One of the recognizer's codes, such as 10127 for a stopped session.
	 */
	int getErrorCode() {
		return errorCode;
	}
}
