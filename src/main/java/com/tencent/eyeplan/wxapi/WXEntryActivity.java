/*
 * Receives WeChat SDK callbacks. It registers the app id, then passes the launch intent and any
 * later intent to the SDK. On a successful auth response it forwards the extracted code to WXLogin
 * and sets the shared login flag true. An error code shows a toast and sets the flag false. Every
 * response closes the activity.
 */
package com.tencent.eyeplan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.activity.WXLogin;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public String APPID_WECHAT_SDK = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
	String code = null;
	Intent intent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty);

		api = WXAPIFactory.createWXAPI(this, APPID_WECHAT_SDK, false);
		api.registerApp(APPID_WECHAT_SDK);

		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			// a launch intent that can't be handled closes the empty screen
			finish();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// onResp reads the auth URL from getIntent(), so the new intent must replace the old one
		// here or the first launch's extras would be read.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(final BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
		{
			final Intent intent = new Intent(this, WXLogin.class);
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// The code comes from this activity's intent extras, not from resp; with no extras
				// or no URL nothing is forwarded and the login flag is left unchanged.
				Bundle extras = getIntent().getExtras();
				if (null != extras && !extras.isEmpty()) {

					String respUrl = extras.getString("_wxapi_sendauth_resp_url");
					if (null == respUrl) break;
					// extract the auth code between "code=" and "&state", or the end when no state follows
					int end = respUrl.indexOf("&state");
					code = respUrl.substring(respUrl.indexOf("code=") + 5, end < 0 ? respUrl.length() : end);
					intent.putExtra("code", code);
					startActivity(intent);
					EyePlanConstants.wxLoginSucceeded = true;
				}
				break;
			default:
				Toast.makeText(this, "微信登录失败", Toast.LENGTH_LONG).show();
				EyePlanConstants.wxLoginSucceeded = false;
				break;
			}
		}
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		switch (baseReq.getType()) {
		default:
			break;
		}
	}

}
