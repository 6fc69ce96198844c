package com.tencent.eyeplan.f;

import android.content.Context;
import android.provider.Settings;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.eyeplan.EPP.VoiceData;
import com.tencent.eyeplan.EPP.VoiceShareInfo;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app server's voice service: uploads a recording with its text as EPP.VoiceData and gets
 * the page that shares it back as EPP.VoiceShareInfo. Blocking; null when it fails.
 */
public class VoiceService {
	static final String URL = "http://eyeplan.example/EyePlanServer/VoiceService";

	public static VoiceShareInfo uploadVoice(Context c, byte[] voice, String text) {
		String guid = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		String wxid = new PreferenceUtil().getString2(c, EyePlanConstants.WX_USER_INFO_PREF_NAME,
				EyePlanConstants.WX_USER_ID_KEY);
		VoiceData data = new VoiceData(guid == null ? "" : guid, wxid == null ? "" : wxid, voice,
				text == null ? "" : text);
		JceOutputStream out = new JceOutputStream();
		data.writeTo(out);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(out.toByteArray());
			os.close();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			is.close();
			VoiceShareInfo info = new VoiceShareInfo();
			info.readFrom(new JceInputStream(reply.toByteArray()));
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
