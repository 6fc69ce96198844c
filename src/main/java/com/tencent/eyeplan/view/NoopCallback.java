package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Cancel action for the restore dialog; it deliberately does nothing.
 */
class NoopCallback
  implements Callback
{

    final TitleItemClickListener2 listener;

    NoopCallback(TitleItemClickListener2 titleitemclicklistener)
    {
        listener = titleitemclicklistener;
    }

    @Override
    public void run()
    {
    }
}
