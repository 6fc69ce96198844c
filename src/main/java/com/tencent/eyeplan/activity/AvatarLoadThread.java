/*
 * Downloads the user's avatar on a background thread: reads the head image URL from the stored
 * user info preferences, decodes the stream into a bitmap on the host, then sends message 6534 to
 * the host's handler.
 */
package com.tencent.eyeplan.activity;

import android.graphics.BitmapFactory;

import com.tencent.eyeplan.util.EyePlanConstants;

import java.io.InputStream;
import java.net.URL;

class AvatarLoadThread extends Thread {
    final MyProfile host;

    AvatarLoadThread(MyProfile myProfile) {
        super();
        this.host = myProfile;
    }

    @Override
    public void run() {
        try {
            URL imageUrl = new URL(host.prefs.readString(host.context, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.WX_HEAD_URL_KEY));
            InputStream in = imageUrl.openStream();
            host.avatarBitmap = BitmapFactory.decodeStream(in);
            host.handler.sendEmptyMessage(6534);
            in.close();

        } catch (Exception e) {
            // Any failure, including a missing or malformed URL, is only logged, and no message is
            // sent.
            e.printStackTrace();
        }
    }
}
