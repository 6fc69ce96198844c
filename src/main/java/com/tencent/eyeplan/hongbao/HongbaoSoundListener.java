/*
 * Plays an alert sound whenever a red-packet message is reported and counts those alerts in
 * preferences. A single instance, created through getInstance, owns a SoundPool that holds either
 * the bundled sound or a user-chosen file whose path is stored under HONGBAO_SOUND_KEY. start
 * attaches the instance to a shared static HongbaoMessageHelper and starts that helper, which then
 * calls onHongbao for each match.
 */
package com.tencent.eyeplan.hongbao;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.huyan.share.R;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

public class HongbaoSoundListener implements HongbaoListener{

	public SoundPool soundPool = null;
	/**
	 * Static although the pool belongs to the instance; it holds the id of the one sound that
	 * playSound uses, and each reload replaces it.
	 */
	private static int soundId = 0;
	
	private static HongbaoSoundListener instance = null;
	
	/**
	 * Shared helper, created on the first start call and reused by later calls.
	 */
	public static HongbaoMessageHelper monitor = null;
	public Context context;
	
	private HongbaoSoundListener(Context context){
		soundPool = new SoundPool(3,AudioManager.STREAM_MUSIC,1);
		// Loads the bundled sound right away; getInstance then calls reloadSound, which may swap
		// it for the stored custom file.
		soundId = soundPool.load(context,R.raw.hongbao,1);
		this.context = context;
	}
	

	public static HongbaoSoundListener getInstance(Context context){
		if(instance == null){
			// The context passed on the first call is the one the instance keeps; later calls
			// return that instance and ignore their argument.
			instance = new HongbaoSoundListener(context);
			instance.reloadSound();
		}
			
		return instance;
	}
	
	public void playSound(){

		// Plays at full volume on both channels, with priority 1, no loop and normal rate.
		soundPool.play(soundId,1,1,1,0,1f);

	}
	
	public void reloadSound(){
		PreferenceUtil prefs = new PreferenceUtil();
		String soundPath = prefs.getString2(context, EyePlanConstants.HONGBAO_KEY, EyePlanConstants.HONGBAO_SOUND_KEY);
		// A path of four characters or fewer is treated as not set.
		if(soundPath != null && soundPath.length() > 4){
			int newSndId = soundPool.load(soundPath ,1);
			// SoundPool.load returns 0 on failure; the old sound is then kept, and unloaded only
			// once the new one has loaded.
			if(newSndId != 0){
				soundPool.unload(soundId);
				soundId = newSndId;				
			}
			Log.i("HB", "New HB sound is set");
		} else {
			// the bundled sound replaces the copy loaded before, so copies don't pile up in the pool
			soundPool.unload(soundId);
			soundId = soundPool.load(context,R.raw.hongbao,1);
		}
	}
	
	public void setCustomSound(String path){
		PreferenceUtil prefs = new PreferenceUtil();
		
		// The path is saved first so that reloadSound reads it back and loads it.
		prefs.putString(context, EyePlanConstants.HONGBAO_KEY, EyePlanConstants.HONGBAO_SOUND_KEY, path, Context.MODE_PRIVATE);
		reloadSound();
	}

	@Override
	public void onHongbao(String from, String msg) {
		Log.d("HongbaoHelper","luckbag recived");
		playSound();
		EventReporter.getInstance().trackEvent(context, "40");
		PreferenceUtil prefUtil = new PreferenceUtil();
		// The count is stored as a string. Null means no alert has been counted yet, so "1" is
		// written.
		String remindTimes = prefUtil.getString2(context, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.HONGBAO_REMIND_TIMES_KEY);
		if(remindTimes == null) {
			prefUtil.putString(context, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.HONGBAO_REMIND_TIMES_KEY, "1", Context.MODE_PRIVATE);
		} else {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException, which
			// HongbaoMessageHelper.dispatch catches and logs.
			int times = Integer.valueOf(remindTimes);
			times++;
			prefUtil.putString(context, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.HONGBAO_REMIND_TIMES_KEY, String.valueOf(times), Context.MODE_PRIVATE);			
		}
	}
	
	public void start(){
		if(monitor == null) {
			monitor = new HongbaoMessageHelper();
		}
		// reloadSound runs on every start, so a custom sound set since the last call is picked up.
		// addListener ignores duplicates and the helper's start runs only once, so repeated calls
		// add nothing.
		reloadSound();
		monitor.addListener(this);
		monitor.start();
	}
}
