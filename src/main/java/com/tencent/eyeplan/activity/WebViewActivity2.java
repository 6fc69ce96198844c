/*
 * Shows one fixed page from the app's server in a WebView with JavaScript off, zoom controls and
 * DOM storage on. Overview mode combined with a wide viewport makes wide pages load zoomed out to
 * the screen width. A plain WebChromeClient is attached, WebViewActivity2Client handles
 * navigation, and WebViewActivity2KeyListener handles key presses on the view.
 */
package com.tencent.eyeplan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huyan.share.R;

/**
 * 网页查看Activity
 */
public class WebViewActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antiradexplain_webview);
		initWebView();
	}

	private WebView webView;

	@TargetApi(11)
	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.webView);

		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setBlockNetworkLoads(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setBlockNetworkImage(false);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(false);
		
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.setWebChromeClient(new WebChromeClient());

		// removeJavascriptInterface exists from API 11, so the named bridge objects are removed
		// only on those versions, matching the method's TargetApi(11).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.loadUrl("http://eyeplan.example/voiceshare/apppage.jsp");
		
		webView.setWebViewClient(new WebViewActivity2Client(this));

		webView.setOnKeyListener(new WebViewActivity2KeyListener(this));
	}

}
