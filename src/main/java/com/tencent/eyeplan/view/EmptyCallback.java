package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * 空回调类
 */
class EmptyCallback implements Callback {

    final TitleItemClickListener2 owner;

    EmptyCallback(TitleItemClickListener2 titleitemclicklistener) {
        owner = titleitemclicklistener;
    }


    public void run() {
    }
}
