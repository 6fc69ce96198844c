/*
 * Starts VoiceActivity when run, using the context of the popup held by the item-click listener,
 * so the activity is launched from that popup's context.
 */
package com.tencent.eyeplan.view;

import android.content.Intent;

import com.tencent.eyeplan.activity.VoiceActivity;
import com.tencent.eyeplan.e.Callback;

class OpenVoiceCallback implements Callback
{

    final HongbaoItemClickListener listener;

    OpenVoiceCallback(HongbaoItemClickListener itemClickListener)
    {
        listener = itemClickListener;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(listener.popup.context, VoiceActivity.class);
        listener.popup.context.startActivity(intent);
    }
}
