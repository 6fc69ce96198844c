/*
 * Drives the WebViewWithShareWx progress bar from page load progress, and silently confirms
 * JavaScript confirm dialogs whose message starts with #js_invoke# or #js_on#.
 */
package com.tencent.eyeplan.activity;

import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShareWxChromeClient extends WebChromeClient {

	final WebViewWithShareWx owner;

	ShareWxChromeClient(WebViewWithShareWx owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		// At 100 the bar is hidden; below that it is made visible again if hidden and set to the
		// value, so a new load shows the bar again.
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.INVISIBLE);
		} else {
			if (View.INVISIBLE == owner.progressBar.getVisibility()) {
				owner.progressBar.setVisibility(View.VISIBLE);
			}
			owner.progressBar.setProgress(newProgress);
		}

		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {

		Log.i("ShareWxWeb", "onJsConfirm(), url: " + url + " message: " + message);
		boolean retval;

		// A null message goes to the default handler before startsWith could throw.
		if (message == null) {
			retval = super.onJsConfirm(view, url, message, result);
		} else if (message.startsWith("#js_invoke#")) {
			// Confirming answers the page's confirm() call with true, and returning true stops the
			// default dialog from showing.
			if (result != null) {
				result.confirm();
			}

			retval = true;
		} else if (message.startsWith("#js_on#")) {

			if (result != null) {
				result.confirm();
			}

			retval = true;
		} else {
			retval = super.onJsConfirm(view, url, message, result);
		}

		return retval;
	}

}
