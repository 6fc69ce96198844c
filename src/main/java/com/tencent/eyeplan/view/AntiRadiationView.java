/*
 * Shows a panel of four tint colours, a rate seek bar and an automatic-mode toggle, all backed by
 * an AntiRadiationController. onFinishInflate wires the seek bar and toggle. init must then supply
 * the controller, context and handler before refresh or toggleAutoAnti, because both use them.
 * refresh rebuilds the colour grid from the controller. toggleAutoAnti flips the stored "ON"/"OFF"
 * value, starts or stops the effect, then updates the grid and sends message 1 to the handler.
 */
package com.tencent.eyeplan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.service.AntiRadiationService;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AntiRadiationView extends LinearLayout {
	String[] colorNames = null;
	Context context = null;
	private TextView explainText = null;
	private TextView autoAntiText = null;
	private AntiRadiationView parentView = null;
	SeekBar rateBar = null;
	AntiRadiationController settings = null;
	PreferenceUtil prefs = null;
	SimpleAdapter adapter = null;
	Handler handler = null;
	private ImageView autoAntiIcon = null;
	GridView gridView = null;
	/**
	 * Four default icons, replaced in refresh and toggleAutoAnti by whatever the controller
	 * returns.
	 */
	int[] colorIcons = { R.drawable.blue, R.drawable.green, R.drawable.red,
			R.drawable.gray };

	public AntiRadiationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks up the grid here, so it needs an inflated view; call it before refresh, toggleAutoAnti
	 * or setGridAlpha, which use these fields.
	 */
	public void init(Context context, AntiRadiationView parentView,
			AntiRadiationController settings, Handler handler) {
		this.context = context;
		this.parentView = parentView;
		this.settings = settings;
		prefs = new PreferenceUtil();
		this.handler = handler;
		gridView = (GridView) this.findViewById(R.id.gvPic);
	}

	@Override
	protected void onFinishInflate() {
		rateBar = (SeekBar) this.findViewById(R.id.skRate);
		rateBar.setMax(EyePlanConstants.MAX_RATE);
		rateBar.setOnSeekBarChangeListener(new AntiRadiationSeekListener(
				this));
		setupAutoAnti();
	}

	public void refresh() {

		String type;

		type = settings.loadColorType();
		// When the controller reports off, null is passed instead of the stored type, and the
		// controller decides which icons that yields.
		colorIcons = settings.getColorIcons(settings.isOn() ? type : null);
		explainText = (TextView) this.findViewById(R.id.textView1);
		Spanned sd = Html.fromHtml("<u>防护说明</u>");
		explainText.setText(sd);

		colorNames = new String[] { "萌蓝", "萌绿", "萌红", "萌灰" };

		ArrayList<HashMap<String, Object>> imageItem = new ArrayList<HashMap<String, Object>>();
		// Builds one map per cell, so colorIcons must hold at least four entries or indexing
		// throws.
		for (int i = 0; i < 4; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();

			item.put("itemImage", colorIcons[i]);
			item.put("itemText", colorNames[i]);

			imageItem.add(item);
		}

		// SimpleAdapter binds by position: "itemImage" fills R.id.itemImage and "itemText" fills
		// R.id.itemText in each night_item row.
		adapter = new SimpleAdapter(context, imageItem,
				R.layout.night_item, new String[] { "itemImage", "itemText" },
				new int[] { R.id.itemImage, R.id.itemText });

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ColorGridViewItemClickListener(
				this));

		// Must follow the explainText lookup above, since setupExplain uses that field.
		setupExplain();

	}


	private void setupAutoAnti() {
		// Lookups are cached so repeated calls reuse the same views.
		if (autoAntiText == null) {
			autoAntiText = (TextView) findViewById(R.id.tv_autoAnti);
		}
		if (autoAntiIcon == null) {
			autoAntiIcon = (ImageView) findViewById(R.id.iv_autoAnti);
		}
		autoAntiText.setClickable(true);
		autoAntiText.setFocusable(true);
		autoAntiText.setOnClickListener(new AutoAntiTextClickListener(this));
		autoAntiIcon.setOnClickListener(new AutoAntiIconClickListener(this));

	}

	/**
	 * Only the true case changes the icon; false leaves it as it is.
	 */
	public void setAutoAntiSelected(boolean start) {
		if (start) {
			autoAntiIcon.setImageResource(R.drawable.selected);
		}
	}


	public void toggleAutoAnti() {
		String type;
		String color;

		color = settings.loadStoredColor();
		type = settings.loadColorType();
		settings.loadAntiRate();
		colorIcons = settings.getColorIcons(type);
		// Null or "OFF" counts as off and switches on; any other stored value switches off.
		// Example: stored "ON" shows notselected, stores "OFF", and stops the effect only if it is
		// both on and running.
		if (color != null && !color.equals("OFF")) {
			autoAntiIcon.setImageResource(R.drawable.notselected);
			settings.saveStoredColor("OFF");
			if (settings.isOn() && settings.isRunning()) {
				settings.stopAntiRadiation();
				settings.setRunning(false);

			}
		} else {
			autoAntiIcon.setImageResource(R.drawable.selected);
			settings.saveStoredColor("ON");
			// The service is started only when the static flag says it is not running, but alarms
			// are scheduled on every switch-on.
			if (!EyePlanConstants.isAntiRadiationServiceRunning) {
				Intent intent = new Intent(context, AntiRadiationService.class);
				context.startService(intent);
			}
			settings.scheduleAlarms();
		
		}

		adapter.notifyDataSetChanged();
		handler.sendMessage(handler.obtainMessage(1));

		// Reports only when the controller says it is running after the toggle.
		if( settings.isRunning() ){
			EventReporter.getInstance().report(context, "61");
		}

	}

	private void setupExplain() {
		explainText.setClickable(true);
		explainText.setFocusable(true);
		explainText.setOnClickListener(new AntiRadiationInfoListener(this));
	}

	public void setRateEnabled(boolean enabled) {

		rateBar.setEnabled(enabled);
	}

	public void setRateProgress(int progress) {
		rateBar.setProgress(progress);
	}

	@SuppressLint("NewApi")
	public void setGridAlpha(float alpha) {
		// On older systems the alpha is left unchanged and a toast is shown instead.
		if (isAlphaSupported()) {
			gridView.setAlpha(alpha);
		}
		else
		{
			Toast.makeText(context, "手机系统低于4.0,暂不支持开启", 400).show();
		}
		
	}
	
	public boolean isAlphaSupported()
	{
		// Build.VERSION.SDK holds the API level as a string, so "14" gives false and "15" gives
		// true.
		int version = Integer.parseInt(Build.VERSION.SDK);
		return version >= 15;
	}

}
