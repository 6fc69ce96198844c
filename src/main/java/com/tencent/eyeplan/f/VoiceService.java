package com.tencent.eyeplan.f;

import android.content.Context;
import android.provider.Settings;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.eyeplan.EPP.VoiceData;
import com.tencent.eyeplan.EPP.VoiceShareInfo;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * The app server's voice service, through WupClient: uploads a recording with its text as
 * EPP.VoiceData and gets the page that shares it back as EPP.VoiceShareInfo. Blocking; null when it
 * fails.
 */
public class VoiceService {
	static final String URL = "http://eyeplan.example/EyePlanServer/VoiceService";

	/**
	 * Blocks on the network, so it must not run on the main thread.
	 */
	public static VoiceShareInfo uploadVoice(Context c, byte[] voice, String text) {
		String guid = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		String wxid = new PreferenceUtil().getString2(c, EyePlanConstants.WX_USER_INFO_PREF_NAME,
				EyePlanConstants.WX_USER_ID_KEY);
		// A missing ANDROID_ID, stored user id or text is sent as an empty string rather than
		// null.
		VoiceData data = new VoiceData(guid == null ? "" : guid, wxid == null ? "" : wxid, voice,
				text == null ? "" : text);
		JceOutputStream out = new JceOutputStream();
		data.writeTo(out);
		try {
			VoiceShareInfo info = new VoiceShareInfo();
			// A network error, a status other than 200, or a reply that cannot be read all return
			// null.
			info.readFrom(new JceInputStream(WupClient.post(URL, out.toByteArray())));
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
