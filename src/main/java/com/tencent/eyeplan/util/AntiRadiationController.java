/*
 * Sends command broadcasts (ACTION_ANTI_RADIATION or ACTION_COLOR_MODE, with a cmd extra) to
 * start, stop, pause or resume the colour service. It keeps the on/off state, colour, strength,
 * stored colour and notify flag in the ANTI_RADIATION_PREFS preferences. Callers set colorType and
 * antiRate on the instance before a start call, because those fields are copied into the
 * broadcast. prefs and appContext are static, so every construction replaces the context all
 * instances use. The class also turns a strength and a colour name into an ARGB value, and sets
 * the daily start and end broadcasts through AlarmScheduler.
 */
package com.tencent.eyeplan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.huyan.share.R;
import com.tencent.eyeplan.service.AntiRadiationService;

/**
 * 应用调用屏幕颜色控制的入口/代理类
 *
 */
public class AntiRadiationController {
	static PreferenceUtil prefs = null;
	static Context appContext = null;
	boolean active = false;
	Class targetClass = null;
	String serviceClassName = null;
	String colorType = null;
	String antiRate = null;
	AntiRadiationService service = null;
	/**
	 * Process-wide flag that only setRunning changes; it is not written to preferences.
	 */
	static boolean running = false;
	
	public AntiRadiationController(Context context) {
		// Overwrites the static context and prefs that every instance shares.
		appContext = context;
		prefs = new PreferenceUtil();
	}
	private static AntiRadiationController instance = null;
	/**
	 * Returns the first instance created here; once it exists, the context argument of later calls
	 * is ignored.
	 */
	public static AntiRadiationController getInstance(Context context) {
		if (instance==null) {
			instance = new AntiRadiationController(context);
		}
		return instance;
	}
	
	/**
	 * 设置颜色类型
	 */
	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	public void setAntiRate(String rate) {
		this.antiRate = rate;
	}
	
	public void setServiceClassName(String className) {
		this.serviceClassName = className;
	}

	public void setTargetClass(Class target) {
		targetClass = target;
	}

	/**
	 * 是否已开启反辐射
	 */
	public boolean isOn() {
		// Only a missing value or exactly OFF counts as off; any other stored text counts as on.
		String state = prefs.getString2(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_ANTI_RADIATION_STATE);
		if (state == null || state.equals("OFF")) {
			return false;
		}
		return true;
	}

	/**
	 * 尝试关闭色护
	 */
	public void stopAntiRadiation() {
		 // Does nothing unless both the service-running flag and the stored on state hold. In that
		 // case the stored state becomes OFF right after the stop broadcast is sent.
		 if (Constants.isAntiRadiationServiceRunning && isOn()) {
			Intent intent = new Intent(
					Constants.ACTION_ANTI_RADIATION);
			intent.putExtra(
					"cmd",Constants.CMD_STOP);
			appContext.sendBroadcast(intent);
			saveOffState();
		}
	}

	/**
	 * 开启色护
	 */
	public void startColorMode() {
		Intent intent = new Intent(
				Constants.ACTION_COLOR_MODE);
		// The cmd extra carries the action name itself rather than one of the CMD_ constants.
		intent.putExtra("cmd", Constants.ACTION_COLOR_MODE);
		intent.putExtra("colorType", this.colorType);
		appContext.sendBroadcast(intent);

		saveOnState();
	}

	/**
	 * 开启反辐射
	 */
	public void startAntiRadiation() {
		Intent intent = new Intent(
				Constants.ACTION_ANTI_RADIATION);
		intent.putExtra("cmd", Constants.CMD_START);
		// colorType and antiRate are sent as the setters left them; if never set, they are sent as
		// null.
		intent.putExtra("colorType", this.colorType);
		intent.putExtra("antiRate", this.antiRate);
		appContext.sendBroadcast(intent);

		saveOnState();
	}
	
	
	/**
	 * Pause and resume change no stored state, so isOn still reports on.
	 */
	public void sendPauseCommand() {
		Intent intent = new Intent(
				Constants.ACTION_ANTI_RADIATION);
		intent.putExtra("cmd", Constants.CMD_PAUSE);
		appContext.sendBroadcast(intent);
	}
	
	
	public void sendResumeCommand() {
		Intent intent = new Intent(
				Constants.ACTION_ANTI_RADIATION);
		intent.putExtra("cmd", Constants.CMD_RESUME);
		appContext.sendBroadcast(intent);
	}
	
	
	public void saveOnState() {
		prefs.putString(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_ANTI_RADIATION_STATE, "ON",Context.MODE_PRIVATE);
	}
	
	
	public void saveOffState() {
		prefs.putString(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_ANTI_RADIATION_STATE, "OFF",Context.MODE_PRIVATE);
	}
	
	
	public void saveColorType(String colorType) {
		prefs.putString(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_COLOR_TYPE, colorType,Context.MODE_PRIVATE);
		// the service paints with this colour when the strength changes
		Constants.themeColor = colorType;
	}
	
	
	public void saveAntiRate(String antiRate) {
		prefs.putString(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_ANTI_RATE, antiRate,Context.MODE_PRIVATE);
		// Text that is not a number makes parseInt throw after the text has already been saved.
		Constants.currentAntiRate = Integer.parseInt(antiRate);
	}
	
	
	public String loadAntiRate() {
		return prefs.getString2(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_ANTI_RATE);
	}
	
	public String loadColorType() {
		return prefs.getString2(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_COLOR_TYPE);
	}
	
	
	public boolean isRunning() {
		return running;
	}
	
	
	public void setRunning(boolean run) {
		running = run;
	}
	
	/**
	 * 检查色护服务是否未生效
	 */
	public boolean isInactive() {
		if (!isOn() || !Constants.isAntiRadiationServiceRunning) {
			return true;
		}
		return false;
	}
	
	public void scheduleAlarms() {
		// The request code is the wall clock cut down to an int. The two broadcasts carry
		// different actions, so their PendingIntents stay distinct even when both codes come out
		// equal.
		int from = (int)System.currentTimeMillis();
		AlarmScheduler.getInstance().scheduleDailyBroadcast(appContext, 
				Constants.startHour, 
				Constants.ACTION_SCHEDULE_START, 
				from);
		int to = (int)System.currentTimeMillis();
		AlarmScheduler.getInstance().scheduleDailyBroadcast(appContext, 
				Constants.endHour, 
				Constants.ACTION_SCHEDULE_END, 
				to);
				
	}
	
	
	public void saveStoredColor(String color) {
		prefs.putString(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_STORED_COLOR, color,Context.MODE_PRIVATE);
	}
	
	
	public String loadStoredColor() {
		return prefs.getString2(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_STORED_COLOR);
	}
	
	
	/**
	 * Icons are in the order blue, green, red, gray. The named colour gets its _on icon, null
	 * gives all plain icons, and an unknown name returns null.
	 */
	public int[] getColorIcons(String switchTypeString) {
		if (switchTypeString==null) {
			return new int[]{
				R.drawable.blue,
				R.drawable.green,
				R.drawable.red,
				R.drawable.gray,
			};
		} else if (switchTypeString.equals("萌蓝")) {
			return new int[]{
				R.drawable.blue_on,
				R.drawable.green,
				R.drawable.red,
				R.drawable.gray,
			};
		} else if (switchTypeString.equals("萌红")){
			return new int[]{
				R.drawable.blue,
				R.drawable.green,
				R.drawable.red_on,
				R.drawable.gray,
			};
		} else if (switchTypeString.equals("萌灰")){
			return new int[]{
				R.drawable.blue,
				R.drawable.green,
				R.drawable.red,
				R.drawable.gray_on,
			};
		} else if (switchTypeString.equals("萌绿")){
			return new int[]{
				R.drawable.blue,
				R.drawable.green_on,
				R.drawable.red,
				R.drawable.gray,
			};
		}
		return null;
	}
	
	
	public boolean isNotifyEnabled() {
		String notify = prefs.getString2(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_NOTIFY);
		// A missing value counts as enabled; only a stored value other than YES turns
		// notifications off.
		if (notify == null || notify.equals("YES")) {
			return true;
		}
		return false;
	}
	
	public void setNotifyEnabled(String notify) {
		prefs.putString(appContext, Constants.ANTI_RADIATION_PREFS, Constants.KEY_NOTIFY, notify,Context.MODE_PRIVATE);
	}

	
	/**
	 * Moves each channel linearly from its min bound at progress 0 to its max bound at progress
	 * 50. For example, 萌红 at 25 gives a 90, r 135, g 90, b 30. 萌蓝 and 萌绿 share the same bounds.
	 * Any other name keeps alpha at 0 for every progress, giving a fully transparent colour, and a
	 * null name uses Constants.DEFAULT_COLOR.
	 */
	public int calculateColor(int progress, String color) {
		float rmax = 0, rmin = 0, gmax = 0, gmin = 0, bmax = 0, bmin = 0, amax = 0, amin = 0;
		if (color == null) {
			color = Constants.DEFAULT_COLOR;
		}
		if (color.equals("萌蓝")) {
			rmax = 10;
			rmin = 200;
			gmax = 10;
			gmin = 180;
			bmax = 0;
			bmin = 60;
			amax = 180;
			amin = 0;
		} else if (color.equals("萌绿")) {
			rmax = 10;
			rmin = 200;
			gmax = 10;
			gmin = 180;
			bmax = 0;
			bmin = 60;
			amax = 180;
			amin = 0;
		} else if (color.equals("萌红")) {
			rmax = 90;
			rmin = 180;
			gmax = 60;
			gmin = 120;
			bmax = 0;
			bmin = 60;
			amax = 180;
			amin = 0;
		} else if (color.equals("萌灰")) {
			rmax = 0;
			rmin = 50;
			gmax = 0;
			gmin = 50;
			bmax = 0;
			bmin = 0;
			amax = 200;
			amin = 0;
		} else {
			rmax = 0;
			rmin = 0;
			gmax = 10;
			gmin = 180;
			bmax = 0;
			bmin = 60;
			amax = 0;
			amin = 0;
		}
		int r = (int) (rmin+(rmax-rmin)*((progress/50.0)));
		int g = (int) (gmin+(gmax-gmin)*((progress/50.0)));
		int b = (int) (bmin+(bmax-bmin)*((progress/50.0)));
		int a = (int) (amin+(amax-amin)*((progress/50.0)));
		
		return Color.argb(a, r, g, b);
	}
}
