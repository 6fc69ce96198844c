package com.tencent.eyeplan.activity;

import android.view.View;
import android.widget.Button;

import com.huyan.share.R;

/**
 * The colour test's buttons: close, or the reading the user picked.
 */
class ColorDeficiencyClick implements View.OnClickListener {

	final ColorDeficiencyTest host;

	ColorDeficiencyClick(ColorDeficiencyTest host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Every other button here is an answer button, and its text is the reading.
		if (v.getId() == R.id.btColorClose) {
			host.finish();
		} else {
			host.answer(((Button) v).getText().toString());
		}
	}
}
