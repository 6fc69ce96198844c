package com.tencent.eyeplan.activity;

import android.view.View;

/**
 * Shares the article using the URL and title fixed when this listener was built.
 */
class ShareWxClickListener implements View.OnClickListener {
	
	final WebViewWithShareWx owner;
	final String url;
	final String title;

	ShareWxClickListener(WebViewWithShareWx owner, String url, String title) {
		this.owner = owner;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View view) {
		owner.shareArticle(url, title);
	}
}
