/*
 * Loads each link clicked in the page into the same WebView and returns true, marking the
 * navigation as already handled.
 */
package com.tencent.eyeplan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWxWebViewClient extends WebViewClient {

	final WebViewWithShareWx owner;

	ShareWxWebViewClient(WebViewWithShareWx owner) {
		this.owner = owner;
	}

	/*
	 * 增加shouldOverrideUrlLoading，使得在WebView中，点击页面内的链接时不起动现有浏览器
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
