/*
 * Shares the red packet result when a nickname is stored in the user info preferences. It builds a
 * share URL that carries the host's red packet count, shares it through the app session with the
 * host's share message, and finishes the host.
 */
package com.tencent.eyeplan.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

class HongbaoOnShareClick implements View.OnClickListener {

    final HongbaoInfo host;

    HongbaoOnShareClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        host.prefs = new PreferenceUtil();
        String nickname = host.prefs.readString(host, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY);
        // With no stored nickname, a toast asks the user to log in first, the session is cleared,
        // and the screen stays open.
        if (nickname == null) {
            Toast.makeText(host.context, "先登录微信再分享", 500).show();

            AppSession.getInstance(host);
            AppSession.clear(host);
        } else {
            host.shareUrl = "http://app.example/sharepage/sharehb.html?hb=" + host.hongbaoTimes;
            host.appSession = AppSession.getInstance(host);
            host.appSession.share(host, host.shareUrl, host.shareMessage, "红包收获报告");

            host.finish();
        }
    }
}
