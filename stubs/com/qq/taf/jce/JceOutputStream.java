// Stand-in for the maker's JCE library: writes tagged fields in this stand-in's own format,
// a field being a tag byte, a type byte and its value; JceInputStream reads it back.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class JceOutputStream
{
	static final int INT = 0, LONG = 1, STRING = 2, BYTES = 3, STRUCT = 4, END = 5;

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	private void head(int tag, int type) throws IOException
	{
		out.writeByte(tag);
		out.writeByte(type);
	}

	public void write(int n, int tag)
	{
		try {
			head(tag, INT);
			out.writeInt(n);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void write(long n, int tag)
	{
		try {
			head(tag, LONG);
			out.writeLong(n);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void write(String s, int tag)
	{
		if (s != null) {
			write(s.getBytes(StandardCharsets.UTF_8), tag, STRING);
		}
	}

	public void write(byte[] b, int tag)
	{
		if (b != null) {
			write(b, tag, BYTES);
		}
	}

	private void write(byte[] b, int tag, int type)
	{
		try {
			head(tag, type);
			out.writeInt(b.length);
			out.write(b);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void write(JceStruct o, int tag)
	{
		if (o == null) {
			return;
		}
		try {
			head(tag, STRUCT);
			o.writeTo(this);
			head(0, END);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] toByteArray()
	{
		return bytes.toByteArray();
	}
}
