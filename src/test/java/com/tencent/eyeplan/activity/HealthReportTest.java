package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.view.QBarChartView;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The month chart and today's report, from the recorded screen-on stretches and the test results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthReportTest {
	/**
	 * Exact ARGB pixels the chart must draw: a bar, today's band and the plain background. A
	 * change to the chart's colours must change these too.
	 */
	private static final int BAR = 0xFFCC0000, HIGHLIGHT = 0xFFD6D6D6, BACKGROUND = 0xFFF2F2F2;
	private final Context app = RuntimeEnvironment.getApplication();
	private final Calendar now = Calendar.getInstance();
	private final PreferenceUtil prefs = new PreferenceUtil();
	private int taskId;

	@Before
	public void clearRequests() {
		// sentRequests is static and shared by every test, so it is emptied first. Indexes 0 and 1
		// below then mean this test's own sends.
		WXAPIFactory.sentRequests.clear();
	}

	private String day(int d) {
		// formatDate takes the year minus 1900 and Calendar's zero-based month, so every stretch
		// falls in the current month.
		return new ActionTimeRecorder().formatDate(now.get(Calendar.YEAR) - 1900, now.get(Calendar.MONTH), d);
	}

	/** A screen-on stretch of the given minutes on day d, with its screen-on action. */
	private void stretch(int d, long minutes) {
		// A fresh helper for each stretch, closed straight after, so every row is written before
		// any screen reads the database.
		ActionDatabase db = new ActionDatabase(app, "ScreenMonitor.db", null, 1);
		ContentValues action = new ContentValues();
		// Each stretch gets its own taskid, and the action row and the transaction row share it.
		action.put("taskid", ++taskId);
		action.put("action", ActionDatabase.SCREEN_ON);
		action.put("actiondate", day(d));
		db.insertGeneralAction(action);
		ContentValues during = new ContentValues();
		during.put("taskid", taskId);
		during.put("actiondate", day(d));
		// Stored in milliseconds. For example, 40 minutes is 2,400,000.
		during.put("duringtime", minutes * 60 * 1000);
		db.insertScreenTransaction(during);
		db.close();
	}

	private static String text(HealthReportActivity report, int id) {
		return ((TextView) report.findViewById(id)).getText().toString();
	}

	private static String started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private void results() {
		// The screen reads the results as strings under these preference names, so the names must
		// match exactly.
		prefs.putString(app, "eyetest", "leftScore", "1.0", 0);
		prefs.putString(app, "eyetest", "rightScore", "0.8", 0);
		prefs.putString(app, "ColorDifiencyResult", "CDResultKey", "色盲", 0);
	}

	@Test
	public void monthChartHasADayBarEachAndTodayOpensItsReport() {
		int today = now.get(Calendar.DAY_OF_MONTH);
		// The two other days must differ from today. If today is day 1 or 2 they are days 3 and 4,
		// otherwise days 1 and 2. Every month has them.
		int first = today <= 2 ? 3 : 1, second = first + 1;
		stretch(today, 40);
		stretch(today, 20);
		// A zero-minute stretch still counts as an opening (3次) but adds nothing to the total.
		stretch(today, 0);
		stretch(first, 90);
		stretch(second, 30);

		HealthHistoryReportActivity history = Robolectric.buildActivity(HealthHistoryReportActivity.class).setup().get();
		// Advances the looper by three seconds so work the history screen posts has run before the
		// chart is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		QBarChartView chart = history.chartView;
		// Pixels can only be read back because the class runs in native graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// One column per day. Integer division, so any leftover pixels sit past the last day.
		int column = chart.getWidth() / history.daysInMonth;
		// This row is 2 px above the bottom 24dp strip. Any day with recorded time must have its
		// bar reach it.
		int y = chart.getHeight() - (int) (24 * app.getResources().getDisplayMetrics().density) - 2;
		for (int d = 1; d <= history.daysInMonth; d++) {
			int left = (d - 1) * column;
			boolean bar = d == today || d == first || d == second;
			// The column's centre shows the bar when the day has time. Otherwise it shows today's
			// band or the background.
			assertEquals("bar of day " + d, bar ? BAR : d == today ? HIGHLIGHT : BACKGROUND, bitmap.getPixel(left + column / 2, y));
			// One pixel in from the left edge is beside the bar, so only the band or background
			// shows there.
			assertEquals("band of day " + d, d == today ? HIGHLIGHT : BACKGROUND, bitmap.getPixel(left + 1, y));
		}
		// today is scrolled to the middle as far as the chart allows
		int width = history.monthlyScroll.getWidth();
		// For example, with today the 10th, 40 px columns and a 200 px scroll view: 9*40+20-100 =
		// 280. That is then clamped to between 0 and chartWidth-width.
		int middle = (today - 1) * column + column / 2 - width / 2;
		assertEquals(Math.max(0, Math.min(middle, chart.getWidth() - width)), history.monthlyScroll.getScrollX());

		history.findViewById(R.id.todayEntrance).performClick();
		Intent next = shadowOf(history).getNextStartedActivity();
		assertEquals(HealthReportActivity.class.getName(), next.getComponent().getClassName());
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class, next).setup().get();
		// Only today's stretches count. Longest 40, total 40+20+0 = 60 minutes, opened 3 times.
		// The 90 and 30 minutes fall on other days.
		assertEquals("40分钟", text(report, R.id.tvMaxtime));
		assertEquals("1小时0分钟", text(report, R.id.tvTotaltime));
		assertEquals("3次", text(report, R.id.tvOpentimeValue));
		// longest over half an hour, total under two hours: rank 2
		assertEquals("低头族巫祝", text(report, R.id.tvLevleLogoText));
		assertEquals(R.drawable.report_icon_lower, shadowOf(report.levelLogo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void entrancesOpenTheTestsAndTheirResultsShowOnReturn() {
		ActivityController<HealthReportActivity> controller = Robolectric.buildActivity(HealthReportActivity.class).setup();
		HealthReportActivity report = controller.get();
		assertEquals(View.VISIBLE, report.eyeTestEntrance.getVisibility());
		assertEquals(View.GONE, report.eyeResultValue.getVisibility());
		assertEquals(View.VISIBLE, report.colorTestEntrance.getVisibility());
		assertEquals(View.GONE, report.colorResultValue.getVisibility());
		report.findViewById(R.id.lvEyeResult).performClick();
		assertEquals(EyeTest.class.getName(), started(report));
		report.findViewById(R.id.lvEyeColorResult).performClick();
		assertEquals(ColorDeficiencyTest.class.getName(), started(report));

		// The results are stored while the report is stopped, so it must reread them on restart
		// rather than only when created.
		controller.pause().stop();
		results();
		controller.restart().start().resume();
		assertEquals(View.GONE, report.eyeTestEntrance.getVisibility());
		assertEquals("左眼 1.0--右眼 0.8", text(report, R.id.tvEyeResultValue));
		assertEquals(View.GONE, report.colorTestEntrance.getVisibility());
		assertEquals("色盲", text(report, R.id.tvEyeColorResultValue));
	}

	@Test
	public void signedInShareSendsTheReportLinkWithTheResultsThereAre() {
		prefs.putString(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY, "小明", 0);
		stretch(now.get(Calendar.DAY_OF_MONTH), 40);
		ActivityController<HealthReportActivity> controller = Robolectric.buildActivity(HealthReportActivity.class).setup();
		controller.get().findViewById(R.id.btShareReport).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("执子之手,一生守护", req.message.description);
		// Signed out of the tests, left, right and color are left out. max and total are in
		// minutes, and the nickname is percent-encoded.
		assertEquals("http://share.example/sharepage/shareReport.html?level=2&nickname=%E5%B0%8F%E6%98%8E&max=40&total=40&opentimes=1",
				req.message.mediaObject.webpageUrl);

		controller.pause().stop();
		results();
		controller.restart().start().resume();
		controller.get().findViewById(R.id.btShareReport).performClick();
		req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(1);
		assertEquals("http://share.example/sharepage/shareReport.html?level=2&nickname=%E5%B0%8F%E6%98%8E&left=1.0&right=0.8"
				+ "&max=40&total=40&color=3&opentimes=1", req.message.mediaObject.webpageUrl);
		// Each click sends exactly one request.
		assertEquals(2, WXAPIFactory.sentRequests.size());
	}

	@Test
	public void shareWithoutSignInStartsTheSignIn() {
		// With no nickname stored, sharing sends an auth request and opens the sign-in screen
		// instead of sharing.
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		report.findViewById(R.id.btShareReport).performClick();
		assertEquals(1, WXAPIFactory.sentRequests.size());
		assertTrue(WXAPIFactory.sentRequests.get(0) instanceof SendAuth.Req);
		assertEquals("com.tencent.eyeplan.wxapi.WXEntryActivity", started(report));
	}

	@Test
	public void rankBoundaries() {
		// Called on a bare instance, so levelClassify must not need the activity set up.
		HealthReportActivity report = new HealthReportActivity();
		// seconds: total first, then the longest stretch
		assertEquals(1, report.levelClassify(7200, 1800));
		// 7200 s total and 1800 s longest is still rank 1. One second more on either side gives
		// rank 2, and 3 h total or 1 h longest gives rank 3.
		assertEquals(2, report.levelClassify(7201, 0));
		assertEquals(2, report.levelClassify(0, 1801));
		assertEquals(2, report.levelClassify(10799, 3599));
		assertEquals(3, report.levelClassify(10800, 0));
		assertEquals(3, report.levelClassify(0, 3600));
	}
}
