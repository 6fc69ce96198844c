/*
 * Finishes the owning WebViewWithShareWx activity when the view is clicked.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class ShareWxCloseListener implements View.OnClickListener {
	
	final WebViewWithShareWx owner;

	ShareWxCloseListener(WebViewWithShareWx owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.finish();
	}
}
