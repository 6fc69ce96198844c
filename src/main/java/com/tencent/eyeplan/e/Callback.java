package com.tencent.eyeplan.e;

/**
 * What a dialog button runs.
 */
public interface Callback {
	/**
	 * Takes nothing and returns nothing; any result must go through fields.
	 */
	void run();
}
