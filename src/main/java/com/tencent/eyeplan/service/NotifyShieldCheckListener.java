/*
 * Listener for the anti-radiation-guide checkbox. Checking it reports event "100" and saves the
 * service's current checkbox state under NeverNotifyMeToday. Unchecking reports "101" and sets
 * that key to "overdue". The guide and text listeners write the same key.
 */
package com.tencent.eyeplan.service;

import android.util.Log;

import com.tencent.eyeplan.e.StateListener;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.EventReporter;

class NotifyShieldCheckListener implements StateListener {

	final NotifyService service;
	
	NotifyShieldCheckListener(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void onStart() {
		Log.v(service.logTag, "选中防辐射指引的checkbox");
		EventReporter.getInstance().report(service.getApplicationContext(),"100");
		
		String state = service.checkboxState.getState();
		BoolPrefs.save(service, "NeverNotifyMeToday", state);	
	}

	@Override
	public void onStop() {
		Log.v(service.logTag, "取消选中防辐射指引的checkbox");
		EventReporter.getInstance().report(service.getApplicationContext(),"101");
		BoolPrefs.save(service, "NeverNotifyMeToday", "overdue");
	}

}
