package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.lock.ActivityLauncher;

/**
 * Confirm action for the recording prompt.
 */
class OpenVoiceCallback implements Callback
{

    final TitleItemClickListener2 listener;

    OpenVoiceCallback(TitleItemClickListener2 titleitemclicklistener)
    {
        listener = titleitemclicklistener;
    }

    @Override
    public void run()
    {
        // Started by name from the popup's context, as the wheel starts it.
        ActivityLauncher.launchActivity(listener.popup.context, "com.tencent.eyeplan.activity.VoiceActivity");
    }
}
