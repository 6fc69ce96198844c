package com.tencent.eyeplan.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.net.URLEncoder;

/**
 * Takes one location fix, then stops listening and sends the fix to the app's server under the
 * linked WeChat account, so the parent can see where the child is.
 */
public class LocationTracker implements LocationListener {
	static final String REPORT_URL = "http://eyeplan.example/EyePlanServer/LocationReportService";

	private Context context;
	private LocationManager manager;

	public LocationTracker(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startUpdates(Context context) {
		String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		try {
			manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.e("LocationTracker", "no location permission", e);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		manager.removeUpdates(this);
		final String url = REPORT_URL + "?wxid=" + encode(new PreferenceUtil().getString2(context, EyePlanConstants.WX_USER_INFO_PREF_NAME,
				EyePlanConstants.WX_USER_ID_KEY))
				+ "&lat=" + location.getLatitude() + "&lng=" + location.getLongitude()
				+ "&time=" + location.getTime();
		// the request blocks, so it runs off the main thread
		new Thread() {
			public void run() {
				try {
					NetworkUtils.httpGet(url);
				} catch (Exception e) {
					Log.e("LocationTracker", "report failed", e);
				}
			}
		}.start();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
