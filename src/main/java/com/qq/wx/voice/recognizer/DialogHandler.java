package com.qq.wx.voice.recognizer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DialogHandler
  extends Handler
{
  private VoiceRecognizerDialog dialog;
  
  DialogHandler(VoiceRecognizerDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    // Codes 0 to 3 replay the dialog's callbacks to resultListener. Each throws if no listener has
    // been set.
    switch (message.what)
    {
    default: 
      return;
    case 0: 
      dialog.resultListener.onGetError((Integer)message.obj);
      return;
    case 1: 
      dialog.resultListener.onGetResult((VoiceRecognizerResult)message.obj);
      return;
    case 2: 
      dialog.resultListener.onGetVoiceRecordState((VoiceRecordState)message.obj);
      return;
    case 3: 
      dialog.resultListener.onVolumeChanged((Integer)message.obj);
      return;
    // Code 4 leaves the switch and falls through to the spinner code below.
    case 4:
    }
    dialog.progressBar.setMinimumHeight(240);
    dialog.progressBar.setMinimumWidth(240);
    // This shows a spinner at least 240 px square and hides the volume image.
    dialog.progressBar.setVisibility(View.VISIBLE);
    dialog.volumeImage.setVisibility(View.INVISIBLE);
  }
}
