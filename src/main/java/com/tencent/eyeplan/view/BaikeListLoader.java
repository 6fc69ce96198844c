package com.tencent.eyeplan.view;

import android.util.Log;

import com.tencent.eyeplan.b.StringPair;
import com.tencent.eyeplan.util.BaikeParser;
import com.tencent.eyeplan.util.NetworkUtils;

/**
 * Fetches the baike article list off the calling thread, stores it in the shared
 * GameViewRef.baikeItems and then broadcasts.
 */
class BaikeListLoader implements Runnable
{

    final GameViewRef gameView;

    BaikeListLoader(GameViewRef gameView)
    {
        this.gameView = gameView;
    }

    @Override
    public void run()
    {
        try
        {
            String response = NetworkUtils.httpGet("http://api.example/EyePlanServer/IOSServer");
            GameViewRef.baikeItems = BaikeParser.parseBaikeList(response);
            for(int i = 0; i < GameViewRef.baikeItems.size(); i++)
            {
                Log.v("Tracer", "\u767E\u79D1" + i + "title:" + ((StringPair)GameViewRef.baikeItems.get(i)).key);
                Log.v("Tracer", "\u767E\u79D1" + i + "url::" + ((StringPair)GameViewRef.baikeItems.get(i)).value);
            }

            // The broadcast goes out only after baikeItems has been replaced, so receivers see the new
            // list; any exception skips it and leaves baikeItems as it was.
            gameView.sendBaikeBroadcast();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
