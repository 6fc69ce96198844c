/*
 * Click handler that closes the Baike activity it was built with by calling its finish method.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class BaikeBackListener implements View.OnClickListener {
	final Baike owner;

	BaikeBackListener(Baike owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();

	}

}
