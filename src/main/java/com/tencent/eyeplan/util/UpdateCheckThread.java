package com.tencent.eyeplan.util;

import android.os.Handler;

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
			String downloadUrl = NetworkUtils.httpGet(url).trim();
			if (downloadUrl.length() == 0) {
				what = 1;
			} else {
				host.found(downloadUrl);
				what = 2;
			}
		} catch (IOException e) {
			what = 3;
		}
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
