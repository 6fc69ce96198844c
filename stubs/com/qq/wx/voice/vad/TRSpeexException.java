// Stand-in for the speech SDK's native codec (com.qq.wx.voice.vad): its codec's failure.
package com.qq.wx.voice.vad;

public class TRSpeexException extends Exception {
	public TRSpeexException(String msg) {
		super(msg);
	}
}
