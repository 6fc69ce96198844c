/*
 * Device-admin receiver that logs and reports enable and disable events and decides what happens
 * when the user asks to disable the admin. Two static flags in EyePlanConstants gate a disable
 * request. With neither set, BackService is started with the "com.device.addlock" action. With
 * either set, isAntiUninstallOn is cleared instead. The password, receive and peekService
 * overrides only log before calling the base class.
 */
package com.tencent.eyeplan.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.tencent.eyeplan.service.BackService;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;

public class AdminReceiver extends android.app.admin.DeviceAdminReceiver{
         @Override

         public void onDisabled(Context context, Intent intent) {
        	 Log.v("AdminReceiver", "------onDisabled------"); 
        	 // Event id "28" is reported on disable and "27" on enable.
        	 EventReporter.getInstance().trackEvent(context, "28");
 			Toast.makeText(context, "禁用设备管理", Toast.LENGTH_SHORT).show();
         }
         @Override
         public CharSequence onDisableRequested(Context context, Intent intent) {
        	 // Unless the anti-uninstall or lock-window flag is set, a disable request sends
        	 // BackService the "com.device.addlock" action; when a flag is set it is cleared
        	 // instead, so only the one request after setting it passes through.
        	 if(!EyePlanConstants.isAntiUninstallOn && !EyePlanConstants.isLockWindowShown){
        		Intent backIntent = new Intent(context, BackService.class);
        		backIntent.putExtra("action", "com.device.addlock");
        		context.startService(backIntent);
        	 }else{
        		 // Only isAntiUninstallOn is cleared. isLockWindowShown is left unchanged, so
        		 // while it stays set, every request takes this branch.
        		 EyePlanConstants.isAntiUninstallOn = false; 
        	 }
     		// The whole question is returned; the system shows it as the warning.
     		return "确定要关闭防卸载保护吗？";
         }

         @Override

         public void onEnabled(Context context, Intent intent) {
        	 Log.v("AdminReceiver", "------onEnabled------"); 
        	 Toast.makeText(context, "启动设备管理", Toast.LENGTH_LONG).show();
        	 EventReporter.getInstance().trackEvent(context, "27");
        	 // The base call is made after the toast and the report.
        	 super.onEnabled(context, intent);
         }
         
         @Override
         public void onPasswordChanged(Context context, Intent intent) {
        	 Log.v("AdminReceiver", "------onPasswordChanged------"); 
        	 super.onPasswordChanged(context, intent);
         }
         
         @Override
         public void onPasswordFailed(Context context, Intent intent) {
        	 Log.v("AdminReceiver", "------onPasswordFailed------"); 
        	 super.onPasswordFailed(context, intent);
         }
         
         @Override
         public void onPasswordSucceeded(Context context, Intent intent) {
        	 Log.v("AdminReceiver", "------onPasswordSucceeded------"); 
        	 super.onPasswordSucceeded(context, intent);
         }

         @Override
         public void onReceive(Context context, Intent intent) {
        	 // A null action is logged as a single space.
        	 Log.v("AdminReceiver", "------onReceive------"+((intent.getAction()==null)?" ":intent.getAction())); 
        	 super.onReceive(context, intent);
         }

         @Override
         public IBinder peekService(Context myContext, Intent service) {
        	 Log.v("AdminReceiver", "------peekService------"); 
       		return super.peekService(myContext, service);
         }
}
