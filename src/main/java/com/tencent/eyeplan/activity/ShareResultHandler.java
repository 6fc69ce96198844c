/*
 * Handles share messages on the UI thread: 0 dismisses the progress dialog and shares shareInfo, 1
 * dismisses it and reports failure, 2 is the upload timeout; others reset the action button.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huyan.share.R;

class ShareResultHandler implements Handler.Callback {
	
	final VoiceActivity owner;

	ShareResultHandler(VoiceActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.cancel();
				// Nulled so a later result or timeout message finds no dialog left to cancel.
				owner.progressDialog = null;
			}
			owner.shareVoice(owner.shareInfo);
			break;
		case 1:
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.cancel();
				owner.progressDialog = null;
			}
			// Removes the queued timeout so a second toast doesn't follow this one.
			owner.uiHandler.removeMessages(2);
			Toast.makeText(owner, "无法生成分享页面, 请检查网络情况", Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.cancel();
				owner.progressDialog = null;
			}
			Toast.makeText(owner, "上传语音数据超时, 请检查网络情况", Toast.LENGTH_LONG)
					.show();
			break;
		default:
			owner.actionButton.setBackgroundResource(R.drawable.recogstart);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
