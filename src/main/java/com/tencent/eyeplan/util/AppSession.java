package com.tencent.eyeplan.util;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * WeChat sign-in and sharing to Moments. The sign-in answer arrives at wxapi.WXEntryActivity.
 */
public class AppSession {
	static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/** Sent with the sign-in; WXEntryActivity cuts the code at "&state", so it is never empty. */
	static final String LOGIN_STATE = "eyeplan_login";
	private static AppSession instance = null;

	/**
	 * Called from field initialisers, before an activity has a base context: it touches neither
	 * the context nor WeChat.
	 */
	public static AppSession getInstance(Context c) {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	/**
	 * Creates the WeChat handle and registers the app with WeChat.
	 */
	public static IWXAPI begin(Context c) {
		// A new handle is made on every call and registered again each time, so callers need keep
		// none.
		IWXAPI api = WXAPIFactory.createWXAPI(c, APP_ID);
		api.registerApp(APP_ID);
		return api;
	}

	public static void requestUserInfo(Context c) {
		begin(c);
	}

	/**
	 * Asks WeChat to sign the user in.
	 */
	public static void requestWxLogin(Context c) {
		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks for access to the user's profile, not only the openid.
		req.scope = "snsapi_userinfo";
		req.state = LOGIN_STATE;
		begin(c).sendReq(req);
	}

	public static void clear(Context c) {
		requestWxLogin(c);
	}

	public static void finish(Context c) {
		requestWxLogin(c);
	}

	public static void requestMemberInfo(Context c) {
		requestWxLogin(c);
	}

	/**
	 * Shares a web page to WeChat Moments.
	 */
	public void share(Context c, String url, String title, String description) {
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// WeChat returns the transaction in its response. The millisecond time keeps it distinct
		// between shares.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// Timeline is Moments. WXSceneSession would send to a chat instead.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		begin(c).sendReq(req);
	}

	public void shareToMoments(Context c, String url, String title, String description) {
		share(c, url, title, description);
	}
}
