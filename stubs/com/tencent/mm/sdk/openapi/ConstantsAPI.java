// Stand-in for the WeChat open SDK (sign-in and share), which no registry serves.
package com.tencent.mm.sdk.openapi;

public final class ConstantsAPI {
	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
}
