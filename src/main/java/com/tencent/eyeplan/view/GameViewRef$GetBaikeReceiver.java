package com.tencent.eyeplan.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GameViewRef$GetBaikeReceiver extends BroadcastReceiver {
  final GameViewRef owner;

  public GameViewRef$GetBaikeReceiver(GameViewRef gameView)
  {
    this.owner = gameView;
  }

  @Override
  @SuppressLint({"NewApi"})
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getStringExtra("KeyFinishBaikeGet").equals("ValueFinishBaikeGet"))
    {
      Log.v("EyePlanDebug", "receive baike broadcast");
      this.owner.openBaike();
    }
    // the receiver handles a single broadcast only
    context.unregisterReceiver(this);
    this.owner.baikeReceiver = null;
  }
}
