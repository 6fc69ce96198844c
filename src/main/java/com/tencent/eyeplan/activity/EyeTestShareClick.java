/*
 * Shares an eye test result. It formats the left and right eye values from the host's game engine
 * and URL-encodes them together with the host's score index. It puts the three values into a share
 * page URL as query parameters and passes it to the host's share helper with a fixed title and
 * caption.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.tencent.eyeplan.game.GameResultFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class EyeTestShareClick implements View.OnClickListener {

    final EyeTest host;

    EyeTestShareClick(EyeTest eyeTest) {
        this.host = eyeTest;
    }

    @Override
    public void onClick(View v) {
        String left = GameResultFormatter.format(host.gameEngine.left);
        String right = GameResultFormatter.format(host.gameEngine.right);
        String encodedLevel = null;
        String encodedLeft = null;
        String encodedRight = null;
        try {
            encodedLeft = URLEncoder.encode(left, "utf-8");
            encodedRight = URLEncoder.encode(right, "utf-8");
            encodedLevel = "" + host.getScoreIndex();
            encodedLevel = URLEncoder.encode(encodedLevel, "utf-8");
            String url = "http://app.example/sharepage/shareTestResult.html?left=" + encodedLeft + "&right=" + encodedRight + "&level=" + encodedLevel;

            host.shareHelper.share(host, url, "视力测试报告", "执子之手,一生守护");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
