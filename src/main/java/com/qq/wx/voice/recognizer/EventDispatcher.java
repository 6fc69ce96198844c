package com.qq.wx.voice.recognizer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Turns engine events into messages on its handler, so listener callbacks run on the thread of the
 * Looper that handler was bound to when it was created.
 */
final class EventDispatcher
{
	private Handler				handler	= new DispatchHandler(this);
	VoiceRecognizerListener		listener;

	public EventDispatcher() {
	}

	public final void onError(int rc) {
		// The error state is set before posting, so it is visible to the engine at once, not only
		// once the message is handled.
		RecognizerEngine.errorState = 1;
		Message msg = handler.obtainMessage(200);
		Bundle bundle = new Bundle();
		bundle.putInt("errorCode", rc);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public final void notifyState(int code, int state) {
		// Checks run in order and the first match wins. State 4 means Start, code 8 with state 2
		// means Complete, 16 means Canceling and 32 means Canceled. Other combinations post
		// nothing.
		if (state == 4) {
			handler.sendMessage(handler.obtainMessage(100));
			return;
		}
		if (state == 64) {
			handler.sendMessage(handler.obtainMessage(106));
			return;
		}
		if (code == 8 && state == 2) {
			handler.sendMessage(handler.obtainMessage(102));
			return;
		}
		if (state == 16) {
			handler.sendMessage(handler.obtainMessage(104));
			return;
		}
		if (state == 32)
			handler.sendMessage(handler.obtainMessage(105));
	}

	public final void setListener(VoiceRecognizerListener listener) {
		this.listener = listener;
	}

	public final void onResult(VoiceRecognizerResult result) {
		handler.sendMessage(handler.obtainMessage(300, result));
	}

	public final void onTcpRequest(byte[] pack, String getArgs) {
		Message msg = handler.obtainMessage(400);
		Bundle bundle = new Bundle();
		bundle.putByteArray("pack", pack);
		bundle.putString("getArgs", getArgs);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public final void notifyVolume(int volume) {
		handler.sendMessage(handler.obtainMessage(103, volume));
	}
}
