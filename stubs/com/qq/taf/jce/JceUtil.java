// Stand-in for the maker's JCE library: field comparison for the structs' equals().
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Objects;

public final class JceUtil
{
	public static boolean equals(int a, int b)
	{
		return a == b;
	}

	public static boolean equals(Object a, Object b)
	{
		if (a instanceof byte[] && b instanceof byte[]) {
			return Arrays.equals((byte[]) a, (byte[]) b);
		}
		return Objects.equals(a, b);
	}
}
