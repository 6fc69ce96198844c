/*
 * Packages a recorded voice clip as a JCE struct: guid and wxid strings, the raw audio bytes and a
 * recognition string. writeTo writes all four fields under tags 0 to 3 with no null check, and
 * readFrom requires all four, so a peer must send every tag. A static one-byte array serves as the
 * type sample for decoding the byte field.
 */
package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VoiceData extends JceStruct implements java.lang.Cloneable
{

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public String getWxid()
	{
		return wxid;
	}

	public void setWxid(String wxid)
	{
		this.wxid = wxid;
	}

	public byte[] getVoicebuffer()
	{
		return voicebuffer;
	}

	public void setVoicebuffer(byte[] voicebuffer)
	{
		this.voicebuffer = voicebuffer;
	}

	public String getRecognition()
	{
		return recognition;
	}

	public void setRecognition(String recognition)
	{
		this.recognition = recognition;
	}

	/**
	 * Only voicebuffer starts as null; the strings start empty.
	 */
	public VoiceData()
	{
		this.guid = "";

		this.wxid = "";

		this.voicebuffer = null;

		this.recognition = "";

	}

	public VoiceData(String guid, String wxid, byte[] voicebuffer, String recognition)
	{
		this.guid = guid;

		this.wxid = wxid;

		this.voicebuffer = voicebuffer;

		this.recognition = recognition;

	}

	@Override public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		VoiceData t = (VoiceData)o;
		// Null is not equal; otherwise the audio bytes are compared through the same
		// JceUtil.equals call as the strings.
		return (JceUtil.equals(this.guid, t.guid) && JceUtil.equals(this.wxid, t.wxid) && JceUtil.equals(this.voicebuffer, t.voicebuffer) && JceUtil.equals(
				this.recognition, t.recognition));
	}

	/**
	 * Returns 0 for all instances after printing a stack trace from an exception it throws and
	 * catches itself.
	 */
	@Override public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override public void writeTo(JceOutputStream _os)
	{
		// Each field is written in tag order 0 to 3 without the null checks used for the optional
		// fields of the other structs.
		_os.write(guid, 0);
		_os.write(wxid, 1);
		_os.write(voicebuffer, 2);
		_os.write(recognition, 3);
	}

	@Override public void readFrom(JceInputStream _is)
	{
		this.guid = _is.readString(0, true);

		this.wxid = _is.readString(1, true);

		// Built once with a single zero byte and shared by all instances; it is passed to read to
		// indicate a byte-array value at tag 2.
		if (null == cache_voicebuffer)
		{
			cache_voicebuffer = new byte[1];
			((byte[])cache_voicebuffer)[0] = 0;
		}
		this.voicebuffer = (byte[])_is.read(cache_voicebuffer, 2, true);

		this.recognition = _is.readString(3, true);

	}

	@Override public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.guid, "guid");
		_ds.display(this.wxid, "wxid");
		_ds.display(this.voicebuffer, "voicebuffer");
		_ds.display(this.recognition, "recognition");
	}

	@Override public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.guid, true);
		_ds.displaySimple(this.wxid, true);
		_ds.displaySimple(this.voicebuffer, true);
		_ds.displaySimple(this.recognition, false);
	}

	public String className()
	{
		return "EPP.VoiceData";
	}

	public String fullClassName()
	{
		return "com.tencent.eyeplan.EPP.VoiceData";
	}

	public String guid;

	public String wxid;

	public byte[] voicebuffer;

	public String recognition;

	static byte[] cache_voicebuffer;

}
