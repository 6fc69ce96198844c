/*
 * Finishes the SportsDetail activity on click, returning to the screen beneath it.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class SportsDetailBackListener implements View.OnClickListener {

    final SportsDetail owner;

    SportsDetailBackListener(SportsDetail owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }

}
