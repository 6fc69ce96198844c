// Stand-in for the maker's JCE library: the structs' readable dump, a field a line
// (display) or the fields joined by '|' (displaySimple).
package com.qq.taf.jce;

import java.util.Arrays;

public class JceDisplayer
{
	private final StringBuilder sb;
	private final int level;

	public JceDisplayer(StringBuilder sb, int level)
	{
		this.sb = sb;
		this.level = level;
	}

	private JceDisplayer line(String name)
	{
		for (int i = 0; i < level; i++) {
			sb.append('\t');
		}
		if (name != null) {
			sb.append(name).append(": ");
		}
		return this;
	}

	private String text(Object o)
	{
		return o instanceof byte[] ? Arrays.toString((byte[]) o) : String.valueOf(o);
	}

	public JceDisplayer display(String s, String name)
	{
		line(name).sb.append(s).append('\n');
		return this;
	}

	public JceDisplayer display(int n, String name)
	{
		line(name).sb.append(n).append('\n');
		return this;
	}

	public JceDisplayer display(byte[] b, String name)
	{
		line(name).sb.append(text(b)).append('\n');
		return this;
	}

	public JceDisplayer display(JceStruct o, String name)
	{
		line(name).sb.append("{\n");
		if (o != null) {
			o.display(sb, level + 1);
		}
		line(null).sb.append("}\n");
		return this;
	}

	private JceDisplayer simple(Object o, boolean more)
	{
		sb.append(text(o));
		if (more) {
			sb.append('|');
		}
		return this;
	}

	public JceDisplayer displaySimple(String s, boolean more)
	{
		return simple(s, more);
	}

	public JceDisplayer displaySimple(int n, boolean more)
	{
		return simple(n, more);
	}

	public JceDisplayer displaySimple(byte[] b, boolean more)
	{
		return simple(b, more);
	}

	public JceDisplayer displaySimple(JceStruct o, boolean more)
	{
		sb.append('{');
		if (o != null) {
			o.displaySimple(sb, level + 1);
		}
		sb.append('}');
		if (more) {
			sb.append('|');
		}
		return this;
	}
}
