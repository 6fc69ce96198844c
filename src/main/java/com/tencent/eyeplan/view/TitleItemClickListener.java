/*
 * Handles picks in the title popup menu by row position. Row 0 registers with WeChat, or opens the
 * profile activity when LockState.isLaunchPending is already set. Row 1 opens the web-view page
 * with title extras, row 2 the OneLetter activity, and row 3 the Bugly feedback screen. After any
 * pick the popup closes and its listener, if set, gets the MenuItem at that position.
 */
package com.tencent.eyeplan.view;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.bugly.sdk.BuglyFeedback;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.LockState;

import java.util.HashMap;
import java.util.Map;

class TitleItemClickListener implements AdapterView.OnItemClickListener {
    final TitlePopupWindow titlePopup;

    TitleItemClickListener(TitlePopupWindow titlePopup) {
        this.titlePopup = titlePopup;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int which, long id) {
        switch (which) {
            case 0:
                // registerWeChat sets isLaunchPending itself, so once it has run, the next row-0
                // pick opens the profile activity instead.
                if (!LockState.isLaunchPending) {
                    this.titlePopup.registerWeChat();
                    break;
                } else {
                    ActivityLauncher.launchActivity(this.titlePopup.context, "com.tencent.eyeplan.activity.MyProfile");
                    break;
                }
            case 1:
                Map extras = new HashMap();
                extras.put("PAGE_TITLE", "\u529f\u80fd\u4ecb\u7ecd");
                extras.put("URL", "http://articles.example/feature-intro");
                extras.put("TITLE", "\u773c\u840c  2.3 Android\u7248\u529f\u80fd\u4ecb\u7ecd");
                new ActivityLauncher().launchActivityWithExtras(this.titlePopup.context, "com.tencent.eyeplan.activity.WebViewWithShareWx", extras);
                break;
            case 2:
                ActivityLauncher.launchActivity(this.titlePopup.context, "com.tencent.eyeplan.activity.OneLetter");
                break;
            case 3:
                BuglyFeedback.getInstance().show(this.titlePopup.context);
                break;
        }
        // Positions past 3 launch nothing but still dismiss and notify. items.get(which) needs the
        // position to be within items.
        this.titlePopup.dismiss();
        if (this.titlePopup.listener != null) {
            this.titlePopup.listener.onItemPicked((MenuItem) this.titlePopup.items.get(which), which);
        }
    }
}
