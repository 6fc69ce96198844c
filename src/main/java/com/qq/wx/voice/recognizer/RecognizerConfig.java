package com.qq.wx.voice.recognizer;

/**
 * Process-wide static settings, so a change here is seen by every user of the class.
 */
final class RecognizerConfig
{
	protected static boolean									useTcp			= false;

	/**
	 * 1 turns continued results on; RecognizerEngine reads it at each start.
	 */
	protected static int										contRes			= 0;

	/**
	 * When true, no chunks go out while recording; the whole recording goes as the end chunk.
	 */
	protected static boolean									onePackageMode			= false;

	protected static String										extraParams			= null;

	protected static int										languageType			= 0;
	protected static int										resultType			= 1;
	protected static int										vrDomain			= 0;

	protected static byte										packetFlag			= 0x01;

	protected static int										maxResultCount		= 10;
}
