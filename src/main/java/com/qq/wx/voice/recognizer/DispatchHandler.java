package com.qq.wx.voice.recognizer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DispatchHandler extends Handler {
	private EventDispatcher dispatcher;

	DispatchHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The codes match those posted by EventDispatcher. A listener must be set before any event
		// arrives. 106 and unknown codes reach default and are dropped.
		switch (msg.what) {
		default:
			return;
		case 400:
			Bundle bundle = msg.getData();
			byte[] pack = bundle.getByteArray("pack");
			String getArgs = bundle.getString("getArgs");
			this.dispatcher.listener.onGetVoicePackage(pack, getArgs);
			return;
		case 300:
			this.dispatcher.listener.onGetResult((VoiceRecognizerResult) msg.obj);
			return;
		case 200:
			this.dispatcher.listener.onGetError(msg.getData().getInt("errorCode"));
			return;
		case 100:
			this.dispatcher.listener
					.onGetVoiceRecordState(VoiceRecordState.Start);
			return;
		case 102:
			this.dispatcher.listener
					.onGetVoiceRecordState(VoiceRecordState.Complete);
			return;
		case 104:
			this.dispatcher.listener
					.onGetVoiceRecordState(VoiceRecordState.Canceling);
			return;
		case 105:
			this.dispatcher.listener
					.onGetVoiceRecordState(VoiceRecordState.Canceled);
			return;
		// Code 103 leaves the switch and falls through to the volume callback below. Every other
		// case returns first.
		case 103:
		}
		this.dispatcher.listener.onVolumeChanged((Integer) msg.obj);
	}
}
