/*
 * Carries a client's identifying details as a JCE struct: ten strings, an int build number and a
 * nested ProductVersion. writeTo writes them under contiguous tags 0 to 10, and readFrom reads the
 * same tags back with only imei required, so a new field needs an unused tag in both methods. The
 * static cache_version instance is shared by every UserInfo and is handed to the input stream when
 * the nested version is decoded. display and displaySimple print the fields in tag order.
 */
package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements java.lang.Cloneable
{

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public String getQq()
	{
		return qq;
	}

	public void setQq(String qq)
	{
		this.qq = qq;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public String getLc()
	{
		return lc;
	}

	public void setLc(String lc)
	{
		this.lc = lc;
	}

	public String getChannelid()
	{
		return channelid;
	}

	public void setChannelid(String channelid)
	{
		this.channelid = channelid;
	}

	public ProductVersion getVersion()
	{
		return version;
	}

	public void setVersion(ProductVersion version)
	{
		this.version = version;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public String getImsi()
	{
		return imsi;
	}

	public void setImsi(String imsi)
	{
		this.imsi = imsi;
	}

	public String getWxid()
	{
		return wxid;
	}

	public void setWxid(String wxid)
	{
		this.wxid = wxid;
	}

	public int getBuildno()
	{
		return buildno;
	}

	public void setBuildno(int buildno)
	{
		this.buildno = buildno;
	}

	/**
	 * The nested version starts as null while all strings start empty, so a default instance
	 * writes tags 0 to 5 and 7 to 10 but not tag 6.
	 */
	public UserInfo()
	{
		this.imei = "";

		this.qq = "";

		this.phone = "";

		this.ip = "";

		this.lc = "";

		this.channelid = "";

		this.version = null;

		this.guid = "";

		this.imsi = "";

		this.wxid = "";

		this.buildno = 0;

	}

	public UserInfo(String imei, String qq, String phone, String ip, String lc, String channelid, ProductVersion version, String guid, String imsi, String wxid, int buildno)
	{
		this.imei = imei;

		this.qq = qq;

		this.phone = phone;

		this.ip = ip;

		this.lc = lc;

		this.channelid = channelid;

		this.version = version;

		this.guid = guid;

		this.imsi = imsi;

		this.wxid = wxid;

		this.buildno = buildno;

	}

	@Override public boolean equals(Object o)
	{
		// Null is never equal; otherwise all eleven fields, including the nested version, are
		// compared through JceUtil.equals.
		if (o == null)
		{
			return false;
		}
		UserInfo t = (UserInfo)o;
		return (JceUtil.equals(this.imei, t.imei) && JceUtil.equals(this.qq, t.qq) && JceUtil.equals(this.phone, t.phone) && JceUtil.equals(this.ip, t.ip)
				&& JceUtil.equals(this.lc, t.lc) && JceUtil.equals(this.channelid, t.channelid) && JceUtil.equals(this.version, t.version)
				&& JceUtil.equals(this.guid, t.guid) && JceUtil.equals(this.imsi, t.imsi) && JceUtil.equals(this.wxid, t.wxid) && JceUtil
				.equals(this.buildno, t.buildno));
	}

	/**
	 * Every instance hashes to 0, which keeps equal objects on equal hashes. Each call prints the
	 * stack trace of an exception it throws and catches itself.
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
			// Reached only if the superclass refuses to clone; with assertions disabled, the
			// method then returns null.
			assert false;
		}
		return o;
	}

	@Override public void writeTo(JceOutputStream _os)
	{
		// imei at tag 0 and buildno at tag 10 are always written. Each field between them is
		// written only when it is non-null.
		_os.write(imei, 0);
		if (null != this.qq)
		{
			_os.write(qq, 1);
		}
		if (null != this.phone)
		{
			_os.write(phone, 2);
		}
		if (null != this.ip)
		{
			_os.write(ip, 3);
		}
		if (null != this.lc)
		{
			_os.write(lc, 4);
		}
		if (null != this.channelid)
		{
			_os.write(channelid, 5);
		}
		// The nested ProductVersion is written as a struct under tag 6 when it is present.
		if (null != this.version)
		{
			_os.write(version, 6);
		}
		if (null != this.guid)
		{
			_os.write(guid, 7);
		}
		if (null != this.imsi)
		{
			_os.write(imsi, 8);
		}
		if (null != this.wxid)
		{
			_os.write(wxid, 9);
		}
		_os.write(buildno, 10);
	}

	@Override public void readFrom(JceInputStream _is)
	{
		// Only tag 0 is required; every other tag is optional, matching the null checks in
		// writeTo.
		this.imei = _is.readString(0, true);

		this.qq = _is.readString(1, false);

		this.phone = _is.readString(2, false);

		this.ip = _is.readString(3, false);

		this.lc = _is.readString(4, false);

		this.channelid = _is.readString(5, false);

		// The shared instance is created lazily on the first decode and reused on later calls as
		// the argument that describes the struct type expected at tag 6.
		if (null == cache_version)
		{
			cache_version = new ProductVersion();
		}
		this.version = (ProductVersion)_is.read(cache_version, 6, false);

		this.guid = _is.readString(7, false);

		this.imsi = _is.readString(8, false);

		this.wxid = _is.readString(9, false);

		// The current buildno is passed as the default for optional tag 10.
		this.buildno = _is.read(this.buildno, 10, false);

	}

	@Override public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.imei, "imei");
		_ds.display(this.qq, "qq");
		_ds.display(this.phone, "phone");
		_ds.display(this.ip, "ip");
		_ds.display(this.lc, "lc");
		_ds.display(this.channelid, "channelid");
		_ds.display(this.version, "version");
		_ds.display(this.guid, "guid");
		_ds.display(this.imsi, "imsi");
		_ds.display(this.wxid, "wxid");
		_ds.display(this.buildno, "buildno");
	}

	@Override public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.qq, true);
		_ds.displaySimple(this.phone, true);
		_ds.displaySimple(this.ip, true);
		_ds.displaySimple(this.lc, true);
		_ds.displaySimple(this.channelid, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.guid, true);
		_ds.displaySimple(this.imsi, true);
		_ds.displaySimple(this.wxid, true);
		_ds.displaySimple(this.buildno, false);
	}

	public String className()
	{
		return "EPP.UserInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.eyeplan.EPP.UserInfo";
	}

	public String imei;

	public String qq;

	public String phone;

	public String ip;

	public String lc;

	public String channelid;

	public ProductVersion version;

	public String guid;

	public String imsi;

	public String wxid;

	public int buildno;

	/**
	 * Static and package-private, so every instance and every caller of readFrom shares this one
	 * object.
	 */
	static ProductVersion cache_version;

}
