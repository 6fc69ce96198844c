/*
 * Starts activities by fully qualified class name, optionally with extras in a Bundle. Each method
 * resolves the class with Class.forName; when the class is missing it only prints the stack trace
 * and starts nothing. launchActivity is static, while the others need an instance, and the feature
 * variant also raises LockState.isActivityLaunching.
 */
package com.tencent.eyeplan.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.eyeplan.d.ProtectionMode;

import java.util.Map;
import java.util.Set;

public class ActivityLauncher {

    public static void launchActivity(Context ctx, String fullClassName) {
        try {
            Intent intent = new Intent(ctx, Class.forName(fullClassName));
            // FLAG_ACTIVITY_NEW_TASK lets ctx be any Context, such as a service or the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // starts the Activity with one string extra
    public void launchActivityWithValue(Context ctx, String fullClassName, String key, String value) {
        try {
            // No FLAG_ACTIVITY_NEW_TASK is set here, so ctx should be an Activity.
            Intent intent = new Intent(ctx,Class.forName(fullClassName));

            Bundle infoBundle = new Bundle();
            infoBundle.putString(key, value);
            intent.putExtras(infoBundle);
            Log.v("Rowan", "PutValue:" + value);
            ctx.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    // starts the Activity with the protection mode as an int extra
    public void launchActivityWithFeature(Context ctx, String fullClassName, String key, ProtectionMode protectionValue) {
        // Raised before the class lookup, so it stays true even when the class is missing.
        LockState.isActivityLaunching = true;
        try {
            Intent intent = new Intent(ctx, Class.forName(fullClassName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle infoBundle = new Bundle();
            int curValue = 0; // screen monitor and any other mode
            // Maps the mode to an int extra: ANTI_RADIATION gives 1, CHILD_PROTECTION 2, EYE_TEST
            // 3, and SCREEN_MONITOR or any other value 0.
            switch (protectionValue) {
                case ANTI_RADIATION : curValue = 1; break;
                case CHILD_PROTECTION : curValue = 2; break;
                case EYE_TEST : curValue = 3; break;
                case SCREEN_MONITOR : curValue = 0;
            }
            infoBundle.putInt(key, curValue);
            intent.putExtras(infoBundle);
            Log.v("Rowan", "PutValue:" + curValue);
            ctx.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void launchActivityWithExtras(Context ctx, String fullClassName, Map extras) {
        try {
             Intent intent = new Intent(ctx, Class.forName(fullClassName));
            Bundle infoBundle = new Bundle();
            // Every key and value must be a String; a value of any other type throws
            // ClassCastException at the cast.
            for (String key : (Set< String>)extras.keySet()) {
                infoBundle.putString(key, (String)extras.get(key));
            }
            intent.putExtras(infoBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
