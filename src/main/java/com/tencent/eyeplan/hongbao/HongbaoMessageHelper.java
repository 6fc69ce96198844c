/*
 * Scans accessibility events from the packages com.tencent.mm and com.tencent.mobileqq for
 * notification text that carries a red-packet marker. Each match is split into a sender name and
 * the message after the marker, and both are handed to every registered HongbaoListener. start
 * registers the helper with NotifyMonitorService, whose onAccessibilityEvent calls handleEvent for
 * each event. Listeners added after an event has been handled do not receive it.
 */
package com.tencent.eyeplan.hongbao;

import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

public class HongbaoMessageHelper {
	/**
	 * Raw list of HongbaoListener. The first addListener call creates it, and until then it is
	 * null, which dispatch treats as having no listeners.
	 */
	private List listeners;
	/**
	 * Set by start so that repeated start calls register with NotifyMonitorService only once.
	 */
	private boolean started;
	
	public void addListener(HongbaoListener l) {
		if(l == null) return;
		if(listeners == null)
			listeners = new ArrayList();
		if(!listeners.contains(l))
			listeners.add(l);
	}
	
	public void handleEvent(AccessibilityEvent event){
		CharSequence eventPkgName = event.getPackageName();
		if(eventPkgName != null && "com.tencent.mm".equalsIgnoreCase(eventPkgName.toString())) {
			List texts = event.getText();
			if(texts == null) return;
			String content = null;
			for(int i=0; i<texts.size(); i++) {
				CharSequence text = (CharSequence)texts.get(i);
				if(text == null) continue;
				content = text.toString();
				if(content.indexOf("[微信红包]") > 0) {
					//有红包插入
					String[] parts = content.split(":");
					// Only the first two colon-separated pieces are used. For example, "Sender:
					// [微信红包]Best: wishes" gives name "Sender" and msg "[微信红包]Best", so the text
					// after a second colon is dropped.
					if(parts == null || parts.length <= 1) continue;
					
					String name = parts[0].trim();
					String msg = parts[1].trim();
					if(!msg.startsWith("[微信红包]")) continue;
					
					// The marker is cut off, so listeners receive only the text after it: "Best"
					// in the example above.
					dispatch(name,msg.substring("[微信红包]".length()));
				}
			}
		} else if(eventPkgName != null && "com.tencent.mobileqq".equalsIgnoreCase(eventPkgName.toString())) {
			List texts = event.getText();
			if(texts == null) return;
			String content = null;
			for(int i=0; i<texts.size(); i++) {
				CharSequence text = (CharSequence)texts.get(i);
				if(text == null) continue;
				content = text.toString();
				if(content.indexOf("[QQ红包]") > 0) {
					//有红包插入
					String[] parts = content.split(":");
					if(parts == null || parts.length <= 1) continue;
					
					String name = parts[0].trim();
					String msg = parts[1].trim();
					if(!msg.startsWith("[QQ红包]")) continue;
					
					dispatch(name,msg.substring("[QQ红包]".length()));
				}
			}
		}
			
	}
	
	private void dispatch(String name, String msg) {
		if(listeners == null || listeners.size() <= 0) return;
		for(int i=0; i<listeners.size(); i++) {
			HongbaoListener l = (HongbaoListener)listeners.get(i);
			if(l == null) continue;
			
			// Each listener's exception is caught and logged, so one failing listener does not
			// stop the ones after it.
			try {
				l.onHongbao(name, msg);
			} catch (Exception e) {
				Log.e("HongbaoHelper","handle hongbao error: " + Log.getStackTraceString(e));
			}
		}
	}
	
	public void start() {
		if(!started) {
			started = true;
			NotifyMonitorService.addHelper(this);
			
			// Registration happens even when the service is off; the helper stays in
			// NotifyMonitorService's static list and receives events once the service runs.
			if(!NotifyMonitorService.isServiceRunning())
				Log.d("HongbaoHelper","Accessibility Service is off");
			else
				Log.d("HongbaoHelper","Montitoring luck bag");
		}
	}

}
