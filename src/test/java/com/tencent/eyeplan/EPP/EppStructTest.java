package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** Each EPP struct written out through JCE reads back equal. */
public class EppStructTest {
	/**
	 * Writes one struct and reads its bytes into a second one that the caller passes in, because T
	 * cannot be constructed from its type parameter. The returned object is always the given
	 * target.
	 */
	private static <T extends JceStruct> T roundTrip(T written, T read) {
		JceOutputStream out = new JceOutputStream();
		written.writeTo(out);
		read.readFrom(new JceInputStream(out.toByteArray()));
		return read;
	}

	@Test
	public void structsReadBackEqual() {
		Settings settings = new Settings("guid", "wxid", 1, "1234", "问题", "code", "答案");
		assertEquals(settings, roundTrip(settings, new Settings()));

		UserInfo user = new UserInfo("imei", "qq", "phone", "ip", "lc", "channel", new ProductVersion(), "guid", "imsi", "wxid", 23);
		UserInfo userRead = roundTrip(user, new UserInfo());
		assertEquals(user, userRead);
		// The nested ProductVersion must come back as a new object read from the bytes, so the
		// equality above is by value and not by a shared reference.
		assertNotSame(user.version, userRead.version);

		VoiceData voice = new VoiceData("guid", "wxid", new byte[] {1, 2, 3}, "红包来了");
		assertEquals(voice, roundTrip(voice, new VoiceData()));

		VoiceShareInfo share = new VoiceShareInfo("wxid", "http://share.example/v/1");
		assertEquals(share, roundTrip(share, new VoiceShareInfo()));
	}
}
