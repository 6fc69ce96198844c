package com.tencent.eyeplan.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.util.AlertDialogHelper;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.util.HashMap;

/**
 * Position 0 opens a web page, position 1 offers a sound dialog, any other position only
 * dismisses; every click then notifies selectListener.
 */
class HongbaoItemClickListener implements AdapterView.OnItemClickListener
{

	final HongbaoPopupWindow popup;

	HongbaoItemClickListener(HongbaoPopupWindow popupWindow)
	{
		popup = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Stays null unless position 0 fills it with the web page extras.
		HashMap<String, String> extras = null;
		switch (position)
		{
			default:
				break;

			case 1:
				Context context = popup.context;
				EventReporter.getInstance().reportEvent(context, "800008");
				String soundPath = new PreferenceUtil().getString2(context, EyePlanConstants.HONGBAO_KEY,
						EyePlanConstants.HONGBAO_SOUND_KEY);
				// a custom reminder sound has been recorded
				if (soundPath != null && soundPath.length() > 4)
				{
					AlertDialogHelper restoreDialog = new AlertDialogHelper(context, "\u7EA2\u5305\u63D0\u9192", "\u662F\u5426\u6062\u590D\u4E3A\u6700\u521D\u7EA2\u5305\u63D0\u9192\u97F3?", "\u786E\u5B9A",
							"\u53D6\u6D88", false);
					restoreDialog.showTwoButtons(new RestoreRemindCallback(this), new RestoreCancelCallback(this));
				} else
				{
					AlertDialogHelper recordDialog = new AlertDialogHelper(context, "\u7EA2\u5305\u63D0\u9192", "\u5728\u8BF4\u670B\u53CB\u5708\u5927\u58F0\u8BF4\u51FA\u5305\u542B\"\u7EA2\u5305\"\u7684\u8BDD\u8BD5\u8BD5, \u6709\u60CA\u559C\u54E6",
							"\u53BB\u5F55\u97F3", "\u53D6\u6D88", false);
					recordDialog.showTwoButtons(new OpenVoiceCallback(this), new RecordPromptCancelCallback(this));
				}
				break;

			case 0:
				EventReporter.getInstance().reportEvent(popup.context, "800010");
				extras = new HashMap<String, String>();
				extras.put("PAGE_TITLE", "\u7EA2\u5305\u653B\u7565");
				extras.put("URL",
						"http://mp.weixin.qq.com/s?__biz=MzA3MDkyOTczMw==&mid=208442874&idx=1&sn=5e6d2d1e560e7cd3b1eba226bcccb2ca#rd");
				extras.put("TITLE", "\u773C\u840C\u5FAE\u4FE1\u7EA2\u5305\u653B\u7565");
				(new ActivityLauncher()).launchActivityWithExtras(popup.context, "com.tencent.eyeplan.activity.WebViewWithShareWx",
						extras);
				break;
		}
		// Dismiss runs for every position, before the listener is told.
		popup.dismiss();
		if (popup.selectListener != null)
			popup.selectListener.onItemSelected((MenuItem) popup.items.get(position), position);
	}
}
