/*
 * Click handler that opens the web-view activity, named by its class string, with a page title, a
 * URL and a share title as extras. It uses the context of the hosting anti-radiation view.
 */
package com.tencent.eyeplan.view;

import android.view.View;

import com.tencent.eyeplan.lock.ActivityLauncher;

import java.util.HashMap;
import java.util.Map;

class AntiRadiationInfoListener implements View.OnClickListener {
    final AntiRadiationView antiRadiationView;

    AntiRadiationInfoListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onClick(View view) {
        Map extras = new HashMap();
        extras.put("PAGE_TITLE", "防辐射说明");
        extras.put("URL", "http://articles.example/anti-radiation-intro");
        extras.put("TITLE", "\u773c\u840c\u9632\u8f90\u5c04\u62a4\u773c\u795e\u5668\u8bf4\u660e\u2014\u2014\u6df1\u591c\u81ea\u52a8\u5c4f\u853d\u9ad8\u80fd\u5f3a\u5149");
        new ActivityLauncher().launchActivityWithExtras(this.antiRadiationView.context, "com.tencent.eyeplan.activity.WebViewWithShareWx", extras);
    }
}
