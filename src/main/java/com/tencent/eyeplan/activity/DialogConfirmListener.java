package com.tencent.eyeplan.activity;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.util.AppSession;

/**
 * 确定 of the location dialog: starts the WeChat sign-in; WXEntryActivity then sets
 * wxLoginSucceeded, which ChildProtection.onResume reads.
 */
class DialogConfirmListener implements Callback {

    final ChildProtection owner;

    DialogConfirmListener(ChildProtection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The session is set up for this activity before the login request.
        AppSession.getInstance(owner);
        AppSession.requestWxLogin(owner);
    }
}
