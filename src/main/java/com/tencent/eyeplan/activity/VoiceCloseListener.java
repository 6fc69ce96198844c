/*
 * On a click, calls destroyRecognizer on VoiceActivity before finishing it.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class VoiceCloseListener implements View.OnClickListener {

	final VoiceActivity owner;

	VoiceCloseListener(VoiceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.destroyRecognizer();
		owner.finish();
	}

}
