/*
 * Maps msg.what values 0 to 6 onto the seven recording-wait frames set as the VoiceActivity action
 * button's background; any other value restores the start image.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Message;

import com.huyan.share.R;

class RecordAnimationHandler implements Handler.Callback {
	
	final VoiceActivity owner;

	RecordAnimationHandler(VoiceActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.actionButton.setBackgroundResource(R.drawable.recowait001);
            break;
		case 1:
			owner.actionButton.setBackgroundResource(R.drawable.recowait002);
	            break;
		case 2:
			owner.actionButton.setBackgroundResource(R.drawable.recowait003);
	            break;
		case 3:
			owner.actionButton.setBackgroundResource(R.drawable.recowait004);
	            break;
		case 4:
			owner.actionButton.setBackgroundResource(R.drawable.recowait005);
	            break;
		case 5:
			owner.actionButton.setBackgroundResource(R.drawable.recowait006);
	            break;
		case 6:
			owner.actionButton.setBackgroundResource(R.drawable.recowait007);
	            break;
	  default:
		  owner.actionButton.setBackgroundResource(R.drawable.recogstart);
	            
		}
		// Returning false tells the Handler the message was not consumed here, so its own
		// handleMessage runs as well.
		return false;
	}
}
