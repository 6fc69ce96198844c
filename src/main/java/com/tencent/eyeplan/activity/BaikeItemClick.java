/*
 * Opens a tapped encyclopedia article. It takes the URL and title at the tapped position in the
 * shared item list and bumps the host's read counter. It then launches the web view activity that
 * can share, passing a fixed page title plus the URL and title as extras.
 */
package com.tencent.eyeplan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.b.StringPair;
import com.tencent.eyeplan.view.GameViewRef;

import java.util.HashMap;
import java.util.Map;

class BaikeItemClick implements AdapterView.OnItemClickListener{
    final Baike host;

    BaikeItemClick(Baike baike) {
        this.host = baike;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the shared baikeItems list; the pair's value is the URL and its key the
        // title.
        String url = ((StringPair) GameViewRef.baikeItems.get(position)).value;
        String title = ((StringPair) GameViewRef.baikeItems.get(position)).key;
        host.countBkReadTimes();
        Map<String, String> extrasMap = new HashMap<String, String>();
        extrasMap.put("PAGE_TITLE", "百科文章");
        extrasMap.put("URL", url);
        extrasMap.put("TITLE", title);
        ActivityLauncher activityLauncher = new ActivityLauncher();
        // The target is named by a class-name string, so renaming that activity still compiles but
        // breaks this launch.
        activityLauncher.launchActivityWithExtras(Baike.context, "com.tencent.eyeplan.activity.WebViewWithShareWx", extrasMap);
    }
}
