/*
 * When run, it sets the custom sound of the shared HongbaoSoundListener to an empty string, shows
 * a long confirmation toast and reports an event. Each step uses the context of the popup held by
 * the item-click listener.
 */
package com.tencent.eyeplan.view;

import android.widget.Toast;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.hongbao.HongbaoSoundListener;
import com.tencent.eyeplan.util.EventReporter;

class RestoreRemindCallback implements Callback
{

    final HongbaoItemClickListener listener;

    RestoreRemindCallback(HongbaoItemClickListener itemClickListener)
    {
        listener = itemClickListener;
    }

    @Override
    public void run()
    {
        HongbaoSoundListener.getInstance(listener.popup.context).setCustomSound("");
        Toast.makeText(listener.popup.context, "\u8BBE\u7F6E\u6210\u529F: \u6062\u590D\u521D\u59CB\u63D0\u9192\u97F3.", Toast.LENGTH_LONG).show();
        EventReporter.getInstance().reportEvent(listener.popup.context, "800007");
    }
}
