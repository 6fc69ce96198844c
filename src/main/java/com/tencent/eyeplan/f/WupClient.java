package com.tencent.eyeplan.f;

import android.content.Context;
import android.util.Log;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.eyeplan.EPP.ScreenStat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The app's JCE-over-HTTP client: each call posts a JCE request to its service on the app's
 * server off the calling thread, and tells the handler the result code the server answers.
 */
public class WupClient {

	static final String SCREEN_STAT_URL = "http://eyeplan.example/EyePlanServer/ScreenStatService";

	/**
	 * Request: the count at tag 0, then each day's stats at tags 1, 2, ...; reply: result code at
	 * tag 0 (0 = kept). The handler gets ScreenStatHandler.SUCCESS or FAILURE.
	 */
	public static void reportScreenState(Context context, ArrayList<ScreenStat> stats, final ScreenStatHandler handler) {
		// The request is encoded on the caller's thread, before the background thread starts.
		final JceOutputStream out = new JceOutputStream();
		// Example: three days go out as count 3 at tag 0 and the days at tags 1 to 3.
		out.write(stats.size(), 0);
		for (int i = 0; i < stats.size(); i++) {
			out.write(stats.get(i), i + 1);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int what = ScreenStatHandler.FAILURE;
				try {
					byte[] reply = post(SCREEN_STAT_URL, out.toByteArray());
					// Tag 0 is read as required, so a reply without it throws and ends as FAILURE.
					if (new JceInputStream(reply).read(-1, 0, true) == 0) {
						what = ScreenStatHandler.SUCCESS;
					}
				} catch (Exception e) {
					Log.w("WupClient", "reportScreenState: " + e);
				}
				// The handler gets exactly one message per call: FAILURE unless the code was 0.
				handler.sendEmptyMessage(what);
			}
		}).start();
	}

	static byte[] post(String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting and reading may each wait up to 15 s.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// The loop ends when read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toByteArray();
		} finally {
			// disconnect runs even when the status check throws.
			conn.disconnect();
		}
	}
}
