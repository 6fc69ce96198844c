/*
 * Turns gestures on the round spin view into rotation and selection. A fling maps its start and
 * end points to sectors, picks the sign of velocityX + velocityY from that sector pair, and starts
 * a SpinFlingTask with the signed sum on a new thread. A single tap asks the view which item is
 * under the point and reports it to the view's listener.
 */
package com.tencent.eyeplan.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SpinGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RoundSpinView spinView;

    SpinGestureListener(RoundSpinView spinView) {
        this.spinView = spinView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean keepSign;
        // Coordinates are taken relative to the view centre, with y as centerY minus the touch y,
        // so upward is positive.
        int sector1 = RoundSpinView.getSector(e1.getX() - this.spinView.centerX, this.spinView.centerY - e1.getY());
        int sector2 = RoundSpinView.getSector(e2.getX() - this.spinView.centerX, this.spinView.centerY - e2.getY());
        // These sector pairs, some also gated by the dominant axis or touchedSectors[3], keep the
        // sign of velocityX plus velocityY; every other pair reverses it.
        if ((sector1 == 2 && sector2 == 2 && Math.abs(velocityX) < Math.abs(velocityY)) || ((sector1 == 3 && sector2 == 3) || ((sector1 == 1 && sector2 == 3) || ((sector1 == 4 && sector2 == 4 && Math.abs(velocityX) > Math.abs(velocityY)) || ((sector1 == 2 && sector2 == 3) || ((sector1 == 3 && sector2 == 2) || ((sector1 == 3 && sector2 == 4) || ((sector1 == 4 && sector2 == 3) || ((sector1 == 2 && sector2 == 4 && this.spinView.touchedSectors[3]) || (sector1 == 4 && sector2 == 2 && this.spinView.touchedSectors[3])))))))))) {
            keepSign = true;
        } else {
            keepSign = false;
        }
        if (keepSign) {
            new Thread(new SpinFlingTask(this.spinView, velocityX + velocityY)).start();
        } else {
            new Thread(new SpinFlingTask(this.spinView, -(velocityX + velocityY))).start();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        int index = this.spinView.getTouchedIndex((int) event.getX(), (int) event.getY());
        // getTouchedIndex returns -1 when no item is hit, and then false is returned. A hit
        // returns true even when no listener is set.
        if (index != -1) {
            if (this.spinView.listener != null) {
                this.spinView.listener.onItemSelected(index);
            }
            return true;
        }
        return false;
    }
}
