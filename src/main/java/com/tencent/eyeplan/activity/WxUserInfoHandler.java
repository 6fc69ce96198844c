/*
 * Handles the WeChat user-info response for WXLogin. On success it stores nickname, openid,
 * unionid and avatar URL in EyePlanConstants, saves three of them to preferences, may open
 * MyProfile, and then finishes the login screen. A failed request or a missing JSON field shows a
 * failure toast and finishes it as well.
 */
package com.tencent.eyeplan.activity;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WxUserInfoHandler extends JsonHttpResponseHandler {

	final WXLogin owner;

	WxUserInfoHandler(WXLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// The library's default failure handling runs first; then the user sees the failure toast
		// and the login screen closes.
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(owner, "微信登录失败", Toast.LENGTH_LONG).show();
		owner.finish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		try {
			String username = null;
			try {
				// Re-encodes the nickname's characters as ISO-8859-1 bytes and decodes them as
				// UTF-8. For example, the three Latin-1 characters for bytes E4 B8 AD become the
				// single character 中 again. If either charset is unsupported, the raw string is
				// kept.
				username = new String(jsonObject.getString("nickname").getBytes(
				"ISO-8859-1"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				username = jsonObject.getString("nickname");
			}
			EyePlanConstants.wxNickname = username;
			// The openid is kept only in wxOpenId; unionid is what gets stored as the user id.
			EyePlanConstants.wxOpenId = jsonObject.getString("openid");
			EyePlanConstants.wxUnionId = jsonObject.getString("unionid");
			EyePlanConstants.wxHeadUrl = jsonObject.getString("headimgurl");

			PreferenceUtil util = new PreferenceUtil();
			// Mode 0 is Context.MODE_PRIVATE.
			util.putString(owner,
					EyePlanConstants.WX_USER_INFO_PREF_NAME,
					EyePlanConstants.NICKNAME_KEY,
					EyePlanConstants.wxNickname, 0);
			util.putString(owner,
					EyePlanConstants.WX_USER_INFO_PREF_NAME,
					EyePlanConstants.WX_USER_ID_KEY,
					EyePlanConstants.wxUnionId, 0);
			util.putString(owner,
					EyePlanConstants.WX_USER_INFO_PREF_NAME,
					EyePlanConstants.WX_HEAD_URL_KEY,
					EyePlanConstants.wxHeadUrl, 0);
			// If the flag is null, equals throws NullPointerException; the empty catch then treats
			// the login as not started from MyProfile.
			try {
				String loginFromMyProfileOrNot = util.getString2(owner,
						EyePlanConstants.WX_USER_INFO_PREF_NAME,
						EyePlanConstants.WX_LOGIN_FROM_MY_PROFILE_KEY);
				if (loginFromMyProfileOrNot
						.equals(EyePlanConstants.TRUE_STRING)) {
					new ActivityLauncher().launchActivity(owner,
							"com.tencent.eyeplan.activity.MyProfile");
					// Resets the flag to FALSE so a later login that doesn't start from MyProfile
					// won't reopen it.
					util.putString(owner,
							EyePlanConstants.WX_USER_INFO_PREF_NAME,
							EyePlanConstants.WX_LOGIN_FROM_MY_PROFILE_KEY,
							EyePlanConstants.FALSE_STRING, 0);
				}
			} catch (NullPointerException e) {

			}
			// Reached whether or not MyProfile was opened, so the login screen always closes after
			// a successful parse.
			owner.finish();
		} catch (JSONException e) {
			// A missing JSON field stores nothing; the login screen closes with a failure message.
			Log.v("EyePlan", "Error when get weixin user info...");
			Toast.makeText(owner, "微信登录失败", Toast.LENGTH_LONG).show();
			owner.finish();
		}
	}
}
