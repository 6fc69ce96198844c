package com.tencent.eyeplan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown: shows the seconds left in its format ("mm:ss" unless set, e.g. "hh:mm:ss") and
 * counts down once a second to 0.
 */
public class ReverseChronometer extends TextView implements Runnable {

	private long remainDuration;
	private String format = "mm:ss";

	public ReverseChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startCountdown(long seconds) {
		setRemainDuration(seconds);
	}

	//设置剩余秒数并开始倒计时
	public void setRemainDuration(long seconds) {
		stop();
		remainDuration = Math.max(seconds, 0);
		show();
		if (remainDuration > 0) {
			postDelayed(this, 1000);
		}
	}

	public long getRemainDuration() {
		return remainDuration;
	}

	public void stop() {
		removeCallbacks(this);
	}

	public void setFormat(String format) {
		this.format = format;
		show();
	}

	@Override
	public void run() {
		remainDuration--;
		show();
		if (remainDuration > 0) {
			postDelayed(this, 1000);
		}
	}

	private void show() {
		long hours = remainDuration / 3600;
		long minutes = format.contains("hh") ? remainDuration / 60 % 60 : remainDuration / 60;
		setText(format.replace("hh", two(hours)).replace("mm", two(minutes)).replace("ss", two(remainDuration % 60)));
	}

	private static String two(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
