/*
 * Loads each clicked link in the WebViewActivity page into the same WebView with loadUrl;
 * returning false also lets the WebView go on with the URL as usual.
 */
package com.tencent.eyeplan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewActivityClient extends WebViewClient {

	final WebViewActivity owner;

	WebViewActivityClient(WebViewActivity owner) {
		this.owner = owner;
	}

	/*
	 * 增加shouldOverrideUrlLoading，使得在WebView中，点击页面内的链接时不起动现有浏览器
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}
}
