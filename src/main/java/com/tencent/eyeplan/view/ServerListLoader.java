package com.tencent.eyeplan.view;

import android.util.Log;

import com.tencent.eyeplan.b.StringPair;
import com.tencent.eyeplan.util.BaikeParser;
import com.tencent.eyeplan.util.NetworkUtils;

/**
 * Fetches the server list off the calling thread, stores it in the shared GameViewRef.sItems and
 * then broadcasts.
 */
class ServerListLoader implements Runnable
{

    final GameViewRef gameView;

    ServerListLoader(GameViewRef gameViewref)
    {
        gameView = gameViewref;
    }

    @Override
    public void run()
    {
        try
        {
            String s = NetworkUtils.httpGet("http://api.example/EyePlanServer/IOSServer");
            GameViewRef.sItems = BaikeParser.parseBaikeList(s);
            for(int i = 0; i < GameViewRef.sItems.size(); i++)
            {
                Log.v("Tracer", (new StringBuilder("\u767E\u79D1")).append(i).append("title:").append(((StringPair)GameViewRef.sItems.get(i)).key).toString());
                Log.v("Tracer", (new StringBuilder("\u767E\u79D1")).append(i).append("url::").append(((StringPair)GameViewRef.sItems.get(i)).value).toString());
            }

            // The broadcast goes out only after sItems has been replaced, so receivers see the new
            // list; any exception skips it and leaves sItems as it was.
            gameView.sendBaikeBroadcast();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
