package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct of the app's version, sent in UserInfo: major 0, minor 1, build 2, all optional.
 */
public final class ProductVersion extends JceStruct
{

	/**
	 * The same three fields as hashCode, so equal objects hash alike.
	 */
	@Override public boolean equals(Object o)
	{
		if (!(o instanceof ProductVersion))
		{
			return false;
		}
		ProductVersion t = (ProductVersion)o;
		return major == t.major && minor == t.minor && build == t.build;
	}

	@Override public int hashCode()
	{
		// Example: 1.2.3 hashes to (1 * 31 + 2) * 31 + 3 = 1026.
		return (major * 31 + minor) * 31 + build;
	}

	@Override public void writeTo(JceOutputStream _os)
	{
		// Tags must match readFrom's; changing one breaks data already written.
		_os.write(major, 0);
		_os.write(minor, 1);
		_os.write(build, 2);
	}

	@Override public void readFrom(JceInputStream _is)
	{
		// false: a missing tag leaves the current value, 0 unless set before.
		this.major = _is.read(major, 0, false);

		this.minor = _is.read(minor, 1, false);

		this.build = _is.read(build, 2, false);

	}

	@Override public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.major, "major");
		_ds.display(this.minor, "minor");
		_ds.display(this.build, "build");
	}

	@Override public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.major, true);
		_ds.displaySimple(this.minor, true);
		_ds.displaySimple(this.build, false);
	}

	public int major = 0;

	public int minor = 0;

	public int build = 0;

}
