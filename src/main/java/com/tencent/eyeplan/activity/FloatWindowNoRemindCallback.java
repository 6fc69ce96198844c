package com.tencent.eyeplan.activity;

import android.content.Intent;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.service.GuideWatchService;

/**
 * "Don't remind again" of the float-window prompt: turns the prompt off and starts the guide watch
 * service when the anti-radiation toast is off.
 */
class FloatWindowNoRemindCallback implements Callback {

    final MainActivity host;

    FloatWindowNoRemindCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void run() {

        // The prompt is turned off whatever the toast setting is.
        host.antiRadiationController.setNotifyEnabled("NO");
        // A null value counts as OFF, so the service is also started when the setting was never
        // saved.
        if (null == host.getAntiRToast() || host.getAntiRToast().equals("OFF")) {
            // Started with the activity's context; a service already running only gets another
            // start call.
            Intent launchGuideWatchServiceInAction = new Intent(host.context, GuideWatchService.class);
            host.context.startService(launchGuideWatchServiceInAction);

        }
    }
}
