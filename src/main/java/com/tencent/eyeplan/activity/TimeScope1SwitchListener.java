/*
 * Reacts to the first protection-time switch on ProtectionTimeScope. Turning it on shows the start
 * and end rows and saves TimeScope1Switch as ON. It also starts the lock service if ServiceChecker
 * does not find LockTask running. Turning it off hides the rows and saves OFF. When LockTask is
 * not found running, it then stops the lock service unless the second scope's switch is saved with
 * a value other than OFF.
 */
package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.eyeplan.lock.LockServiceController;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ServiceChecker;

class TimeScope1SwitchListener
    implements CompoundButton.OnCheckedChangeListener
{
    TimeScope1SwitchListener(ProtectionTimeScope protectiontimescope)
    {
        super();
        activity = protectiontimescope;
    }

    @SuppressLint({"NewApi"})
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        PreferenceUtil preferenceutil = new PreferenceUtil();
        if(isChecked)
        {
            activity.scope1StartRow.setVisibility(View.VISIBLE);
            activity.scope1EndRow.setVisibility(View.VISIBLE);
            preferenceutil.putString(ProtectionTimeScope.context, "EyePlanPassword", "TimeScope1Switch", "ON", Context.MODE_PRIVATE);
            // Starts the service only when LockTask is not found running, so a running one is not
            // started again.
            if(!ServiceChecker.isServiceRunning(ProtectionTimeScope.context, "com.tencent.eyeplan.service.LockTask", 30))
            {
                Log.v("Alex", "11111");
                LockServiceController.startLockService();
            }
        } else
        {
            Log.v("Alex", "10101");
            activity.scope1StartRow.setVisibility(View.INVISIBLE);
            activity.scope1EndRow.setVisibility(View.INVISIBLE);
            preferenceutil.putString(ProtectionTimeScope.context, "EyePlanPassword", "TimeScope1Switch", "OFF", Context.MODE_PRIVATE);
            if(!ServiceChecker.isServiceRunning(ProtectionTimeScope.context, "com.tencent.eyeplan.service.LockTask", 30))
            {
                String scope2Switch = preferenceutil.getString(ProtectionTimeScope.context, "EyePlanPassword", "TimeScope2Switch");
                // A missing TimeScope2Switch counts like OFF: the service stops when the value is
                // null or "OFF" and is left alone for any other value.
                if(scope2Switch == null)
                    LockServiceController.stopLockService();
                else
                if(scope2Switch.equals("OFF"))
                    LockServiceController.stopLockService();
            }
        }
    }

    final ProtectionTimeScope activity;
}
