package com.qq.wx.voice.recognizer;

import android.os.Handler;
import android.os.Message;

final class RelayHandler extends Handler {
	private EventRelay relay;

	RelayHandler(EventRelay relay) {
		this.relay = relay;
	}

	@Override
	public final void handleMessage(Message message) {
		// Only codes 0 and 1 reach the callback, which receives the same value. Any other code is
		// ignored.
		switch (message.what) {
		default:
			break;
		case 0:
			this.relay.callback.onEvent(0);
			break;
		case 1:
			this.relay.callback.onEvent(1);
			break;
		}
	}
}
