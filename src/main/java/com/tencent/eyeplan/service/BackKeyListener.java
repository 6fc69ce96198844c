/*
 * Key listener for AntiRadiationService's overlay: on key-down of Back or Home it removes the
 * seek-bar view from its window manager, if the view exists.
 */
package com.tencent.eyeplan.service;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	
	final AntiRadiationService service;

	BackKeyListener(AntiRadiationService service) {
		this.service = service;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(event.getAction()){
		case KeyEvent.ACTION_DOWN:	
			switch(keyCode){
			// Back键
			case KeyEvent.KEYCODE_BACK:
				if(service.seekBarView!=null){
	    			service.seekWindowManager.removeView(service.seekBarView);
	    		}
				break;
			// Home键
			case KeyEvent.KEYCODE_HOME:
				if(service.seekBarView!=null){
	    			service.seekWindowManager.removeView(service.seekBarView);
	    		}
			break;
			default:
				break;
			}
		default:
			break;
		}
		// Every event is consumed, including key-up events and keys other than Back and Home.
		return true;
	}

}
