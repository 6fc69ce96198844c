/*
 * Shows today's screen-usage report: longest single session, total time, screen-open count, a
 * three-tier level with badge and text, and the stored eye and color test results. onCreate only
 * binds views and click handlers. onStart opens the database, runs the queries and fills the
 * texts, and onStop closes the database. The time helpers share the hours, minutes and seconds
 * fields, so each timeTransform must be followed by its printTime and timeToMinute reads before
 * the next transform. makeUrl and titleGenerator work from the maxMinutes, totalMinutes, openTimes
 * and level values that onStart leaves behind.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

public class HealthReportActivity extends Activity {
	ImageView backButton;
	Button shareButton;
	ImageView eyeTestEntrance, colorTestEntrance;
	ImageView levelLogo;
	private ActionDatabase dbHelper = null;
	TextView maxTimeText, totalTimeText, eyeResultLabel, eyeResultValue, levelTitle, levelDesc,
			colorResultLabel, colorResultValue;
	long maxUsageMillis, totalUsageMillis;
	private long hours, minutes, seconds;
	long maxMinutes, totalMinutes;
	int level;
	TextView openTimesText;
	private RelativeLayout eyeResultLayout, colorResultLayout;
	int openTimes = 0, colorLevel = 1;
	private int reservedCount = 0;
	String colorTestResult, shareUrl = "";
	private ActionTimeRecorder dateFormatter = new ActionTimeRecorder();
	private PreferenceUtil prefStore = new PreferenceUtil();
	private PreferenceUtil nicknameStore;
	String placeholderText = "未设置", leftScore, rightScore;
	final AppSession appSession = AppSession.getInstance(this);
	/**
	 * Raw list of share-title candidates filled and drawn from by titleGenerator.
	 */
	private ArrayList titleCandidates = new ArrayList();
	String nickNameValue = null, nickname = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_report);
		maxTimeText = (TextView) findViewById(R.id.tvMaxtime);
		totalTimeText = (TextView) findViewById(R.id.tvTotaltime);
		eyeResultLabel = (TextView) findViewById(R.id.tvEyeResult);
		eyeResultValue = (TextView) findViewById(R.id.tvEyeResultValue);
		levelTitle = (TextView) findViewById(R.id.tvLevleLogoText);
		levelDesc = (TextView) findViewById(R.id.tvLeveldes);
		colorResultLabel = (TextView) findViewById(R.id.tvEyeColorResult);
		colorResultValue = (TextView) findViewById(R.id.tvEyeColorResultValue);
		shareButton = (Button) findViewById(R.id.btShareReport);
		eyeTestEntrance = (ImageView) findViewById(R.id.ivEyeTestEntrance);
		colorTestEntrance = (ImageView) findViewById(R.id.ivColorTestEntrance);
		backButton = (ImageView) findViewById(R.id.ivBack);
		levelLogo = (ImageView) findViewById(R.id.ivLevelLogo);
		openTimesText = (TextView) findViewById(R.id.tvOpentimeValue);
		eyeResultLayout = (RelativeLayout) findViewById(R.id.lvEyeResult);
		colorResultLayout = (RelativeLayout) findViewById(R.id.lvEyeColorResult);

		backButton.setOnClickListener(new HealthReportCloseClick(this));
		colorResultLayout.setOnClickListener(new HealthReportColorTestClick(this));
		eyeResultLayout.setOnClickListener(new HealthReportEyeTestClick(this));
		shareButton.setOnClickListener(new HealthReportShareClick(this));

	}

	@Override
	protected void onStart() {
		super.onStart();
		EventReporter.getInstance().report(getApplicationContext(), "2");

		// onStart runs again each time the activity returns after onStop, so any previous helper
		// is closed before a new one is opened on the same file.
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = new ActionDatabase(HealthReportActivity.this, "ScreenMonitor.db", null, 1);
		String today = dateFormatter.getToday();
		// Both queries return milliseconds for today's date string, and the results are divided by
		// 1000 before conversion.
		maxUsageMillis = dbHelper.queryMaxDuringTimeByDate(today);
		totalUsageMillis = dbHelper.queryTotalTimeByDate(today);

		openTimes = dbHelper.queryScreenOpenTimes(today);
		openTimesText.setText(openTimes + "次");

		// Order matters here: the longest session is converted and read into maxMinutes and its
		// text before timeTransform overwrites the shared fields with the total.
		timeTransform(maxUsageMillis / 1000);
		maxMinutes = timeToMinute();
		maxTimeText.setText(printTime());

		timeTransform(totalUsageMillis / 1000);
		totalMinutes = timeToMinute();
		totalTimeText.setText(printTime());

		// The total comes first and the longest session second, both in seconds. A 4000 s total
		// with a 2000 s longest session gives rank 2, because 2000 exceeds 1800.
		level = levelClassify(totalUsageMillis / 1000, maxUsageMillis / 1000);
		// levelClassify only returns 1, 2 or 3, so exactly one branch sets the badge, title and
		// description.
		switch (level) {
			case 1:
				levelLogo.setImageResource(R.drawable.report_icon_captain);
				levelTitle.setText("护眼大队长");
				levelDesc.setText("用眼合理，使之有度，能成大器");
				break;
			case 2:
				levelLogo.setImageResource(R.drawable.report_icon_lower);
				levelTitle.setText("低头族巫祝");
				levelDesc.setText("眼神迷惘，轻度空虚，需要梦想");
				break;
			case 3:
				levelLogo.setImageResource(R.drawable.report_icon_slave);
				levelTitle.setText("资深屏奴");
				levelDesc.setText("专注屏幕，不见天日，颈椎易碎");
				break;

		}

		levelLogo.setOnClickListener(new HealthReportHistoryClick(this));

		// When no result is stored, the entry icon that opens the test replaces the value.
		// onResume repeats this check after every return to the screen, so a result saved
		// meanwhile appears.
		colorTestResult = getColorTestResult();
		if (colorTestResult == null) {
			colorTestEntrance.setVisibility(View.VISIBLE);
			colorResultValue.setVisibility(View.GONE);
		} else {
			colorResultValue.setText(colorTestResult);
			colorTestEntrance.setVisibility(View.GONE);
			colorResultValue.setVisibility(View.VISIBLE);
		}

		leftScore = getLeftEyeTestResult();
		rightScore = getRightEyeTestResult();
		// Both eyes need a stored score before the combined text replaces the entry icon.
		if (leftScore == null || rightScore == null) {
			eyeTestEntrance.setVisibility(View.VISIBLE);
			eyeResultValue.setVisibility(View.GONE);
		} else {
			eyeResultValue.setText("左眼 " + leftScore + "--" + "右眼 " + rightScore);
			eyeTestEntrance.setVisibility(View.GONE);
			eyeResultValue.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 把秒转换为时分秒
	 * 
	 * @param totalSeconds
	 */
	public void timeTransform(long totalSeconds) {
		// Seconds are taken modulo 60, minutes are whole minutes modulo 60, and hours are
		// uncapped. For example 7384 s gives 2 h 3 min 4 s, and anything under 60 s leaves minutes
		// and hours at 0.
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

		// Restores the share button's normal background each time the screen resumes.
		shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape_normal));

		colorTestResult = getColorTestResult();
		if (colorTestResult == null) {
			colorTestEntrance.setVisibility(View.VISIBLE);
			colorResultValue.setVisibility(View.GONE);
		} else {
			colorResultValue.setText(colorTestResult);
			colorTestEntrance.setVisibility(View.GONE);
			colorResultValue.setVisibility(View.VISIBLE);
		}

		leftScore = getLeftEyeTestResult();
		rightScore = getRightEyeTestResult();
		if (leftScore == null || rightScore == null) {
			eyeTestEntrance.setVisibility(View.VISIBLE);
			eyeResultValue.setVisibility(View.GONE);
		} else {
			eyeResultValue.setText("左眼 " + leftScore + "--" + "右眼 " + rightScore);
			eyeTestEntrance.setVisibility(View.GONE);
			eyeResultValue.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads only the fields from the last timeTransform: seconds under a minute, minutes under an
	 * hour, otherwise hours and minutes without the seconds.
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
	 * Whole minutes from the last timeTransform with the seconds discarded; 2 h 3 min 4 s yields
	 * 123.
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
	 * Only the four recognized results change colorLevel, to 1 through 4. Null or any other text
	 * keeps the earlier value, initially 1, which makeUrl sends as the color parameter.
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

	/**
	 * These getters return null when nothing is stored, and onStart, onResume and makeUrl treat
	 * null as a test not yet taken.
	 */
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
		// The thresholds are in seconds. The rank is 3 when the longest session reaches 3600 or
		// the total reaches 10800, 2 when the longest exceeds 1800 or the total exceeds 7200, else
		// 1. A 1500 s longest session with a 5000 s total gives 1.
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

	@Override
	protected void onStop() {
		super.onStop();
		// onStart opens the database again on the next start.
		dbHelper.close();
	}

	/**
	 * Returns the stored nickname, clearing the shared AppSession when none is stored.
	 */
	public String fetchNickName() {

		nicknameStore = new PreferenceUtil();
		nickNameValue = nicknameStore.getString2(HealthReportActivity.this, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY);
		if (nickNameValue == null) {
			AppSession.getInstance(HealthReportActivity.this);
			AppSession.clear(HealthReportActivity.this);
		}
		return nickNameValue;
	}

	/**
	 * Same branching as the history screen's version, plus max in minutes and an opentimes
	 * parameter at the end of every variant. Optional parts depend only on nickname, leftScore and
	 * colorTestResult being non-null. The nickname is concatenated as it stands, so
	 * EncodeWXNickName must run first.
	 */
	public void makeUrl() {

		if (leftScore == null) {
			if (colorTestResult == null) {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&max=" + maxMinutes + "&total=" + totalMinutes + "&opentimes=" + openTimes;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&max=" + maxMinutes + "&total=" + totalMinutes + "&opentimes="
							+ openTimes;
				}
			} else {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&max=" + maxMinutes + "&total=" + totalMinutes + "&color=" + colorLevel + "&opentimes="
							+ openTimes;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&max=" + maxMinutes + "&total=" + totalMinutes + "&color="
							+ colorLevel + "&opentimes=" + openTimes;
				}
			}
		} else {
			if (colorTestResult == null) {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&left=" + leftScore + "&right=" + rightScore + "&max=" + maxMinutes + "&total="
							+ totalMinutes + "&opentimes=" + openTimes;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&left=" + leftScore + "&right=" + rightScore + "&max="
							+ maxMinutes + "&total=" + totalMinutes + "&opentimes=" + openTimes;
				}
			} else {
				if (nickname == null) {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&left=" + leftScore + "&right=" + rightScore + "&max=" + maxMinutes + "&total="
							+ totalMinutes + "&color=" + colorLevel + "&opentimes=" + openTimes;
				} else {
					shareUrl = "http://share.example/sharepage/shareReport.html?level=" + level + "&nickname=" + nickname + "&left=" + leftScore + "&right=" + rightScore + "&max="
							+ maxMinutes + "&total=" + totalMinutes + "&color=" + colorLevel + "&opentimes=" + openTimes;
				}
			}

		}

	}

	/**
	 * Encodes nickname in place as UTF-8 for use in a query string; calling it twice would encode
	 * the result again.
	 */
	public void EncodeWXNickName() {
		try {
			if (nickname != null) {
				nickname = URLEncoder.encode(nickname, "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	public String titleGenerator() {
		// Each threshold that applies adds a title. With openTimes 5, totalMinutes 20 and
		// maxMinutes 10, the low-open and short-total titles are added, then the default, giving
		// three candidates. The list is a field and is not cleared here, so titles from earlier
		// calls stay in the draw.
		if (openTimes > 60) {
			titleCandidates.add("你相信吗？！今天我打开手机达到了" + openTimes + "次！");
		}
		if (openTimes < 10) {
			titleCandidates.add("专心工作的我，今天只玩了" + openTimes + "次手机哦！");
		}
		if (totalMinutes > 3 * 60) {
			titleCandidates.add("如果不是因为单身，我才不会每天使用手机这么久呢");
		}
		if (totalMinutes < 30) {
			titleCandidates.add("不要问我为什么我的眼睛总是如此闪亮有神！");
		}
		if (maxMinutes > 60) {
			titleCandidates.add("我的眼睛！我已经看不到我的眼睛了！");
		}
		// This default is always added, so the list is never empty and nextInt always gets a
		// positive bound.
		titleCandidates.add("平平淡淡又一天，玩玩手机" + openTimes + "次今天就快过去了！");
		int randomIndex = (new Random()).nextInt(titleCandidates.size());
		return (String) titleCandidates.get(randomIndex);
	}
}
