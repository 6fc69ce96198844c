// Stand-in for the speech SDK's network layer (com.qq.wx.net): the receiver of a reply.
package com.qq.wx.net;

public interface HttpClientListener {
	/**
	 * errCode 0 with the HTTP status and body; else -103 timed out, -104 cancelled, 10120 no
	 * connection, 1 another transport failure.
	 */
	void onHttpResponse(int cmd, int errCode, int httpResCode, byte[] data);
}
