/*
 * Key listener for WebViewActivity2 that handles no keys: returning false leaves every key event
 * to the view's normal handling.
 */
package com.tencent.eyeplan.activity;

import android.view.KeyEvent;
import android.view.View;

class WebViewActivity2KeyListener implements View.OnKeyListener {
	
	final WebViewActivity2 owner;

	WebViewActivity2KeyListener(WebViewActivity2 owner) {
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
