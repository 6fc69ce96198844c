/*
 * Click handler that restarts the EyeTest it was built with: the running game is stopped first,
 * then a new one is started.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class EyeTestRestartListener implements View.OnClickListener {
	
	final EyeTest owner;
	
	EyeTestRestartListener(EyeTest owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.gameStop();
		owner.gameStart();
	}
	
}
