/*
 * Routes clicks on the main screen. The two more controls open the host popup at the clicked view.
 * Each tab icon and its label move the pager to the same page: 0 fatigue, 1 anti-radiation, 2
 * child protection, 3 eye test. The report entrance clears a first-visit flag and opens the
 * history report.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.util.BoolPrefs;

class MainActivityClick implements View.OnClickListener {

    final MainActivity host;

    MainActivityClick(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_more:
                host.popupWindow.showAt(v);
                break;
            case R.id.btMore:
                host.popupWindow.showAt(v);
                break;
            case R.id.ivFatigureRemind:
                host.viewPager.setCurrentItem(0);
                break;
            case R.id.tvFatigureRemind:
                host.viewPager.setCurrentItem(0);
                break;
            case R.id.ivAntiRadiation:
                host.viewPager.setCurrentItem(1);
                break;
            case R.id.tvAntiRadiation:
                host.viewPager.setCurrentItem(1);
                break;
            // The child-protection refresh-or-reset branch is repeated here to match the page
            // listener.
            case R.id.ivChildProtection:
                host.viewPager.setCurrentItem(2);
                // If the pager was on another page, setCurrentItem also fires the page listener's
                // onPageSelected, which runs this same init-or-reset branch, so it executes twice.
                if (host.isFirstEnterChildProtection) {
                    host.viewChildProtection.initView();
                } else {
                    host.pwView.resetKeyImages();
                }
                break;
            case R.id.tvChildProtection:
                host.viewPager.setCurrentItem(2);
                if (host.isFirstEnterChildProtection) {
                    host.viewChildProtection.initView();
                } else {
                    host.pwView.resetKeyImages();
                }
                break;
            case R.id.ivEyeTest:
                host.viewPager.setCurrentItem(3);
                break;
            case R.id.tvEyeTest:
                host.viewPager.setCurrentItem(3);
                break;
            case R.id.btHealthReportEntrance:
                // The neverEnterReport flag is stored as false before the report opens, so it
                // records that the report has been visited at least once.
                BoolPrefs.putBoolean(host, "neverEnterReport", false);
                Intent intent = new Intent(host.getApplicationContext(), HealthHistoryReportActivity.class);
                host.startActivity(intent);
                break;

            default:
                break;
        }

    }
}
