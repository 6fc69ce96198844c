// Stand-in for the maker's JCE library: reads the tagged fields that JceOutputStream writes.
// Fields come in rising tag order; an absent optional field gives the default, an absent
// required one throws.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class JceInputStream
{
	private final ByteBuffer in;

	public JceInputStream(byte[] data)
	{
		this.in = ByteBuffer.wrap(data);
	}

	/** Moves to the field with this tag and type; false, without moving past it, when absent. */
	private boolean find(int tag, int type, boolean required)
	{
		while (in.remaining() >= 2) {
			int at = in.position();
			int fieldTag = in.get() & 0xFF;
			int fieldType = in.get();
			if (fieldType == JceOutputStream.END || fieldTag > tag) {
				in.position(at);
				break;
			}
			if (fieldTag == tag) {
				if (fieldType != type) {
					throw new IllegalStateException("tag " + tag + " has type " + fieldType + ", not " + type);
				}
				return true;
			}
			skip(fieldType);
		}
		// A missing required field throws IllegalStateException here, where JCE throws its own
		// JceDecodeException.
		if (required) {
			throw new IllegalStateException("required tag " + tag + " is missing");
		}
		return false;
	}

	private void skip(int type)
	{
		switch (type) {
		case JceOutputStream.INT:
			in.getInt();
			break;
		case JceOutputStream.LONG:
			in.getLong();
			break;
		case JceOutputStream.STRING:
		case JceOutputStream.BYTES:
			in.position(in.position() + in.getInt());
			break;
		case JceOutputStream.STRUCT:
			skipToEnd();
			break;
		default:
			throw new IllegalStateException("unknown type " + type);
		}
	}

	/** Skips what is left of a struct, its end mark included. */
	private void skipToEnd()
	{
		while (true) {
			in.get();
			int type = in.get();
			if (type == JceOutputStream.END) {
				return;
			}
			skip(type);
		}
	}

	private byte[] block()
	{
		byte[] b = new byte[in.getInt()];
		in.get(b);
		return b;
	}

	public int read(int n, int tag, boolean required)
	{
		return find(tag, JceOutputStream.INT, required) ? in.getInt() : n;
	}

	public long read(long n, int tag, boolean required)
	{
		return find(tag, JceOutputStream.LONG, required) ? in.getLong() : n;
	}

	public String readString(int tag, boolean required)
	{
		return find(tag, JceOutputStream.STRING, required) ? new String(block(), StandardCharsets.UTF_8) : null;
	}

	public byte[] read(byte[] proto, int tag, boolean required)
	{
		return find(tag, JceOutputStream.BYTES, required) ? block() : null;
	}

	public JceStruct read(JceStruct proto, int tag, boolean required)
	{
		if (!find(tag, JceOutputStream.STRUCT, required)) {
			return null;
		}
		try {
			JceStruct o = proto.getClass().getDeclaredConstructor().newInstance();
			o.readFrom(this);
			skipToEnd();
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
