/*
 * Builds a scrollable bar chart of daily screen-usage minutes for each day of the current month.
 * onCreate reads each day's total from the screen-monitor database and converts it to whole
 * minutes with timeTransform and timeToMinute, which pass their values through the hours, minutes
 * and seconds fields. It then hands the values and labels to a BarChartConfig drawn by
 * QBarChartView. The other helpers read test results and a nickname from preferences, grade usage
 * into levels and assemble a share URL from fields that must be set beforehand.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.view.BarChartConfig;
import com.tencent.eyeplan.view.QBarChartView;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HealthHistoryReportActivity extends Activity {

	private Button todayButton;
	ImageView backButton;
	private long hours, minutes, seconds;
	private TextView pillarInfo;
	int level;
	long maxUsage, totalMinutes, dayUsageMillis;
	int colorLevel = 1;
	protected QBarChartView chartView;
	protected HorizontalScrollView monthlyScroll;
	String placeholderText = "未设置", leftScore, rightScore, colorTestResult;
	final AppSession appSession = AppSession.getInstance(this);
	String shareUrl = "", nickNameValue = null;
	private String nickname = null;
	protected BarChartConfig chartData = new BarChartConfig();
	final Date todayDate = new Date();
	/**
	 * Date.getMonth is zero-based, so month adds 1 for the labels and the loop passes month - 1
	 * back to formatDate.
	 */
	protected int daysInMonth = getCurrentMonthDay(), year = todayDate.getYear(), month = todayDate.getMonth() + 1,
			day = todayDate.getDate();
	protected Handler handler = new HealthHistoryHandler(this, Looper.getMainLooper());
	private String logTag = HealthHistoryReportActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthhistory_report);
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setOnClickListener(new HealthHistoryCloseClick(this));
		pillarInfo = (TextView) findViewById(R.id.pillarCharInfo);
		todayButton = (Button) findViewById(R.id.todayEntrance);
		todayButton.setOnClickListener(new HealthHistoryOpenReportClick(this));
		monthlyScroll = (HorizontalScrollView) findViewById(R.id.srollMonthlyView);
		// 设置横向比例
		chartData.setAxisWidth(300);
		chartData.setLastUpdateTime(Long.MAX_VALUE);
		chartData.setColumnSpacing(7);
		List<Long> values = new ArrayList<Long>();
		List<Long> dailyMinutes = new ArrayList<Long>();
		List<String> labels = new ArrayList<String>();
		// Closes any helper left from earlier before opening a new one on the same database file.
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = new ActionDatabase(HealthHistoryReportActivity.this, "ScreenMonitor.db", null, 1);
		// One query per day. Milliseconds become seconds and then whole minutes, so 3725000 ms
		// becomes 62 and any day under 60 s becomes 0.
		for (int i = 1; i <= daysInMonth; i++) {
			String date = recorder.formatDate(year, month - 1, i);
			dayUsageMillis = dbHelper.queryTotalTimeByDate(date);
			timeTransform(dayUsageMillis / 1000);
			totalMinutes = timeToMinute();
			dailyMinutes.add(totalMinutes);
		}
		// Labels read "month.day", e.g. "3.15" for the fifteenth day of month 3.
		for (int i = 1; i <= daysInMonth; i++) {
			values.add(dailyMinutes.get(i - 1));
			labels.add(month + "." + i);
		}
		// Days start at 1 but list indices start at 0, so today's bar sits at day - 1.
		chartData.setSelectedIndex(day - 1);
		chartData.setValues(values);
		chartData.setLabels(labels);
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// 200 density-independent pixels converted to physical pixels, which replaces the 300 set
		// earlier; at density 2.0 this gives 400.
		int axisWidth = (int) (200 * metrics.density);
		chartData.setAxisWidth(axisWidth);
		// The first pass creates the chart with mode 1 and minimum 1 and makes it the scroll
		// view's only child. Later passes only swap the data, and skip that while an animation
		// runs.
		if (chartView == null) {
			chartData.setChartMode(1);
			chartData.setMinValue(1L);
			chartView = new QBarChartView(HealthHistoryReportActivity.this);
			chartView.setChartData(chartData);
			monthlyScroll.removeAllViews();
			monthlyScroll.addView(chartView);
			chartView.setBackgroundColor(Color.WHITE);// 设置柱状图背景颜色
			chartView.startAnimation();
		} else {
			if (!chartView.isAnimationRunning()) {
				chartView.setChartData(chartData);
			}
		}

	}

	private PreferenceUtil prefStore = new PreferenceUtil();

	@Override
	protected void onStart() {
		super.onStart();
		EventReporter.getInstance().report(getApplicationContext(), "90");
	}

	/**
	 * 把秒转换为时分秒
	 * 
	 * @param totalSeconds
	 */
	public void timeTransform(long totalSeconds) {
		// Seconds are taken modulo 60, minutes are whole minutes modulo 60, and hours are whole
		// hours with no cap; 3725 s gives 1 h 2 min 5 s and 90000 s gives 25 h 0 min 0 s.
		hours = 0;
		minutes = 0;
		seconds = 0;

		if (totalSeconds >= 60) {
			seconds = totalSeconds % 60;
		} else {
			seconds = totalSeconds;
		}
		if (totalSeconds / 60 >= 60) {
			minutes = (totalSeconds / 60) % 60;
		} else {
			minutes = totalSeconds / 60;
		}
		if (totalSeconds / 60 / 60 >= 1) {
			hours = totalSeconds / 60 / 60;
		}
		Log.i("ScreenMonitor", hours + "-" + minutes + "-" + seconds);
		Log.i("ScreenMonitor", printTime());
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		handler.sendEmptyMessageDelayed(1, 10);
	}

	/**
	 * Formats the fields left by the last timeTransform: seconds alone under a minute, minutes
	 * alone under an hour, otherwise hours and minutes with the seconds dropped.
	 */
	public String printTime() {

		if (hours == 0) {
			if (minutes == 0) {
				return seconds + "秒";
			} else {
				return minutes + "分钟";
			}

		} else {
			return hours + "小时" + minutes + "分钟";
		}
	}

	/**
	 * Returns hours * 60 + minutes from the last timeTransform, discarding seconds; 1 h 2 min 5 s
	 * yields 62.
	 */
	public long timeToMinute() {
		long time = 0;
		if (hours != 0) {
			time = hours * 60;
		}
		if (minutes != 0) {
			time += minutes;
		}
		return time;
	}

	/**
	 * Maps the four recognized stored results to 1 through 4. A null or unmatched result leaves
	 * colorLevel unchanged from its previous value, starting at 1.
	 */
	public int colorToInt() {
		if (colorTestResult != null) {
			if (colorTestResult.equalsIgnoreCase("色郎")) {
				colorLevel = 1;
			}
			if (colorTestResult.equalsIgnoreCase("色弱")) {
				colorLevel = 2;
			}
			if (colorTestResult.equalsIgnoreCase("色盲")) {
				colorLevel = 3;
			}
			if (colorTestResult.equalsIgnoreCase("色瞎")) {
				colorLevel = 4;
			}
		}
		return colorLevel;
	}

	public String getColorTestResult() {
		return prefStore.getString2(getApplicationContext(), "ColorDifiencyResult", "CDResultKey");
	}

	public String getLeftEyeTestResult() {
		return prefStore.getString2(getApplicationContext(), "eyetest", "leftScore");
	}

	public String getRightEyeTestResult() {
		return prefStore.getString2(getApplicationContext(), "eyetest", "rightScore");
	}

	public String getChildSwitchStatus() {
		return prefStore.getString2(getApplicationContext(), "EyePlanPassword", "PasswordStatus");
	}

	/**
	 * 对当前使用总时长值和最大值进行分档
	 * 
	 * @param totalTime
	 * @param maxUsage
	 */
	public int levelClassify(long totalTime, long maxUsage) {
		// Both arguments are in seconds. The rank is 3 when the longest session reaches an hour or
		// the total reaches three hours, 2 when the longest exceeds 30 minutes or the total
		// exceeds two hours, else 1; total 8000 with longest 1000 gives 2.
		int rank;
		if ((maxUsage < 3600 & totalTime < 10800)) {
			if (maxUsage > 1800.0 || totalTime > 7200) {
				rank = 2;
			} else {
				rank = 1;
			}
		} else {
			rank = 3;
		}
		return rank;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private PreferenceUtil nicknameStore;

	/**
	 * Reads the stored nickname; when none is stored, the shared AppSession is cleared before null
	 * is returned.
	 */
	public String fetchNickName() {

		nicknameStore = new PreferenceUtil();
		nickNameValue = nicknameStore.getString2(HealthHistoryReportActivity.this, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY);
		if (nickNameValue == null) {
			AppSession.getInstance(HealthHistoryReportActivity.this);
			AppSession.clear(HealthHistoryReportActivity.this);
		}
		return nickNameValue;
	}

	/**
	 * Nickname, left/right scores and color level are appended only when nickname, leftScore and
	 * colorTestResult are non-null, and rightScore rides along with leftScore. Values are
	 * concatenated as they stand, so EncodeWXNickName must run first.
	 */
	public void makeUrl() {

		if (leftScore == null) {
			if (colorTestResult == null) {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&max=" + maxUsage + "&total=" + totalMinutes;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&max=" + maxUsage + "&total=" + totalMinutes;
				}
			} else {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&max=" + maxUsage + "&total=" + totalMinutes + "&color=" + colorLevel;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&max=" + maxUsage + "&total=" + totalMinutes + "&color="
							+ colorLevel;
				}
			}
		} else {
			if (colorTestResult == null) {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&left=" + leftScore + "&right=" + rightScore + "&max=" + maxUsage + "&total="
							+ totalMinutes;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&left=" + leftScore + "&right=" + rightScore + "&max="
							+ maxUsage + "&total=" + totalMinutes;
				}
			} else {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&left=" + leftScore + "&right=" + rightScore + "&max=" + maxUsage + "&total="
							+ totalMinutes + "&color=" + colorLevel;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&left=" + leftScore + "&right=" + rightScore + "&max="
							+ maxUsage + "&total=" + totalMinutes + "&color=" + colorLevel;
				}
			}

		}

	}

	private ActionDatabase dbHelper = null;
	private ActionTimeRecorder recorder = new ActionTimeRecorder();

	/**
	 * Replaces nickname in place with its UTF-8 URL encoding; a second call would encode the
	 * already encoded text again.
	 */
	public void EncodeWXNickName() {
		try {
			if (nickname != null)
				nickname = URLEncoder.encode(nickname, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 获取当前月份有几天
	 */
	public static int getCurrentMonthDay() {

		// Setting day 1 and then rolling back one day wraps within the same month to its last day,
		// so a non-leap February gives 28.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		calendar.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		return calendar.get(Calendar.DATE);
	}

}
