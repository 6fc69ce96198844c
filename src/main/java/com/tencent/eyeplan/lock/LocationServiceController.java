/*
 * Starts or stops LocationService through the application context, after checking whether it
 * already runs.
 */
package com.tencent.eyeplan.lock;

import android.content.Intent;

import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.service.LocationService;
import com.tencent.eyeplan.util.ServiceChecker;

public class LocationServiceController {

    public static void startLocationService() {
        // Starts only when ServiceChecker reports the service as not running, so repeated calls
        // while it runs send no further start command.
        if (!ServiceChecker.isServiceRunning(EyePlanApplication.getContext(), "com.tencent.eyeplan.service.LocationService", 30)) {
            EyePlanApplication.getContext().startService(new Intent(EyePlanApplication.getContext(), LocationService.class));
        }
    }

    public static void stopLocationService() {
        // Stops only when the service is reported as running.
        if (ServiceChecker.isServiceRunning(EyePlanApplication.getContext(), "com.tencent.eyeplan.service.LocationService", 30)) {
            EyePlanApplication.getContext().stopService(new Intent(EyePlanApplication.getContext(), LocationService.class));
        }
    }
}
