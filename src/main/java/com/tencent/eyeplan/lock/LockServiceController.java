package com.tencent.eyeplan.lock;

import android.content.Intent;

import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.service.LockService;

public class LockServiceController {

    /**
     * No running check here; each call delivers another start command to LockService. The lock
     * starts inactive, so that it rises again after a range that ended while it was up.
     */
    public static void startLockService() {
        LockState.isLockActive = false;
        EyePlanApplication.getContext().startService(new Intent(EyePlanApplication.getContext(), LockService.class));
    }

    public static void stopLockService() {
        EyePlanApplication.getContext().stopService(new Intent(EyePlanApplication.getContext(), LockService.class));
    }

}
