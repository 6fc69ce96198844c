package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * 空回调类
 */
class EmptyCallback implements Callback {

    final HongbaoItemClickListener owner;

    EmptyCallback(HongbaoItemClickListener itemClickListener) {
        owner = itemClickListener;
    }


    public void run() {
    }
}
