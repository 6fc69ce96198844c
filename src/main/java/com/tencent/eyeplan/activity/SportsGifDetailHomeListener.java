/*
 * Starts MainActivity from SportsGifDetail on click with a plain Intent and no flags, without
 * finishing SportsGifDetail.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

class SportsGifDetailHomeListener implements View.OnClickListener {

    final SportsGifDetail owner;

    SportsGifDetailHomeListener(SportsGifDetail owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Intent intent = new Intent(owner, MainActivity.class);
        owner.startActivity(intent);
    }

}
