package com.qq.wx.voice.recognizer;

/**
 * The recognizer for a grammar: a VoiceRecognizer with an engine of its own, whose session sends
 * the grammar it is started with.
 */
public class VoiceRecognizerGrammar extends VoiceRecognizer {
	private static final class SingletonHolder {
		/**
		 * Created on the first call to shareGrammarInstance, apart from VoiceRecognizer's
		 * instance.
		 */
		static VoiceRecognizerGrammar instance = new VoiceRecognizerGrammar();
	}

	protected VoiceRecognizerGrammar() {
	}

	public static VoiceRecognizerGrammar shareGrammarInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * The session id names the grammar; the dialog passes -1 as grammarID for its only one.
	 */
	public int start(String sessionID, int grammarID) {
		// Example: session "abc" with grammar 3 starts as "abc_3"; a negative id sends "abc"
		// alone.
		return start(grammarID < 0 ? sessionID : sessionID + "_" + grammarID);
	}
}
