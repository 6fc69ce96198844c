/*
 * Key listener for WebViewActivity that handles no keys: returning false passes every key event on
 * to normal handling.
 */
package com.tencent.eyeplan.activity;

import android.view.KeyEvent;
import android.view.View;

class WebViewActivityKeyListener implements View.OnKeyListener {

	final WebViewActivity owner;

	WebViewActivityKeyListener(WebViewActivity owner) {
		this.owner = owner;
	}

	/**
	 * key press
	 * 
	 * @return 是否处理这个按键，true为处理
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}
	
}
