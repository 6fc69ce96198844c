/*
 * Background thread that uploads the voice data and recognized text through VoiceService, stores
 * the result in shareInfo, and posts message 0 with it to uiHandler, or 1 when the result is null.
 */
package com.tencent.eyeplan.activity;

import android.os.Message;

import com.tencent.eyeplan.f.VoiceService;

class ShareGenerateThread extends Thread {

    final VoiceShareClickListener owner;

    ShareGenerateThread(VoiceShareClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.shareInfo = VoiceService.uploadVoice(owner.owner, owner.owner.voiceData,
                owner.owner.resultText);
        if (owner.owner.shareInfo != null) {
            // 移去超时设置，生成分享页面
            owner.owner.uiHandler.removeMessages(2);

            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = owner.owner.shareInfo;
            owner.owner.uiHandler.sendMessage(msg);
        } else {
            // The pending timeout message 2 is left in place here; ShareResultHandler's case 1
            // removes it.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = null;
            owner.owner.uiHandler.sendMessage(msg);
        }
    }

}
