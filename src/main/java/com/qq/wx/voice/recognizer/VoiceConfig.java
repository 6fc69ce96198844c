package com.qq.wx.voice.recognizer;

/**
 * Process-wide static settings, so a change here is seen by every user of the class.
 */
final class VoiceConfig
{
	protected static boolean									flag			= false;

	protected static int										count			= 0;

	protected static boolean									enabled			= false;

	protected static String										text			= null;

	protected static int										level			= 0;
	protected static int										mode			= 1;
	protected static int										state			= 0;

	protected static byte										version			= 0x01;

	protected static int										maxCount		= 10;
}
