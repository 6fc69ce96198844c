/*
 * Callback bound to a ChildProtection owner; run() does nothing, so invoking it has no effect.
 */
package com.tencent.eyeplan.activity;

import com.tencent.eyeplan.e.Callback;

class ChildProtectionCallback implements Callback {

    final ChildProtection owner;

    ChildProtectionCallback(ChildProtection owner) {
        this.owner = owner;
    }

    public void run() {
    }
}
