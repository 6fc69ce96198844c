package com.tencent.eyeplan.view;

/**
 * Raises the progress by 3 every progressLimit ms until it passes 100.
 */
class ScreenMonitorTask implements Runnable {
    final ScreenMonitorView screenMonitorView;

    ScreenMonitorTask(ScreenMonitorView monitorView) {
        this.screenMonitorView = monitorView;
    }

    @Override
    public void run() {
        // Progress can end above 100; for example, starting at 0 the last value set is 102.
        while (this.screenMonitorView.progress <= 100) {
            this.screenMonitorView.progress += 3;
            this.screenMonitorView.progressBar.setProgress(this.screenMonitorView.progress);
            try {
                Thread.sleep(this.screenMonitorView.progressLimit);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
