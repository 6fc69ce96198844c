/*
 * Takes the "code" extra from the launching intent and sends it as a query parameter in an
 * asynchronous GET request to the app's server. The reply is handled by WxUserInfoHandler, which
 * is built with this activity. getWxId only returns the static Constants.wxUnionId.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huyan.share.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.Constants;

public class WXLogin extends Activity {

	private String loginCode = "";
	public AppSession WXUtilInstance = null;
	public String loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty);

		// The return value of getInstance is discarded here.
		AppSession.getInstance(this);

		fetchWxInfo(getIntent().getStringExtra("code"));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void fetchWxInfo(String code) {
		RequestParams params = new RequestParams();
		params.put("code", code);
		// http client request
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The call returns at once, and the response is delivered later to WxUserInfoHandler.
		httpClient.get("http://eyeplan.example/EyePlanServer/WxInfoService", params, new WxUserInfoHandler(this));
	}

	public static String getWxId() {
		return Constants.wxUnionId;

	}
}
