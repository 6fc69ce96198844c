/*
 * Starts MainActivity from SportsDetail on click with a plain Intent and no flags, without
 * finishing SportsDetail.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

class SportsDetailHomeListener implements View.OnClickListener {

    final SportsDetail owner;

    SportsDetailHomeListener(SportsDetail owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Intent intent = new Intent(owner, MainActivity.class);
        owner.startActivity(intent);
    }

}
