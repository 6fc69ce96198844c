package com.tencent.eyeplan.activity;

import android.view.View;

/**
 * One of the four direction buttons of the eye test.
 */
class EyeTestAnswerClick implements View.OnClickListener {

	final EyeTest host;
	/**
	 * 0 right, 1 down, 2 left, 3 up, as EyeTest assigns them.
	 */
	final int direction;

	EyeTestAnswerClick(EyeTest host, int direction) {
		this.host = host;
		this.direction = direction;
	}

	@Override
	public void onClick(View v) {
		host.answer(direction);
	}
}
