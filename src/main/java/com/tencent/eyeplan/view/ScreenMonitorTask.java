/*
 * Animates the monitor view's progress bar from the thread running this task, writing the view's
 * progress field and the bar directly. If progress already equals or exceeds progressTarget,
 * nothing runs.
 */
package com.tencent.eyeplan.view;

/**
 * Raises the progress by 3 every stepDelay ms until it reaches the day's share, progressTarget.
 */
class ScreenMonitorTask implements Runnable {
    final ScreenMonitorView screenMonitorView;

    ScreenMonitorTask(ScreenMonitorView monitorView) {
        this.screenMonitorView = monitorView;
    }

    @Override
    public void run() {
        while (this.screenMonitorView.progress < this.screenMonitorView.progressTarget) {
            // Math.min caps the last step: progress 58 with target 60 goes to 60, not 61.
            this.screenMonitorView.progress = Math.min(this.screenMonitorView.progress + 3, this.screenMonitorView.progressTarget);
            this.screenMonitorView.progressBar.setProgress(this.screenMonitorView.progress);
            try {
                Thread.sleep(this.screenMonitorView.stepDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
