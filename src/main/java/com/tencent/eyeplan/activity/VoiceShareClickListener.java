/*
 * Starts a share: shows a spinner the user can't dismiss, queues timeout message 2 on uiHandler
 * for 15 seconds later, then starts ShareGenerateThread to upload.
 */
package com.tencent.eyeplan.activity;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

class VoiceShareClickListener implements View.OnClickListener {

	final VoiceActivity owner;

	VoiceShareClickListener(VoiceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		owner.progressDialog.setTitle("正在生成分享页面...");
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();

		Message msg = Message.obtain();
		msg.what = 2;
		// 15秒超时时间
		owner.uiHandler.sendMessageDelayed(msg, 15 * 1000);

		// The timeout is queued before the thread starts, so even a fast success finds a message
		// to remove.
		new ShareGenerateThread(this).start();
	}
}
