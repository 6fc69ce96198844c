/*
 * Shows the host's popup menu anchored at whichever of the two more buttons was clicked; clicks
 * from any other view id are ignored.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;

class HongbaoMoreClick implements View.OnClickListener{

    final HongbaoInfo host;
    HongbaoMoreClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btMoreHB1:
                host.popupMenu.show(v);
                break;

            case R.id.btMoreHB2:
                host.popupMenu.show(v);
                break;

            default:
                break;
        }

    }
}
