package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Cancel action for the restore dialog; it deliberately does nothing.
 */
class NoopCallback
  implements Callback
{

    final HongbaoItemClickListener listener;

    NoopCallback(HongbaoItemClickListener itemClickListener)
    {
        listener = itemClickListener;
    }

    @Override
    public void run()
    {
    }
}
