/*
 * On message 6534, the code the avatar loading thread sends after decoding, it puts the downloaded
 * bitmap into the avatar view; other messages are ignored.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Message;

class MyProfileHandler extends Handler {
    final MyProfile host;

    MyProfileHandler(MyProfile host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 6534) {
            host.wxUserLogo.setImageBitmap(host.avatarBitmap);
        }
    }

}
