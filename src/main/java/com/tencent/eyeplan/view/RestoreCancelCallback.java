/*
 * A Callback whose run does nothing, so calling it leaves all state as it was.
 */
package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

class RestoreCancelCallback
  implements Callback
{

    final HongbaoItemClickListener listener;

    RestoreCancelCallback(HongbaoItemClickListener itemClickListener)
    {
        listener = itemClickListener;
    }

    @Override
    public void run()
    {
    }
}
