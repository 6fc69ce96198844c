/*
 * Finishes the SportsGifDetail activity on click, returning to the screen beneath it.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class SportsGifDetailBackListener implements View.OnClickListener {

    final SportsGifDetail owner;

    SportsGifDetailBackListener(SportsGifDetail owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }

}
