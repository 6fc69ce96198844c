/*
 * A handler bound to the looper passed to its constructor; on any message, it highlights the
 * current day in the host's chart when the chart exists.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HealthHistoryHandler extends Handler {
    final HealthHistoryReportActivity host;

    HealthHistoryHandler(HealthHistoryReportActivity healthHistoryReportActivity, Looper mainLooper) {
        super(mainLooper);
        this.host = healthHistoryReportActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (host.chartView != null) {
            // The day is turned into a zero-based index, so day 1 highlights entry 0.
            host.chartView.highlightDay(host.day - 1);
        }
    }

}
