/*
 * Pairs a wxid with a share link as a JCE struct. writeTo puts wxid at tag 0 and shareLink at tag
 * 2, leaving tag 1 unused, and readFrom requires both tags, so the two methods must agree on these
 * numbers.
 */
package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VoiceShareInfo extends JceStruct implements java.lang.Cloneable
{

	public String getWxid()
	{
		return wxid;
	}

	public void setWxid(String wxid)
	{
		this.wxid = wxid;
	}

	public String getShareLink()
	{
		return shareLink;
	}

	public void setShareLink(String shareLink)
	{
		this.shareLink = shareLink;
	}

	public VoiceShareInfo()
	{
		this.wxid = "";

		this.shareLink = "";

	}

	public VoiceShareInfo(String wxid, String shareLink)
	{
		this.wxid = wxid;

		this.shareLink = shareLink;

	}

	@Override public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		// Null is not equal; otherwise the two strings are compared through JceUtil.equals.
		VoiceShareInfo t = (VoiceShareInfo)o;
		return (JceUtil.equals(this.wxid, t.wxid) && JceUtil.equals(this.shareLink, t.shareLink));
	}

	/**
	 * Yields 0 for every instance after printing a stack trace from an exception it throws and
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
		// Both strings are written with no null check, and tag 1 is skipped to match readFrom.
		_os.write(wxid, 0);
		_os.write(shareLink, 2);
	}

	@Override public void readFrom(JceInputStream _is)
	{
		this.wxid = _is.readString(0, true);

		this.shareLink = _is.readString(2, true);

	}

	@Override public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.wxid, "wxid");
		_ds.display(this.shareLink, "shareLink");
	}

	@Override public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.wxid, true);
		_ds.displaySimple(this.shareLink, false);
	}

	/**
	 * Gives the short EPP-qualified name; fullClassName returns the Java package path.
	 */
	public String className()
	{
		return "EPP.VoiceShareInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.eyeplan.EPP.VoiceShareInfo";
	}

	public String wxid;

	public String shareLink;

}
