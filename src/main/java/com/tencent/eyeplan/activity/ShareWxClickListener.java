package com.tencent.eyeplan.activity;

import android.view.View;

/**
 * Shares the article using the key and value fixed when this listener was built.
 */
class ShareWxClickListener implements View.OnClickListener {
	
	final WebViewWithShareWx owner;
	final String key;
	final String value;

	ShareWxClickListener(WebViewWithShareWx owner, String key, String value) {
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onClick(View view) {
		owner.shareArticle(key, value);
	}
}
