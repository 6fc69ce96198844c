/*
 * Per-item state of the round spin view (bitmap, index, angle, radius), created visible.
 */
package com.tencent.eyeplan.view;

import android.graphics.Bitmap;

class SpinItem {
    float angle;
    Bitmap bitmap;
    int index;
    float radius;
    final RoundSpinView spinView;
    boolean visible;

    SpinItem(RoundSpinView spinView) {
        this.spinView = spinView;
        this.visible = true;
    }
}
