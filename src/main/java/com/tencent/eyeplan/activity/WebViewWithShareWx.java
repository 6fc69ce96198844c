/*
 * Shows a web page passed in by intent and lets the user share it to moments. initViews reads the
 * "URL", "TITLE" and "PAGE_TITLE" extras. It loads URL in a JavaScript-enabled WebView, shows
 * PAGE_TITLE in the header, and hands URL and TITLE to ShareWxClickListener. A share goes through
 * shareArticle, which gets the stored nickname from fetchNickName and URL-encodes it into
 * encodedNickName. The share happens only when a nickname exists; otherwise a login is requested.
 */
package com.tencent.eyeplan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.Constants;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 带分享到朋友圈的网页Activity
 */
public class WebViewWithShareWx extends Activity {
	private Context context;
	private WebView articleView;
	private TextView titleView;
	private ImageView backView;
	private ImageView shareView;
	ProgressBar progressBar;
	String nickName = null;// 存储微信登录获得用户名
	/**
	 * Set during field initialization, so AppSession.getInstance receives this activity before
	 * onCreate runs.
	 */
	final AppSession wxUtil = AppSession.getInstance(this);
	
	
	private String encodedNickName=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_wx_webview);
		initViews();
	}

	@TargetApi(11)
	private void initViews() {
		context = this;
		titleView = (TextView) findViewById(R.id.tvTitle);
		articleView = (WebView) findViewById(R.id.tvArticle);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		backView = (ImageView) findViewById(R.id.ivBack);
		shareView = (ImageView) findViewById(R.id.ivShare);
		

		// 设置参数
		WebSettings settings = articleView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setBlockNetworkLoads(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setBlockNetworkImage(false);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		articleView.setWebChromeClient(new ShareWxChromeClient(this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			articleView.removeJavascriptInterface("searchBoxJavaBridge_");
			articleView.removeJavascriptInterface("accessibility");
			articleView.removeJavascriptInterface("accessibilityTraversal");
		}

		Intent intent = getIntent();
		// Precondition: the launching intent must carry extras, because getExtras returns null
		// when there are none and the next line reads from the bundle.
		Bundle bundle = intent.getExtras();
		final String url = bundle.getString("URL");
		final String title = bundle.getString("TITLE");

		String pageTitle = bundle.getString("PAGE_TITLE");

		titleView.setText(pageTitle);

		articleView.loadUrl(url);

		articleView.setWebViewClient(new ShareWxWebViewClient(this));
		articleView.setOnKeyListener(new ShareWxKeyListener(this));

		backView.setOnClickListener(new ShareWxCloseListener(this));

		// The listener gets the same URL and TITLE values read above; the page title is used only
		// for the header.
		shareView.setOnClickListener(new ShareWxClickListener(this, url, title));
	}


	/**
	 * 分享朋友圈
	 * 
	 * @param url
	 * @param title
	 */

	final void shareArticle(String url, String title) {
		//获取用户名，并转换格式
		encodedNickName=fetchNickName();
		// Encoding must follow the fetch because it rewrites encodedNickName in place; a null name
		// stays null.
		EncodeWXNickName();
		//把分享文章的URL写到debug日志当中
		Log.i("HealthReportActivity",url);
		//已获取微信用户名时才分享
		if (encodedNickName != null) {
			this.wxUtil.shareToMoments(this, url, title, "执子之手,一生守护");
		}
		// 分享统计
		EventReporter.getInstance().report(getApplicationContext(), "1");
		
	}

	/**
	 * Reads the nickname saved under NICKNAME_KEY in the user-info preferences and requests a
	 * login when none is saved. It returns the stored value, which is null until some login has
	 * stored one.
	 */
	public String fetchNickName() {

		nickName = new PreferenceUtil().getString2(this,
				Constants.WX_USER_INFO_PREF_NAME, Constants.NICKNAME_KEY);

		if (nickName == null) {
			AppSession.getInstance(this);
			
			AppSession.requestWxLogin(this);
		}

		return nickName;
	}
	
	//对我们获取的微信名称进行编码，把中文等特殊字符转换成特定格式避免乱码产生和一些信息丢失
	public void EncodeWXNickName() {
		// URLEncoder turns a space into "+" and each non-ASCII character into %XX escapes of its
		// UTF-8 bytes, so the result holds only URL-safe ASCII.
		try {
			//如果获取的微信用户名不为空，则进行编码
			if (encodedNickName != null)
				encodedNickName = URLEncoder.encode(encodedNickName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
