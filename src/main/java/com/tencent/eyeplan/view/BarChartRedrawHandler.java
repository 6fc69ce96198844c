/*
 * Handler that calls invalidate on the chart view for messages with what == 0 and ignores every
 * other message.
 */
package com.tencent.eyeplan.view;

import android.os.Handler;
import android.os.Message;

class BarChartRedrawHandler extends Handler {
    final QBarChartView chartView;

    BarChartRedrawHandler(QBarChartView view) {
        chartView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            chartView.invalidate();
        }
    }
}
