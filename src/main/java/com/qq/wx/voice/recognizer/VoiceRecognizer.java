package com.qq.wx.voice.recognizer;

import android.content.Context;

/**
 * Facade over one RecognizerEngine. The constructor is protected, so callers obtain the instance
 * through shareInstance.
 */
public class VoiceRecognizer implements VoiceRecognizerInterface {
	/**
	 * The holder class defers creating the instance until shareInstance first runs. Class
	 * initialization guarantees it is created only once.
	 */
	private static final class SingletonHolder {
		static VoiceRecognizer instance = new VoiceRecognizer();
	}

	private RecognizerEngine engine;

	protected VoiceRecognizer() {
		engine = new RecognizerEngine();
	}

	public static VoiceRecognizer shareInstance() {
		return SingletonHolder.instance;
	}

	@Override
	public int cancel() {
		return engine.cancel();
	}

	@Override
	public void destroy() {
		engine.destroy();
	}

	@Override
	public int init(Context context, String args) {
		// Converts the engine's boolean into the interface's convention: 0 on success, -1 on
		// failure.
		if (engine.init(context, args)) {
			return 0;
		} else {
			return -1;
		}
	}

	public VoiceRecordData processPackToPCM(byte[] pack) {
		return engine.processPackToPCM(pack);
	}

	public void recvResponse(byte[] data) {
		engine.recvResponse(data);
	}

	public void resetDomain() {
		// This and the other static setters act on RecognizerEngine itself, not on the engine
		// field.
		RecognizerEngine.resetDomain();
	}

	public void resetGetPureRes() {
		RecognizerEngine.resetGetPureRes();
	}

	public void resetUri() {
		RecognizerEngine.resetUri();
	}

	public void setContRes(boolean flag) {
		RecognizerEngine.setContRes(flag);
	}

	public void setDomain(String host, int port, String path) {
		RecognizerEngine.setDomain(host, port, path);
	}

	public void setGetArgs(String args) {
		RecognizerEngine.setGetArgs(args);
	}

	public void setGetPackage(boolean flag) {
		RecognizerEngine.setGetPackage(flag);
	}

	public void setGetPureRes(boolean flag) {
		RecognizerEngine.setGetPureRes(flag);
	}

	public void setLanguageType(int type) {
		RecognizerEngine.setLanguageType(type);
	}

	@Override
	public void setListener(VoiceRecognizerListener listener) {
		engine.dispatcher.setListener(listener);
	}

	public void setMaxResultCount(int count) {
		RecognizerEngine.setMaxResultCount(count);
	}

	public void setOnePackageMode(boolean flag) {
		RecognizerEngine.setOnePackageMode(flag);
	}

	public void setResultType(int type) {
		RecognizerEngine.setResultType(type);
	}

	@Override
	public void setSilentTime(int time) {
		// Takes milliseconds, as its callers pass them (5000, the dialog's 1000). setTimeOut takes
		// seconds and passes milliseconds.
		engine.setSilentTime(time);
	}

	public void setTimeOut(int time) {
		engine.setTimeOut(time * 1000);
	}

	public void setUri(String uri) {
		RecognizerEngine.setUri(uri);
	}

	public void setVrDomain(int domain) {
		RecognizerEngine.setVrDomain(domain);
	}

	@Override
	public int start() {
		return engine.start(null);
	}

	@Override
	public int start(String args) {
		return engine.start(args);
	}

	@Override
	public int stop() {
		// Reports 0 whatever the engine does on stop.
		engine.stop();
		return 0;
	}
}
