package com.tencent.eyeplan.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the app's server (updatecheck.jsp) whether a newer version exists, on a thread of its own.
 * The request carries this app's version code and the caller's three values; the server answers
 * {"update":1,"url":<download address>} when a newer version exists, "update":0 otherwise.
 * A found update is kept (status "OK" and its address) until it is started.
 * Replies on the caller's Handler: 1 up to date, 2 update found, 3 network error.
 */
public class UpdateChecker {
	static final String PREFS = "UpdateChecker";
	static final String KEY_STATUS = "status";
	static final String KEY_URL = "url";
	static final String CHANNEL = "yyb";
	/** Download address of the update found by this process, null when none. */
	public static Object pendingUpdate = null;
	final Context context;
	private final PreferenceUtil prefs = new PreferenceUtil();

	public UpdateChecker(Context c) {
		context = c;
	}

	/**
	 * "OK" while a found update waits to be started, else null.
	 */
	public String getUpdateStatus() {
		return prefs.getString2(context, PREFS, KEY_STATUS);
	}

	public String getStatus() {
		return getUpdateStatus();
	}

	/**
	 * Opens the found update's download address.
	 */
	public void startUpdate() {
		String url = getUrl();
		if (url.length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the found update and drops it, as MainActivity does, so that it is opened once.
	 */
	public void install() {
		startUpdate();
		setEnabled(false);
	}

	/**
	 * false drops the "OK" status, so a found update is started once; true offers it again.
	 */
	public void setEnabled(boolean enabled) {
		prefs.putString(context, PREFS, KEY_STATUS, enabled && getUrl().length() > 0 ? "OK" : null, Context.MODE_PRIVATE);
	}

	/**
	 * The last found update's download address, "" when none was found.
	 */
	public String getUrl() {
		String url = prefs.getString2(context, PREFS, KEY_URL);
		return url == null ? "" : url;
	}

	public String getChannel() {
		return CHANNEL;
	}

	public String getVersion(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getApn() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public String getUserId(Context c) {
		String id = prefs.getString2(c, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.WX_USER_ID_KEY);
		return id == null ? "" : id;
	}

	public void checkUpdate(String a, String b, String c, String serviceUrl) {
		check(a, b, c, serviceUrl, null);
	}

	public void check(String a, String b, String c, String serviceUrl, Handler h) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		String url = serviceUrl + "?version=" + versionCode + "&arg1=" + encode(a) + "&arg2=" + encode(b) + "&arg3=" + encode(c);
		new UpdateCheckThread(this, url, h).start();
	}

	/**
	 * Keeps the update the server named (called on the check's thread).
	 */
	void found(String downloadUrl) {
		pendingUpdate = downloadUrl;
		prefs.putString(context, PREFS, KEY_URL, downloadUrl, Context.MODE_PRIVATE);
		prefs.putString(context, PREFS, KEY_STATUS, "OK", Context.MODE_PRIVATE);
	}

	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
