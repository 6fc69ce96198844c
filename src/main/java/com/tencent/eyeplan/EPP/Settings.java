/*
 * Holds one user's settings record as a JCE struct: a guid and a wxid, an int radiation_proof
 * value and four password-related strings. writeTo encodes each field under a fixed numeric tag,
 * and readFrom decodes the same tags back into the fields, so the two methods must keep the same
 * tag numbers; neither uses tag 2. display and displaySimple render the fields into a
 * StringBuilder. The getters, setters and public fields all act on the same seven fields.
 */
package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Settings extends JceStruct implements java.lang.Cloneable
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

	public int getRadiation_proof()
	{
		return radiation_proof;
	}

	public void setRadiation_proof(int radiation_proof)
	{
		this.radiation_proof = radiation_proof;
	}

	public String getChild_protect_password()
	{
		return child_protect_password;
	}

	public void setChild_protect_password(String child_protect_password)
	{
		this.child_protect_password = child_protect_password;
	}

	public String getPassword_question()
	{
		return password_question;
	}

	public void setPassword_question(String password_question)
	{
		this.password_question = password_question;
	}

	public String getPassword_code()
	{
		return password_code;
	}

	public void setPassword_code(String password_code)
	{
		this.password_code = password_code;
	}

	public String getPassword_answer()
	{
		return password_answer;
	}

	public void setPassword_answer(String password_answer)
	{
		this.password_answer = password_answer;
	}

	/**
	 * Every string starts as empty rather than null, so writeTo on a default instance writes tags
	 * 0, 1 and 3 to 7.
	 */
	public Settings()
	{
		this.guid = "";

		this.wxid = "";

		this.radiation_proof = 0;

		this.child_protect_password = "";

		this.password_question = "";

		this.password_code = "";

		this.password_answer = "";

	}

	/**
	 * Stores the arguments as given; writeTo leaves out any of the four password strings that is
	 * passed here as null.
	 */
	public Settings(String guid, String wxid, int radiation_proof, String child_protect_password, String password_question, String password_code, String password_answer)
	{
		this.guid = guid;

		this.wxid = wxid;

		this.radiation_proof = radiation_proof;

		this.child_protect_password = child_protect_password;

		this.password_question = password_question;

		this.password_code = password_code;

		this.password_answer = password_answer;

	}

	@Override public boolean equals(Object o)
	{
		// null or an object of another class is not equal
		if (!(o instanceof Settings))
		{
			return false;
		}
		Settings t = (Settings)o;
		// Compares all seven fields pairwise through JceUtil.equals and stops at the first
		// mismatch.
		return (JceUtil.equals(this.guid, t.guid) && JceUtil.equals(this.wxid, t.wxid) && JceUtil.equals(this.radiation_proof, t.radiation_proof)
				&& JceUtil.equals(this.child_protect_password, t.child_protect_password) && JceUtil.equals(this.password_question, t.password_question)
				&& JceUtil.equals(this.password_code, t.password_code) && JceUtil.equals(this.password_answer, t.password_answer));
	}

	/**
	 * Returns 0 for every instance, which stays consistent with equals. Each call also throws and
	 * catches an exception only to print its stack trace.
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
			// With assertions disabled, this branch leaves o as null, so clone returns null.
			assert false;
		}
		return o;
	}

	@Override public void writeTo(JceOutputStream _os)
	{
		// guid and wxid are written at tags 0 and 1 with no null check. The four password strings
		// at tags 4 to 7 are written only when they are non-null.
		_os.write(guid, 0);
		_os.write(wxid, 1);
		_os.write(radiation_proof, 3);
		if (null != this.child_protect_password)
		{
			_os.write(child_protect_password, 4);
		}
		if (null != this.password_question)
		{
			_os.write(password_question, 5);
		}
		if (null != this.password_code)
		{
			_os.write(password_code, 6);
		}
		if (null != this.password_answer)
		{
			_os.write(password_answer, 7);
		}
	}

	@Override public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are read as required and the rest as optional, matching the fields that
		// writeTo may leave out.
		this.guid = _is.readString(0, true);

		this.wxid = _is.readString(1, true);

		// The current radiation_proof value is passed as the default for optional tag 3.
		this.radiation_proof = _is.read(this.radiation_proof, 3, false);

		this.child_protect_password = _is.readString(4, false);

		this.password_question = _is.readString(5, false);

		this.password_code = _is.readString(6, false);

		this.password_answer = _is.readString(7, false);

	}

	@Override public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.guid, "guid");
		_ds.display(this.wxid, "wxid");
		_ds.display(this.radiation_proof, "radiation_proof");
		_ds.display(this.child_protect_password, "child_protect_password");
		_ds.display(this.password_question, "password_question");
		_ds.display(this.password_code, "password_code");
		_ds.display(this.password_answer, "password_answer");
	}

	@Override public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.guid, true);
		_ds.displaySimple(this.wxid, true);
		_ds.displaySimple(this.radiation_proof, true);
		_ds.displaySimple(this.child_protect_password, true);
		_ds.displaySimple(this.password_question, true);
		_ds.displaySimple(this.password_code, true);
		_ds.displaySimple(this.password_answer, false);
	}

	/**
	 * Gives the short struct name under its EPP module, while fullClassName gives the Java package
	 * path.
	 */
	public String className()
	{
		return "EPP.Settings";
	}

	public String fullClassName()
	{
		return "com.tencent.eyeplan.EPP.Settings";
	}

	public String guid;

	public String wxid;

	public int radiation_proof;

	public String child_protect_password;

	public String password_question;

	public String password_code;

	public String password_answer;

}
