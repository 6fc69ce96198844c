package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Cancel action for the prompt to record a reminder sound; it does nothing.
 */
class RecordPromptCancelCallback implements Callback {

    final HongbaoItemClickListener owner;

    RecordPromptCancelCallback(HongbaoItemClickListener itemClickListener) {
        owner = itemClickListener;
    }


    public void run() {
    }
}
