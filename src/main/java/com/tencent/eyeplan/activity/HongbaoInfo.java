package com.tencent.eyeplan.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.hongbao.NotifyMonitorService;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.view.MenuItem;
import com.tencent.eyeplan.view.HongbaoPopupWindow;

/**
 * The red-packet reminder screen. With the accessibility service off it explains it and sends the
 * user to the settings; with it on it shows how many red packets were reminded, with share and the
 * "more" menu.
 */
public class HongbaoInfo extends Activity {
	Context context;
	/**
	 * Only when this is true does onResume ask the system again whether the service is on.
	 */
	boolean needsRefresh;
	HongbaoPopupWindow popupMenu;
	PreferenceUtil prefs;
	String shareUrl;
	AppSession appSession;
	String shareMessage;
	String hongbaoTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_info);
		context = this;
		// Wrap-content size, so the menu is only as large as its items.
		popupMenu = new HongbaoPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.addItem(new MenuItem(this, "红包攻略", R.drawable.menu_hb_guide));
		popupMenu.addItem(new MenuItem(this, "红包提醒音", R.drawable.menu_hb_sound));
		// Both more buttons share one listener and so one menu.
		HongbaoMoreClick more = new HongbaoMoreClick(this);
		findViewById(R.id.btMoreHB1).setOnClickListener(more);
		findViewById(R.id.btMoreHB2).setOnClickListener(more);
		findViewById(R.id.btCloseHB1).setOnClickListener(new HongbaoCloseClick(this));
		findViewById(R.id.btCloseHB2).setOnClickListener(new HongbaoOnCloseClick(this));
		findViewById(R.id.btLaterHB1).setOnClickListener(new HongbaoLaterClick(this));
		findViewById(R.id.btOkHB2).setOnClickListener(new HongbaoInfoCloseClick(this));
		findViewById(R.id.btOpenHB1).setOnClickListener(new HongbaoAccessibilityClick(this));
		findViewById(R.id.btOpenHB2).setOnClickListener(new HongbaoSettingsClick(this));
		findViewById(R.id.btShareHB1).setOnClickListener(new HongbaoShareClick(this));
		findViewById(R.id.btShareHB2).setOnClickListener(new HongbaoOnShareClick(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// back from the accessibility settings: look again whether the service is on
		if (needsRefresh) {
			needsRefresh = false;
			// Kept in a static flag, so other screens see the new value as well.
			EyePlanConstants.isHongbaoServiceRunning = isServiceEnabled();
		}
		hongbaoTimes = new PreferenceUtil().getString2(this, EyePlanConstants.WX_USER_INFO_PREF_NAME,
				EyePlanConstants.HONGBAO_REMIND_TIMES_KEY);
		// A count that was never saved reads as 0.
		if (hongbaoTimes == null) {
			hongbaoTimes = "0";
		}
		// Rebuilt on each resume from the count just read.
		shareMessage = "已为我提醒了" + hongbaoTimes + "个红包";
		((TextView) findViewById(R.id.tvHbTimes)).setText(hongbaoTimes + "次");
		// Only one of the two layouts is visible at a time.
		boolean on = EyePlanConstants.isHongbaoServiceRunning;
		findViewById(R.id.llHbOn).setVisibility(on ? View.VISIBLE : View.GONE);
		findViewById(R.id.llHbOff).setVisibility(on ? View.GONE : View.VISIBLE);
	}

	private boolean isServiceEnabled() {
		AccessibilityManager manager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
		// Each enabled service's id is a flattened component name; it is parsed back and compared
		// with this one.
		ComponentName service = new ComponentName(this, NotifyMonitorService.class);
		// FEEDBACK_ALL_MASK lists enabled services of every feedback type.
		for (AccessibilityServiceInfo info : manager
				.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
			// A malformed id parses to null, and equals then returns false.
			if (service.equals(ComponentName.unflattenFromString(info.getId()))) {
				return true;
			}
		}
		return false;
	}
}
