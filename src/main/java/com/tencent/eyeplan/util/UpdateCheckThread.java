package com.tencent.eyeplan.util;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * One update check: asks the server and answers on the handler (1 up to date, 2 update found,
 * 3 network error); a null handler gets no answer.
 */
class UpdateCheckThread extends Thread {
	final UpdateChecker host;
	private final String url;
	private final Handler handler;

	UpdateCheckThread(UpdateChecker host, String url, Handler handler) {
		this.host = host;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		int what;
		try {
			JSONObject answer = new JSONObject(NetworkUtils.httpGet(url));
			if (answer.optInt("update") == 1) {
				host.found(answer.getString("url"));
				what = 2;
			} else {
				what = 1;
			}
		} catch (IOException | JSONException e) {
			what = 3;
		}
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
