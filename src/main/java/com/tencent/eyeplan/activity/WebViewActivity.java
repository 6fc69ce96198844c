/*
 * Displays one fixed article in a WebView, with zoom controls, network loads and images allowed,
 * DOM storage on and JavaScript off. Page navigation is handled by WebViewActivityClient, and key
 * presses on the view go to WebViewActivityKeyListener; both receive this activity.
 */
package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huyan.share.R;

/**
 * 网页查看Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity {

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

		// removeJavascriptInterface exists from API 11, so the three named bridge objects are
		// removed only on those versions, and the method carries TargetApi(11) for the same
		// reason.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.loadUrl("http://mp.weixin.qq.com/s?__biz=MzA3MDkyOTczMw==&mid=204933280&idx=1&sn=db4d3aa04cd90cade8345f66a13ae7d4#rd");
		
		webView.setWebViewClient(new WebViewActivityClient(this));

		webView.setOnKeyListener(new WebViewActivityKeyListener(this));
	}

}
