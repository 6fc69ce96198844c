package com.tencent.eyeplan.b;

/**
 * A key and its value, e.g. a baike article's title and url.
 */
public class StringPair {
	public String key;
	/**
	 * Both fields start null until a caller sets them.
	 */
	public String value;
}
