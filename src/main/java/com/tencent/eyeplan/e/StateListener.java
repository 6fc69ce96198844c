package com.tencent.eyeplan.e;

/**
 * Told when a checkbox is ticked (onStart) or unticked (onStop).
 */
public interface StateListener {
	/**
	 * Called on a tick; onStop is called on the untick.
	 */
	void onStart();

	void onStop();
}
