package com.tencent.eyeplan.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * 锁屏系统窗体类
 */
 public class LockWindow {
 	
 	/** 应用单例实体 */
 	private static LockWindow instance = null;
 	/** 锁屏窗体视图 */
 	private View view;
 	/** 锁屏系统窗体布局参数 */
 	private LayoutParams layoutParams;
 	/** 锁屏系统窗体管理类 */
 	private WindowManager windowManager;
 	/** 锁屏窗体是否显示标志 */
 	private boolean shown;
 	/**  SharePreferences 数据访问工具类*/
 	private PreferenceUtil prefs=null;
 	/** 上下文 */
 	private Context context;
 
 	private LockWindow(Context context){
 		this.context = context;
 		prefs=new PreferenceUtil();
 		initWindow();
 	}
 
 	/**
 	 * Synchronized lazy singleton. The context given on the first call is kept for later callers.
 	 */
 	public static synchronized LockWindow getInstance(Context context){
 		if(instance==null){
 			instance=new LockWindow(context);
 		}
 		return instance;
 	}
 	
 	private void initWindow(){
 		shown = false;
 		// EyePlanConstants.isLockWindowShown is the global "window shown" flag. It is reset
 		// here and set again by show and hide.
 		EyePlanConstants.isLockWindowShown =false;
 		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();
		// 设置窗体宽高为全屏
		layoutParams.width=LayoutParams.MATCH_PARENT;
		layoutParams.height=LayoutParams.MATCH_PARENT;
		// 设置窗体类型
		layoutParams.type = 2010;
		// 设置窗体属性
		layoutParams.flags=LayoutParams.FLAG_FULLSCREEN|LayoutParams.FLAG_LAYOUT_IN_SCREEN;
 	}
 	/** 显示锁屏窗体 */
 	public synchronized void show(){
 		// Nothing is added when no view is set or the global flag says the window is already
 		// showing. This prevents adding the same view twice.
 		if(view != null && !(EyePlanConstants.isLockWindowShown) ){
 				windowManager.addView(view, layoutParams);
 				shown = true;
 				EyePlanConstants.isLockWindowShown =true;
 		} 		
 	}
 
 	public synchronized void hide(){
 		// Removal happens only after a successful show, so removeView is never called on a view
 		// that was not added.
 		if(windowManager != null && shown){
 			windowManager.removeView(view);
 			EyePlanConstants.isLockWindowShown =false;
 			shown = false;
 		}
 	} 	
 	
 	public synchronized void setView(View view){
 		this.view = view;
 	}
}
