/*
 * Reacts to the main pager. It tracks whether a scroll is in progress in the host's pagerScrolling
 * flag. On each selected page it switches the tab highlight, and for pages 1 to 3 it also
 * refreshes or resets that page's content.
 */
package com.tencent.eyeplan.activity;

import android.support.v4.view.ViewPager;

class MainActivityPageListener implements ViewPager.OnPageChangeListener {

    final MainActivity host;

    MainActivityPageListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onPageScrollStateChanged(int status) {
        // Dragging and settling both count as scrolling; only the idle state clears the flag.
        if (status != ViewPager.SCROLL_STATE_IDLE) {
            host.pagerScrolling = true;
        } else {
            host.pagerScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {

        // Indexes match the tab order used by the main click handler; an index above 3 does
        // nothing.
        if (index == 0) {
            host.showFatigueTab();
        } else if (index == 1) {
            host.showAntiRadiationTab();
            host.antiRView.refresh();
        } else if (index == 2) {
            host.showChildProtectionTab();
            // On the first entry the child protection view is refreshed; after that the password
            // keys are reset.
            if (host.isFirstEnterChildProtection) {
                host.viewChildProtection.initView();
            } else {
                host.pwView.resetKeyImages();
            }
        } else if (index == 3) {
            host.showEyeTestTab();
            host.gameView.refresh();
        }
    }
}
