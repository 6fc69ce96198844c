/*
 * On any message, moves the host's pager to the page index held in currentPage, on the thread that
 * created this handler.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Message;

class LeadPageHandler extends Handler {

    final LeadPage host;

    LeadPageHandler(LeadPage host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        host.viewPager.setCurrentItem(host.currentPage);
    }

}
