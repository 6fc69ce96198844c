/*
 * Completes an update check on the thread that created it: code 1 reports the app is current, 2
 * installs the update, and 3 reports no network. Each of these first dismisses the progress dialog
 * if one exists.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OneLetterUpdateHandler extends Handler {

    final OneLetter host;

    OneLetterUpdateHandler(OneLetter host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The dialog is still null on the offline click path when no check has opened one
                // before.
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                Toast.makeText(host.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();

                break;
            case 2:
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                host.updateChecker.install();
                break;
            case 3:
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                Toast.makeText(host.getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }

}
