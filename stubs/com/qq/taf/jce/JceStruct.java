// Stand-in for the maker's JCE serialisation library (com.qq.taf.jce), which no registry serves:
// the base of the EPP structs, written from their calls.
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable
{
	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);

	public void display(StringBuilder sb, int level)
	{
	}

	public void displaySimple(StringBuilder sb, int level)
	{
	}
}
