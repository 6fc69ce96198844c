/*
 * Keeps the lead pages' title, dot indicators and enter button in step with the pager. Each
 * selected page updates the host's current page and title and moves the focused dot. On the last
 * page it shows the enter button and hides every dot; on other pages it hides the button and shows
 * the dots.
 */
package com.tencent.eyeplan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.huyan.share.R;

class LeadPageScrollListener implements ViewPager.OnPageChangeListener {

    final LeadPage host;

    LeadPageScrollListener(LeadPage host) {
        this.host = host;
        selectedDot = 0;
    }

    /**
     * Index of the dot drawn focused; it starts at 0, and showPage resets only that dot instead of
     * all of them.
     */
    private int selectedDot;

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);

        // The last page is the one at the end of leadImages; with 4 images, position 3 shows the
        // enter button.
        if (position == host.leadImages.length - 1) {

            host.enterButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < host.dotViews.size(); i++) {
                ((View) host.dotViews.get(i)).setVisibility(View.INVISIBLE);
            }
        } else {
            host.enterButton.setVisibility(View.INVISIBLE);
            for (int i = 0; i < host.dotViews.size(); i++) {
                ((View) host.dotViews.get(i)).setVisibility(View.VISIBLE);
            }
        }
    }

    public void showPage(int position) {
        host.currentPage = position;
        host.titleView.setText(host.titles[position]);
        ((View) host.dotViews.get(selectedDot)).setBackgroundResource(R.drawable.dot_normal);

        ((View) host.dotViews.get(position)).setBackgroundResource(R.drawable.dot_focused);
        selectedDot = position;
    }
}
