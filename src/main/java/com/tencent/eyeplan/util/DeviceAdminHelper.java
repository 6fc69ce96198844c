/*
 * Calls a device-policy manager through reflection: it looks up isAdminActive and
 * removeActiveAdmin, each taking a ComponentName, on the runtime class of the object passed in. It
 * also stores an open/close switch in the SWITCH_PREFS preferences. Reflection failures are
 * printed and swallowed, so callers get false or no effect instead of an exception.
 */
package com.tencent.eyeplan.util;

import android.content.ComponentName;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*******************************************************************************
 * 
 * DeviceAdminHelper
 * 
 *******************************************************************************/
public class DeviceAdminHelper {
	private static PreferenceUtil prefs = null; 
	/*******************************************************************************
	 * 是否有管理设备权限
	 *******************************************************************************/
	public  boolean isAdminActive(Object manager, ComponentName who) {
		boolean isAdminActive = false;
		
		try {
			// getMethod finds only public methods, inherited ones included; if the method is
			// missing, the result stays false.
			Method isAdminActiveMethod = manager.getClass().getMethod("isAdminActive", ComponentName.class);
			// An exception thrown inside the called method arrives wrapped in
			// InvocationTargetException and also leaves the result false.
			Boolean result = (Boolean) isAdminActiveMethod.invoke(manager, who);
			isAdminActive = result.booleanValue();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} 
		return isAdminActive;
		
		}

	/*******************************************************************************
	 * 反注册
	 *******************************************************************************/
	public  void removeAdmin(Object manager, ComponentName who) {
		
		try {
			Method removeActiveAdminMethod = manager.getClass().getMethod("removeActiveAdmin", ComponentName.class);
			// Any failure is only printed, so callers cannot tell whether the admin was removed.
			removeActiveAdminMethod.invoke(manager, who);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
	}

	/*******************************************************************************
	 * 切换开关状态
	 *******************************************************************************/
	public void setSwitchState(Context context,String state) {
		// Each call replaces the static PreferenceUtil with a new one.
		prefs = new PreferenceUtil();
		String switchState = prefs.getString2(context, Constants.SWITCH_PREFS, Constants.KEY_SWITCH_STATE);
		// Writes only when the stored value is missing or is the opposite state, so an unchanged
		// state costs no write. A stored value other than open or close is left alone, a requested
		// state other than the two is ignored, and a null state throws NullPointerException.
		if (state.equals("open")) {
			if ((null == switchState)|| switchState.equals("close")) {
				prefs.putString(context, Constants.SWITCH_PREFS, Constants.KEY_SWITCH_STATE,
						"open",Context.MODE_PRIVATE);
			}
		} else if (state.equals("close")) {
			if ((null == switchState)|| switchState.equals("open")) {
				prefs.putString(context, Constants.SWITCH_PREFS, Constants.KEY_SWITCH_STATE,
						"close",Context.MODE_PRIVATE);
			}
		}
	}
}
