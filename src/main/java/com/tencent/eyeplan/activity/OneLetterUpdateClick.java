/*
 * Update button. Without a network it posts message 3 to the host's handler. If the checker's
 * status is already OK, it installs a pending update or shows a toast that there is none.
 * Otherwise it starts a check with the checker's URL, channel and version and shows a progress
 * dialog that the user can cancel.
 */
package com.tencent.eyeplan.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.tencent.eyeplan.util.NetworkUtils;
import com.tencent.eyeplan.util.UpdateChecker;

class OneLetterUpdateClick implements View.OnClickListener {

    final OneLetter host;

    OneLetterUpdateClick(OneLetter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(host)) {
            if ("OK".equals(host.updateChecker.getStatus())) {
                if (UpdateChecker.pendingUpdate != null) {
                    host.updateChecker.install();
                } else {
                    Toast.makeText(host.context, "暂无更新", 500).show();
                }

            } else {

                String url = host.updateChecker.getUrl();
                String channelId = host.updateChecker.getChannel();
                String version = host.updateChecker.getVersion(host.context);
                host.updateChecker.check(url, channelId, version, "http://app.example/service/updatecheck.jsp", host.handler);

                // The dialog opens after the check starts; the update handler's replies 1 to 3
                // each dismiss it if it is present.
                host.progressDialog = ProgressDialog.show(host.context, "正在检查更新,请稍等", "联网检查中...", true);
                host.progressDialog.setCancelable(true);
            }
        } else {
            host.handler.sendEmptyMessage(3);
        }

    }
}
