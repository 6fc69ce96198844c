/*
 * Closes AntiRadiationService's seek-bar overlay when a touch falls outside anchorView. The touch
 * point is tested against the anchor's global visible rectangle.
 */
package com.tencent.eyeplan.service;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

	final AntiRadiationService service;
	final View anchorView;

	OutsideTouchListener(AntiRadiationService service,View anchorView){
		this.service = service;
		this.anchorView = anchorView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int x=(int)event.getX();
	    int y=(int)event.getY();
	    Rect outsideRect=new Rect();
	    
        anchorView.getGlobalVisibleRect(outsideRect);
        boolean isvisible = outsideRect.contains(x, y);
        // Outside touches are consumed by returning true, and inside touches return false so
        // normal handling continues.
        if(!isvisible){
        	if(service.seekBarView != null){
        		service.seekWindowManager.removeView(service.seekBarView);//关闭SeekBar对话框
        	}
        	return true;
        }
       return false;
	}

}
