/*
 * Callback that HongbaoMessageHelper calls with a sender name and message text for each red-packet
 * match.
 */
package com.tencent.eyeplan.hongbao;

public interface HongbaoListener {
	public void onHongbao(String from, String msg);
}
