/*
 * Click listener tied to GuideWatchService whose onClick is empty, so clicks trigger no action.
 */
package com.tencent.eyeplan.service;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	
	final GuideWatchService service;
	
	GuideClickListener(GuideWatchService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
	}

}
